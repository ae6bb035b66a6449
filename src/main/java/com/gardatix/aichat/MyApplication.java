package com.gardatix.aichat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The app's Application, and its ad calls. An ad network is a service that is not rebuilt here:
 * these calls show plain stand-ins, a placeholder labelled as an ad in the frame, and dismissible
 * placeholders for the interstitial and rewarded ads. They grant nothing: no free uses, no premium.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void banner(Activity activity, FrameLayout frameLayout) {
        showPlaceholder(activity, frameLayout, "Ad");
    }

    public void refreshAd(Activity activity, FrameLayout frameLayout) {
        showPlaceholder(activity, frameLayout, "Ad");
    }

    public void showInterstitial(Activity activity) {
        showDialog(activity, "Ad");
    }

    public void showreward(Activity activity) {
        showDialog(activity, "Rewarded ad");
    }

    private void showPlaceholder(Activity activity, FrameLayout frameLayout, String label) {
        if (frameLayout == null) {
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText(label);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.parseColor("#FFE082"));
        ad.setMinHeight(120);
        frameLayout.removeAllViews();
        frameLayout.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void showDialog(Activity activity, String label) {
        new AlertDialog.Builder(activity).setTitle(label).setMessage(label + " placeholder")
                .setPositiveButton("Close", null).show();
    }
}
