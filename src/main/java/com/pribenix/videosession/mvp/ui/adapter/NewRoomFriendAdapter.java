/*
 * Binds FriendBean rows into a grouped friend list keyed by headLetter, where the first row of
 * each group shows the group title. convert calls getSectionForPosition and getPositionForSection
 * to decide whether a row starts its group, so the data must already be sorted with each group's
 * rows together. Each row also builds a SessionUserBean for the avatar view and closes its swipe
 * menu.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FriendBean;
import com.pribenix.videosession.view.FanStateView;

import java.util.List;

public class NewRoomFriendAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {

    private String headerTag=" ";
    public NewRoomFriendAdapter(List<FriendBean> data) {
        super(R.layout.adapter_new_room_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        // Four child views are registered so their taps reach the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.tv_friend_add);
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.rl_container);
        helper.addOnClickListener(R.id.tv_more);
        TextView tv_friend_type=helper.getView(R.id.friend_type);
        FanStateView tv_friend_status= helper.getView(R.id.tv_friend_status);

        int  position=  helper.getAdapterPosition();
        int section = getSectionForPosition(position);
        // A row starts a group when the first index with the same section is its own: with
        // headLetters A, A, B, position 1 has section 'A' whose first index is 0, so its title is
        // hidden, while position 2 is the first B and shows its title.
        if (position==getPositionForSection(section)) {
            //同一种类下的第一个item 显示分类标题
            tv_friend_type.setVisibility(View.VISIBLE);
            tv_friend_type.setText(mData.get(helper.getAdapterPosition()).headLetter);
        } else {
            tv_friend_type.setVisibility(View.GONE);
        }

        // The user's remark takes priority over the friend name; with neither, the name is blank.
        if (!TextUtils.isEmpty(item.userRemark)){
            helper.setText(R.id.tv_friend_name,item.userRemark);
        }else {

            helper.setText(R.id.tv_friend_name,
                    !TextUtils.isEmpty(item.friendName)?item.friendName:"");
        }
        if (!TextUtils.isEmpty(item.sourceShow)) {
            helper.setText(R.id.tv_friend_from, item.sourceShow);
        } else {
            helper.setText(R.id.tv_friend_from, "");
        }
        //设置头像
        UserHeadView rlHeader = helper.getView(R.id.rl_header);

        SessionUserBean sessionUserBean = new SessionUserBean();
        sessionUserBean.setUserImage(item.photo);
        sessionUserBean.setUserAuraColor(item.color);
        sessionUserBean.setUserPanelRole(item.userPanelRole);
        rlHeader.setData(sessionUserBean);

        tv_friend_status.setSate(0, item.userOnlineStatusName, item.userOnlineStatusColor);
       //这里显示更多
        if ("咖".equals(item.headLetter)||"明星".equals(item.headLetter)){
         // The more link appears only in the 咖 and 明星 groups, and there only on the row flagged
         // isShowFooter; every other row hides it.
         if (item.isShowFooter){
            LogUtils.e("footer","111--->"+item.friendName);

            helper.setGone(R.id.tv_more,true);

           }else {
             LogUtils.e("footer","222--->"+item.friendName);
             helper.setGone(R.id.tv_more,false);
           }
        }else {
             helper.setGone(R.id.tv_more,false);
        }
        SwipeMenuLayout sil_container = helper.getView(R.id.sil_container);
        // Closing the swipe menu on every bind stops a recycled row from appearing with its menu
        // open.
        sil_container.smoothClose();
    }

    /**
     * 根据当前位置获取所在类型位置
     */
    public int getSectionForPosition(int position) {

        // The section is the character code of headLetter's first character, not upper-cased;
        // headLetter must be non-empty.
        return mData.get(position).headLetter.charAt(0);
    }

    /**
     * 获取相应类型引索
     */
    public int getPositionForSection(int section) {
        // A linear scan that returns the first index whose upper-cased first character equals
        // section, or -1 if there is none; each call costs O(n), so every row bind scans the list.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).headLetter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

}
