package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that keeps the focused row on screen: when focus moves to a row
 * that is partly hidden, it scrolls the row fully into view.
 */
public class FocusLinearLayoutManager extends LinearLayoutManager {

    public FocusLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        int position = getPosition(child);
        if (position != RecyclerView.NO_POSITION) {
            scrollToPositionWithOffset(position, Math.max(0, Math.min(child.getTop(), parent.getHeight() - child.getHeight())));
        }
        return true;
    }
}
