/*
 * Drives the fake incoming-call screen and the answered-call screen under Robolectric with
 * shadowed MediaPlayers. Before each test, a saved caller is written both to MyPrefs and to Extra,
 * and both media files are registered as 60-second sources. Every created player is collected in
 * creation order, so players.get(0) is the first screen's ringtone. The tests cover the caller's
 * details, the ringtone starting, stopping and being released, earpiece routing and the timer of
 * an answered call, the reset after hanging up, and each of the six styles inflating its own
 * layout.
 */
package com.code.fakecallprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CallTest extends AppTestBase {

    /**
     * The same path is stored under the Ringtone preference and registered below as a media
     * source.
     */
    static final String RINGTONE = "/sdcard/Music/bells.mp3";
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void savedCall() {
        app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("Name", "Boss").putString("Number", "5550101").putString("Company", "IDEA")
                .putString("Ringtone", RINGTONE).putString("Photopath", "/sdcard/boss.png").commit();
        Extra.Name = "Boss";
        Extra.Number = "5550101";
        Extra.companyselection = "IDEA";
        String recording = Environment.getExternalStorageDirectory().getAbsolutePath() + "/recording.3gp";
        for (String media : new String[] {RINGTONE, recording}) {
            // MediaInfo(60000, 0) means sixty seconds long with no preparation delay, so prepare
            // completes at once and each clip outlasts the test.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new MediaInfo(60000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            // EMULATE makes calls made in a wrong player state behave as they would on a device
            // instead of being silently accepted, so the asserted states follow the app's real
            // call order.
            shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        });
    }

    Screen ring(int style) {
        // The style is set before the screen is built, so that each build picks up the style given
        // here.
        GridViewActivity.screenStyle = style;
        return Robolectric.buildActivity(Screen.class, new Intent()).setup().get();
    }

    static State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    @Test
    public void incomingCallShowsTheCallerRingsAndIgnoreStops() {
        Screen screen = ring(1);
        assertEquals("Boss", SetupTest.text(screen, R.id.cname));
        assertEquals("5550101", SetupTest.text(screen, R.id.cnumber));
        assertEquals("IDEA", SetupTest.text(screen, R.id.ccompany));
        MediaPlayer ringtone = players.get(0);
        assertEquals(DataSource.toDataSource(RINGTONE), shadowOf(ringtone).getDataSource());
        assertEquals(State.STARTED, state(ringtone));

        click(screen, R.id.cignore);
        assertEquals(State.STOPPED, state(ringtone));
        assertTrue(screen.isFinishing());

        // left by back or home and then destroyed: the ringtone is released
        Robolectric.buildActivity(Screen.class, new Intent()).setup().pause().stop().destroy();
        // The second player belongs to this second Screen; END is the shadow's state after
        // release.
        assertEquals(State.END, state(players.get(1)));

        // no ringtone saved: the caller still shows, with no sound
        app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().remove("Ringtone").commit();
        // With the preference removed, a failure is registered for an empty data source, which
        // covers the case of no saved ringtone; the caller's name must still appear.
        ShadowMediaPlayer.addException(DataSource.toDataSource(""), new IOException("no file"));
        assertEquals("Boss", SetupTest.text(ring(1), R.id.cname));
    }

    @Test
    public void answeredCallPlaysTheRecordingToTheEarpieceAndEndClearsTheSetup() throws Exception {
        Screen screen = ring(2);
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // Speakerphone is switched on first, so the test can see the answer turn it off and the
        // end of the call turn it back on.
        audio.setSpeakerphoneOn(true);
        click(screen, R.id.canswer);
        assertEquals(State.STOPPED, state(players.get(0)));
        // The answered screen is built from the intent that Screen started, so it receives
        // whatever that intent carries.
        ActivityController<Picked_call> answered = Robolectric.buildActivity(Picked_call.class, shadowOf(screen).getNextStartedActivity());
        final Picked_call call = answered.setup().get();

        assertEquals("Boss", SetupTest.text(call, R.id.cname));
        // call.m is the answered screen's playback player, and its source must be the published
        // recording path.
        assertEquals(DataSource.toDataSource(Extra.recordingfile), shadowOf(call.m).getDataSource());
        assertEquals(State.STARTED, state(call.m));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        // The timer's updates are handed back to the main looper, so await advances that clock
        // until one second of call shows as "0:1".
        await(() -> SetupTest.text(call, R.id.timer).equals("0:1"));
        assertEquals("0:1", SetupTest.text(call, R.id.timer));

        click(call, R.id.cignore);
        assertEquals(State.STOPPED, state(call.m));
        // Hanging up clears the setup: the name, the recording path and the style go back to their
        // empty defaults.
        assertEquals("", Extra.Name);
        assertEquals("", Extra.recordingfile);
        assertEquals(0, GridViewActivity.screenStyle);
        assertTrue(call.isFinishing());
        next(call, MainActivity.class);
        // The audio mode and speakerphone are checked only after destroy, which is where the
        // screen restores them.
        answered.pause().stop().destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void eachStyleOpensItsOwnScreen() {
        for (int style = 1; style <= 6; style++) {
            Screen screen = ring(style);
            ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
            int layout = screen.getResources().getIdentifier("screen" + style, "layout", screen.getPackageName());
            View expected = LayoutInflater.from(screen).inflate(layout, null);
            // The expected layout is looked up by name, screen1 to screen6, and inflated fresh;
            // the two are compared by background colour.
            assertEquals(((ColorDrawable) expected.getBackground()).getColor(),
                    ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

            // Style 2 has two animations, styles 1, 3 and 4 have one in screen1gif, and styles 5
            // and 6 have none; for example, style 3 is not 2 but is at most 4, so it gets
            // screen1gif.
            int[] animated = style == 2 ? new int[] {R.id.gif1, R.id.gif2} : style <= 4 ? new int[] {R.id.screen1gif} : new int[0];
            for (int id : animated) {
                AnimationDrawable frames = (AnimationDrawable) ((ImageView) screen.findViewById(id)).getDrawable();
                // Each animation has nine frames and must already be running once setup returns.
                assertEquals(9, frames.getNumberOfFrames());
                assertTrue(frames.isRunning());
            }
            if (style >= 5) {
                assertNull(screen.findViewById(R.id.screen1gif));
            }
            assertNotNull(screen.findViewById(R.id.canswer));
        }
        // none chosen, or reset by an ended call: the first style
        assertNotNull(ring(0).findViewById(R.id.screen1gif));
    }
}
