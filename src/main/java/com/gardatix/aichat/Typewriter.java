package com.gardatix.aichat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The chat reply's TextView that types its text out a character at a time. The running
 * animation's state is static, so any instance can stop it.
 */
public class Typewriter extends TextView {

    public static int mIndex;
    public static CharSequence mText = "";
    private static final long DELAY = 20;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Typewriter running;

    private static final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            running.setText(mText.subSequence(0, mIndex++));
            if (mIndex <= mText.length()) {
                handler.postDelayed(this, DELAY);
            } else {
                running = null;
            }
        }
    };

    public Typewriter(Context context) {
        super(context);
    }

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        stops();
        mText = text == null ? "" : text;
        mIndex = 0;
        running = this;
        setText("");
        handler.postDelayed(characterAdder, DELAY);
    }

    public void stops() {
        handler.removeCallbacks(characterAdder);
        if (running != null) {
            running.setText(mText);
            running = null;
        }
        mIndex = mText.length() + 1;
    }
}
