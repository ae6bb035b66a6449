/*
 * Declares a single no-argument callback for item click handling.
 */
package com.gardatix;

public interface ListenerImage {

    void onItemClick();
}
