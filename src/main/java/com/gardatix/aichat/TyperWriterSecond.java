package com.gardatix.aichat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The explain reply's TextView that types its text out a character at a time. The running
 * animation's state is static, so any instance can stop it.
 */
public class TyperWriterSecond extends TextView {

    public static int mIndexs;
    public static CharSequence mTexts = "";
    private static final TypingAnimation animation = new TypingAnimation((index, text) -> {
        mIndexs = index;
        mTexts = text;
    });

    public TyperWriterSecond(Context context) {
        super(context);
    }

    public TyperWriterSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        animation.start(this, text);
    }

    public void stops() {
        animation.stop();
    }
}
