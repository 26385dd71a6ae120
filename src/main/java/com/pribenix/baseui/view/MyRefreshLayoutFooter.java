/*
 * Builds a SmartRefreshLayout footer in code: a 20dp spinner and a text label in a row at least
 * 50dp high, with the label following the loading state. Once setNoMoreData(true) is called, the
 * spinner is hidden and the end-of-list text stays until the flag is set back to false.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 上拉加载尾：转圈与状态文字，没有更多时只显示提示
 */
public class MyRefreshLayoutFooter extends LinearLayout implements RefreshFooter {
    private final ProgressBar mProgress;
    private final TextView mTitle;
    /**
     * While true, onFinish and onStateChanged leave the label untouched.
     */
    private boolean mNoMoreData;

    public MyRefreshLayoutFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        int size = DensityUtil.dp2px(20);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setPadding(DensityUtil.dp2px(8), 0, 0, 0);
        addView(mTitle);
        setMinimumHeight(DensityUtil.dp2px(50));
        mTitle.setText("上拉加载更多");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mProgress.setVisibility(noMoreData ? GONE : VISIBLE);
        mTitle.setText(noMoreData ? "已经到底了" : "上拉加载更多");
        // Returning true reports that the footer shows the no-more-data state itself.
        return true;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (!mNoMoreData) {
            mTitle.setText(success ? "加载完成" : "加载失败");
        }
        // The 300 ms return value is how long the result text stays before the footer is hidden.
        return 300;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        // Only Loading and PullUpToLoad change the text; other states keep the last one, such as
        // the result set by onFinish.
        if (newState == RefreshState.Loading) {
            mTitle.setText("正在加载...");
        } else if (newState == RefreshState.PullUpToLoad) {
            mTitle.setText("上拉加载更多");
        }
    }
}
