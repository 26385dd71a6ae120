/*
 * Highlights one of two indicator views shown beneath the user list, marking only the chosen one
 * as selected.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pribenix.videosession.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下麦列表下方的指示器
 */
public class MultiUserWatchIndicator extends LinearLayout {
    /**
     * Holds the two indicator views in order, so position 0 is view_one and position 1 is
     * view_two.
     */
    private List<View> viewList;

    public MultiUserWatchIndicator(Context context) {
        this(context, null);
    }

    public MultiUserWatchIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiUserWatchIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        viewList = new ArrayList<>();
        initView(context);
    }

    private void initView(Context context) {
        View rootV = LayoutInflater.from(context).inflate(R.layout.layout_multi_user_indicator, this);
        View viewOne = rootV.findViewById(R.id.view_one);
        View viewTwo = rootV.findViewById(R.id.view_two);
        viewList.add(viewOne);
        viewList.add(viewTwo);
    }

    public void setSelection(int position) {
        // Clears every view first so a previously selected one does not stay highlighted.
        for (View view : viewList) {
            view.setSelected(false);
        }
        // Position must be 0 or 1; any other value falls outside the two-element list and makes
        // get throw.
        viewList.get(position).setSelected(true);
    }


}
