/*
 * Callback with a single no-argument method, onItemClick, for implementers to act on.
 */
package com.gardatix.aichat;

public interface ListenerTwo {
    public void onItemClick();
}
