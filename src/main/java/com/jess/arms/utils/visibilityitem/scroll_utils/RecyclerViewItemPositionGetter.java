/*
 * Maps the position getter onto a RecyclerView: position lookups go to the LinearLayoutManager,
 * child counts and indexes to the RecyclerView itself.
 */
package com.jess.arms.utils.visibilityitem.scroll_utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemsPositionGetter over a RecyclerView laid out by a LinearLayoutManager.
 */
public class RecyclerViewItemPositionGetter implements ItemsPositionGetter {

    private final LinearLayoutManager mLayoutManager;
    private final RecyclerView mRecyclerView;

    public RecyclerViewItemPositionGetter(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        mLayoutManager = layoutManager;
        mRecyclerView = recyclerView;
    }

    @Override
    public View getChildAt(int position) {
        // Returns null when the adapter position is not laid out, and the calculator skips such
        // rows.
        return mLayoutManager.findViewByPosition(position);
    }

    @Override
    public int getLastVisiblePosition() {
        // Partly visible rows count; the result is -1 when nothing is laid out.
        return mLayoutManager.findLastVisibleItemPosition();
    }

    @Override
    public int getFirstVisiblePosition() {
        return mLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public int getChildCount() {
        // Counts attached child views, which can differ from the size of the visible range.
        return mRecyclerView.getChildCount();
    }

    @Override
    public int indexOfChild(View view) {
        return mRecyclerView.indexOfChild(view);
    }
}
