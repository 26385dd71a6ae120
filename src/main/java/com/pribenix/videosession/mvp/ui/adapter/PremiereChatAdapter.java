/*
 * Binds a live chat list where each row holds an ScImMessage, using a left or right text bubble
 * for view types 0 and 1 and a welcome layout for types 16 and 17. Chat rows URL-decode the
 * content, style the sender's name, gender icon and bubble from the message's user, and pass the
 * text to MoonUtil for display. Welcome rows show decoded join-room text. Avatar and welcome
 * clicks go to optional listeners, and each click is also reported to SensorsDataAutoTrackHelper.
 * The signed-in user's id is read once at construction and used to pick the name color.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.ScImMessage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.chatinput.emoji.MoonUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MultipleItemBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 聊天适配器
 */
public class PremiereChatAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    /**
     * Null until setOnWelItemCliclListener is called; welcome clicks check for null before calling
     * it.
     */
    private OnWelItemCliclListener mWelItemCliclListener;

    private OnHeaderClickCallback mHeaderClickCallback;

    /**
     * Captured once when the adapter is built, so the name highlight compares against the id
     * current at that time.
     */
    private String mUserId;


    public PremiereChatAdapter(List data) {
        super(data);
        // Types 16 and 17 share the welcome layout, but convert has a case only for 16.
        addItemType(16, R.layout.chat_welcome_item);
        addItemType(17, R.layout.chat_welcome_item);
        addItemType(0, R.layout.chat_left_text_item);
        addItemType(1, R.layout.chat_right_text_item);

        mUserId = LoginUtil.getUserId();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {

        // The cast assumes every item's data is an ScImMessage or null; the null cases are handled
        // inside each branch.
        ScImMessage message = (ScImMessage) item.data;

        switch (helper.getItemViewType()) {
            // 聊天消息
            case 0:
            case 1:

                LinearLayout ll_vip_bg = (LinearLayout) helper.getView(R.id.ll_vip_bg);
                UserHeadView headView = (UserHeadView) helper.getView(R.id.header_view);
                ImageView ivSex = (ImageView) helper.getView(R.id.iv_user_sex);
                TextView tvUserMessage = (TextView) helper.getView(R.id.tv_user_message);

                // Stays "" if the UTF-8 lookup throws, which the Java platform does not do because
                // UTF-8 is always supported.
                String textMessage = "";
                //解码消息
                try {
                    // Content is URL-decoded as UTF-8, so "a+b%21" becomes "a b!". A null message
                    // or null content yields "". A malformed percent sequence shows the content as is.
                    textMessage = message != null ? message.getContent() != null ? URLDecoder.decode(message.getContent(), "UTF-8") : "" : "";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    textMessage = message.getContent();
                }

                if (message != null && message.getUser() != null) {
                    if (message.getUser().getUserName() != null) {
                        helper.setText(R.id.tv_user_name, message.getUser().getUserName());

                        // The current user's own messages get one name color and everyone else
                        // gets the other, set in both branches so recycled rows do not keep the
                        // old color.
                        if (message.getUser().getUserId().equals(mUserId)) {

                            helper.setTextColor(R.id.tv_user_name, mContext.getResources().getColor(R.color.color_EACF85));
                        } else {

                            helper.setTextColor(R.id.tv_user_name, mContext.getResources().getColor(R.color.color_70FFFFFF));
                        }
                    }

                    headView.setData(message.getUser());
                    // Gender "2" picks the female icon and "1" the male icon. Any other value
                    // clears the icon.
                    if (TextUtils.equals(message.getUser().getGender(), String.valueOf(2))) {
                        ivSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_female));
                    } else if (TextUtils.equals(message.getUser().getGender(), String.valueOf(1))) {
                        ivSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_male));
                    } else {
                        ivSex.setImageDrawable(null);
                    }
                    // The gender icon is shown only for users whose role is 0 and hidden for all
                    // other roles.
                    ivSex.setVisibility(message.getUser().getUserRole()==0?View.VISIBLE:View.GONE);

                    // The listener captures this row's message, so after recycling it reports the
                    // user now shown.
                    headView.setOnClickListener((view) -> {
                        if (mHeaderClickCallback != null) {
                            mHeaderClickCallback.onHeaderClick(message.getUser());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

                    // Only userType 0 gets a bubble shape, chosen by side from the view type;
                    // every other userType gets no background.
                    if (message.getUser().getUserType() == 0) {
                        switch (helper.getItemViewType()) {
                            case 0:
                                ll_vip_bg.setBackgroundResource(R.drawable.shape_chat_left);
                                break;
                            case 1:
                                ll_vip_bg.setBackgroundResource(R.drawable.shape_chat_right);
                                break;
                            default:
                                ll_vip_bg.setBackground(null);
                                break;
                        }
                    } else {
                        ll_vip_bg.setBackground(null);
                    }
                }


                // Runs even when the message or its user is null, and in that case it shows the
                // empty string.
                MoonUtil.identifyFaceExpression(mContext, tvUserMessage, textMessage, 0);
                break;
            // 欢迎消息
            case 16:

                View welitem = helper.getView(R.id.welitem);
                // The welcome row needs a user and non-empty join text. Otherwise the text and the
                // listener are cleared.
                if (message != null && message.getUser() != null && !TextUtils.isEmpty(message.getJoinRoomContent())) {
                    //解码消息
                    try {
                        // The welcome layout reuses the tv_user_name id for the decoded join-room
                        // sentence.
                        String WelMessage = URLDecoder.decode(message.getJoinRoomContent()
                                , "UTF-8");
                        helper.setText(R.id.tv_user_name, WelMessage);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    welitem.setOnClickListener((view) -> {
                        if (mWelItemCliclListener != null) {
                            // The position is read when the click happens, not at bind time, so it
                            // follows rows that have moved since they were bound.
                            mWelItemCliclListener.onWelItemClick(helper.getAdapterPosition(),message);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                } else {
                    // Clearing both the text and the listener keeps a recycled welcome row from
                    // showing or reporting an earlier message.
                    helper.setText(R.id.tv_user_name, "");
                    welitem.setOnClickListener(null);
                }


                break;
        }


    }


    /**
     * 欢迎消息点击监听
     *
     * @param mWelItemCliclListener
     */
    public void setOnWelItemCliclListener(OnWelItemCliclListener mWelItemCliclListener) {
        this.mWelItemCliclListener = mWelItemCliclListener;
    }

    /**
     * 头像点击事件
     *
     * @param callback
     */
    public void setOnHeaderCliclListener(OnHeaderClickCallback callback) {
        this.mHeaderClickCallback = callback;
    }



    /**
     * Receives the row's position at click time and the message the row was bound with.
     */
    public interface OnWelItemCliclListener {
        /**
         * 欢迎消息点击事件
         */
        void onWelItemClick(int position, ScImMessage message);
    }


}
