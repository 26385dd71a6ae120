/*
 * Binds chat-room messages into a list with three layouts: view types 0 and 1 share one
 * text-message binding on a left and a right layout, and type 18 shows a welcome line. Each item
 * carries its message in MultipleItemBean.data, which convert casts to ScImMessage before
 * branching on the holder's view type. The signed-in user's id is read once in the constructor and
 * decides how names are coloured. Header and welcome clicks go to callbacks set through the two
 * setters; the click lambdas read those fields when tapped, so a callback may be set after rows
 * are bound.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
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

public class KolChatAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    private OnHeaderClickCallback mHeaderClickCallback;
    private OnWelItemCliclListener mWelItemCliclListener;
    /**
     * Signed-in user's id as read at construction; later login changes are not picked up by this
     * adapter instance.
     */
    private String mUserId;

    public KolChatAdapter(List data) {
        super(data);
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
        // Every bound item's payload is cast to ScImMessage whatever its view type, so items must
        // carry such a message or null.
        ScImMessage data = (ScImMessage) item.data;
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
                // Registers the avatar with the library's item-child click mechanism, so taps
                // reach the adapter's child click listener rather than a local one.
                helper.addOnClickListener(R.id.avatar);
                UserHeadView mHeaderView = helper.getView(R.id.header_view);
                ImageView gendar = helper.getView(R.id.iv_user_sex);
                TextView mText = helper.getView(R.id.tv_user_message);
                // Stays an empty string when there is no message, no content or an unsupported
                // charset; a malformed percent sequence shows the content as is.
                // That empty value is still passed to the emoji renderer below.
                String content = "";
                if (data != null) {
                    try {
                        if (data.getContent() != null) {
                            content = URLDecoder.decode(data.getContent(), "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        content = data.getContent();
                    }
                }

                // Name and gender are updated only when a user is present, so a recycled row with
                // no user keeps the previous row's name and icon.
                if (data != null && data.getUser() != null) {
                    String usrName = data.getUser().getUserName();
                    if (usrName != null) {
                        helper.setText(R.id.tv_user_name, data.getUser().getUserName());
                        // Own messages get one colour and everyone else's another, comparing the
                        // sender id against the id captured in the constructor.
                        if(data.getUser().getUserId().equals(mUserId)){
                            helper.setTextColor(R.id.tv_user_name, mContext.getResources().getColor(R.color.color_EACF85));
                        } else {
                            helper.setTextColor(R.id.tv_user_name, mContext.getResources().getColor(R.color.color_70FFFFFF));
                        }
                    }
                    mHeaderView.setData(data.getUser());
                    // Gender "2" picks the female icon and "1" the male one. Any other value
                    // clears the icon.
                    if (TextUtils.equals(data.getUser().getGender(), String.valueOf(2))) {
                        gendar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_female));
                    } else if (TextUtils.equals(data.getUser().getGender(), String.valueOf(1))) {
                        gendar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_male));
                    } else {
                        gendar.setImageDrawable(null);
                    }

                    // The gender icon is shown only for user role 0 and hidden for any other role.
                    gendar.setVisibility(data.getUser().getUserRole() == 0 ? View.VISIBLE : View.GONE);
                }
                MoonUtil.identifyFaceExpression(mContext, mText, content, 0);

                // The listener is replaced on every bind so a recycled header always reports the
                // user of the message now shown; the analytics tracker is called even when no
                // callback is set.
                mHeaderView.setOnClickListener(v -> {
                    if (mHeaderClickCallback != null && data != null) {
                        mHeaderClickCallback.onHeaderClick(data.getUser());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case 18:
                TextView mWelView = helper.getView(R.id.weltext);
                // A welcome row needs both a message and a user; otherwise its text and click
                // listener are cleared so a recycled row shows nothing stale.
                if (data != null && data.getUser() != null) {
                    if (!TextUtils.isEmpty(data.getJoinRoomContent())) {
                        try {
                            content = URLDecoder.decode(data.getJoinRoomContent(), "UTF-8");
                            helper.setText(R.id.wel_text, content);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    mWelView.setOnClickListener(v -> {
                        if (mWelItemCliclListener != null) {
                            mWelItemCliclListener.onWelItemClick(data);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    helper.setText(R.id.wel_text, "");
                    mWelView.setOnClickListener(null);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Callback for taps on the welcome text; receives the whole message.
     */
    public void setOnWelItemCliclListener(OnWelItemCliclListener data) {
        this.mWelItemCliclListener = data;
    }


    public void setOnHeaderCliclListener(OnHeaderClickCallback headerClickCallback) {
        this.mHeaderClickCallback = headerClickCallback;
    }

    public interface OnWelItemCliclListener{
       void onWelItemClick(ScImMessage data);
    }
}
