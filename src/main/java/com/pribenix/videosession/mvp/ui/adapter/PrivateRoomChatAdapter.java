/*
 * Renders a private room chat with five view types: welcome (16), left and right text (0, 1), and
 * left and right voice (8192, 8193). Each item's data is a ScImMessage. convert first fills the
 * type-specific content, then, for text and voice rows only, binds the sender's name, name color,
 * head, gender icon and bubble background. All voice rows share one VoicePlayFlash, which reports
 * back through onFlashTime; that callback updates every message and redraws the whole list. The
 * current user id is read once, at construction, for coloring the user's own name.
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
import com.pribenix.videosession.im.audio.VoicePlayFlash;
import com.pribenix.videosession.view.VoicePlayView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class PrivateRoomChatAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> implements VoicePlayFlash.ChatRoomFlashCallback {

    /**
     * Id of the logged-in user, captured in the constructor; a later login change is only seen by
     * a newly built adapter.
     */
    private String mUserId;
    /**
     * A single player shared by every voice row, with this adapter as its callback target.
     */
    private VoicePlayFlash mVoicePlay;

    /**
     * Example: with messages 5, 6 and 7 and a call (6, 1), message 6 gets flash time 1, while 5
     * and 7 get flash time 2 and play false. Every item with non-null data is cast to ScImMessage,
     * so the list must hold only such data.
     */
    @Override
    public void onFlashTime(int msgid, int time) {
        for (int i = 0; i < getData().size(); i++) {
            MultipleItemBean multipleItemBean = getData().get(i);
            if (multipleItemBean.data != null) {
                ScImMessage messagePrivate = (ScImMessage) multipleItemBean.data;
                if (messagePrivate.getMsgId() == msgid) {
                    messagePrivate.setFlashTime(time);
                } else {
                    messagePrivate.setFlashTime(2);
                    messagePrivate.setPlay(false);
                }
            }
        }
        // The whole list is redrawn because any row's flash or play state may have changed.
        notifyDataSetChanged();
    }

    /**
     * Callback for a tap on a welcome row, given that row's position.
     */
    public interface OnWelItemCliclListener {
        public void onWelItemClick(int postion);
    }

    public PrivateRoomChatAdapter(List data) {
        super(data);
        // These keys must equal the item types the beans report; each selects the layout inflated
        // for that kind of row.
        addItemType(16, R.layout.private_room_chat_welcome_item);//欢迎语
        addItemType(0, R.layout.chat_left_text_item);//左侧文本
        addItemType(1, R.layout.chat_right_text_item);//右侧文本

        addItemType(8192, R.layout.private_room_chat_left_voice_item);//左语音
        addItemType(8193, R.layout.private_room_chat_voice_right_item);//右語音

        mUserId = LoginUtil.getUserId();
        // The player and its callback are set up before any row is bound, so the first tap already
        // reports progress back here.
        mVoicePlay = new VoicePlayFlash();
        mVoicePlay.setChatRoomFlashCallback(this);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {

        // The data may be null; each branch below checks for this before reading it.
        ScImMessage messagePrivate = (ScImMessage) item.data;
        int itemViewType = helper.getItemViewType();

        if (itemViewType == 8192 || itemViewType == 8193) {
            setVoicePlay(helper, messagePrivate);
        }

        if (itemViewType == 0 || itemViewType == 1) {
            TextView tv_user_message = helper.getView(R.id.tv_user_message);
            String content = "";
            if (messagePrivate != null && messagePrivate.getContent() != null) {
                try {
                    // Text content arrives URL-encoded; a malformed percent sequence shows it as is.
                    content = URLDecoder.decode(messagePrivate.getContent(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    content = messagePrivate.getContent();
                }
            }
            MoonUtil.identifyFaceExpression(mContext, tv_user_message, content, 0);
        }
        //欢迎
        if (itemViewType == 16) {
            LinearLayout welItemLayout = helper.getView(R.id.welitem);
            // Welcome rows without a message or user stop here and keep whatever the recycled view
            // showed.
            if (messagePrivate == null || messagePrivate.getUser() == null) return;

            if (!TextUtils.isEmpty(messagePrivate.getJoinRoomContent())) {
                welItemLayout.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_user_name, messagePrivate.getJoinRoomContent());
                // Taps on the welcome layout reach the adapter's child click listener.
                helper.addOnClickListener(R.id.welitem);
            } else {
                welItemLayout.setVisibility(View.GONE);
                return;
            }
        }

        // 仅文本与语音消息继续绑定用户信息
        if (itemViewType != 0 && itemViewType != 1
                && itemViewType != 8192 && itemViewType != 8193) return;

        // These views must exist in all four text and voice layouts, since this code runs for each
        // of them.
        LinearLayout vip_layout = helper.getView(R.id.ll_vip_bg);
        CircleImageView imageView = helper.getView(R.id.avatar);
        // Both short and long taps on the avatar go to the adapter's child listeners.
        helper.addOnLongClickListener(R.id.avatar);
        helper.addOnClickListener(R.id.avatar);
        ImageView ivSex = helper.getView(R.id.iv_user_sex);
        if (messagePrivate != null && messagePrivate.getUser() != null) {
            if (messagePrivate.getUser().getUserName() != null) {
                helper.setText(R.id.tv_user_name, messagePrivate.getUser().getUserName());
                // Messages from the current user and from userType 1 get the first color; all
                // others get the second.
                if (messagePrivate.getUser().getUserId().equals(mUserId) || messagePrivate.getUser().getUserType() == 1) {
                    helper.setTextColor(R.id.tv_user_name, mContext.getResources().getColor(R.color.color_EACF85));
                } else {
                    helper.setTextColor(R.id.tv_user_name, mContext.getResources().getColor(R.color.color_70FFFFFF));
                }
            }

            UserHeadView header = helper.getView(R.id.header_view);
            header.setData(messagePrivate.getUser());

            // Gender "2" is female and "1" is male; any other value clears the drawable.
            if (TextUtils.equals(messagePrivate.getUser().getGender(), String.valueOf(2))) {
                ivSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_female));
            } else if (TextUtils.equals(messagePrivate.getUser().getGender(), String.valueOf(1))) {
                ivSex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_male));
            } else {
                ivSex.setImageDrawable(null);
            }
            // The gender icon is shown only for role 0 users.
            ivSex.setVisibility(messagePrivate.getUser().getUserRole() == 0 ? View.VISIBLE : View.GONE);

            // Only userType 0 senders get a bubble background, left or right by text row side.
            // Voice rows and other user types get none, which also clears a background left by
            // recycling.
            if (messagePrivate.getUser() != null && messagePrivate.getUser().getUserType() == 0) {
                if (itemViewType == 0) {
                    vip_layout.setBackgroundResource(R.drawable.shape_chat_left);
                } else if (itemViewType == 1) {
                    vip_layout.setBackgroundResource(R.drawable.shape_chat_right);
                } else {
                    vip_layout.setBackground(null);
                }
            } else {
                vip_layout.setBackground(null);
            }
        }

    }

    /**
     * Fills the voice text and duration, sets the play icon from the message's flash time, and
     * replaces the click listener on every bind. The new listener captures the current message, so
     * a recycled row acts on its new message. A tap stops playback if the message is marked
     * playing, and otherwise starts it and marks it playing.
     */
    private void setVoicePlay(BaseViewHolder helper, final ScImMessage messagePrivate) {
        if (messagePrivate == null) return;
        helper.setText(R.id.tv_user_message, messagePrivate.getVoiceText());
        // A duration of 12 is shown as 12''.
        helper.setText(R.id.voice_time, messagePrivate.getDuration() + "''");
        VoicePlayView voicePlayView = helper.getView(R.id.voiceview);
        voicePlayView.setPlayIconRight(messagePrivate.getFlashTime());
        voicePlayView.setOnClickListener(v -> {
            if (messagePrivate.isPlay()) {
                mVoicePlay.stopPlay(messagePrivate);
            } else {
                mVoicePlay.playSound(messagePrivate);
                messagePrivate.setPlay(true);
            }
            // Reports the click to the analytics auto-track helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
