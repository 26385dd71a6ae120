/*
 * Shows each session user as a UserHeadView that draws itself from the bean; taps and long presses
 * on it go to the adapter's child listeners.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.videosession.R;

import java.util.List;

public class PrivateRoomUserListAdapter extends BaseQuickAdapter<SessionUserBean, BaseViewHolder> {
    public PrivateRoomUserListAdapter(List<SessionUserBean> data) {
        super(R.layout.private_room_user_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionUserBean item) {
        helper.addOnClickListener(R.id.view_head);
        helper.addOnLongClickListener(R.id.view_head);
        // Visibility is set on every bind, so the head shows even if the recycled view had been
        // hidden.
        helper.setVisible(R.id.view_head, true);
        UserHeadView headView = helper.getView(R.id.view_head);
        headView.setData(item);
    }
}
