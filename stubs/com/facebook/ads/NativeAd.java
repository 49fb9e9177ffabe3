// Stand-in for Facebook Audience Network: ads never fill here.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

/**
 * Every getter here returns null and every other method is empty.
 */
public class NativeAd implements Ad {
    public static class Image {
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
    }

    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }
}
