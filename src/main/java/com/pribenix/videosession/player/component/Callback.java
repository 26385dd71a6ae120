/*
 * Single-method listener that receives a boolean flag named isFastClick.
 */
package com.pribenix.videosession.player.component;

public interface Callback {
    void callback(boolean isFastClick);
}
