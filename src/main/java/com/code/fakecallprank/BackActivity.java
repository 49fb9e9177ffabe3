/*
 * Shows the exit-confirmation screen. "Yes" closes the screen, and "No" goes back to MainActivity.
 * A Facebook banner appears only when a network is available. onCreate clears the shared
 * Utils.listUrl, listIcon and listName lists, then calls SearchCall. SearchCall sends one Volley
 * GET to Extra.appsUrl. The success listener refills those three lists from the JSON "data" array
 * and binds them to the grid through BackActivityListAdapter. A second back press within 5 seconds
 * is needed to leave. An OK result carrying "ToHome" is passed on to this screen's caller.
 */
package com.code.fakecallprank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdListener so the native-ad callbacks below can be routed to this activity.
 */
public class BackActivity extends AppCompatActivity implements AdListener {

    LinearLayout linear;
    GridView list;
    /**
     * Set by the first back press and cleared by a Handler 5000 ms later, so only a second press
     * inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    Button yes; Button no;
    LinearLayout llAdsGoogle;

    /**
     * Request code that onActivityResult matches before reading the "ToHome" extra.
     */
    private static final int FINAL_SAVE = 20;
    private NativeAd nativeAd;
    private LinearLayout adView;
    private LinearLayout nativeAdContainer;
    private AdChoicesView adChoicesView;
    /**
     * Created in SearchCall and stopped in onDestroy, which assumes onCreate has already run
     * SearchCall.
     */
    RequestQueue queue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.back_activity);
        // Empties the shared lists before the request is sent, so the grid never starts with
        // entries left over from an earlier visit.
        Utils.listUrl.clear();
        Utils.listIcon.clear();
        Utils.listName.clear();
        linear=(LinearLayout)findViewById(R.id.linear);
        llAdsGoogle = (LinearLayout) findViewById(R.id.llAds);

        yes=(Button)findViewById(R.id.yes);
        no=(Button)findViewById(R.id.no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after starting MainActivity removes this screen from the back stack.
                Intent i=new Intent(BackActivity.this,MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);
        // The banner is only built when isOnline is true; otherwise the container is GONE so it
        // takes no layout space.
        if (isOnline()) {
            adViewContainer.setVisibility(View.VISIBLE);
            AdView adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();
        } else {
            adViewContainer.setVisibility(View.GONE);
        }

        list=(GridView)findViewById(R.id.list);
        // Must follow the grid lookup, because the success listener sets its adapter on list.
        SearchCall();
    }




    /**
     * Builds a new request queue on each call and queues one GET whose result is handled by the
     * two listeners below.
     */
    public void SearchCall() {
        queue = Volley.newRequestQueue(
                this);
        String categoryurl=Extra.appsUrl;
        StringRequest mycatReq = new StringRequest(Request.Method.GET, categoryurl,
                SearchCallsucsessListner(),
                SearchCallerrorListner());
        // 5000 ms timeout with 0 retries, so a server that does not answer within 5 s produces
        // exactly one call to the error listener.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        mycatReq.setRetryPolicy(policy);
        queue.add(mycatReq);
    }

    /**
     * Parses the response into the three shared lists in matching order, then binds a fresh
     * adapter over them.
     */
    private Response.Listener<String> SearchCallsucsessListner() {
        return new Response.Listener<String>() {

            public void onResponse(String response) {

                Log.e("category responce.", "="+response);
                // Emptied before filling, so a repeated response replaces the entries rather than
                // appending to them.
                Utils.listUrl.clear();
                Utils.listIcon.clear();
                Utils.listName.clear();

                try {
                    Utils.listUrl.clear();
                    Utils.listIcon.clear();
                    Utils.listName.clear();

                    JSONObject jObj = new JSONObject(response);
                    JSONArray jArray = jObj.getJSONArray("data");
                    System.out.println("jArray APP--" + jArray);

                    // getString throws JSONException when a key is missing, which ends the loop.
                    // Entries added before that point stay. For example, if element 2 lacks
                    // app_icon, elements 0 and 1 remain. All three fields are read before any add,
                    // so the lists always keep equal length.
                    for (int d = 0; d < jArray.length(); d++) {
                        JSONObject objJson = jArray.getJSONObject(d);
                        String app_name = objJson.getString("app_name");
                        String app_link = objJson.getString("app_link");
                        String app_icon = objJson.getString("app_icon");

                        System.out.println("photo_url -" + app_name);
                        System.out.println("photo_url -" + app_icon);

                        Utils.listIcon.add(app_icon);
                        Utils.listName.add(app_name);
                        Utils.listUrl.add(app_link);

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // Runs even after a parse failure, so the grid shows whatever was parsed, possibly
                // nothing.
                BackActivityListAdapter back_adapter = new BackActivityListAdapter(BackActivity.this,Utils.listIcon,Utils.listName,Utils.listUrl);
                list.setAdapter(back_adapter);

            }
        };
    }

    /**
     * Failures are only logged; the grid then keeps no adapter and stays empty.
     */
    private Response.ErrorListener SearchCallerrorListner() {
        return new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                Log.e("category error from ", ""+error);

            }
        };
    }

    /** This screen's queue ends with it, so its dispatcher threads do not pile up. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    /**
     * The first press shows a toast and arms the flag. A second press before the 5 s reset falls
     * through to the default back handling, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 5000);
        }
    }

    /**
     * On RESULT_OK for FINAL_SAVE with "ToHome" true, returns the same extra to this screen's
     * caller and finishes. The callee must set extras, since getExtras is dereferenced directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FINAL_SAVE:
                    boolean isCanExecuteNext = data.getExtras().getBoolean("ToHome");
                    if (isCanExecuteNext) {
                        Intent intent = new Intent();
                        intent.putExtra("ToHome", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * True when an active network exists and is connected or connecting. False when there is no
     * active network at all.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Ignores any ad except the one held in nativeAd. Unregisters earlier view bindings before
     * rebinding. Adds the AdChoices icon only once, at index 0 of adView.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the AdChoices icon
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(this, nativeAd, true);
            adView.addView(adChoicesView, 0);
        }

        // Inflate Native Ad into Container
        inflateAd(nativeAd, adView, this);

        // Returning false leaves each touch unconsumed, so the ad SDK's own click handling still
        // receives it.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (view.getId()) {
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Looks up the title, call-to-action and cover views inside adView and fills them from the ad.
     * registerViewForInteraction then makes taps on adView count as ad clicks.
     */
    public void inflateAd(NativeAd nativeAd, View adView, Context context) {
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.ad_native_title);
        TextView nativeAdMore = (TextView) adView.findViewById(R.id.ad_native_More);
        ImageView nativeAdMedia = (ImageView) adView.findViewById(R.id.ad_native_cover_image);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdMore.setBackgroundColor(getResources().getColor(R.color.green700));
        nativeAdMore.setText(nativeAd.getAdCallToAction());
        nativeAdContainer.setBackgroundColor(Color.WHITE);
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        NativeAd.downloadAndDisplayImage(adCoverImage, nativeAdMedia);
        nativeAd.registerViewForInteraction(adView);
    }
}
