/*
 * Shows one line of text per user-count option in the create-room list, and skips null entries.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.RoomBaseDataBean;

import java.util.List;

public class RoomUserNumAdapter extends BaseQuickAdapter<RoomBaseDataBean.UserNumListBean, BaseViewHolder> {
    public RoomUserNumAdapter(List<RoomBaseDataBean.UserNumListBean> data) {
        super(R.layout.create_room_user_num_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RoomBaseDataBean.UserNumListBean item) {
        if(item==null) return;
        // Rows hold no state beyond this text, so rebinding a recycled holder only replaces the
        // label.
        helper.setText(R.id.tv_user_number,item.getText());
    }
}
