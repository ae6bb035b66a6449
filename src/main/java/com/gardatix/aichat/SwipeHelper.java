/*
 * Lets a subclass put buttons under rows that are swiped left. onSwiped records which row is open
 * and builds the buttons used for hit-testing. onChildDraw builds its own list for each holder,
 * stops the row once the buttons are uncovered and paints them. A touch listener on the list maps
 * the tap that follows to a button, or closes the row. instantiateUnderlayButton is called once
 * for drawing and once on swipe, so it must add the same buttons in the same order both times, or
 * taps land on buttons other than the ones shown.
 */
package com.gardatix.aichat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-left callback for a list: a row swiped left stays open over its buttons, drawn under it
 * from the right edge, and a tap on a button calls its listener with the row's position. A tap
 * elsewhere closes the row.
 */
public abstract class SwipeHelper extends ItemTouchHelper.Callback {

    public static final int LEFT = ItemTouchHelper.LEFT;
    public static final int BUTTON_WIDTH = 200;

    private final RecyclerView recyclerView;
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * The adapter position of the open row, or -1 when no row is open.
     */
    private int swipedPos = -1;
    /**
     * These cache the buttons for the holder being drawn, so they are built once per swipe gesture
     * rather than on every frame.
     */
    private RecyclerView.ViewHolder drawnHolder;
    private List<UnderlayButton> drawnButtons;

    @SuppressLint("ClickableViewAccessibility")
    public SwipeHelper(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnTouchListener((view, event) -> {
            // Only the finger-up of a tap is handled, and only while a row is open. Returning
            // false lets RecyclerView process all other events as usual.
            if (swipedPos < 0 || event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
            int pos = swipedPos;
            // The open state is cleared before the hit test, so any tap closes the row, whether or
            // not it lands on a button.
            swipedPos = -1;
            if (holder != null) {
                View row = holder.itemView;
                // This is the left edge of the button strip. With a row right of 1080 and two
                // buttons it is 680; a tap at x 900 gives (900 - 680) / 200 = 1, the second
                // button.
                float left = row.getRight() - buttons.size() * BUTTON_WIDTH;
                if (event.getY() >= row.getTop() && event.getY() <= row.getBottom()
                        && event.getX() >= left && event.getX() <= row.getRight()) {
                    buttons.get((int) ((event.getX() - left) / BUTTON_WIDTH)).listener.onClick(pos);
                    return true;
                }
            }
            // The position may no longer exist after a removal. notifyItemChanged rebinds the row,
            // which draws it closed again.
            if (recyclerView.getAdapter() != null && pos < recyclerView.getAdapter().getItemCount()) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
            return false;
        });
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means rows are never reordered by drag.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping a second row closes the one that was open before.
        if (swipedPos >= 0 && swipedPos != viewHolder.getAdapterPosition() && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(swipedPos);
        }
        swipedPos = viewHolder.getAdapterPosition();
        buttons = new ArrayList<>();
        instantiateUnderlayButton(viewHolder, buttons);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View row = viewHolder.itemView;
        float translationX = dX;
        // A negative dX is a leftward swipe; other drags are passed through untouched.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            if (viewHolder != drawnHolder) {
                drawnHolder = viewHolder;
                drawnButtons = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, drawnButtons);
            }
            // Caps the slide at the buttons' total width. With two buttons a dX of -600 becomes
            // -400, which leaves the row open over them.
            translationX = Math.max(dX, -drawnButtons.size() * BUTTON_WIDTH);
            float right = row.getRight();
            // Drawing starts from the right edge with the last button, so button 0 ends up
            // leftmost, matching the index order of the hit test.
            for (int i = drawnButtons.size() - 1; i >= 0; i--) {
                drawnButtons.get(i).draw(c, new RectF(right - BUTTON_WIDTH, row.getTop(), right, row.getBottom()));
                right -= BUTTON_WIDTH;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    public static class UnderlayButton {
        private final String text;
        private final int imageResId;
        private final int color;
        private final UnderlayButtonClickListener listener;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener listener) {
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.listener = listener;
        }

        void draw(Canvas c, RectF rect) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            c.drawRect(rect, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(36);
            paint.setTextAlign(Paint.Align.CENTER);
            // The 12 pixel drop moves the baseline of the 36 pixel text so that it sits near the
            // middle of the rectangle.
            c.drawText(text, rect.centerX(), rect.centerY() + 12, paint);
        }
    }

    public interface UnderlayButtonClickListener {
        /**
         * pos is the adapter position the row had when it was swiped.
         */
        void onClick(int pos);
    }
}
