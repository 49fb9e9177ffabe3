package com.code.fakecallprank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: opens the setup screen, or the exit screen when MainActivity's back sends "ToHome".
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean toHome = getIntent().getBooleanExtra("ToHome", false);
        startActivity(new Intent(this, toHome ? BackActivity.class : MainActivity.class));
        finish();
    }
}
