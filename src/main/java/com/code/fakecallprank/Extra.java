/*
 * Holds mutable static values shared across screens: caller details, photo and recording paths,
 * ringtone and timing choices, style selections, a bitmap, the interstitial placement ID and the
 * apps endpoint.
 */
package com.code.fakecallprank;

import android.graphics.Bitmap;

public class Extra {

    public static String P_Name="tictop.fakecall";
    public static String Name="";
    public static String Number="";
    public static String img="";
    /**
     * Placement ID used when GridViewActivity.showFBFull creates each interstitial.
     */
    public static String fb_Intestitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    /** The "more apps" endpoint that BackActivity asks; a run or a test may point it elsewhere. */
    public static String appsUrl = "https://apps.example/admin_management/api/v1/dotcom_splash/114/2";

      public static int pos=0;
  public static String Photopath="";
    public static String audioName="";
    public static String recordingfile="";
    /**
     * Stays 0 until some screen assigns it.
     */
    public static int timecall=0;
public static String ringtoneTitle="";
    public static  String ringtonePath="";
    public static  String timeselection="";
    public static  String companyselection="";
    public static  String screenselection="";

    /**
     * Static, so a stored bitmap stays referenced until it is replaced.
     */
    public static Bitmap bmp;
}
