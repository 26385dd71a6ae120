/*
 * Implemented by the container's client; both methods receive the view concerned, and several
 * rectangles may be returned.
 */
package com.pribenix.videosession.view.verticalflip;

import android.graphics.Rect;
import android.view.View;

/**
 * 上下翻页容器的拦截判断：noIntercept 为真时不处理手势；isInterceptRect 给出由容器处理手势的区域
 */
public interface OnInterceptListener {

    boolean noIntercept(View view);

    Rect[] isInterceptRect(View view);
}
