/*
 * Callback reporting which side's drawable was clicked: top, bottom, left or right.
 */
package com.gardatix.aichat;

public interface DrawableClickListener {

    public static enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT};
    public void onClick(DrawablePosition target);
}
