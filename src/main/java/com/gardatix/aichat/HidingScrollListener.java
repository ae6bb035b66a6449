/*
 * Turns vertical RecyclerView scrolling into hide and show events. Downward dy accumulates while
 * the controls are visible and upward dy while they are hidden. Once the total passes 20 pixels,
 * onHide or onShow is called once and the count is reset.
 */
package com.gardatix.aichat;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Check if the scrolledDistance is greater than the threshold
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            // The test runs before this call's dy is added. With dy 15 and then 10, the total
            // reaches 25 on the second call, and onHide fires on the third.
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }

        // Only keep track of the distance if it's still meaningful
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            // Movement against the current state is not counted, so while the controls are
            // visible, scrolling up does not reduce a pending downward total.
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();
    public abstract void onShow();
}
