package com.gardatix.aichat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The chat reply's TextView that types its text out a character at a time. The running
 * animation's state is static, so any instance can stop it.
 */
public class Typewriter extends TextView {

    public static int mIndex;
    public static CharSequence mText = "";
    private static final TypingAnimation animation = new TypingAnimation((index, text) -> {
        mIndex = index;
        mText = text;
    });

    public Typewriter(Context context) {
        super(context);
    }

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        animation.start(this, text);
    }

    public void stops() {
        animation.stop();
    }
}
