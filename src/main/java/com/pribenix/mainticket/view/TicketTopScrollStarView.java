/*
 * Avatar strip with an auto-scrolling AutoPollRecyclerView, plus a "more" icon and text that both
 * route to the tycoon list through ARouter. setData builds a new adapter over the shared itemList
 * and starts scrolling when there are items. startScrollView and stopScrollView let the owner
 * pause and resume scrolling. The last window visibility is stored so the owner can read it back.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketTopScrollBean;
import com.pribenix.mainticket.mvp.ui.adapter.TicketTopScrollViewItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义头部的头像定时滚动
 */
public class TicketTopScrollStarView extends LinearLayout implements View.OnClickListener {
    private ImageView scrollViewMore;
    private TextView scrollViewMoreTv;
    private AutoPollRecyclerView scrollViewRecycler;
    private List<TicketTopScrollBean> itemList = new ArrayList<>();
    private TicketTopScrollViewItemAdapter adapter;
    /**
     * Holds GONE until the first onWindowVisibilityChanged call, then the latest visibility
     * reported for the window.
     */
    private int visibilityFlag = GONE;

    public TicketTopScrollStarView(Context context) {
        super(context);
        initView(context);
    }

    public TicketTopScrollStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TicketTopScrollStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.main_ticket_top_scroll_star_view, null);
        scrollViewMore = view.findViewById(R.id.scroll_view_more);
        scrollViewMoreTv = view.findViewById(R.id.scroll_view_more_tv);
        scrollViewRecycler = view.findViewById(R.id.scroll_view_recycler);
        // Listeners are attached here, so clicks work even before setData runs.
        initData();
        addView(view);
    }

    private void initData() {
        scrollViewMore.setOnClickListener(this);
        scrollViewMoreTv.setOnClickListener(this);
    }

    public void setData(Context context, List<TicketTopScrollBean> squareShotList) {
        itemList.clear();
        itemList.addAll(squareShotList);
        // A new adapter is made on every call over the same itemList object, which was just
        // cleared and refilled.
        adapter = new TicketTopScrollViewItemAdapter(context, itemList);
        scrollViewRecycler.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(HORIZONTAL);
        layoutManager.setReverseLayout(false);
        scrollViewRecycler.setLayoutManager(layoutManager);
        // stop() is never called for an empty list, so this path does not halt scrolling that
        // started earlier.
        if (itemList.size() > 0) {//数据不为零清时自动滚动
            scrollViewRecycler.start();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is still reported to Sensors, but no navigation happens.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Only the two more views register this listener, so this check passes for every click
        // this view receives.
        if (v.getId() == R.id.scroll_view_more || v.getId() == R.id.scroll_view_more_tv) {//热聊列表
            ARouter.getInstance().build("/videosession/TycoonActivity")
                    .withString("fan_title", "咖")
                    .navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //开始滚动
    public void startScrollView() {
        scrollViewRecycler.start();
    }

    //暂停
    public void stopScrollView() {
        scrollViewRecycler.stop();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The value is only stored here. Callers read it through getVisibilityFlag, for example to
        // decide whether to start or stop scrolling.
        visibilityFlag = visibility;
    }

    public int getVisibilityFlag() {
        return this.visibilityFlag;
    }
}
