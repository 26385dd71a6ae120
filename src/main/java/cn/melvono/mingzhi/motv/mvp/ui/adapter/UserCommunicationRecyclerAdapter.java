/*
 * Binds each phone-contact row. Contacts whose sign is 0 get an invite button and no avatar, while
 * the others show an avatar, a nickname and a friend-request state button. Rows are grouped by
 * sign, and a group header appears only on the first row of each group, found by a linear scan of
 * the list given to the constructor. The joined-contacts header includes the count from
 * setInviteTotalNum, which is read at bind time.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.UserFriendBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @describe 通讯录列表
 */

public class UserCommunicationRecyclerAdapter extends BaseQuickAdapter<UserFriendBean.FriendBean, BaseViewHolder> {
    private List<UserFriendBean.FriendBean> userData;
    /**
     * Count shown in the joined-contacts header. If it was never set, string concatenation prints
     * "null" in its place.
     */
    private String inviteTotalNum;

    public UserCommunicationRecyclerAdapter(List<UserFriendBean.FriendBean> data) {
        super(R.layout.user_communictaion_recycler_item, data);
        userData = data;
    }

    public void setInviteTotalNum(String inviteTotalNum) {
        this.inviteTotalNum = inviteTotalNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserFriendBean.FriendBean item) {
        TextView type = (TextView) helper.getView(R.id.communication_type);
        CircleImageView imgHead = (CircleImageView) helper.getView(R.id.communication_img);
        TextView communicationName = (TextView) helper.getView(R.id.communication_name);
        TextView communicationNickName = (TextView) helper.getView(R.id.communication_nickname);
        TextView communicationInvite = (TextView) helper.getView(R.id.communication_invite);

        // Registers the invite button, so its clicks reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.communication_invite);
        // A contact with user id 0 has no account to show, so the avatar and nickname are hidden.
        if (item.contactsUserId == 0) {
            //邀请头像和昵称都不显示
            imgHead.setVisibility(View.GONE);
            communicationNickName.setVisibility(View.GONE);
        } else {
            imgHead.setVisibility(View.VISIBLE);
            communicationNickName.setVisibility(View.VISIBLE);
        }

        int i = getFirstPosition(item.sign);
        // The adapter position is compared with the list index directly. For example, signs
        // [0,0,1,1] give first positions 0 and 2, so only rows 0 and 2 show a header.
        if (helper.getAdapterPosition() == i) {
            type.setVisibility(View.VISIBLE);
            if (item.sign == 0) {
                type.setText("邀请TA们");
            } else {
                type.setText("已有" + inviteTotalNum + "名手机通讯录好友加入了移动电影院");
            }
        } else {
            type.setVisibility(View.GONE);
        }

        communicationName.setText(item.contactsName);
        communicationNickName.setText(item.nickName);

        if (item.sign == 0) {
            communicationInvite.setText(mContext.getResources().getString(R.string.user_friend_invite));
            imgHead.setVisibility(View.GONE);
            communicationInvite.setTextColor(mContext.getResources().getColor(R.color.color_594B34));
            communicationInvite.setBackgroundResource(R.drawable.user_communication_invite_bg);
        } else {
            imgHead.setVisibility(View.VISIBLE);
            ImageLoadProxy.into(mContext, item.photo,
                    mContext.getResources().getDrawable(R.drawable.ic_def_head), imgHead);
            // Only strings starting with '#' are passed to Color.parseColor. Any other value
            // leaves the existing border color unchanged.
            if (!TextUtils.isEmpty(item.color) && item.color.startsWith("#")) {
                imgHead.setBorderColor(Color.parseColor(item.color));
            }
            setTextStatus(item.status, communicationInvite);
        }

    }

    private void setTextStatus(int status, TextView textView) {
        // A value of 0 means "none": a 0 text gives an empty label, a 0 background removes the
        // background, and a 0 color keeps the current text color. Statuses 0 and 2 show the same
        // add label.
        int textId = 0;
        int bgId = R.drawable.user_communication_invite_bg;
        int textColor = R.color.color_666666;
        switch (status) {
            case 0:
                textId = R.string.user_friend_add;
                textColor = R.color.color_594B34;
                break;
            case 1:
                textId = R.string.user_friend_wait_send;
                bgId = 0;
                break;
            case 2://加好友
                textId = R.string.user_friend_add;
                textColor = R.color.color_594B34;
                break;
            case 3:
                textId = R.string.user_friend_end;
                bgId = 0;
                break;
            case 4://同意
                textId = R.string.user_friend_agree;
                textColor = R.color.color_594B34;
                break;
            default:
                bgId = 0;
                textColor = 0;
                break;
        }
        textView.setText(textId == 0 ? "" : mContext.getResources().getString(textId));
        if (textColor != 0) {
            textView.setTextColor(mContext.getResources().getColor(textColor));
        }
        textView.setBackgroundResource(bgId);
    }

    private int getFirstPosition(int sign) {
        // Returns the first index with the given sign, or -1 if there is none, in which case no
        // row shows that header.
        for (int i = 0; i < userData.size(); i++) {
            if (userData.get(i).sign == sign) {
                return i;
            }
        }
        return -1;
    }

}
