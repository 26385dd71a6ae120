/*
 * Declares a listener contract through which cast screen events are delivered by name.
 */
package com.pribenix.player2.dot_live_video;

public class CastScreenController {
    public interface CastScreenListener {
        void castEventCallback(String eventName);
    }
}
