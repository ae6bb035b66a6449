package com.gardatix.aichat;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Types a text into a TextView a character at a time on the main looper, one animation at a
 * time, and reports its progress (the next index and the text) to its owner.
 */
final class TypingAnimation {

    interface Progress {
        void set(int index, CharSequence text);
    }

    private static final long DELAY = 20;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Progress progress;
    private TextView running;
    private CharSequence text = "";
    private int index;

    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            running.setText(text.subSequence(0, index++));
            progress.set(index, text);
            if (index <= text.length()) {
                handler.postDelayed(this, DELAY);
            } else {
                running = null;
            }
        }
    };

    TypingAnimation(Progress progress) {
        this.progress = progress;
    }

    void start(TextView view, CharSequence newText) {
        stop();
        text = newText == null ? "" : newText;
        index = 0;
        progress.set(index, text);
        running = view;
        view.setText("");
        handler.postDelayed(characterAdder, DELAY);
    }

    /** Ends the running animation, leaving its whole text shown. */
    void stop() {
        handler.removeCallbacks(characterAdder);
        if (running != null) {
            running.setText(text);
            running = null;
        }
        index = text.length() + 1;
        progress.set(index, text);
    }
}
