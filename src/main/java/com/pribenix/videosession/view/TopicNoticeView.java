/*
 * Lists topic notices in a vertical RecyclerView; the adapter is built once around mList, and
 * setData refills that same list before telling the adapter to redraw.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TopicNoticeBean;
import com.pribenix.videosession.mvp.ui.adapter.TopicNoticeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicNoticeView extends LinearLayout {

    private Context mContext;

    private TopicNoticeAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so it must be changed in place rather than replaced.
     */
    private List<TopicNoticeBean> mList = new ArrayList<>();

    public TopicNoticeView(Context context) {
        this(context, null);
    }

    public TopicNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_topic_notice, this);

        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);

        // initView runs from the constructor, so the adapter is created, given a linear layout
        // manager and bound here once.
        if (mAdapter == null) {
            mAdapter = new TopicNoticeAdapter(mList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter.bindToRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void setData(List<TopicNoticeBean> list) {
        // Clearing and copying keeps the adapter's list instance; list must be non-null, and an
        // empty list clears the display.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
