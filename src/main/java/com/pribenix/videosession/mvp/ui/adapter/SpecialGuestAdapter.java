/*
 * Lays out special guests in equal-width cells, each with an avatar, a name and an optional role
 * label. The constructor reads the parent of the given RecyclerView once to size cells to a
 * quarter of its width, and convert applies that width to every row. Avatar taps go through the
 * base adapter's child-click mechanism.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;

import java.util.List;

public class SpecialGuestAdapter extends BaseQuickAdapter<SessionUserBean, BaseViewHolder> {


    private OnUserClick mUserClick;

    /**
     * Measured parent width minus the result of dip2px for 10 at construction time; it stays 0
     * when the RecyclerView has no parent.
     */
    private int parentWidth = 0;
    private int viewSize = 0;
    String uid = LoginUtil.getUserId();

    public SpecialGuestAdapter(List<SessionUserBean> data, RecyclerView recyclerView) {
        super(R.layout.premiere_guest_item, data);

        if (recyclerView.getParent() != null) {
            parentWidth = ((View) recyclerView.getParent()).getMeasuredWidth() - SystemUtils.dip2px(recyclerView.getContext(), 10.0F);
        }
        // If the parent is not measured yet, parentWidth is not positive and the items wrap their
        // content.
        if (parentWidth <= 0) {
            viewSize = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // With a parent of 1000 px and dip2px returning 30, the width is 970 and each cell is
            // 970/4 = 242 px after integer division.
            viewSize = parentWidth / 4;
        }

    }


    @Override
    protected void convert(BaseViewHolder helper, SessionUserBean item) {
        if (item == null) {
            return;
        }


        View rootView = helper.getView(R.id.root);
        // Fresh params on each bind force every recycled row to the computed width with
        // wrap-content height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);

        // The role label is set only when a role name exists.
        if (!TextUtils.isEmpty(item.getRoleName())) {

            helper.setText(R.id.type, item.getRoleName());

        }


        UserHeadView headView = helper.getView(R.id.header_view);
        headView.setData(item);

        helper.setText(R.id.name, item.getUserName());
        // Registers avatar taps with the base adapter, so a host child-click listener receives
        // them.
        helper.addOnClickListener(R.id.header_view);
    }

    public void setOnUserClick(OnUserClick mUserClick) {

        // A null argument is ignored, so once a listener is set, this method cannot clear it.
        if (mUserClick != null) {
            this.mUserClick = mUserClick;
        }
    }

    public interface OnUserClick {
        public void userClick(SessionUserBean user);
    }
}
