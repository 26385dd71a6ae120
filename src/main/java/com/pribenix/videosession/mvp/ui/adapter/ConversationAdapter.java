package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.SystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PrivateLetterBean;
import com.pribenix.videosession.utils.ChatActivityDispatch;

import java.util.List;

/**
 * Binds one private-chat row. Tapping the row opens the chat; the delete id is reported as a child
 * click.
 */
public class ConversationAdapter extends BaseQuickAdapter<PrivateLetterBean.ListBean, BaseViewHolder> {
    private Context context;
    private int frameWith;

    public ConversationAdapter(List<PrivateLetterBean.ListBean> data, Context context) {
        super(R.layout.conversation_item, data);
        this.context = context;
        frameWith = SystemUtils.dip2px(context, 2.0f);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PrivateLetterBean.ListBean item) {
        // Rows without a user bind nothing, so every step below can assume getUser() is non-null.
        if (item.getUser() == null) {
            return;
        }

        SwipeMenuLayout silContainer = helper.getView(R.id.sil_container);
        // A recycled row may still have its swipe menu open from another conversation. Closing it
        // on each bind keeps the menu shut for the new item.
        silContainer.smoothClose();
        View root = helper.getView(R.id.root);
        UserHeadView icon = (UserHeadView) helper.getView(R.id.user_head_view);
        TextView name = (TextView) helper.getView(R.id.name);
        TextView msgNum = (TextView) helper.getView(R.id.msgnum);
        TextView ageSetTV = (TextView) helper.getView(R.id.tv_age);
        TextView onlineTextView = (TextView) helper.getView(R.id.conversation_item_state);
        helper.setText(R.id.content, " ·  " + item.getContentNew());
        helper.setText(R.id.time, item.getChatTime());

        if (item.getUser() != null) {
            icon.setBorder(1.5f);
            icon.setData(item.getUser().getUserImage(), item.getUser().getUserPanelRole(), item.getUser().getUserAuraColor());
            icon.setAuthSize(13);
            icon.setHeadMargin(2.0f);
            if (!TextUtils.isEmpty(item.getUser().getShowName())) {
                name.setText(item.getUser().getShowName());
                if (item.getUser().getUserMasterType() == 1) {
                    // Bounds are needed because setCompoundDrawables does not apply the intrinsic
                    // size.
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_pro);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    name.setCompoundDrawables(null, null, drawable, null);
                } else {
                    name.setCompoundDrawables(null, null, null, null);
                }
            } else {
                name.setText("");
                name.setCompoundDrawables(null, null, null, null);
            }
        } else {
            name.setText("");
            name.setCompoundDrawables(null, null, null, null);
        }

        if (item.getUser() != null) {// 状态 4 为离线，其余为在线
            // Only status 4 counts as offline; any other value shows online.
            if (item.getUser().getUserOnlineStatus() != 4) {
                onlineTextView.setText(context.getString(R.string.friend_on));
                onlineTextView.setTextColor(context.getResources().getColor(R.color.color_86B609));
            } else {
                onlineTextView.setText(context.getString(R.string.friend_off));
                onlineTextView.setTextColor(context.getResources().getColor(R.color.color_9B9B9B));
            }
        }

        if (item.getUser() != null) {
            // 用户年龄处理
            SessionUserBean bean = item.getUser();
            // getAge() must be empty or a whole number, or Integer.valueOf throws. An age of 0 or
            // below shows empty text but stays visible, so the gender icon still appears.
            if (!TextUtils.isEmpty(bean.getAge()) && Integer.valueOf(bean.getAge()) > 0) {
                ageSetTV.setVisibility(View.VISIBLE);
                ageSetTV.setText(bean.getAge());
            } else {
                ageSetTV.setVisibility(View.VISIBLE);
                ageSetTV.setText("");
            }

            if (!TextUtils.isEmpty(bean.getGender())) {
                // Gender must also parse as an integer. Values 1 and 2 pick the age text colour.
                if (Integer.valueOf(bean.getGender()) == 1) {
                    ageSetTV.setTextColor(Color.parseColor("#24BBE8"));
                } else if (Integer.valueOf(bean.getGender()) == 2) {
                    ageSetTV.setTextColor(Color.parseColor("#E83D88"));
                }
            }

            if (!TextUtils.isEmpty(bean.getGender())) {
                // 0 shows the private-gender icon. A value outside 0 to 2 sets no drawable.
                switch (Integer.valueOf(bean.getGender())) {
                    case 1:
                        ageSetTV.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_blue_male), null, null, null);
                        break;
                    case 2:
                        ageSetTV.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_pink_female), null, null, null);
                        break;
                    case 0:
                        // 隐藏性别
                        ageSetTV.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_gender_private), null, null, null);
                        break;
                }
            } else {
                // 隐藏性别
                ageSetTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        helper.addOnClickListener(R.id.delete);
        int num = item.getNewMsgNum();
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift.
        if (num > 0) {
            msgNum.setVisibility(View.VISIBLE);
            msgNum.setText(getNewMsgText(num));
        } else {
            msgNum.setVisibility(View.INVISIBLE);
        }
        // Each bind replaces this listener and the lambda captures item, so a recycled row opens
        // the chat of its current item. The Sensors click report is called explicitly from the
        // lambda.
        root.setOnClickListener(v -> {
            ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(mContext))
                    .withString("targetId", String.valueOf(item.getUser().getUserId()))
                    .withString("targetName", item.getUser().getShowName())
                    .withInt("type", 1)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Caps the badge text: 99 gives "99", and 100 or more gives "99+".
     */
    private String getNewMsgText(int num) {
        if (num > 99) {
            return "99+";
        } else {
            return String.valueOf(num);
        }
    }
}
