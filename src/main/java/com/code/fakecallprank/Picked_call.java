/*
 * Plays the answered side of a fake call: the recording chosen earlier is played while the screen
 * shows the caller's name, number, company, photo and a running call clock. onCreate reads all
 * caller data from static fields of Extra. It also saves the current audio state, switches the
 * audio manager into communication mode with speakerphone off, and starts the clock; onDestroy
 * undoes these steps and frees the player. The ignore button ends the call: it clears those Extra
 * fields, resets the screen style, broadcasts ACTION_CLOSE and returns to MainActivity.
 */
package com.code.fakecallprank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class Picked_call extends Activity {

    AudioManager audioManager = null;

    private MediaPlayer mp;
    TextView timer;
    TextView cname;
    TextView cnumber;
    TextView ccompany;
    ImageView cimage;
    ImageView canswer;
    Button cignore;
    private AudioManager m_amAudioManager;
    private int previousMode;
    private boolean previousSpeakerphone;
    Timer t;
    /**
     * Request code matched in onActivityResult; Screen declares the same value.
     */
    private static final int FINAL_SAVE = 20;

    /**
     * Created with the activity and released in onDestroy; onCreate gives it Extra.recordingfile
     * as its source.
     */
    MediaPlayer m = new MediaPlayer();


    /**
     * Call clock counters, changed only on the UI thread by the timer task.
     */
    public int seconds = 0;
    public int minutes = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickscreen);


        timer = (TextView) findViewById(R.id.timer);
        cname = (TextView) findViewById(R.id.cname);
        cnumber = (TextView) findViewById(R.id.cnumber);
        ccompany = (TextView) findViewById(R.id.ccompany);
        cimage = (ImageView) findViewById(R.id.cimage);
        canswer = (ImageView) findViewById(R.id.canswer);
        cignore = (Button) findViewById(R.id.cignore);

        cname.setText(Extra.Name);
        cnumber.setText(Extra.Number);
        // Records in Screen's static flag that the fake call was answered.
        Screen.callAnswered = 1;

        ccompany.setText(Extra.companyselection);
        try {
            m.setDataSource(Extra.recordingfile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        cimage.setImageBitmap(BitmapFactory.decodeFile(Extra.Photopath));

        try {
            // If setDataSource failed above, the player is still idle, so prepare throws and the
            // exception is only logged.
            m.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        m_amAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The mode and speaker state in force before the call are saved first, so onDestroy can
        // put them back after this activity changes them.
        previousMode = m_amAudioManager.getMode();
        previousSpeakerphone = m_amAudioManager.isSpeakerphoneOn();

        m_amAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        m_amAudioManager.setSpeakerphoneOn(false);
        m.start();


        // Ticks once per second to show the elapsed call time
        t = new Timer("00:00");
        // The name passed to Timer only names its thread; the displayed text comes from the
        // counters. Ticks start at once and repeat every 1000 ms, each posted to the UI thread,
        // which shows the current count and then advances it, rolling 60 seconds into a minute.
        // For example, tick 65 shows 1:5, with no zero padding.
        t.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        TextView tv = (TextView) findViewById(R.id.timer);
                        tv.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds));
                        seconds++;
                        if (seconds == 60) {
                            tv.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds));
                            seconds = 0;
                            minutes += 1;
                        }
                    }
                });
            }
        }, 0L, 1000L);

        cignore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    m.stop();


                    // Clears the caller details shared through Extra so the next fake call starts
                    // blank; screen style 0 makes Screen fall back to its first layout.
                    Extra.Photopath = "";
                    Extra.Name = "";
                    Extra.Number = "";
                    Extra.companyselection = "";
                    Extra.screenselection = "";
                    Extra.ringtoneTitle = "";
                    Extra.ringtonePath = "";
                    Extra.recordingfile = "";
                    Extra.timecall = 0;
                    Extra.timeselection = "";
                    GridViewActivity.screenStyle = 0;

                    Intent i = new Intent(Picked_call .this, MainActivity.class);
                    // CLEAR_TOP finishes any activities above an existing MainActivity in the
                    // task, so the call screens do not remain stacked over it.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Announces ACTION_CLOSE to any receivers registered for it, as Screen's
                    // ignore button also does.
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    Picked_call .this.finish();
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

        /** The call is over: the timer stops, the player is freed and the audio is set back. */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            // t and m_amAudioManager are assigned only in onCreate, so this teardown relies on
            // onCreate having run to the end.
            t.cancel();
            m.release();
            m_amAudioManager.setMode(previousMode);
            m_amAudioManager.setSpeakerphoneOn(previousSpeakerphone);
        }

        @Override
        protected void onActivityResult (int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            // Only request code 20 is handled: when its result carries ToHome set to true, this
            // activity passes RESULT_OK with an empty intent to its own caller. The extras are
            // read without a null check, so a result for this code must carry data.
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

    }
