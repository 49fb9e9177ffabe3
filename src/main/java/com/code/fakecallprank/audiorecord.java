/*
 * Records microphone audio into a fixed 3GP file on external storage and, once stopped, publishes
 * that path through Extra.recordingfile. The start button builds and starts a MediaRecorder held
 * in a field. The stop button stops and releases it. Both the stop button and back return to a new
 * MainActivity and finish this screen.
 */
package com.code.fakecallprank;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import java.io.IOException;

/**
 * Records the voice that Picked_call plays once the call is answered, into the same file that
 * Screen points Extra.recordingfile at.
 */
public class audiorecord extends Activity {

    MediaRecorder recorder;
    Button btnStart, btnStop;
    String file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiorecord);
        file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/recording.3gp";
        btnStart = (Button) findViewById(R.id.btnStart);
        btnStop = (Button) findViewById(R.id.btnStop);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh recorder is made on each press, and its setters run in the order
                // MediaRecorder requires: source, then output format, then encoder and file, all
                // before prepare and start.
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(file);
                try {
                    recorder.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                recorder.start();
                // Start stays disabled while recording, so a second press cannot replace the live
                // recorder held in the field.
                btnStart.setEnabled(false);
                btnStop.setEnabled(true);
            }
        });

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recorder.stop();
                recorder.release();
                recorder = null;
                // The path is published only after the recorder has stopped and been released.
                Extra.recordingfile = file;
                backToMain();
            }
        });
    }

    void backToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back releases the recorder without publishing anything, so Extra.recordingfile keeps
        // whatever value it had before.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        backToMain();
    }
}
