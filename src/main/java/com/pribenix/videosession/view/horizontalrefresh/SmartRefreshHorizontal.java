/*
 * Adds no behaviour of its own: both constructors pass straight to SmartRefreshLayout, so layout
 * and gestures are entirely the library's.
 */
package com.pribenix.videosession.view.horizontalrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 横向列表用的刷新布局；刷新与加载更多由 setEnableRefresh、finishRefresh、finishLoadMore 控制
 */
public class SmartRefreshHorizontal extends SmartRefreshLayout {

    public SmartRefreshHorizontal(Context context) {
        super(context);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
