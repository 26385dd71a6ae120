/*
 * Sets item spacing in a RecyclerView by layout position. Position 0 is left untouched, positions
 * 1 and 2 get no top gap, every later position gets a 15dp top gap, and the side margins alternate
 * by parity.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.SystemUtils;

public class TicketFristItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) != 0) {
            Context context = parent.getContext();
            if (parent.getChildLayoutPosition(view)==2||parent.getChildLayoutPosition(view)==1) {
                outRect.top = 0;
            }else {
                outRect.top = SystemUtils.dip2px(context, 15);

            }
            // Odd positions get 9dp left and 6dp right, even ones the mirror. For example,
            // position 3 gets top 15dp, left 9dp and right 6dp, while position 2 gets top 0, left
            // 6dp and right 9dp.
            if ((parent.getChildLayoutPosition(view) % 2) == 1) {
                outRect.left = SystemUtils.dip2px(context, 9);
                outRect.right = SystemUtils.dip2px(context, 6);
            } else {
                outRect.left = SystemUtils.dip2px(context, 6);
                outRect.right = SystemUtils.dip2px(context, 9);
            }
        }

    }
}
