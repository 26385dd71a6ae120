/*
 * Wraps one horizontal RecyclerView that is filled by either of two adapters: the hot/new list or
 * the "more" list. Each public setter copies the given items into that adapter's own backing list
 * and creates the adapter only on its first call. It then gives the shared RecyclerView a fresh
 * horizontal LinearLayoutManager and that adapter, so whichever setter ran last decides what is
 * shown. A tap on an item opens VideoDetailActivity with that item's film name, id and spu.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.ui.activity.VideoDetailActivity;
import com.pribenix.mainticket.mvp.ui.adapter.MoreViewHorizontalRecyclerViewAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.TicketHorizontalRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义热谈及更多横向滚动的RecycleView
 */
public class TicketShowHorizontalRecyclerView extends LinearLayout {

    private RecyclerView horizontalRecyclerview;

    private TicketHorizontalRecyclerViewAdapter tiketHorizontalRecyclerViewAdapter;
    private MoreViewHorizontalRecyclerViewAdapter moreViewHorizontalRecyclerViewAdapter;

    /**
     * Each list is the one its adapter was built with, so it is cleared and refilled in place
     * instead of being replaced. That way the adapter keeps reading the same list object.
     */
    private List<TicketShowBean.IndexBean> hotAndNewList = new ArrayList<>();
    private List<TicketShowBean.IndexBean> moreViewList = new ArrayList<>();

    public TicketShowHorizontalRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public TicketShowHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public TicketShowHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with a null root means the layout's root layout_* attributes are ignored. addView
     * then gives the inflated view default LinearLayout params.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.ticket_show_item_horizontal_layout, null);
        horizontalRecyclerview = view.findViewById(R.id.horizontal_recyclerview);
        addView(view);
    }

    //热谈
    public void setHotNewData(Context context, List<TicketShowBean.IndexBean> data, String viewType) {
        setHotNewAdapter(context, data, viewType);
    }

    private void setHotNewAdapter(Context context, List<TicketShowBean.IndexBean> data, String viewType) {
        // A null data list makes addAll throw a NullPointerException. An empty list leaves the
        // adapter with no items.
        hotAndNewList.clear();
        hotAndNewList.addAll(data);
        // The adapter is built only on the first call, so the viewType from later calls is never
        // applied.
        if (null == tiketHorizontalRecyclerViewAdapter) {
            tiketHorizontalRecyclerViewAdapter = new TicketHorizontalRecyclerViewAdapter(hotAndNewList, viewType);
        } else {
            tiketHorizontalRecyclerViewAdapter.notifyDataSetChanged();
        }
        //调用线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        horizontalRecyclerview.setLayoutManager(manager);
        horizontalRecyclerview.setAdapter(tiketHorizontalRecyclerViewAdapter);
        tiketHorizontalRecyclerViewAdapter.notifyDataSetChanged();

        // The listener is replaced on each call and captures this call's data list, not
        // hotAndNewList. Positions therefore index into the caller's list.
        tiketHorizontalRecyclerViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toActivity(context, position, data);
            }
        });
    }


    //更多
    public void setMoreViewData(Context context, int parentPosition, List<TicketShowBean.IndexBean> data) {
        setMoreViewAdapter(context, parentPosition, data);
    }

    private void setMoreViewAdapter(Context context, int parentPosition, List<TicketShowBean.IndexBean> data) {
        moreViewList.clear();
        moreViewList.addAll(data);
        if (null == moreViewHorizontalRecyclerViewAdapter) {
            // This branch mirrors the hot/new path, but the adapter is built from the list alone,
            // with no view type.
            moreViewHorizontalRecyclerViewAdapter = new MoreViewHorizontalRecyclerViewAdapter(moreViewList);
        } else {
            moreViewHorizontalRecyclerViewAdapter.notifyDataSetChanged();
        }

        //调用线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        horizontalRecyclerview.setLayoutManager(manager);
        horizontalRecyclerview.setAdapter(moreViewHorizontalRecyclerViewAdapter);
        moreViewHorizontalRecyclerViewAdapter.notifyDataSetChanged();

        moreViewHorizontalRecyclerViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toActivity(context, position, data);
            }
        });
    }

    //跳转到详情
    private void toActivity(Context context, int position, List<TicketShowBean.IndexBean> data) {

        // All three extras read data.get(position). A position past the end of the list throws
        // IndexOutOfBoundsException before the activity starts.
        Intent intent = new Intent();
        intent.setClass(context, VideoDetailActivity.class);
        intent.putExtra("film_name_cn", data.get(position).filmName);
        intent.putExtra("film_id", data.get(position).filmId);
        intent.putExtra("film_spu", data.get(position).filmSpuId);
        context.startActivity(intent);
    }
}
