/*
 * Stand-in for the Alerter library (com.tapadoo.alerter), which no package registry serves.
 * This is a plain stand-in written for this project: only the builder calls the app makes are
 * here. show() puts a simple banner (optional icon, title and text) at the top of the
 * activity's content view and takes it away again after the set duration or on a tap.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Alerter {

    /** Tag put on the banner view so that a newer alert replaces an older one. */
    private static final String BANNER_TAG = "com.tapadoo.alerter.Alerter.banner";
    private static final long DEFAULT_DURATION_MS = 3000L;

    private final Activity activity;
    private CharSequence title;
    private CharSequence text;
    private long durationMs = DEFAULT_DURATION_MS;
    private int iconRes;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null");
        }
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public Alerter setText(CharSequence text) {
        this.text = text;
        return this;
    }

    /** How long the banner stays on screen, in milliseconds. */
    public Alerter setDuration(long milliseconds) {
        this.durationMs = milliseconds;
        return this;
    }

    /** Drawable resource shown at the start of the banner. */
    public Alerter setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /** Shows the banner on the activity's UI thread. */
    public void show() {
        activity.runOnUiThread(this::attach);
    }

    private void attach() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View old = content.findViewWithTag(BANNER_TAG);
        if (old != null && old.getParent() instanceof ViewGroup) {
            ((ViewGroup) old.getParent()).removeView(old);
        }

        float density = activity.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);

        LinearLayout banner = new LinearLayout(activity);
        banner.setTag(BANNER_TAG);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setBackgroundColor(Color.rgb(0xFF, 0x98, 0x00));
        banner.setPadding(pad, pad, pad, pad);
        banner.setClickable(true);

        if (iconRes != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconRes);
            int size = Math.round(32 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = pad;
            banner.addView(icon, lp);
        }

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(16);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            texts.addView(titleView);
        }
        if (text != null && text.length() > 0) {
            TextView textView = new TextView(activity);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            texts.addView(textView);
        }
        banner.addView(texts, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP);
        content.addView(banner, params);

        Runnable remove = () -> {
            if (banner.getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
        };
        banner.setOnClickListener(v -> remove.run());
        if (durationMs > 0) {
            banner.postDelayed(remove, durationMs);
        }
    }
}
