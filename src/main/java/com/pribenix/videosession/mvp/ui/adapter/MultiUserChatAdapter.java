/*
 * Renders a chat list whose rows wrap ScImMessage objects in MultipleItemBean. Types 0 and 1 share
 * the text layout, and type 200 uses the voice layout. Text rows URL-decode the message content
 * before showing it. For voice rows, each tap on the voice icon creates a fresh MediaPlayer that
 * plays the content as an audio source and releases itself when playback finishes or fails.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MultipleItemBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class MultiUserChatAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {
    public MultiUserChatAdapter(List data) {
        super(data);
        // Types 0 and 1 map to the same layout and are bound by the same case below. No other type
        // besides 200 is registered here.
        addItemType(0, R.layout.multi_user_chat_text_item);
        addItemType(1, R.layout.multi_user_chat_text_item);
        addItemType(200, R.layout.multi_user_chat_voice_item);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        // The payload must be a ScImMessage. Any other type throws ClassCastException at this
        // cast.
        ScImMessage userBean = (ScImMessage) item.data;
        CircleImageView iv_user_avatar = helper.getView(R.id.iv_user_avatar);

        switch (helper.getItemViewType()) {
            case 0:
            case 1:
                // Defaults to "", so a null message or null content shows an empty line.
                String message = "";
                try {
                    if (userBean != null && userBean.getContent() != null) {
                        // Content is stored URL-encoded. For example, "hi%20there" becomes "hi
                        // there", and a "+" also decodes to a space.
                        message = URLDecoder.decode(userBean.getContent(), "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    message = userBean.getContent();
                }
                if (userBean != null && userBean.getUser() != null) {
                    // Name and avatar are written only when present. When they are missing, a
                    // recycled holder keeps whatever it showed last.
                    if (userBean.getUser().getUserName() != null) {
                        helper.setText(R.id.tv_user_name, userBean.getUser().getUserName());
                    }
                    if (userBean.getUser().getUserImage() != null) {
                        // Text rows call the overload with an extra false argument, while voice
                        // rows below use the shorter overload with the same placeholder.
                        ImageLoadProxy.into(mContext, userBean.getUser().getUserImage(), false,
                                mContext.getResources().getDrawable(R.drawable.ic_lucky_spectator), iv_user_avatar);
                    }
                }
                helper.setText(R.id.tv_user_message, message);
                break;
            case 200:
                if (userBean != null && userBean.getUser() != null) {
                    if (userBean.getUser().getUserName() != null) {
                        helper.setText(R.id.tv_user_name, userBean.getUser().getUserName());
                    }
                    if (userBean.getUser().getUserImage() != null) {
                        ImageLoadProxy.into(mContext, userBean.getUser().getUserImage(),
                                mContext.getResources().getDrawable(R.drawable.ic_lucky_spectator), iv_user_avatar);
                    }
                }
                // prepareAsync returns before the data is ready, so playback starts in the
                // prepared callback. Returning true from the error listener marks the error as
                // handled, so the completion listener does not also run and release the player a
                // second time.
                helper.getView(R.id.iv_voice_message).setOnClickListener(v -> {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.reset();
                    mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        mp.release();
                        return true;
                    });

                    try {
                        // A null bean or an unusable source throws inside this try. The catch then
                        // releases the player, so it is not leaked.
                        mediaPlayer.setDataSource(userBean.getContent());
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
                break;

        }

    }
}
