/*
 * Shows each session user as a head view in a single-layout list, passing the whole
 * SessionUserBean to UserHeadView.setData. The head view is also registered for item-child clicks,
 * so the host handles taps by view id.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.videosession.R;

import java.util.List;

public class CrowdUserListAdapter extends BaseQuickAdapter<SessionUserBean, BaseViewHolder> {

    public CrowdUserListAdapter(List<SessionUserBean> data) {
        super(R.layout.crowd_user_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionUserBean item) {
        UserHeadView headView = helper.getView(R.id.rl_item_head_border);
        helper.addOnClickListener(R.id.rl_item_head_border);
        headView.setData(item);
    }
}
