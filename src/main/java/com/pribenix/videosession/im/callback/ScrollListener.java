/*
 * Two callbacks, each passing a boolean for top or end.
 */
package com.pribenix.videosession.im.callback;

public interface ScrollListener {
    void inTop(boolean tag);

    void inEnd(boolean tag);
}
