/*
 * Single no-argument callback for reaching the bottom of a scroll.
 */
package com.pribenix.videosession.im.callback;

public interface ScrollToBottomListener {
    void onScrollToBottom();
}
