/*
 * Single-method callback that receives an event by its string name.
 */
package com.pribenix.videosession.utils;

/**
 * 页面间的事件回调，事件以字符串表示（如 "refresh_list"）
 */
public interface OnEventListener {
    void onEvent(String event);
}
