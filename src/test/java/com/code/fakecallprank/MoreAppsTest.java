/*
 * Checks the exit screen's grid of more apps against a local HTTP server. exitScreenWith writes an
 * icon and an apps.json whose "data" array holds the given entries, then points Extra.appsUrl at
 * that file. It opens the exit screen through the launcher with ToHome and waits until the grid
 * has drawn the expected rows. The server is stopped after each test. The tests cover names, icons
 * loaded by Glide, link clicks with and without a store app, an entry without an icon cutting the
 * list short, and an unreachable server.
 */
package com.code.fakecallprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apps.example.AppsServer;

public class MoreAppsTest extends AppTestBase {

    HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the given "data" entries through the stand-in server and opens the exit screen. */
    GridView exitScreenWith(String entries, int apps) throws Exception {
        File folder = Files.createTempDirectory("apps").toFile();
        png(new File(folder, "icon.png"), 20);
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address to build the base URL.
        server = AppsServer.start(0, folder);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Each ICON placeholder in the entries becomes the served icon's URL before the JSON is
        // written.
        Files.write(new File(folder, "apps.json").toPath(),
                ("{\"data\":[" + entries.replace("ICON", base + "icon.png") + "]}").getBytes(StandardCharsets.UTF_8));
        Extra.appsUrl = base + "apps.json";
        final GridView grid = (GridView) launch(true).findViewById(R.id.list);
        // Rows appear only after the fetched list is handed back to the main looper; waiting on
        // drawn children rather than the adapter ensures getChildAt works for the checks.
        await(() -> grid.getChildCount() >= apps);
        return grid;
    }

    static final String APPS = "{\"app_name\":\"Torch\",\"app_link\":\"market://details?id=torch\",\"app_icon\":\"ICON\"},"
            + "{\"app_name\":\"Notes\",\"app_link\":\"market://details?id=notes\",\"app_icon\":\"ICON\"}";

    static String title(GridView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.title_list)).getText().toString();
    }

    @Test
    public void moreAppsShowNamesAndIconsAndOpenTheirLinks() throws Exception {
        final GridView grid = exitScreenWith(APPS, 2);
        assertEquals(2, grid.getCount());
        assertEquals("Torch", title(grid, 0));
        assertEquals("Notes", title(grid, 1));
        final ImageView icon = (ImageView) grid.getChildAt(1).findViewById(R.id.img);
        // A TransitionDrawable appears once Glide fades the loaded image in, and its second layer
        // is the loaded icon.
        await(() -> icon.getDrawable() instanceof TransitionDrawable);
        assertTrue(((TransitionDrawable) icon.getDrawable()).getDrawable(1) instanceof GlideDrawable);

        Activity exit = (Activity) grid.getContext();
        grid.getChildAt(1).findViewById(R.id.lay).performClick();
        Intent open = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=notes", open.getDataString());

        // checkActivities(true) makes starting an activity with no matching handler throw, and the
        // screen answers that with the toast checked below.
        shadowOf(exit.getApplication()).checkActivities(true);
        grid.getChildAt(0).findViewById(R.id.lay).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEntryWithoutIconEndsTheListAndKeepsTheAppsBefore() throws Exception {
        // The "Broken" entry has no app_icon, so the two entries before it are kept, "After" never
        // shows, and the grid still holds 2.
        GridView grid = exitScreenWith(APPS + ",{\"app_name\":\"Broken\",\"app_link\":\"x\"},"
                + "{\"app_name\":\"After\",\"app_link\":\"y\",\"app_icon\":\"ICON\"}", 2);
        assertEquals(2, grid.getCount());
        assertEquals("Notes", title(grid, 1));
    }

    @Test
    public void withTheServerDownTheGridStaysEmpty() throws Exception {
        // Extra.appsUrl still points at the closed port set in AppTestBase, so the request fails;
        // the sleep gives it time to fail before the looper runs, and no adapter is ever set.
        GridView grid = (GridView) launch(true).findViewById(R.id.list);
        Thread.sleep(500);
        idle();
        assertNull(grid.getAdapter());
    }
}
