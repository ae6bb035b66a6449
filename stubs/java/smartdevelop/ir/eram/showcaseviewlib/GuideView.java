/*
 * Stand-in for the GuideView (showcase) library, package smartdevelop.ir.eram.showcaseviewlib,
 * which no package registry serves. This is a plain stand-in written for this project with
 * only what HomeActivity uses: a Builder, and a GuideView that show() lays as a dimmed
 * full-screen overlay over the activity's content, with a message box holding the title and
 * the content text and a ring around the target view. A tap on the overlay (DismissType
 * anywhere) or dismiss() removes the overlay and tells the GuideListener which target view the
 * dismissed guide pointed at.
 */
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {

    private final Activity activity;
    private final View targetView;
    private final PointerType pointerType;
    private final GuideListener guideListener;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] targetLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private boolean showing;

    private GuideView(Activity activity, Builder b) {
        super(activity);
        this.activity = activity;
        this.targetView = b.targetView;
        this.pointerType = b.pointerType;
        this.guideListener = b.guideListener;

        float density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setBackgroundColor(Color.argb(0xB3, 0, 0, 0));
        setClickable(true);
        // Only DismissType.anywhere exists: a tap anywhere on the overlay dismisses it.
        setOnClickListener(v -> dismiss());

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(3 * density);

        int pad = Math.round(16 * density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(activity);
        titleView.setText(b.title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(b.titleTextSize);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(titleView);

        TextView contentView = new TextView(activity);
        contentView.setText(b.contentText);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(b.contentTextSize);
        box.addView(contentView);

        // Only Gravity.center exists: the message box sits in the middle of the overlay.
        LayoutParams boxParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER);
        boxParams.setMargins(pad, pad, pad, pad);
        addView(box, boxParams);
    }

    /** Lays this guide over the activity's content. */
    public void show() {
        if (showing) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            throw new IllegalStateException("The activity has no content view to show the guide on");
        }
        content.addView(this, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    /** Removes the guide, as a tap on it does, and calls the listener with the target view. */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (guideListener != null) {
            guideListener.onDismiss(targetView);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointerType != PointerType.circle || targetView == null
                || targetView.getWidth() == 0 || targetView.getHeight() == 0) {
            return;
        }
        targetView.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        float cx = targetLocation[0] - ownLocation[0] + targetView.getWidth() / 2f;
        float cy = targetLocation[1] - ownLocation[1] + targetView.getHeight() / 2f;
        float radius = Math.max(targetView.getWidth(), targetView.getHeight()) / 2f
                + ringPaint.getStrokeWidth() * 2;
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("GuideView needs an Activity context");
    }

    /** Collects the guide's settings; each build() makes a new GuideView from the current ones. */
    public static class Builder {
        private final Context context;
        private String title;
        private String contentText;
        private Gravity gravity = Gravity.center;
        private DismissType dismissType = DismissType.anywhere;
        private PointerType pointerType = PointerType.circle;
        private View targetView;
        private int contentTextSize = 14;
        private int titleTextSize = 18;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setPointerType(PointerType pointerType) {
            this.pointerType = pointerType;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        /** Content text size in sp. */
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        /** Title text size in sp. */
        public Builder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        public GuideView build() {
            return new GuideView(findActivity(context), this);
        }
    }
}
