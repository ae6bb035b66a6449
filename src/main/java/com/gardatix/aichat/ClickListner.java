/*
 * Declares a click callback that receives an int position.
 */
package com.gardatix.aichat;

public interface ClickListner {
    void onItemClick(int pos);
}
