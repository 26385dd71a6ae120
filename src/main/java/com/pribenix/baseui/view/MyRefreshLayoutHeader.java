/*
 * Builds a SmartRefreshLayout header in code: a 20dp spinner and a label in a row at least 60dp
 * high. The label changes as the pull moves through its states.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 下拉刷新头：转圈与状态文字
 */
public class MyRefreshLayoutHeader extends LinearLayout implements RefreshHeader {
    private final ProgressBar mProgress;
    private final TextView mTitle;

    public MyRefreshLayoutHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        int size = DensityUtil.dp2px(20);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setPadding(DensityUtil.dp2px(8), 0, 0, 0);
        addView(mTitle);
        setMinimumHeight(DensityUtil.dp2px(60));
        mTitle.setText("下拉可以刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mTitle.setText(success ? "刷新完成" : "刷新失败");
        // The spinner hides on finish and shows again only when the next pull enters
        // PullDownToRefresh. ReleaseToRefresh and Refreshing keep whatever visibility it has then.
        mProgress.setVisibility(GONE);
        // The 300 ms return value keeps the result text visible before the header closes.
        return 300;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Other states, such as None or RefreshFinish, leave the text and spinner as they were.
        if (newState == RefreshState.PullDownToRefresh) {
            mTitle.setText("下拉可以刷新");
            mProgress.setVisibility(VISIBLE);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            mTitle.setText("释放立即刷新");
        } else if (newState == RefreshState.Refreshing) {
            mTitle.setText("正在刷新...");
        }
    }
}
