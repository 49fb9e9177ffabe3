/*
 * Turns a tap on one of six tiles into a number from 1 to 6 in a public static field that other
 * screens can read, then starts MainActivity. Each tap also creates a new interstitial. Because
 * loading is asynchronous, the ad is usually shown from the onAdLoaded callback rather than from
 * the tap itself.
 */
package com.code.fakecallprank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Phone-style picker. Each of the six tiles stores its number in screenStyle, tries to show an
 * interstitial, then opens MainActivity.
 */
public class GridViewActivity extends Activity implements InterstitialAdListener {

    private GridView grid;
    ImageView image111, image222, image333, image444, image555, image666;
    private InterstitialAd interstitial;


    /**
     * Stays 0 until a tile is tapped. image111 through image666 set it to 1 through 6. Being
     * static, the value outlives this activity.
     */
    public static int screenStyle=0;

    private Integer[] imageId = {
            R.mipmap.android_6,
            R.mipmap.galaxy_note_4,
            R.mipmap.moto_g,
            R.mipmap.nexus_5,
            R.mipmap.samsung_s6,
            R.mipmap.xiaomi

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview);

        image111 = (ImageView) findViewById(R.id.image111);
        image222 = (ImageView) findViewById(R.id.image222);
        image333 = (ImageView) findViewById(R.id.image333);
        image444 = (ImageView) findViewById(R.id.image444);
        image555 = (ImageView) findViewById(R.id.image555);
        image666 = (ImageView) findViewById(R.id.image666);

        image111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assigned before startActivity, so the new value is already in place when
                // MainActivity is created.
                screenStyle=1;
                showFBFull();
                Intent i = new Intent(GridViewActivity.this, MainActivity.class);
                startActivity(i);

            }
        });
        image222.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenStyle=2;
                showFBFull();
                Intent i = new Intent(GridViewActivity.this, MainActivity.class);
                startActivity(i);

            }
        });
        image333.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenStyle=3;
                showFBFull();
                Intent i = new Intent(GridViewActivity.this, MainActivity.class);
                startActivity(i);

            }
        });
        image444.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenStyle=4;
                showFBFull();
                Intent i = new Intent(GridViewActivity.this, MainActivity.class);
                startActivity(i);

            }
        });
        image555.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenStyle=5;
                showFBFull();
                Intent i = new Intent(GridViewActivity.this, MainActivity.class);
                startActivity(i);

            }
        });
        image666.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenStyle=6;
                showFBFull();
                Intent i = new Intent(GridViewActivity.this, MainActivity.class);
                startActivity(i);

            }
        });
    }

    /**
     * Each call replaces interstitial with a new instance and starts its load. The check right
     * after loadAd shows the ad only if it has already loaded; otherwise onAdLoaded shows it once
     * loading completes.
     */
    void showFBFull() {

        interstitial = new InterstitialAd(this, Extra.fb_Intestitial);

        // Set listeners for the Interstitial Ad
        interstitial.setAdListener(this);

        // Loads the ad
        interstitial.loadAd();

        if (interstitial != null && interstitial.isAdLoaded()) {
            interstitial.show();
        }

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * A failed load is ignored. Navigation to MainActivity has already happened, so the tap flow
     * is unaffected.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the interstitial as soon as it finishes loading, which may be after MainActivity
        // has already opened.
        if (interstitial != null && interstitial.isAdLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
