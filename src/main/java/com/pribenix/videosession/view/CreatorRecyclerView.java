/*
 * RecyclerView that, after every scroll, tells its ScrollListener whether the first item and the
 * last item are visible. smoothTo moves five positions left or right, clamped to the list ends.
 * The visibility checks cast the layout manager to LinearLayoutManager. onScrolled calls the
 * listener without a null check, so setScrollListener must come before the first scroll.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.videosession.im.callback.ScrollListener;

public class CreatorRecyclerView extends RecyclerView {

    public final static int DIRECTION_LEFT = 1;
    public final static int DIRECTION_RIGHT = 2;
    public final static int SMOOTH_MAX_NUM = 5;

    private ScrollListener scrollListener;


    public CreatorRecyclerView(Context context) {
        super(context);
    }

    public CreatorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreatorRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    /**
     * Calls both callbacks on every scroll event, with true or false each time, not only when the
     * state changes.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (inTop()) {
            scrollListener.inTop(true);
        } else {
            scrollListener.inTop(false);
        }

        if (inEnd()) {
            scrollListener.inEnd(true);

        } else {
            scrollListener.inEnd(false);

        }

    }

    /**
     * Any layout manager other than a LinearLayoutManager makes this cast throw.
     */
    private int getFirstVisibleItemPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();
    }

    private int getLastVisibleItemPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        return layoutManager.findLastVisibleItemPosition();
    }

    /**
     * 是否到顶
     *
     * @return
     */
    public boolean inTop() {
        return getFirstVisibleItemPosition() == 0;
    }

    /**
     * 是否到底
     *
     * @return
     */
    public boolean inEnd() {
        // With an empty adapter, getItemCount() - 1 is -1, which equals the no-position value
        // LinearLayoutManager returns, so this reports true.
        return getLastVisibleItemPosition() == getAdapter().getItemCount() - 1;
    }


    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * @param direction 方向。DIRECTION_LEFT向左移动，DIRECTION_RIGHT向右移动
     */
    public void smoothTo(int direction) {
        // Left: if the first visible item is 3, the target is 0; if it is 12, the target is 7.
        // Right with 30 items: if the last visible item is 20, 9 remain and the target is 25; if
        // it is 26, 3 remain and the target is 29. Any other direction value does nothing.
        switch (direction) {
            case DIRECTION_LEFT:
                if (getFirstVisibleItemPosition() <= SMOOTH_MAX_NUM) {
                    smoothScrollToPosition(0);
                } else {
                    smoothScrollToPosition(getFirstVisibleItemPosition() - SMOOTH_MAX_NUM);
                }
                break;
            case DIRECTION_RIGHT:
                if (getAdapter().getItemCount() - 1 - getLastVisibleItemPosition() <= SMOOTH_MAX_NUM) {
                    smoothScrollToPosition(getAdapter().getItemCount() - 1);
                } else {
                    smoothScrollToPosition(getLastVisibleItemPosition() + SMOOTH_MAX_NUM);
                }
                break;
        }
    }

}
