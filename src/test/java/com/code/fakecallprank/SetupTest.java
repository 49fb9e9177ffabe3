/*
 * Exercises the setup screen, MainActivity, through its pickers and its call button. Device data
 * is served by AppTestBase.Provider, and results are fed back through Robolectric's activity
 * shadow. Each choice is checked where the app keeps it: the Extra fields, the MyPrefs
 * preferences, the on/off indicator images and the shown texts. Other tests follow the flow into
 * the screen-style grid, the recorder and the delayed call. They also check that with any single
 * choice missing, the call button only shows a toast. readyToCall fills in every choice the way
 * the pickers would, so a test can change just one of them.
 */
package com.code.fakecallprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

public class SetupTest extends AppTestBase {

    static Bitmap shown(Activity activity, int id) {
        // The ImageView must hold a BitmapDrawable, or the cast fails.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    static boolean isOn(Activity activity, int id) {
        // An indicator counts as on when its bitmap has the same pixels as the on drawable, which
        // is decoded fresh for the comparison.
        return shown(activity, id).sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.on));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String pref(String key) {
        // Gives null for a key never saved, so tests can tell an absent value from an empty one.
        return app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void typedNameAndNumberAreMirroredAndSavedOnCall() throws Exception {
        MainActivity main = setupScreen();
        ((EditText) main.findViewById(R.id.edName)).setText("Mom");
        ((EditText) main.findViewById(R.id.edNumber)).setText("5551234");
        // Setting the text alone updates Extra, with no click needed, so the fields are mirrored
        // as they change.
        assertEquals("Mom", Extra.Name);
        assertEquals("5551234", Extra.Number);

        // The typed values reach MyPrefs only when the call button is pressed.
        click(main, R.id.makeACall);
        assertEquals("Mom", pref("Name"));
        assertEquals("5551234", pref("Number"));
    }

    @Test
    public void contactPickerFillsNameAndNumber() throws Exception {
        // The phone-contacts URI is served with two rows, each holding a name and a number.
        Provider.serve(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.AUTHORITY,
                new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                new Object[] {"Alice", "555 0101"}, new Object[] {"Bob", "555 0202"});
        MainActivity main = setupScreen();
        click(main, R.id.imgContact);
        pick(R.id.listView1, 1);
        assertEquals("Bob", text(main, R.id.edName));
        // The number comes back without its space, so "555 0202" becomes "5550202".
        assertEquals("5550202", text(main, R.id.edNumber));
        click(main, R.id.imgContact);
        // Opening the picker a second time still lists two contacts, so the list is not extended
        // on each open.
        assertEquals(2, list(R.id.listView1).getCount());
    }

    @Test
    public void pickedPhotoShowsAndMovesUnderADrag() throws Exception {
        File photo = new File(app().getFilesDir(), "photo.png");
        png(photo, 8);
        // A content URI stands for the picked image, and the provider gives its file path in the
        // DATA column.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        Provider.serve(uri, "media", new String[] {MediaStore.Images.Media.DATA}, new Object[] {photo.getPath()});
        MainActivity main = setupScreen();
        click(main, R.id.imgPhoto);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());

        // The result also carries a 4×4 thumbnail under "data"; the width of 8 checked below shows
        // that the file at the DATA path was decoded instead.
        Intent result = new Intent().setData(uri).putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, result);
        assertEquals(photo.getPath(), Extra.Photopath);
        ImageView imgPhoto = (ImageView) main.findViewById(R.id.imgPhoto);
        assertEquals(8, shown(main, R.id.imgPhoto).getWidth());

        // A one-finger drag from x 10 to x 40 moves the view by 30.
        touch(imgPhoto, MotionEvent.ACTION_DOWN, 10);
        touch(imgPhoto, MotionEvent.ACTION_MOVE, 40);
        assertEquals(30f, imgPhoto.getTranslationX(), 0.01f);

        // The pointer-index shift marks this as a second finger going down as pointer 1; the
        // fingers at x 40 and 60 are 20 apart.
        touch(imgPhoto, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 60);
        // Fingers at x 30 and 70 are 40 apart, twice the starting 20, so the scale becomes 1 × 40
        // / 20 = 2, and the translation stays 30 because two-finger moves only scale.
        touch(imgPhoto, MotionEvent.ACTION_MOVE, 30, 70);
        assertEquals(2f, imgPhoto.getScaleX(), 0.01f);
        assertEquals(2f, imgPhoto.getScaleY(), 0.01f);
        assertEquals(30f, imgPhoto.getTranslationX(), 0.01f);
        // the first finger lifts: the drag goes on from where the other one is, without a jump
        touch(imgPhoto, MotionEvent.ACTION_POINTER_UP, 30, 70);
        // The first move after the lift only records x 70, as the listener has cleared its last
        // position; the move to 75 then adds 5, giving 30 + 5 = 35.
        touch(imgPhoto, MotionEvent.ACTION_MOVE, 70);
        touch(imgPhoto, MotionEvent.ACTION_MOVE, 75);
        assertEquals(35f, imgPhoto.getTranslationX(), 0.01f);
    }

    @Test
    public void photoFromAProviderWithoutAFilePathIsCopiedForTheCall() throws Exception {
        File photo = new File(app().getFilesDir(), "shared.png");
        png(photo, 8);
        Uri uri = Uri.parse("content://media/external/images/media/8");
        // This provider has only a DISPLAY_NAME column and no DATA column, so the image has to be
        // read from the resolver's stream rather than from a path.
        Provider.serve(uri, "media", new String[] {MediaStore.Images.Media.DISPLAY_NAME}, new Object[] {"shared.png"});
        // The registered stream supplies the PNG's bytes when the app opens an input stream on
        // this URI.
        shadowOf(app().getContentResolver()).registerInputStream(uri, new FileInputStream(photo));
        MainActivity main = setupScreen();
        click(main, R.id.imgPhoto);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Photopath must now name a readable file that holds the copied 8-pixel image.
        assertEquals(8, BitmapFactory.decodeFile(Extra.Photopath).getWidth());
        assertEquals(8, shown(main, R.id.imgPhoto).getWidth());
    }

    /** A touch event of one finger a given x, all at y 10; pointer 0 is the first. */
    static boolean touch(ImageView view, int action, float... xs) {
        // Pointer ids equal their indexes, so the finger at index 0 always has id 0.
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 10;
        }
        // Times, meta and button states, edge flags, device, source and flags are all 0 and both
        // precisions are 1; only the action, the pointer count, the ids and the coordinates vary.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void ringtonePickerSavesPathAndShowsTitle() throws Exception {
        // The audio rows give the title, artist, album, duration, path and id; the picker shows
        // the title and saves the path.
        Provider.serve(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "media",
                new String[] {"title", "artist", "album", "duration", "_data", "_id"},
                new Object[] {"Bells", "A", "B", "3000", "/sdcard/Music/bells.mp3", "1"},
                new Object[] {"Drums", "C", "D", "4000", "/sdcard/Music/drums.mp3", "2"});
        MainActivity main = setupScreen();
        // No ringtone has been chosen yet, so the indicator starts off.
        assertFalse(isOn(main, R.id.imgRingtone));
        click(main, R.id.imgRingtone1);
        pick(R.id.lvRingtone, 1);
        assertEquals("/sdcard/Music/drums.mp3", pref("Ringtone"));
        assertEquals("Drums", text(main, R.id.edRingtone));
        assertTrue(isOn(main, R.id.imgRingtone));
        click(main, R.id.imgRingtone1);
        assertEquals(2, list(R.id.lvRingtone).getCount());
    }

    @Test
    public void delayPickerSavesAndShowsTheLabel() throws Exception {
        MainActivity main = setupScreen();
        click(main, R.id.imgTime1);
        // Row 3 is the fourth delay label, "1 minute", after 5, 10 and 30 seconds; it is saved to
        // the preference and shown as the label.
        pick(R.id.listtime, 3);
        assertEquals("1 minute", pref("Time"));
        assertEquals("1 minute", text(main, R.id.txtviewtime));
        assertTrue(isOn(main, R.id.imgTime));
    }

    @Test
    public void operatorPickerSavesTheCompany() throws Exception {
        MainActivity main = setupScreen();
        assertFalse(isOn(main, R.id.imgCompany));
        click(main, R.id.imgCompany1);
        // Row 4 of the operator list is VODAFONE, which is saved both to the preference and to
        // Extra.companyselection.
        pick(R.id.listcompany, 4);
        assertEquals("VODAFONE", pref("Company"));
        assertEquals("VODAFONE", Extra.companyselection);
        assertTrue(isOn(main, R.id.imgCompany));
    }

    @Test
    public void screenStyleTileIsKeptAndSetupReturns() throws Exception {
        MainActivity main = setupScreen();
        assertFalse(isOn(main, R.id.imgScreen));
        click(main, R.id.imgScreen1);
        GridViewActivity grid = next(main, GridViewActivity.class);
        // The image444 tile sets the style to 4, and the grid then opens a new MainActivity with
        // the screen indicator on.
        click(grid, R.id.image444);
        assertEquals(4, GridViewActivity.screenStyle);
        assertTrue(isOn(next(grid, MainActivity.class), R.id.imgScreen));
    }

    @Test
    public void recordingGoesToTheFileThatTheAnsweredCallPlays() throws Exception {
        MainActivity main = setupScreen();
        click(main, R.id.imgRecord1);
        // The setup screen finishes itself when the recorder opens, and the recorder later starts
        // a new MainActivity.
        assertTrue(main.isFinishing());
        audiorecord record = next(main, audiorecord.class);
        click(record, R.id.btnStart);
        // The recorder field is set only when start is pressed, so its shadow is taken after the
        // click.
        ShadowMediaRecorder recorder = shadowOf(record.recorder);
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/recording.3gp";
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(file, recorder.getOutputPath());

        click(record, R.id.btnStop);
        // Stop leaves the recorder released, publishes the file and returns to the setup screen.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(file, Extra.recordingfile);
        assertTrue(record.isFinishing());
        next(record, MainActivity.class);
    }

    /** Every choice of the setup screen made, as its pickers leave them. */
    static MainActivity readyToCall(String delay) throws Exception {
        Extra.Photopath = "/sdcard/photo.png";
        Extra.timeselection = delay;
        Extra.companyselection = "IDEA";
        // Both ringtone fields get the same string; the missing-choice test below blanks only the
        // path.
        Extra.ringtonePath = Extra.ringtoneTitle = "/sdcard/ring.mp3";
        // Any style counts as chosen here; 0 means none, which the missing-choice test uses.
        GridViewActivity.screenStyle = 5;
        Extra.Name = "Boss";
        Extra.Number = "123";
        return setupScreen();
    }

    @Test
    public void callRingsAfterTheChosenDelay() throws Exception {
        // "5 seconds" is the shortest delay, 5000 ms.
        final MainActivity main = readyToCall("5 seconds");
        click(main, R.id.makeACall);
        assertTrue(main.isFinishing());
        assertEquals(5000, Extra.timecall);
        // At 4 seconds, before the delay ends, the looper runs and nothing has started yet; await
        // then waits up to about ten more seconds for Screen.
        Thread.sleep(4000);
        idle();
        assertNull(shadowOf(main).peekNextStartedActivity());
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Screen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachDelayLabelGivesItsDelay() throws Exception {
        // The expected milliseconds follow the order of MainActivity.timing, from 5 seconds up to
        // one hour, 3600000.
        int[] millis = {5000, 10000, 30000, 60000, 120000, 300000, 600000, 900000, 1800000, 3600000};
        for (int i = 0; i < MainActivity.timing.length; i++) {
            MainActivity main = readyToCall(MainActivity.timing[i]);
            click(main, R.id.makeACall);
            // The label is passed as the assertion message, so a wrong delay names itself.
            assertEquals(MainActivity.timing[i], millis[i], Extra.timecall);
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void eachMissingChoiceOnlyAsksForAllData() throws Exception {
        // Seven cases, one per choice: photo, name, number, delay, style, operator and ringtone
        // path; each starts from a complete, fresh screen and loses only one choice.
        for (int missing = 0; missing < 7; missing++) {
            MainActivity main = readyToCall("5 seconds");
            switch (missing) {
                case 0: Extra.Photopath = ""; break;
                case 1: ((EditText) main.findViewById(R.id.edName)).setText(""); break;
                case 2: ((EditText) main.findViewById(R.id.edNumber)).setText(""); break;
                case 3: Extra.timeselection = ""; break;
                case 4: GridViewActivity.screenStyle = 0; break;
                case 5: Extra.companyselection = ""; break;
                default: Extra.ringtonePath = "";
            }
            click(main, R.id.makeACall);
            // Toasts add up across the loop, so after case n exactly n + 1 have been shown, one
            // per press.
            assertEquals(missing + 1, ShadowToast.shownToastCount());
            assertEquals("Please Select All Data Properly", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            // timecall stays 0, because no delay is set when a choice is missing.
            assertEquals(0, Extra.timecall);
        }
    }
}
