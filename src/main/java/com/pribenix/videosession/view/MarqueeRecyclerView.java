/*
 * Fills a horizontal list from a room bean and scrolls it left continuously while attached to a
 * window. setData first adds the friend avatars as one item and the friend text as another, only
 * when there are friends, then one item per shot. The scroll task moves 2 px every 40 ms and jumps
 * back to the first item at the end.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.videosession.bean.MarqueeBean;
import com.pribenix.videosession.bean.NewFanBean;
import com.pribenix.videosession.bean.NewFanRoomBean;
import com.pribenix.videosession.mvp.ui.adapter.MarqueeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间卡片上横向滚动的跑马灯：好友头像组+好友文字，再是明星/大咖头像与名字
 */
public class MarqueeRecyclerView extends RecyclerView {

    /**
     * At 2 px per 40 ms tick, the list moves 50 px per second.
     */
    private static final long SCROLL_INTERVAL = 40;
    private final List<MarqueeBean> mItems = new ArrayList<>();
    private final MarqueeAdapter mAdapter = new MarqueeAdapter(mItems);
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // canScrollHorizontally(1) is false once the end of the list is in view, so the
            // marquee restarts from the first item instead of stopping. A list shorter than the
            // view keeps returning to position 0.
            if (canScrollHorizontally(1)) {
                scrollBy(2, 0);
            } else {
                scrollToPosition(0);
            }
            // The task reposts itself after every run, so it keeps going until
            // onDetachedFromWindow removes it.
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public MarqueeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MarqueeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(mAdapter);
    }

    public void setData(NewFanBean room) {
        mItems.clear();
        // Friend items need a non-empty list. A null or empty friend list adds neither the avatars
        // nor the text.
        if (room.getFriends() != null && !room.getFriends().isEmpty()) {
            List<String> covers = new ArrayList<>();
            for (NewFanRoomBean friend : room.getFriends()) {
                covers.add(friend.userImage);
            }
            mItems.add(item(MarqueeAdapter.FRIEND_TYPE, null, null, 0, null, covers));
            mItems.add(item(MarqueeAdapter.TEXT_TYPE, null, null, 0, room.getFriendText(), null));
        }
        // Shots are added even without friends, each with its own avatar, name and verify flag.
        if (room.getShots() != null) {
            for (NewFanRoomBean shot : room.getShots()) {
                mItems.add(item(MarqueeAdapter.KA_TYPE, shot.userImage, shot.userName, shot.userVerify, null, null));
            }
        }
        mAdapter.notifyDataSetChanged();
        scrollToPosition(0);
    }

    /**
     * Builds one item, with the fields its type doesn't use passed as null or 0.
     */
    private static MarqueeBean item(int type, String head, String name, int verify, String notice, List<String> covers) {
        MarqueeBean bean = new MarqueeBean();
        bean.setItemType(type);
        bean.setHeadUrl(head);
        bean.setName(name);
        bean.setUserVerify(verify);
        bean.setNotice(notice);
        bean.setCoverStrList(covers);
        return bean;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the task first keeps a repeated attach from starting a second scroll chain.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, SCROLL_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the posted task from scrolling a view that is no longer in a
        // window.
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
