/*
 * Header row with a title and a "more" text showing a total. Tapping the text opens
 * TicketDrawerListActivity with the drawer type and sends one analytics event map through
 * PribenixAgent.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.SCTextView;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.ui.activity.TicketDrawerListActivity;

import java.util.HashMap;

/**
 * 自定义热谈、热聊、更多顶部自定义
 */
public class TicketShowItemTopView extends LinearLayout {

    private SCTextView topTitle;//热谈、热聊、更多（最下方）
    private TextView topNext;//弹出抽屉列表

    public TicketShowItemTopView(Context context) {
        super(context);
        initView(context);
    }

    public TicketShowItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TicketShowItemTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.ticket_show_item_top_layout, null);
        // Both views come from the inflated layout, so setData works only after initView, which
        // each constructor calls.
        topTitle = view.findViewById(R.id.top_title);
        topNext = view.findViewById(R.id.top_next);
        addView(view);
    }

    public void setData(Context context, String title, String totalNum, int filmDrawerType) {
        //磁场标题
        topTitle.setText(title);
        //更多(总共...个)
        topNext.setText(totalNum);
        // Every setData call replaces the listener, which captures that call's context and
        // filmDrawerType.
        topNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a fast repeat tap the click is still reported to Sensors, but navigation and
                // the PribenixAgent event are skipped.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(context, TicketDrawerListActivity.class);
                // The type is sent as its decimal text, so an int of 2 arrives as the string "2".
                intent.putExtra("filmListType", String.valueOf(filmDrawerType));
                context.startActivity(intent);

                HashMap<String, String> map = new HashMap<>();
                // The two maps differ only in "start": NOW_SHOWING gets "spt.ind.more" and every
                // other type gets "spt.latest.more".
                if (filmDrawerType == TicketShowBean.IndexBean.NOW_SHOWING) {
                    map.put("type", "spt");
                    map.put("start", "spt.ind.more");
                    map.put("event", "1");
                    map.put("end", "filmlist");
                } else {
                    map.put("type", "spt");
                    map.put("start", "spt.latest.more");
                    map.put("event", "1");
                    map.put("end", "filmlist");
                }
                PribenixAgent.montiorYT().onEvent(map);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
