/*
 * Binds SessionUserBean rows of a member list. A userId of "-1" marks a private-invite entry: the
 * avatar is hidden, the invite icon and a fixed label are shown, and the delete button and status
 * badge are hidden. Other rows get a name with a gender icon to its right, an owner tag, the
 * avatar and a status badge chosen by userFriendStatus. The delete button appears only when the
 * adapter was built with type 1 and the row is not the logged-in user. Clicks on the avatar,
 * delete, status and invite views, and long clicks on the avatar, are registered for the caller to
 * handle.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;

import java.util.List;

public class FansListAdapter extends BaseQuickAdapter<SessionUserBean, BaseViewHolder> {

    private Context mContext;
    private int frameWith;//头像描边宽度
    /**
     * Set from the constructor; only the value 1 enables the delete button on rows.
     */
    private int currentUserType = 0;

    public FansListAdapter(List<SessionUserBean> data, Context context,int type) {
        super(R.layout.fans_list_item, data);
        this.mContext = context;
        this.currentUserType = type;
        frameWith = SystemUtils.dip2px(context, 2);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionUserBean item) {
        helper.addOnClickListener(R.id.view_head);
        helper.addOnLongClickListener(R.id.view_head);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.online_status);
        helper.addOnClickListener(R.id.iv_invite);
        // The flag is true for the private-invite entry, whose userId is "-1".
        boolean userId = TextUtils.equals(item.getUserId(), "-1");
        if(!userId) {
            helper.setGone(R.id.view_head,true);
            helper.setGone(R.id.iv_invite,false);
            helper.setText(R.id.online_name, !TextUtils.isEmpty(item.getUserName()) ? item.getUserName() : "");
        }else{
            helper.setGone(R.id.view_head,false);
            helper.setGone(R.id.iv_invite,true);
            helper.setText(R.id.online_name, mContext.getString(R.string.private_invite));
        }

        TextView onlineName = helper.getView(R.id.online_name);
        String sex = item.getGender();
        if (!TextUtils.isEmpty(sex)) {
            // A gender that is not a numeric string counts as unknown. Empty, 0 and unknown
            // values clear the icon.
            int gender;
            try {
                gender = Integer.valueOf(sex);
            } catch (NumberFormatException e) {
                gender = -1;
            }
            // Genders 1 and 2 put a 14dp male or female icon to the right of the name (direction
            // 2). Other values pass -1, which clears all compound drawables.
            switch (gender) {
                case 0:
                default:
                    setBoundsDrawable(onlineName, R.drawable.ic_male, 14, -1);
                    break;
                case 1:
                    setBoundsDrawable(onlineName, R.drawable.ic_male, 14, 2);
                    break;
                case 2:
                    setBoundsDrawable(onlineName, R.drawable.ic_female, 14, 2);
                    break;
            }
        }else{
            setBoundsDrawable(onlineName, R.drawable.ic_male, 14, -1);
        }

        // The delete button shows only for type 1 lists, never on the invite entry and never on
        // the logged-in user.
        if (currentUserType == 1 && !TextUtils.equals(item.getUserId(), "-1")) {
            if (TextUtils.equals(item.getUserId(), LoginUtil.getUserId())) {
                //踢人列表无主播（自己）
                helper.setGone(R.id.iv_delete, false);

            } else {
                helper.setGone(R.id.iv_delete, true);
            }
        } else {
            helper.setGone(R.id.iv_delete, false);
        }


        // A userType of 1 shows the owner tag.
        if (item.getUserType() == 1){
            helper.setGone(R.id.iv_owner_tag, true);
        }else{
            helper.setGone(R.id.iv_owner_tag, false);
        }

        UserHeadView mUserHeadView = helper.getView(R.id.view_head);
        mUserHeadView.setData(item);

        int textViewId = R.id.online_status;
        TextView textView = helper.getView(textViewId);
        int userFriendStatus = item.getUserFriendStatus();
        // A zero means "none". Statuses 1, 3 and any unlisted value leave all three at zero: no
        // background, empty text, and the text colour left unchanged.
        @DrawableRes int onlineStatusId = 0;
        @ColorRes int colorId = 0;
        @StringRes int resourceId = 0;
        switch (userFriendStatus) {
            case 0:
                colorId = R.color.color_594B34;
                resourceId = R.string.online_0_1;
                break;
            case 1:
                break;
            case 2:
                onlineStatusId = R.drawable.kol_header_buy_bg;
                colorId = R.color.color_594B34;
                resourceId = R.string.online_2;
                break;
            case 3:
                break;
            case 4:
                onlineStatusId = R.drawable.invite_already_bg;
                colorId = R.color.color_EFCC78;
                resourceId = R.string.online_4_1;
                break;
            case 5:
                onlineStatusId = R.drawable.kol_header_buy_bg;
                colorId = R.color.color_594B34;
                resourceId = R.string.online_5;
                break;
            default:
                break;
        }

        // hidden for the current user and for the private invite entry
        if (LoginUtil.getUserId().equals(item.getUserId()) || TextUtils.equals(item.getUserId(), "-1")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // A resource id of 0 removes the background.
            textView.setBackgroundResource(onlineStatusId);
            if (colorId != 0) {
                textView.setTextColor(ContextCompat.getColor(mContext, colorId));
            }
            textView.setText(resourceId != 0 ? mContext.getString(resourceId) : "");
        }
    }

    /**
     * 设置TextView的前后图片，上下左右，resId指的是图片的id。dpSize是图片的大小，单位是dp
     *
     * @param view
     * @param resId     图片id
     * @param dpSize    图片大小
     * @param direction 左上右下为0123
     */
    private void setBoundsDrawable(View view, int resId, int dpSize, int direction) {
        // If the drawable cannot be loaded, the view is left unchanged. Otherwise it gets square
        // bounds of dpSize dp, e.g. 14dp converted to pixels. The view is cast to TextView, so
        // callers must pass one.
        Drawable dra = ContextCompat.getDrawable(mContext, resId);
        if (dra != null) {
            dra.setBounds(0, 0, SystemUtils.dip2px(mContext, dpSize), SystemUtils.dip2px(mContext, dpSize));
            // Directions 0 to 3 place the icon left, top, right or bottom; any other value clears
            // all four.
            switch (direction) {
                case 1:
                    ((TextView) view).setCompoundDrawables(null, dra, null, null);
                    break;
                case 0:
                    ((TextView) view).setCompoundDrawables(dra, null, null, null);
                    break;
                case 2:
                    ((TextView) view).setCompoundDrawables(null, null, dra, null);
                    break;
                case 3:
                    ((TextView) view).setCompoundDrawables(null, null, null, dra);
                    break;
                default:
                    ((TextView) view).setCompoundDrawables(null, null, null, null);
                    break;
            }
        }
    }

}
