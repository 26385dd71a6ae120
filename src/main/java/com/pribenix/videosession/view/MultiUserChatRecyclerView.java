/*
 * Tracks whether a chat list has reached its bottom. A scroll listener installed in the
 * constructor notifies the registered ScrollToBottomListener. The message list handed in by
 * setAllMsg is read only for its last entry.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.im.callback.ScrollToBottomListener;

import java.util.List;

/**
 * 房间聊天列表：滚到底部时回调，isAtBottomFake 为真表示用户已离开底部（新消息不自动滚动）
 */
public class MultiUserChatRecyclerView extends RecyclerView {

    private List<MultipleItemBean> mAllMsg;
    private ScrollToBottomListener mScrollToBottomListener;

    public MultiUserChatRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MultiUserChatRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiUserChatRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Fires once per settled scroll, and only when nothing more lies below; with no
                // listener set the event is simply dropped.
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(1) && mScrollToBottomListener != null) {
                    mScrollToBottomListener.onScrollToBottom();
                }
            }
        });
    }

    public void setOnScrollToBottomListener(ScrollToBottomListener listener) {
        mScrollToBottomListener = listener;
    }

    public void setAllMsg(List<MultipleItemBean> allMsg) {
        mAllMsg = allMsg;
    }

    /**
     * Reads the list passed to setAllMsg by reference, so later changes to that list show up here;
     * a null or empty list yields null.
     */
    public MultiItemEntity getLastTimeMsg() {
        if (mAllMsg == null || mAllMsg.isEmpty()) {
            return null;
        }
        return mAllMsg.get(mAllMsg.size() - 1);
    }

    public boolean isAtBottomFake() {
        // True while content remains below the viewport, which means the user has scrolled up away
        // from the bottom.
        return canScrollVertically(1);
    }

    public void smoothScrollToBottom() {
        // Does nothing without an adapter or with no items; with 10 items it smooth-scrolls to
        // position 9.
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            smoothScrollToPosition(getAdapter().getItemCount() - 1);
        }
    }
}
