/*
 * A ScrollView that forwards each scroll change to one optional listener after the platform has
 * handled it.
 */
package com.pribenix.videosession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的 ScrollView；回调的第一个值是纵向滚动距离
 */
public class MyScrollView extends ScrollView {

    private MyScrollViewListener mListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyScrollViewListener(MyScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // The arguments are reordered to vertical offset first, then horizontal, then the old
            // vertical offset; the old horizontal offset is not passed on.
            mListener.onScrollChanged(t, l, oldt);
        }
    }

    public interface MyScrollViewListener {
        void onScrollChanged(int scrollY, int scrollX, int oldScrollY);
    }
}
