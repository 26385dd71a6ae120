/*
 * Binds each friend row with its avatar, star mark, alphabetic section letter, display name,
 * online status and source. The section letter appears on one row per letter, located by scanning
 * the constructor's list for the first matching head letter. Statuses 0 to 4 each set an icon, a
 * text and a color together. The swipe menu is closed on every bind, so a recycled row starts
 * closed.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.UserFriendBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;

import java.util.List;

/**
 * @describe 好友
 */

public class UserFriendRecyclerAdapter extends BaseQuickAdapter<UserFriendBean.FriendBean, BaseViewHolder> {

    private List<UserFriendBean.FriendBean> userData;

    public UserFriendRecyclerAdapter(List<UserFriendBean.FriendBean> data) {
        super(R.layout.user_friend_recycler_item, data);
        userData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserFriendBean.FriendBean item) {
        ///点击组合
        helper.addOnClickListener(R.id.friend_join);
        // The join, delete and container clicks all reach the adapter's child-click listener, told
        // apart by view id.
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.rl_container);
        UserHeadView headView = (UserHeadView) helper.getView(R.id.friend_img_rl);
        //星标
        ImageView friendStar = (ImageView) helper.getView(R.id.friend_star_img);
        //类型
        TextView friendType = (TextView) helper.getView(R.id.friend_type);

        // A userMasterType of 1 shows the star. Any other value hides it, so a recycled row loses
        // the star.
        if (item.userMasterType == 1) {
            friendStar.setVisibility(View.VISIBLE);
        }else{
            friendStar.setVisibility(View.GONE);
        }

        int i = getFirstPositionByChar(item.headLetter);
        // The letter label sits one past the list index of the first match. For example, if the
        // first "B" friend is at index 3, the label shows at adapter position 4. A letter that is
        // not found gives -1, which matches position 0.
        if (helper.getAdapterPosition() == i + 1) {
            friendType.setVisibility(View.VISIBLE);
            friendType.setText(item.headLetter);
        } else {
            friendType.setVisibility(View.GONE);
        }
        // A non-empty remark takes priority over the friend name. A missing name shows as an empty
        // string.
        if (!TextUtils.isEmpty(item.userRemark)) {
            helper.setText(R.id.friend_name, item.userRemark);
        } else {
            helper.setText(R.id.friend_name, TextUtils.isEmpty(item.friendName) ? "" : item.friendName);
        }

        TextView status = (TextView) helper.getView(R.id.friend_status);
        ImageView statusImg = (ImageView) helper.getView(R.id.friend_status_img);
        TextView friendJoin = (TextView) helper.getView(R.id.friend_join);
        Drawable end = null;
        int friendStatusTV = 0;
        int friendStatusColor = 0;
        // Each known status sets an icon, a text and a color. Unknown statuses leave all three at
        // null or 0.
        switch (item.status) {
            case 0://坐台
                end = mContext.getResources().getDrawable(R.drawable.user_friend_status_white);
                friendStatusTV = R.string.user_friend_sit;
                friendStatusColor = R.color.white;
                break;
            case 1://在线
                end = mContext.getResources().getDrawable(R.drawable.user_friend_status_green);
                friendStatusTV = R.string.user_friend_online;
                friendStatusColor = R.color.color_ACE80F;
                break;
            case 2://正在玩
                end = mContext.getResources().getDrawable(R.drawable.user_friend_status_red);
                friendStatusTV = R.string.user_friend_play;
                friendStatusColor = R.color.color_FF6151;
                break;
            case 3://准备中
                end = mContext.getResources().getDrawable(R.drawable.user_friend_status_yellow);
                friendStatusTV = R.string.user_friend_wait;
                friendStatusColor = R.color.color_F0C72E;
                break;
            case 4://离线
                end = mContext.getResources().getDrawable(R.drawable.user_friend_status_gray);
                friendStatusTV = R.string.user_friend_offline;
                friendStatusColor = R.color.color_9b9b9b;
                break;
            default:
                break;
        }

        //设置是否显示--------------------------------------------------------------START
        if (2 != item.cancelFriend && friendStatusTV != 0) {
            status.setText(mContext.getResources().getString(friendStatusTV));
            status.setTextColor(mContext.getResources().getColor(friendStatusColor));
            statusImg.setImageDrawable(end);
        }

        // The join button always shows the chat label, whatever the status.
        friendJoin.setText(mContext.getResources().getString(R.string.user_friend_chat));
        //设置是否显示--------------------------------------------------------------END
        //来源
        helper.setText(R.id.friend_from, item.sourceShow);
        // The head view takes the role, aura color and image through a session bean built on each
        // bind.
        SessionUserBean sessionUserBean = new SessionUserBean();
        sessionUserBean.setUserPanelRole(item.userPanelRole);
        sessionUserBean.setUserAuraColor(item.color);
        sessionUserBean.setUserImage(item.photo);

        headView.setData(sessionUserBean);
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.sil_container);
        // Closes any swipe menu left open on this recycled view.
        swipeMenuLayout.smoothClose();

    }

    public int getFirstPositionByChar(String sign) {
        if (sign.equals('#')) {
            return 0;
        }
        // Runs a linear scan on each bind and returns the first index whose head letter equals
        // sign, or -1.
        for (int i = 0; i < userData.size(); i++) {
            if (userData.get(i).headLetter.equals(sign)) {
                return i;
            }
        }
        return -1;
    }

}
