/*
 * Shows session users as head images in one layout, with one placeholder item whose user id is a
 * fixed marker turned into an invite button instead of a head. Both the head and the invite view
 * are wired to the library's child click mechanism, so the host tells them apart by view id.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.videosession.R;

import java.util.List;

public class KolUserListAdapter extends BaseQuickAdapter<SessionUserBean, BaseViewHolder> {

    public KolUserListAdapter(List<SessionUserBean> data) {
        super(R.layout.kol_user_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionUserBean item) {
        UserHeadView roundImageViewK = helper.getView(R.id.view_head);
        // Head data is set for every item, including the invite placeholder, before the
        // placeholder check hides the head.
        roundImageViewK.setData(item);

        // 邀请入口占位项
        if("-100100".equals(item.getUserId())){
            helper.setVisible(R.id.view_head,false);
            helper.setVisible(R.id.invite_person_tv,true);
            helper.addOnClickListener(R.id.invite_person_tv);
        }else {
            // Both visibilities are set in each branch because rows are recycled between the
            // placeholder and ordinary users.
            helper.addOnClickListener(R.id.view_head);
            helper.setVisible(R.id.invite_person_tv,false);
            helper.setVisible(R.id.view_head,true);
        }

    }


}
