/*
 * Binds NewRoomHistoryBean rows for the room's entry history: name, avatar with aura colour and
 * panel role, source, online state, enter time and an add-friend button whose label depends on
 * friendship status. Taps on the button and on the row container go to the adapter's item-child
 * click listener.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.NewRoomHistoryBean;
import com.pribenix.videosession.view.FanStateView;

import java.util.List;

public class NewRoomHistoryAdapter extends BaseQuickAdapter<NewRoomHistoryBean, BaseViewHolder> {

    public NewRoomHistoryAdapter(List<NewRoomHistoryBean> data) {
        super(R.layout.adapter_new_room_release, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewRoomHistoryBean item) {
        helper.addOnClickListener(R.id.tv_friend_add);
        helper.addOnClickListener(R.id.rl_container);
        FanStateView tv_friend_status = helper.getView(R.id.tv_friend_status);
        TextView tv_friend_add = helper.getView(R.id.tv_friend_add);
        helper.setText(R.id.tv_friend_name,
                !TextUtils.isEmpty(item.getUserName())? item.getUserName():"");

        //设置头像
        UserHeadView rlHeader = helper.getView(R.id.rl_header);

        // A new SessionUserBean is built on each bind only to carry the image, aura colour and
        // panel role to the avatar view.
        SessionUserBean sessionUserBean = new SessionUserBean();
        sessionUserBean.setUserImage(item.getPhoto());
        sessionUserBean.setUserAuraColor(item.getColor());
        sessionUserBean.setUserPanelRole(item.getUserPanelRole());
        rlHeader.setData(sessionUserBean);


        if (!TextUtils.isEmpty(item.getSourceShow())){
            helper.setText(R.id.tv_friend_from, item.getSourceShow());
        }else {
            helper.setText(R.id.tv_friend_from, "");
        }

        //Status好友状态:0->不是好友
        if (item.getStatus()==0) {
            // Status 0 shows the fan_add_friend label; every other status shows kol_add_friend_on.
            tv_friend_add.setText(R.string.fan_add_friend);
        } else {
            tv_friend_add.setText(R.string.kol_add_friend_on);
        }
        // The state name and colour come straight from the bean; the first argument is always 0 in
        // this adapter.
        tv_friend_status.setSate(0, item.getUserOnlineStatusName(), item.getUserOnlineStatusColor());
        // The enter time is shown exactly as the bean supplies it, with no formatting.
        helper.setText(R.id.tv_friend_time, item.getEnterTime());

    }


}
