/*
 * Declares a single no-argument onComplete callback for a listener to implement.
 */
package com.pribenix.videohall.player.widget;

public interface PlayHandleListener {
    void onComplete();
}
