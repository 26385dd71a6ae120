/*
 * Binds timeline danmaku rows that show a timestamp, the sender's head and either text or a voice
 * clip, with text shortened to 20 characters. A shared VoicePlayFlash plays the clips and calls
 * onFlashTime back. onFlashTime sets each message's flash time and play flag, then redraws the
 * list, and convert turns those fields into the play icon and the next click action.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.chatinput.emoji.MoonUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.im.audio.VoicePlayFlash;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.view.VoicePlayView;

import java.util.List;

//时间轴弹幕adapter
public class DanmuTimelineAdapter extends BaseQuickAdapter<ScImMessage, BaseViewHolder> implements VoicePlayFlash.ChatRoomFlashCallback {

    /**
     * A longer text keeps its first 20 characters and gains "...". A 25-character text therefore
     * shows as 23 characters.
     */
    private static final int DANMU_TEXT_MAX_LENGTH = 20;
    private Context mContext;
    /**
     * One player shared by all rows. It reports back through onFlashTime because the constructor
     * registers this adapter as its callback.
     */
    private VoicePlayFlash mVoicePlay;
    /**
     * These view fields are overwritten by every convert call, so they always point at the row
     * bound last.
     */
    private VoicePlayView voicePlayView;
    private TextView tvText;
    private TextView tvVoiceDuration;
    private LinearLayout llDanMuBackground;
    private UserHeadView mHeadView;

    public DanmuTimelineAdapter(List<ScImMessage> data, Context context) {
        super(R.layout.danmu_timeline_item, data);

        this.mContext = context;
        mVoicePlay = new VoicePlayFlash();
        mVoicePlay.setChatRoomFlashCallback(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScImMessage item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        llDanMuBackground = helper.getView(R.id.ll_danmu_background);
        mHeadView = helper.getView(R.id.view_head);
        tvText = helper.getView(R.id.tv_text);
        voicePlayView = helper.getView(R.id.voiceview);
        tvVoiceDuration = helper.getView(R.id.voice_time);

        // The views are looked up before this check, but a null item leaves them as the recycled
        // row had them.
        if (item == null) return;

        if (!TextUtils.isEmpty(item.getTimeAxis())) tvTime.setText(item.getTimeAxis());

        if (item.getUser() != null) {
            SessionUserBean userBean = item.getUser();
            mHeadView.setData(userBean);
            int userRole = userBean.getUserRole();
            // Role 2 gets the gold-style background. Every other role clears it explicitly so that
            // a recycled row drops a background it had before.
            switch (userRole) {
                case 2:
                    llDanMuBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_danmu_jin));
                    break;
                case 0:
                case 1:
                default:
                    llDanMuBackground.setBackground(null);
                    break;
            }
        }

        // 201 and 200 are voice messages
        if (item.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT
                || item.getMsgType() == ImConstans.MESSAGE_VOICE) {
            switch (item.getMsgType()) {
                case ImConstans.MESSAGE_VOICE_TEXT:
                    tvText.setVisibility(View.VISIBLE);
                    voicePlayView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getVoiceText())) {
                        String content = item.getVoiceText();
                        if (content != null && content.length() > DANMU_TEXT_MAX_LENGTH) {
                            content = content.substring(0, DANMU_TEXT_MAX_LENGTH) + "...";
                        }

                        MoonUtil.identifyFaceExpression(mContext, tvText, content, 0);
                    }

                    break;

                case ImConstans.MESSAGE_VOICE:
                default:
                    tvText.setVisibility(View.GONE);
                    voicePlayView.setVisibility(View.VISIBLE);
                    break;
            }

            // The duration goes into the danmu_duration format string and is set only when it is
            // non-empty.
            if (!TextUtils.isEmpty(item.getDuration()))
                tvVoiceDuration.setText(String.format(mContext.getString(R.string.danmu_duration), item.getDuration()));

            // The flash time written by onFlashTime decides the play icon for this row.
            voicePlayView.setPlayIconRight(item.getFlashTime());
            voicePlayView.setOnClickListener(v -> {
                // The play flag is set to true here. It goes back to false when onFlashTime
                // reports another message, so the next click plays instead of stopping.
                if (item.isPlay()) {
                    mVoicePlay.stopPlay(item);
                } else {
                    mVoicePlay.playSound(item);
                    item.setPlay(true);
                }
            });
        } else {
            // Any message type other than the two voice types is shown as text, with the voice
            // view hidden.
            tvText.setVisibility(View.VISIBLE);
            voicePlayView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getContent())) {
                String content = item.getContent();
                if (content != null && content.length() > DANMU_TEXT_MAX_LENGTH) {
                    content = content.substring(0, DANMU_TEXT_MAX_LENGTH) + "...";
                }

                MoonUtil.identifyFaceExpression(mContext, tvText, content, 0);
            }
        }

    }

    /**
     * 定时更新闪动时间
     */
    @Override
    public void onFlashTime(int seq, int time) {
        // Every message gets stopPlay while the app is in the background. The message whose id
        // equals seq takes the reported time, and every other message is reset to flash time 2 and
        // marked not playing. The whole list is then redrawn.
        if (getData().size() > 0) {
            for (int i = 0; i < getData().size(); i++) {
                ScImMessage item = getData().get(i);

                //离开页面播放停止
                if (SystemUtils.isAppOnForeground(mContext) != true) {
                    mVoicePlay.stopPlay(item);
                }
                if (item != null) {
                    if (item.getMsgId() == seq) {
                        item.setFlashTime(time);
                    } else {
                        item.setFlashTime(2);
                        item.setPlay(false);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
}
