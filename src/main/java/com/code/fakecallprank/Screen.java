/*
 * Shows the fake incoming call. Caller name, number, company, photo path and ringtone path come
 * from the MyPrefs shared preferences, and the layout comes from the static screen style chosen in
 * GridViewActivity. onCreate sets the recording path that Picked_call plays later, picks one of
 * six layouts with its frame animations, then starts the ringtone and wires the two buttons.
 * Answering stops the ringtone and opens Picked_call on top of this screen; ignoring stops it,
 * broadcasts ACTION_CLOSE and finishes.
 */
package com.code.fakecallprank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class Screen extends Activity {

    ImageView canswer;
    ImageView cignore;
    TextView cname;
    TextView cnumber;
    TextView ccompany;
    ImageView cimage;
    Timer timer;
    MediaPlayer m;
    /**
     * Name of the preferences file read in onCreate; MODE_PRIVATE there limits it to this app.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Set to 1 by Picked_call when the call is answered; static, so every instance in the process
     * sees the same value.
     */
    public static int callAnswered = 0;

    SharedPreferences sharedpreferences;
    AnimationDrawable rightArrowAnimation;
    AnimationDrawable leftArrowAnimation;
    AnimationDrawable android42Animation;

    /**
     * Request code checked in onActivityResult.
     */
    private static final int FINAL_SAVE = 20;
    private static final String TAG = "urhfudfduyfdjhfdujfndf";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every value below defaults to an empty string when its key was never saved, so an unset
        // caller shows blank fields.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        String GetRingtonePath = sharedpreferences.getString("Ringtone", "");
        Log.i("Ringtone Path", GetRingtonePath);
        String GetCompany = sharedpreferences.getString("Company", "");
        Log.i("Company", GetCompany);
        String GetName = sharedpreferences.getString("Name", "");
        String GetNumber = sharedpreferences.getString("Number", "");
        Log.i("Number", GetNumber);
        String GetPhotopath = sharedpreferences.getString("Photopath", "");
        Log.i("phto", GetPhotopath);

        // Fixed path on external storage that Picked_call plays as the other side of the call; it
        // is set here, before any answer, each time this screen opens.
        Extra.recordingfile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/recording.3gp";
        if (Extra.recordingfile != null) {
            Log.e(TAG, "jhfdyfduhfuidhfdf");
        } else {
            Log.e(TAG, "onCreate:aaaaaaaaaaaaaa ");
        }


        // The chosen incoming-call screen style decides the layout and its animations. None chosen
        // (0) or a value outside 1..6 rings with the first style.
        if (GridViewActivity.screenStyle <= 1 || GridViewActivity.screenStyle > 6) {
            setContentView(R.layout.screen1);
            ImageView screen1gif = (ImageView) findViewById(R.id.screen1gif);
            try {
                // Canceled stays the result reported to a caller unless onActivityResult later
                // replaces it with OK.
                setResult(RESULT_CANCELED);


                // The surrounding try swallows failures, so a missing frame drawable leaves the
                // layout without its animation instead of stopping the screen.
                android42Animation = createAndroid42Animation();
                screen1gif.setImageDrawable(android42Animation);
                android42Animation.start();


                timer = new Timer();


            } catch (Exception e) {

            }
        }

        // Style 2 is the only one with two animated arrows, one on each side, and both views are
        // forced visible first.
        if (GridViewActivity.screenStyle == 2) {

            setContentView(R.layout.screen2);

            ImageView gif1 = (ImageView) findViewById(R.id.gif1);
            ImageView gif2 = (ImageView) findViewById(R.id.gif2);
            gif1.setVisibility(View.VISIBLE);
            gif2.setVisibility(View.VISIBLE);
            try {
                setResult(RESULT_CANCELED);

                rightArrowAnimation = createRightArrowAnimation();
                leftArrowAnimation = createLeftArrowAnimation();
                gif1.setImageDrawable(rightArrowAnimation);
                gif2.setImageDrawable(leftArrowAnimation);
                rightArrowAnimation.start();
                leftArrowAnimation.start();

                timer = new Timer();

            } catch (Exception e) {
            }
        }

        // Styles 3 and 4 differ from the first only in layout; each must hold an ImageView with id
        // screen1gif for the same animation.
        if (GridViewActivity.screenStyle == 3) {
            setContentView(R.layout.screen3);
            ImageView screen1gif = (ImageView) findViewById(R.id.screen1gif);
            try {
                setResult(RESULT_CANCELED);


                android42Animation = createAndroid42Animation();
                screen1gif.setImageDrawable(android42Animation);
                android42Animation.start();



                timer = new Timer();


            } catch (Exception e) {

            }
        }
        if (GridViewActivity.screenStyle == 4) {
            setContentView(R.layout.screen4);
            ImageView screen1gif = (ImageView) findViewById(R.id.screen1gif);
            try {
                setResult(RESULT_CANCELED);


                android42Animation = createAndroid42Animation();
                screen1gif.setImageDrawable(android42Animation);
                android42Animation.start();



                timer = new Timer();


            } catch (Exception e) {

            }
        }
        // Styles 5 and 6 set only their layout and run no animation.
        if (GridViewActivity.screenStyle == 5) {
            setContentView(R.layout.screen5);

        }
        if (GridViewActivity.screenStyle == 6) {
            setContentView(R.layout.screen6);

        }

        // A field, so both click listeners and onDestroy reach this same player.
        m = new MediaPlayer();

        try {
            // A failure here is only logged; prepare() then fails too and start() plays nothing.
            m.setDataSource(GetRingtonePath);

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            m.prepare();


        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
        // The ringtone starts only after a layout is set, and it plays once because looping is
        // never turned on.
        m.start();
        // Every one of the six layouts must contain these ids, since the lookups and the setText
        // and listener calls below run for all styles without null checks.
        cname = (TextView) findViewById(R.id.cname);
        cnumber = (TextView) findViewById(R.id.cnumber);
        ccompany = (TextView) findViewById(R.id.ccompany);
        cimage = (ImageView) findViewById(R.id.cimage);
        canswer = (ImageView) findViewById(R.id.canswer);
        cignore = (ImageView) findViewById(R.id.cignore);


        Log.i("Values", "");


        cname.setText(GetName);
        cnumber.setText(GetNumber);
        ccompany.setText(GetCompany);

        // decodeFile returns null for an empty or unreadable path, which leaves the photo view
        // empty.
        cimage.setImageBitmap(BitmapFactory.decodeFile(GetPhotopath));
        Log.i("RecordingFile", Extra.recordingfile);


        canswer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The ringtone is stopped before the answered-call screen starts, so the two
                    // sounds do not overlap; this activity is not finished and stays beneath
                    // Picked_call.
                    m.stop();

                    Intent i = new Intent(Screen.this, Picked_call.class);
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cignore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Stops ringing, tells ACTION_CLOSE receivers the call ended, and closes this
                    // screen; onDestroy then releases the player.
                    m.stop();

                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    Screen.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    private AnimationDrawable createRightArrowAnimation() {

        // Nine frames of 200 ms that loop without end, giving a 1.8 second cycle that runs the
        // four arrow images twice and ends on the first.
        AnimationDrawable newAnim = new AnimationDrawable();
        Drawable frame;
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_01);
        newAnim.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_02);
        newAnim.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_03);
        newAnim.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_04);
        newAnim.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_01);
        newAnim.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_02);
        newAnim.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_03);
        newAnim.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_04);
        newAnim.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_right_01);
        newAnim.addFrame(frame, 200);

        newAnim.setOneShot(false);
        return newAnim;
    }

    private AnimationDrawable createLeftArrowAnimation() {

        // Mirror of the right arrow: the same nine-frame, 200 ms, repeating sequence, built from
        // the left arrow images.
        AnimationDrawable newAnim1 = new AnimationDrawable();
        Drawable frame;
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_01);
        newAnim1.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_02);
        newAnim1.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_03);
        newAnim1.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_04);
        newAnim1.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_01);
        newAnim1.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_02);
        newAnim1.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_03);
        newAnim1.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_04);
        newAnim1.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.gs5_call_circle_arrow_left_01);
        newAnim1.addFrame(frame, 200);
        newAnim1.setOneShot(false);
        return newAnim1;
    }

    private AnimationDrawable createAndroid42Animation() {

        // Nine frames of 200 ms, repeating, for a 1.8 second loop; the first, third and fourth
        // styles use it.
        AnimationDrawable newAnim3 = new AnimationDrawable();
        Drawable frame;
        frame = getResources().getDrawable(R.drawable.android_42_00);
        newAnim3.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.android_42_01);
        newAnim3.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.android_42_03);
        newAnim3.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.android_42_04);
        newAnim3.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.android_42_05);
        newAnim3.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.android_42_06);
        newAnim3.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.android_42_07);
        newAnim3.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.android_42_08);
        newAnim3.addFrame(frame, 200);
        frame = getResources().getDrawable(R.drawable.android_42_09);
        newAnim3.addFrame(frame, 200);
        newAnim3.setOneShot(false);
        return newAnim3;
    }

    /** The screen is gone, by answer, ignore, back or the system: its ringtone is freed. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        m.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same handling as Picked_call: for request 20 with ToHome set to true, the result becomes
        // OK with an empty intent, and the extras are read without a null check.
        switch (requestCode) {
            case FINAL_SAVE:
                boolean tohome = data.getExtras().getBoolean("ToHome");
                if (tohome == true) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }

                break;
            default:
                break;
        }
    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            timer.cancel();

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                }
            });
        }
    }
}
