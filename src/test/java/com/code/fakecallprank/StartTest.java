/*
 * Robolectric tests walk the app's screen flow with AppTestBase's launch, click and next helpers:
 * launch(false) gives the setup screen and launch(true) the exit screen. Each test asserts which
 * activity is started next and whether the current one is finishing.
 */
package com.code.fakecallprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensTheSetupScreenWithItsBanner() throws Exception {
        // This only checks that the banner view is in the layout, not that an ad loaded.
        Activity shown = launch(false);
        assertEquals(MainActivity.class, shown.getClass());
        assertNotNull(shown.findViewById(R.id.adView));
    }

    @Test
    public void backFromSetupOpensTheExitScreenThroughTheLauncher() throws Exception {
        MainActivity main = setupScreen();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The ToHome extra is what makes the splash screen go on to the exit screen rather than to
        // setup.
        SplashActivity splash = next(main, SplashActivity.class);
        assertTrue(splash.getIntent().getBooleanExtra("ToHome", false));
        next(splash, BackActivity.class);
    }

    @Test
    public void exitScreenYesClosesAndNoReturnsToSetup() throws Exception {
        Activity exit = launch(true);
        click(exit, R.id.yes);
        assertTrue(exit.isFinishing());

        // The exit screen is launched again because the first instance is already finishing.
        exit = launch(true);
        click(exit, R.id.no);
        assertTrue(exit.isFinishing());
        next(exit, MainActivity.class);
    }

    @Test
    public void backTwiceWithinFiveSecondsExits() throws Exception {
        Activity exit = launch(true);
        exit.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(exit.isFinishing());

        // Five idle seconds let the first press expire, so the next press only shows a second
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        exit.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(exit.isFinishing());

        // This press comes right after the second one, inside the window, so the screen finishes.
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
    }
}
