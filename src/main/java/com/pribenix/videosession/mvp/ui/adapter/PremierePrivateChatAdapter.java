/*
 * Binds a private chat list whose items hold ScImMessage data, with left and right text rows, a
 * private welcome row and a room-created row. Text rows URL-decode the content, set the sender's
 * name and color, avatar and gender icon, and hand the text to MoonUtil. The welcome row shows
 * decoded join-room text and calls a no-argument callback when its text is tapped. The
 * room-created row shows the raw content. Avatar and welcome taps are also reported to
 * SensorsDataAutoTrackHelper.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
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
 * 私聊框适配器
 */
public class PremierePrivateChatAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    /**
     * Both callback fields are public, so callers can assign them directly or through the setters;
     * each may be null.
     */
    public OnWelClickCallback mClickCallback;

    public OnHeaderClickCallback mHeaderClickCallback;

    /**
     * Fixed at construction and compared with each sender's id to choose the name color.
     */
    private String mUserId;

    public PremierePrivateChatAdapter(List data) {
        // View types 19 and 18 map to the room-created and private welcome layouts, and 0 and 1 to
        // the left and right text layouts.
        super(data);
        addItemType(19, R.layout.chat_createroom_item);
        addItemType(18, R.layout.chat_welcome_private);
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

        // Item data is assumed to be an ScImMessage or null for every view type.
        ScImMessage message = (ScImMessage) item.data;
        switch (helper.getItemViewType()) {
            // 聊天消息
            case 0:
            case 1:

                UserHeadView headView = (UserHeadView) helper.getView(R.id.header_view);
               ImageView ivSex =  helper.getView(R.id.iv_user_sex);
                TextView tvUserMessage = (TextView) helper.getView(R.id.tv_user_message);

                String textMessage = "";
                //解码消息
                try {
                    // Decodes URL encoding as UTF-8, turning "a+b%21" into "a b!". Null message or
                    // content gives "", and a malformed sequence falls back to the raw content.
                    textMessage = message != null ? message.getContent() != null ? URLDecoder.decode(message.getContent(), "UTF-8") : "" : "";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    textMessage = message.getContent();
                }
                if (message != null && message.getUser() != null) {
                    if (message.getUser().getUserName() != null) {
                        helper.setText(R.id.tv_user_name, message.getUser().getUserName());

                        // The user's own messages get one name color and others get the other;
                        // both branches run so recycled rows are reset.
                        if (message.getUser().getUserId().equals(mUserId)) {

                            helper.setTextColor(R.id.tv_user_name, mContext.getResources().getColor(R.color.color_EACF85));
                        } else {
                            helper.setTextColor(R.id.tv_user_name, mContext.getResources().getColor(R.color.color_70FFFFFF));

                        }
                    }

                    headView.setData(message.getUser());
                    // Gender "2" sets the female icon and "1" the male icon.
                    if (TextUtils.equals(message.getUser().getGender(), String.valueOf(2))) {
                        ivSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_female));
                    } else if (TextUtils.equals(message.getUser().getGender(), String.valueOf(1))) {
                        ivSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_male));
                    }


                    // Replaced on every bind and tied to this row's user.
                    headView.setOnClickListener((view) -> {
                        if (mHeaderClickCallback != null) {
                            mHeaderClickCallback.onHeaderClick(message.getUser());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                }

                // Called even without a user, so the row then shows the empty string.
                MoonUtil.identifyFaceExpression(mContext, tvUserMessage, textMessage, 0);
                break;
            // 欢迎加入影厅消息
            case 18:

                TextView weltext = (TextView) helper.getView(R.id.weltext);
                if (message != null && message.getUser() != null) {
                    String WelMessage;
                    // wel_text is written only when the join-room text is non-empty and decodes.
                    if (!TextUtils.isEmpty(message.getJoinRoomContent())){
                        //解码消息
                        try {
                            WelMessage = URLDecoder.decode(message.getJoinRoomContent()
                                    , "UTF-8");
                            helper.setText(R.id.wel_text, WelMessage);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }


                    // The welcome callback takes no arguments, so the receiver cannot tell which
                    // row was tapped.
                    weltext.setOnClickListener((view) -> {
                        if (mClickCallback != null) {
                            mClickCallback.welTextCallback();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                } else {
                    // Without a user the welcome text is cleared.
                    helper.setText(R.id.wel_text, "");
                }

                break;
            // 创建影厅消息
            case 19:
                if (message != null) {
                    // Unlike chat rows, this content is shown as is, with no URL decoding.
                    helper.setText(R.id.createroom_text, message.getContent());
                }
                break;
        }


    }



    /**
     * 设置欢迎文字点击回调
     *
     * @param mClickCallback
     */
    public void setClickCallback(OnWelClickCallback mClickCallback) {
        this.mClickCallback = mClickCallback;
    }

    public void setHeaderClickCallback(OnHeaderClickCallback callback) {
        mHeaderClickCallback = callback;
    }


    public interface OnWelClickCallback {

        void welTextCallback();

    }


}
