/*
 * Generic single-method callback that delivers one value of type T.
 */
package com.pribenix.videosession.listener;

public interface UserCallBack<T> {
    void call(T t);
}
