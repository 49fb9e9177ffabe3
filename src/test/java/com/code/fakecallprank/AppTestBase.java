package com.code.fakecallprank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does and stands in for the device's content providers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetApp() {
        Extra.Name = Extra.Number = Extra.Photopath = Extra.ringtoneTitle = Extra.ringtonePath = "";
        Extra.recordingfile = Extra.timeselection = Extra.companyselection = Extra.screenselection = "";
        Extra.timecall = 0;
        GridViewActivity.screenStyle = 0;
        QueryObject.title.clear();
        QueryObject.ringtonefilepath.clear();
        Provider.tables.clear();
        // nothing listens there: the exit screen's request fails at once
        Extra.appsUrl = "http://127.0.0.1:1/apps";
    }

    @After
    public void endScheduledCalls() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith(MainActivity.class.getName() + "$")) {
                t.interrupt();
            }
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's start: the manifest's launcher activity, then the screen that it opens. */
    static Activity launch(boolean toHome) throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (toHome) {
            intent.putExtra("ToHome", true);
        }
        return next(Launch.start(intent));
    }

    /** Starts the activity that the given one started last. */
    static Activity next(Activity from) throws Exception {
        return Launch.start(shadowOf(from).getNextStartedActivity());
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Activity started = next(from);
        assertEquals(expected, started.getClass());
        return expected.cast(started);
    }

    static MainActivity setupScreen() throws Exception {
        return (MainActivity) launch(false);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps a row of the list in the dialog shown last, as drawn by its own adapter. */
    static void pick(int listId, int position) {
        ListView list = list(listId);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        idle();
    }

    /** The list of the dialog shown last. */
    static ListView list(int listId) {
        return (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
    }

    /** Writes a blank square PNG of the given size, as a device's photo or a server's icon. */
    static void png(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and its clock until done, for work that other threads hand back to it. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** A device's provider: the rows of each content URI are set by the test. */
    public static class Provider extends ContentProvider {
        static final Map<String, Object[][]> tables = new HashMap<>();

        static void serve(Uri uri, String authority, Object[]... columnsThenRows) {
            tables.put(uri.toString(), columnsThenRows);
            Robolectric.setupContentProvider(Provider.class, authority);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Object[][] table = tables.get(uri.toString());
            MatrixCursor cursor = new MatrixCursor((String[]) table[0]);
            for (int i = 1; i < table.length; i++) {
                cursor.addRow(table[i]);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
