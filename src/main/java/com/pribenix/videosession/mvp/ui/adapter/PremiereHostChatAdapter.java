/*
 * Binds the host's view of the live chat. It has the same message and welcome view types as the
 * audience chat list, but type 0 uses a host-specific left layout. Chat rows decode the
 * URL-encoded content, set the sender's name color, gender icon and bubble background, and pass
 * the text to MoonUtil. Welcome rows build their text from the joining user's name instead of
 * decoding a join message. Avatar and welcome clicks go to optional listeners and are also
 * reported to SensorsDataAutoTrackHelper.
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
 * 主持人端 聊天适配器
 */
public class PremiereHostChatAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    /**
     * Nullable; welcome clicks only reach it once setOnWelItemCliclListener has been called.
     */
    private OnWelItemCliclListener mWelItemCliclListener;

    private OnHeaderClickCallback mHeaderClickCallback;

    /**
     * Read once at construction; used with userType to choose the highlighted name color.
     */
    private String mUserId;


    public PremiereHostChatAdapter(List data) {
        super(data);
        // Type 17 is registered with the welcome layout, while convert binds only type 16.
        addItemType(16, R.layout.chat_welcome_item);
        addItemType(17, R.layout.chat_welcome_item);
        addItemType(0, R.layout.chat_host_left_text_item);
        addItemType(1, R.layout.chat_right_text_item);

        mUserId = LoginUtil.getUserId();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {

        // Every item's data is cast to ScImMessage; a null message still passes through the chat
        // branch with empty text.
        ScImMessage message = (ScImMessage) item.data;

        switch (helper.getItemViewType()) {
            // 聊天消息
            case 0:
            case 1:

                LinearLayout ll_vip_bg = (LinearLayout) helper.getView(R.id.ll_vip_bg);
                ImageView ivSex = helper.getView(R.id.iv_user_sex);
                TextView tvUserMessage = (TextView) helper.getView(R.id.tv_user_message);

                String textMessage = "";
                //解码消息
                try {
                    // Content is URL-decoded as UTF-8, so "a+b%21" becomes "a b!". If decoding
                    // throws IllegalArgumentException, the raw content is shown instead.
                    textMessage = message != null ? message.getContent() != null ? URLDecoder.decode(message.getContent(), "UTF-8") : "" : "";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    textMessage = message.getContent();
                }

                if (message != null && message.getUser() != null) {
                    if (message.getUser().getUserName() != null) {
                        helper.setText(R.id.tv_user_name, message.getUser().getUserName());

                        //如果发送人是本人或者 userType 为 1
                        if (message.getUser().getUserId().equals(mUserId) || message.getUser().getUserType()==1) {

                            helper.setTextColor(R.id.tv_user_name, mContext.getResources().getColor(R.color.color_EACF85));
                        } else {

                            // Both color branches write a value so a recycled row never keeps the
                            // previous sender's color.
                            helper.setTextColor(R.id.tv_user_name, mContext.getResources().getColor(R.color.color_70FFFFFF));
                        }
                    }

                    UserHeadView headView = (UserHeadView) helper.getView(R.id.header_view);
                    headView.setData(message.getUser());
                    // Gender "2" shows the female icon and "1" the male icon. Other values clear
                    // the icon.
                    if (TextUtils.equals(message.getUser().getGender(), String.valueOf(2))) {
                        ivSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_female));
                    } else if (TextUtils.equals(message.getUser().getGender(), String.valueOf(1))) {
                        ivSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_male));
                    } else {
                        ivSex.setImageDrawable(null);
                    }
                    // The gender icon is visible only when the user's role is 0.
                    ivSex.setVisibility(message.getUser().getUserRole()==0?View.VISIBLE:View.GONE);

                    headView.setOnClickListener((view) -> {
                        if (mHeaderClickCallback != null) {
                            mHeaderClickCallback.onHeaderClick(message.getUser());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

                    // userType 1 gets the highlighted name above but, like every non-zero
                    // userType, no bubble background here.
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


                // Also runs when the message or user is null, so the row then shows the empty
                // string.
                MoonUtil.identifyFaceExpression(mContext, tvUserMessage, textMessage, 0);
                break;
            // 欢迎消息
            case 16:

                View welitem = helper.getView(R.id.welitem);
                if (message != null && message.getUser() != null && message.getUser().getUserName() != null) {
                    // Text is the user's name followed by a fixed suffix; a null user name falls
                    // to the clearing branch instead.
                    helper.setText(R.id.tv_user_name, message.getUser().getUserName() + "加入影厅");


                    welitem.setOnClickListener((view) -> {
                        if (mWelItemCliclListener != null) {
                            // Only the position is reported, read at click time so it reflects
                            // where the row is now.
                            mWelItemCliclListener.onWelItemClick(helper.getAdapterPosition());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                } else {
                    // Clears the text and removes the listener so a recycled welcome row shows
                    // nothing stale and ignores taps.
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



    public interface OnWelItemCliclListener {
        /**
         * 欢迎消息点击事件
         */
        void onWelItemClick(int pos);

    }


}
