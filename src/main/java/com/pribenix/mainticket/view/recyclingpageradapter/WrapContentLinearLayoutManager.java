/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException, prints it and
 * returns, instead of letting it propagate.
 */
package com.pribenix.mainticket.view.recyclingpageradapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the adapter changing under a pending layout.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // After a caught exception the layout pass has ended early, so the shown children can
            // be partial until the next layout.
            e.printStackTrace();
        }
    }
}
