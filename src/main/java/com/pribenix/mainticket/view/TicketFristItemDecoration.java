/*
 * Spaces RecyclerView items with a 30dp bottom gap under every item and an 8dp left gap before
 * every item except those at layout positions 0 and 1.
 */
package com.pribenix.mainticket.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.BaseSystemUtils;

public class TicketFristItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        //底部间距
        outRect.bottom = BaseSystemUtils.dip2px(parent.getContext(), 30);
        //第一项、第二项的左侧间距取0，否则取8dp
        if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
            outRect.left = 0;
        } else {
            outRect.left = BaseSystemUtils.dip2px(parent.getContext(), 8);
        }
    }
}
