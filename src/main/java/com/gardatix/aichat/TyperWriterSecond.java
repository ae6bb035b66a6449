package com.gardatix.aichat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The explain reply's TextView that types its text out a character at a time. The running
 * animation's state is static, so any instance can stop it.
 */
public class TyperWriterSecond extends TextView {

    public static int mIndexs;
    public static CharSequence mTexts = "";
    private static final long DELAY = 20;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static TyperWriterSecond running;

    private static final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            running.setText(mTexts.subSequence(0, mIndexs++));
            if (mIndexs <= mTexts.length()) {
                handler.postDelayed(this, DELAY);
            } else {
                running = null;
            }
        }
    };

    public TyperWriterSecond(Context context) {
        super(context);
    }

    public TyperWriterSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        stops();
        mTexts = text == null ? "" : text;
        mIndexs = 0;
        running = this;
        setText("");
        handler.postDelayed(characterAdder, DELAY);
    }

    public void stops() {
        handler.removeCallbacks(characterAdder);
        if (running != null) {
            running.setText(mTexts);
            running = null;
        }
        mIndexs = mTexts.length() + 1;
    }
}
