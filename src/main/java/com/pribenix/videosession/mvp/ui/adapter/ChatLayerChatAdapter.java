/*
 * Renders a private chat list in which each of eleven row types maps to one of five layouts and to
 * its own binding path in convert. Text rows go through MoonUtil, while invite, remind and
 * low-version rows write a fixed field into the content view. Voice rows share one VoicePlayFlash
 * player, which reports back through onFlashTime; that method rewrites the flash and play state of
 * every message and redraws the list. Right-side rows also show the send status and can trigger a
 * retry, and clearFlash resets the playback state of all rows at once.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.chatinput.emoji.MoonUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.im.audio.VoicePlayFlash;
import com.pribenix.videosession.view.VoicePlayView;

import java.util.List;

/**
 * Implements FlashCallback so that the player this adapter owns can report the flash time of the
 * message it is playing back to the list.
 */
public class ChatLayerChatAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> implements VoicePlayFlash.FlashCallback {

    // 左文本
    public static final int TYPE_TEXT_LEFT = 0;
    // 右文本
    public static final int TYPE_TEXT_RIGHT = 1;
    // 邀请
    public static final int TYPE_INVITE_LEFT = 2;
    public static final int TYPE_INVITE_RIGHT = 3;
    //左语音
    public static final int TYPE_VOICE_LEFT = 4;
    //右语音
    public static final int TYPE_VOICE_RIGHT = 5;
    // 左低版本
    public static final int TYPE_DEFAULT_LEFT = 6;
    // 右低版本
    public static final int TYPE_DEFAULT_RIGHT = 7;
    // 提醒文本
    public static final int TYPE_REMIND_LEFT = 8;
    public static final int TYPE_REMIND_RIGHT = 9;
    // 中文本
    public static final int TYPE_CENTER_TEXT = 10;
    /**
     * One player is shared by every voice row. It is created and given this adapter as its
     * callback in the constructor, so it exists before any row binds.
     */
    private VoicePlayFlash mVoicePlay;

    public ChatLayerChatAdapter(List<MultipleItemBean> data) {
        super(data);
        // Several types reuse the same left or right text layout. The type only decides which
        // MessagePrivate field convert writes into R.id.content.
        addItemType(TYPE_TEXT_LEFT, R.layout.chat_live_text_left);
        addItemType(TYPE_TEXT_RIGHT, R.layout.chat_live_text_right);
        addItemType(TYPE_INVITE_LEFT, R.layout.chat_live_text_left);
        addItemType(TYPE_INVITE_RIGHT, R.layout.chat_live_text_right);
        addItemType(TYPE_VOICE_LEFT, R.layout.chat_live_voice_left);
        addItemType(TYPE_VOICE_RIGHT, R.layout.chat_live_voice_right);
        addItemType(TYPE_REMIND_LEFT, R.layout.chat_live_text_left);
        addItemType(TYPE_REMIND_RIGHT, R.layout.chat_live_text_right);
        addItemType(TYPE_DEFAULT_LEFT, R.layout.chat_live_text_left);
        addItemType(TYPE_DEFAULT_RIGHT, R.layout.chat_live_text_right);
        addItemType(TYPE_CENTER_TEXT, R.layout.chat_private_text_center);
        mVoicePlay = new VoicePlayFlash();
        mVoicePlay.setFlashCallback(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {

        MessagePrivate data = null;
        if (item.data instanceof MessagePrivate) {
            data = (MessagePrivate) item.data;
        }
        // Rows whose data is null or is not a MessagePrivate return here without binding anything.
        if (data == null) {
            return;
        }

        // Only right-side types call setError, so only they show the fail icon, the progress bar
        // and the status text.
        switch (item.getItemType()) {
            case TYPE_TEXT_LEFT:
                setTime(helper, data);
                setContent(helper, data);
                break;
            case TYPE_TEXT_RIGHT:
                setTime(helper, data);
                setContent(helper, data);
                setError(helper, data);
                break;
            case TYPE_INVITE_LEFT:
                setTime(helper, data);
                helper.setText(R.id.content, data.getSpecialContent());
                break;
            case TYPE_INVITE_RIGHT:
                setTime(helper, data);
                helper.setText(R.id.content, data.getSpecialContent());
                setError(helper, data);
                break;
            case TYPE_VOICE_LEFT:
                setTime(helper, data);
                helper.setText(R.id.content, data.getVoiceText());
                setVoicePlay(helper, data);
                break;
            case TYPE_VOICE_RIGHT:
                setTime(helper, data);
                helper.setText(R.id.content, data.getVoiceText());
                setVoicePlay(helper, data);
                setError(helper, data);
                break;
            case TYPE_DEFAULT_LEFT:
                setTime(helper, data);
                helper.setText(R.id.content, data.getLowVersionTip());
                break;
            case TYPE_DEFAULT_RIGHT:
                setTime(helper, data);
                helper.setText(R.id.content, data.getLowVersionTip());
                setError(helper, data);
                break;
            case TYPE_REMIND_LEFT:
                setTime(helper, data);
                helper.setText(R.id.content, data.getSpecialContent());
                break;
            case TYPE_REMIND_RIGHT:
                setTime(helper, data);
                helper.setText(R.id.content, data.getSpecialContent());
                setError(helper, data);
                break;
            // The center row writes into R.id.text and shows no time.
            case TYPE_CENTER_TEXT:
                helper.setText(R.id.text, data.getContent());
                break;
            default:
                break;
        }
    }

    @Override
    public MultipleItemBean getItem(int position) {
        return super.getItem(position);
    }

    /**
     * 设置时间
     */
    private void setTime(BaseViewHolder holder, MessagePrivate messagePrivate) {
        // When getUser() is null, the method returns before touching the time view, leaving its
        // visibility and text as they were.
        if (messagePrivate.getUser() == null) {
            return;
        }
        TextView time = (TextView) holder.getView(R.id.time);
        // An empty time hides the view with GONE, so the row collapses instead of keeping blank
        // space.
        if (TextUtils.isEmpty(messagePrivate.getMsgTime())) {
            if (time.getVisibility() == View.VISIBLE) {
                time.setVisibility(View.GONE);
            }
        } else {
            time.setVisibility(View.VISIBLE);
            time.setText(messagePrivate.getMsgTime());
        }
    }

    private void setContent(BaseViewHolder holder, MessagePrivate item) {
        TextView content = (TextView) holder.getView(R.id.content);
        // The content is handed to MoonUtil together with the TextView instead of being set
        // directly; the trailing 0 is passed through unchanged.
        MoonUtil.identifyFaceExpression(mContext, content,
                item.getContent(), 0);

    }

    /**
     * 设置消息发送状态
     */
    public void setError(BaseViewHolder holder, MessagePrivate messagePrivate) {
        ImageView fail = (ImageView) holder.getView(R.id.fail);
        TextView failText = (TextView) holder.getView(R.id.fail_text);
        ProgressBar progress = (ProgressBar) holder.getView(R.id.progress);
        // Status 1 shows the fail icon and turns it into a retry button. A tap sets the status to
        // -1, swaps the icon for the progress bar at once, and then passes the message to
        // mRetryListener.onRetry.
        if (messagePrivate.getMsgStatus() == 1) {
            fail.setVisibility(View.VISIBLE);
            progress.setVisibility(View.INVISIBLE);

            fail.setOnClickListener(v -> {
                messagePrivate.setMsgStatus(-1);
                fail.setVisibility(View.INVISIBLE);
                progress.setVisibility(View.VISIBLE);
                if (mRetryListener != null) {
                    mRetryListener.onRetry(messagePrivate);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (messagePrivate.getMsgStatus() == -1) {
            // Status -1 shows only the progress bar, and any other value, including 0, hides both
            // views.
            fail.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.VISIBLE);

        } else {
            fail.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.INVISIBLE);
        }
        // 0成功 -1 发送中 1 失败
        if (failText != null) {
            // A non-zero status shows failText only when a status text exists. With no text, or
            // with status 0, the view is set to GONE.
            if (messagePrivate.getMsgStatus() != 0) {
                failText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(messagePrivate.getMsgStatusText())) {
                    failText.setText(messagePrivate.getMsgStatusText());
                } else {
                    if (failText.getVisibility() == View.VISIBLE)
                        failText.setVisibility(View.GONE);
                }
            } else {
                if (failText.getVisibility() == View.VISIBLE)
                    failText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the voice text and the duration, so a duration of 5 displays as 5''. It passes the
     * message's flash time to the VoicePlayView, which uses it for its play icon.
     */
    public void setVoicePlay(BaseViewHolder holder, MessagePrivate messagePrivate) {
        if (messagePrivate == null) {
            return;
        }
        holder.setText(R.id.content, messagePrivate.getVoiceText());
        holder.setText(R.id.voice_time, messagePrivate.getDuration() + "''");

        VoicePlayView voiceView = (VoicePlayView) holder.getView(R.id.voiceview);
        voiceView.setPlayIconWhite(messagePrivate.getFlashTime());

        // A tap toggles playback: a playing message is stopped through mVoicePlay, otherwise
        // playSound starts it and isPlay is set here. In this class isPlay is cleared only by
        // onFlashTime, for messages other than msgId, and by clearFlash.
        holder.getView(R.id.voiceview).setOnClickListener(v -> {
            if (messagePrivate.isPlay()) {
                mVoicePlay.stopPlay(messagePrivate);
            } else {
                mVoicePlay.playSound(messagePrivate);
                messagePrivate.setPlay(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onFlashTime(int msgId, int time) {
        for (int i = 0; i < getData().size(); i++) {
            MultipleItemBean baseMessage = getData().get(i);
            if (baseMessage.data != null) {
                MessagePrivate messagePrivate = (MessagePrivate) baseMessage.data;
                if (messagePrivate.getMsgId() == msgId) {
                    messagePrivate.setFlashTime(time);
                } else {
                    messagePrivate.setFlashTime(2);
                    messagePrivate.setPlay(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Receives a message after its fail icon was tapped and its status was set to -1.
     */
    public interface OnRetryListener {
        void onRetry(MessagePrivate messagePrivate);

    }

    public void setOnRetryListener(OnRetryListener listener) {
        mRetryListener = listener;
    }

    private OnRetryListener mRetryListener;

    /**
     * Clears the player's messages first, then resets every row to flash time 2 and not playing,
     * and redraws the list.
     */
    public void clearFlash() {
        if (mVoicePlay != null) {
            mVoicePlay.clearMessage();
        }
        for (int i = 0; i < getData().size(); i++) {
            MultipleItemBean baseMessage = getData().get(i);
            if (baseMessage.data != null) {
                MessagePrivate messagePrivate = (MessagePrivate) baseMessage.data;
                messagePrivate.setFlashTime(2);
                messagePrivate.setPlay(false);
            }
        }
        notifyDataSetChanged();
    }
}
