/*
 * Renders a private chat as a list with several row types. Each row's data is a MessagePrivate,
 * and its view type picks both a layout and a binding path in convert: sent and received text,
 * voice, invitation, application and session-reminder cards, centred tips, and fallback rows for
 * unrecognised types. Taps on accept/reject buttons, the failed-send icon and voice bubbles go to
 * listeners set from outside, or to the adapter's own VoicePlayFlash, whose callback rewrites play
 * state on every message and redraws the list. Pending cards are timed by MessageCountDown timers
 * held in one shared list, at most one per message id; each tick writes the remaining seconds into
 * the matching item and redraws. A timer that runs out calls a timeout callback, while one stopped
 * through stopItemTime or clearMessageCountDown skips it; in both cases it removes itself from the
 * list.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.chatinput.emoji.MoonUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.im.audio.VoicePlayFlash;
import com.pribenix.videosession.view.VoicePlayView;

import java.util.ArrayList;
import java.util.List;

public class ChatPrivateAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> implements VoicePlayFlash.FlashCallback {
    /**
     * View type ids; per the inline notes, LEFT types are received messages and RIGHT types are
     * sent ones, and only RIGHT types run setErrorRight in convert. Each value must stay distinct,
     * because the constructor maps it to a layout and convert switches on it.
     */
    public static final int MESSAGE_PRIVATE_TEXT_LEFT = 0x3000;     //私聊界面接收文字

    public static final int MESSAGE_PRIVATE_TEXT_RIGHT = 0x3001;    //私聊界面发送文字

    public static final int MESSAGE_PRIVATE_INVITE_LEFT = 0x3002;   //私聊界面接收邀请

    public static final int MESSAGE_PRIVATE_INVITE_RIGHT = 0x3003;  //私聊界面发送邀请

    public static final int MESSAGE_PRIVATE_TEXT_CENTER = 0x3004;   //私聊界面提示文字

    public static final int MESSAGE_PRIVATE_APPLY_LEFT = 0x3005;    //私聊界面接收申请

    public static final int MESSAGE_PRIVATE_APPLY_RIGHT = 0x3006;   //私聊界面发送申请

    /**
     * In this pair and the reminder pair the sent and received values are not in the same order as
     * the other pairs (audio RIGHT is 0x3008, reminder RIGHT is 0x3011), so compare these ids by
     * name, never by value order.
     */
    public static final int MESSAGE_PRIVATE_AUDIO_RIGHT = 0x3008;   //语音消息发送

    public static final int MESSAGE_PRIVATE_AUDIO_LEFT = 0x3007;    //语音消息接收

    public static final int MESSAGE_UNKNOW_RIGHT = 0x3009;         //未知消息类型右侧

    public static final int MESSAGE_UNKNOW_LEFT = 0x3010;         //未知消息类型左侧

    public static final int MESSAGE_ROOMPLAY_REMIND_LEFT = 0x3012;  //场次开始被提醒

    public static final int MESSAGE_ROOMPLAY_REMIND_RIGHT = 0x3011;  //场次开始提醒

    /**
     * Running timers, one per message id: addMessageCountDown refuses duplicates and onFinish
     * removes its own entry, so every way a timer ends also shrinks this list.
     */
    private List<MessageCountDown> mMessageCountDowns = new ArrayList<>();

    /**
     * One player is shared by all voice rows in the list.
     */
    private VoicePlayFlash mVoicePlay;

    private OnRetryListener mRetryListener;

    /**
     * Receives button taps and timeout events; every call site checks it for null, so with no
     * listener set, taps and expiries do nothing beyond the adapter's own view updates.
     */
    private OnMessageOperation mMessageOperation;

    private OnInviteListener mInviteListener;

    public ChatPrivateAdapter(List<MultipleItemBean> data) {
        super(data);
        // The reminder types reuse the invite card layouts and the unknown types reuse the text
        // layouts, so those rows have the same view ids as the types they borrow from; the tip
        // type gets its own centred layout.
        addItemType(MESSAGE_PRIVATE_TEXT_LEFT, R.layout.chat_private_text_left);

        addItemType(MESSAGE_PRIVATE_TEXT_RIGHT, R.layout.chat_private_text_right);

        addItemType(MESSAGE_PRIVATE_INVITE_LEFT, R.layout.chat_private_invite_left);

        addItemType(MESSAGE_PRIVATE_INVITE_RIGHT, R.layout.chat_private_invite_right);

        addItemType(MESSAGE_PRIVATE_APPLY_LEFT, R.layout.chat_private_apply_left);

        addItemType(MESSAGE_PRIVATE_APPLY_RIGHT, R.layout.chat_private_apply_right);

        addItemType(MESSAGE_PRIVATE_AUDIO_RIGHT, R.layout.chat_private_audio_right);

        addItemType(MESSAGE_PRIVATE_AUDIO_LEFT, R.layout.chat_private_audio_left);

        addItemType(MESSAGE_UNKNOW_LEFT, R.layout.chat_private_text_left);

        addItemType(MESSAGE_UNKNOW_RIGHT, R.layout.chat_private_text_right);

        addItemType(MESSAGE_ROOMPLAY_REMIND_LEFT, R.layout.chat_private_invite_left);

        addItemType(MESSAGE_ROOMPLAY_REMIND_RIGHT, R.layout.chat_private_invite_right);

        addItemType(MESSAGE_PRIVATE_TEXT_CENTER, R.layout.chat_private_text_center);

        // Registering the adapter as flash callback is what routes playback progress to
        // onFlashTime, which redraws the voice bubbles.
        mVoicePlay = new VoicePlayFlash();
        mVoicePlay.setFlashCallback(this);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * item.data is cast to MessagePrivate with no check, so every item in the list must carry one.
     * Received cards wire accept/reject buttons; sent cards only show status text and, like every
     * sent row, the send-state icons from setErrorRight.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        MessagePrivate messagePrivate = (MessagePrivate) item.data;
        switch (helper.getItemViewType()) {
            case MESSAGE_PRIVATE_TEXT_LEFT: {
                setTime(helper, messagePrivate);
                setAvatar(helper, messagePrivate);
                //文本
                TextView mContent = helper.getView(R.id.content);
                TextView mTips = helper.getView(R.id.recive_tips);
                // MoonUtil puts the text into the view with emoji codes turned into images; making
                // it selectable lets the user copy the message.
                MoonUtil.identifyFaceExpression(mContext, mContent, messagePrivate.getContent(), 0);
                mContent.setTextIsSelectable(true);
                // The null check lets a received text layout without a tips view bind without
                // failing; an empty status text hides the tip, so a recycled row doesn't keep
                // another message's tip.
                if (mTips != null) {
                    if (TextUtils.isEmpty(messagePrivate.getReceiveMsgStatusText())) {
                        mTips.setVisibility(View.GONE);
                    } else {
                        mTips.setVisibility(View.VISIBLE);
                        mTips.setText(messagePrivate.getReceiveMsgStatusText());
                    }
                }

            }
            break;
            case MESSAGE_PRIVATE_TEXT_RIGHT: {
                setTime(helper, messagePrivate);
                setAvatar(helper, messagePrivate);
                TextView mContent = helper.getView(R.id.content);
                MoonUtil.identifyFaceExpression(mContext, mContent, messagePrivate.getContent(), 0);
                mContent.setTextIsSelectable(true);
                setErrorRight(helper, messagePrivate);
            }
            break;
            case MESSAGE_PRIVATE_INVITE_LEFT: {
                setTime(helper, messagePrivate);
                setAvatar(helper, messagePrivate);
                setInvitation(helper, messagePrivate);
                setLeftInviteStatus(helper, messagePrivate);
            }
            break;
            case MESSAGE_PRIVATE_INVITE_RIGHT: {
                setTime(helper, messagePrivate);
                setAvatar(helper, messagePrivate);
                setInvitation(helper, messagePrivate);
                setRightInviteStatus(helper, messagePrivate);
                setErrorRight(helper, messagePrivate);
            }
            break;
            // Tip rows set only their text; they have no avatar, time or send state.
            case MESSAGE_PRIVATE_TEXT_CENTER: {
                //提示语
                helper.setText(R.id.text, messagePrivate.getContent());
            }
            break;
            case MESSAGE_PRIVATE_APPLY_LEFT: {
                //申请接收
                setTime(helper, messagePrivate);
                setAvatar(helper, messagePrivate);
                setInvitation(helper, messagePrivate);
                setLeftApplyStatus(helper, messagePrivate);
            }
            break;
            case MESSAGE_PRIVATE_APPLY_RIGHT: {
                //申请发送
                setTime(helper, messagePrivate);
                setAvatar(helper, messagePrivate);
                setInvitation(helper, messagePrivate);
                setRightApplyStatus(helper, messagePrivate);
                setErrorRight(helper, messagePrivate);
            }
            break;
            case MESSAGE_PRIVATE_AUDIO_LEFT: {
                //语音消息接收
                setTime(helper, messagePrivate);
                setAvatar(helper, messagePrivate);
                setVoicePlayLeft(helper, messagePrivate);
            }
            break;
            case MESSAGE_PRIVATE_AUDIO_RIGHT: {
                //语音消息发送
                setTime(helper, messagePrivate);
                setAvatar(helper, messagePrivate);
                setVoicePlayRight(helper, messagePrivate);
                setErrorRight(helper, messagePrivate);
            }
            break;
            case MESSAGE_UNKNOW_RIGHT: {
                //未知消息右侧
                setTime(helper, messagePrivate);
                setAvatar(helper, messagePrivate);
                // Unknown types show only the low-version tip in the bubble; when that tip is
                // empty, the content view is not written at all.
                if (!TextUtils.isEmpty(messagePrivate.getLowVersionTip())) {
                    helper.setText(R.id.content, messagePrivate.getLowVersionTip());
                }
                setErrorRight(helper, messagePrivate);
            }
            break;
            case MESSAGE_UNKNOW_LEFT: {
                //未知消息左侧
                setTime(helper, messagePrivate);
                setAvatar(helper, messagePrivate);
                if (!TextUtils.isEmpty(messagePrivate.getLowVersionTip())) {
                    helper.setText(R.id.content, messagePrivate.getLowVersionTip());
                }
            }
            break;
            case MESSAGE_ROOMPLAY_REMIND_RIGHT: {
                //场次提醒开始 - 发送
                setTime(helper, messagePrivate);
                setAvatar(helper, messagePrivate);
                setInvitation(helper, messagePrivate);
                setRemindRight(helper, messagePrivate);
                setErrorRight(helper, messagePrivate);
            }
            break;
            case MESSAGE_ROOMPLAY_REMIND_LEFT: {
                //场次提醒开始 - 接受
                setTime(helper, messagePrivate);
                setAvatar(helper, messagePrivate);
                setInvitation(helper, messagePrivate);
                setRemindLeft(helper, messagePrivate);
            }
            break;
        }
    }

    /**
     * 发送消息失败以后，重新发送消息回调
     */
    public void setOnRetryListener(OnRetryListener listener) {
        mRetryListener = listener;
    }

    /**
     * 设置进入房间监听
     */
    public void setOnInviteListener(OnInviteListener listener) {
        mInviteListener = listener;
    }

    /**
     * 设置消息点击接受、拒绝回调
     */
    public void setOnMessageOperation(OnMessageOperation messageOperation) {
        mMessageOperation = messageOperation;
    }

    /**
     * 聊天时间
     */
    private void setTime(BaseViewHolder helper, MessagePrivate messagePrivate) {
        // Messages with no user get no time binding. An empty time text hides the label with GONE,
        // so no space is kept; otherwise the label is shown with the text, which stops a recycled
        // row from keeping an older time.
        if (messagePrivate.getUser() == null) {
            return;
        }
        TextView mTime = helper.getView(R.id.time);
        if (TextUtils.isEmpty(messagePrivate.getMsgTime())) {
            if (mTime.getVisibility() == View.VISIBLE) {
                mTime.setVisibility(View.GONE);
            }
        } else {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(messagePrivate.getMsgTime());
        }
    }

    /**
     * 设置头像
     */
    private void setAvatar(BaseViewHolder helper, MessagePrivate messagePrivate) {
        // With no user the avatar view is not touched. The user object is captured by the click
        // listener, so a tap uses the link of the message bound last to this holder.
        if (messagePrivate.getUser() == null) {
            return;
        }
        SessionUserBean user = messagePrivate.getUser();

        UserHeadView userHeadView = helper.getView(R.id.user_head_view);
        // Border, badge size and margin are fixed values applied again on every bind.
        userHeadView.setBorder(1.5f);
        userHeadView.setData(user.getUserImage(), user.getUserPanelRole(), user.getUserAuraColor());
        userHeadView.setAuthSize(12);
        userHeadView.setHeadMargin(2);
        userHeadView.setOnClickListener(v -> {
            // A tap opens the user's link in the in-app web navigation only when the link is
            // non-empty, passing an empty string as the second argument.
            if (TextUtils.isEmpty(user.getUserLink())) {
                return;
            } else {
                Nav.geToWEB(mContext, "", user.getUserLink());
            }
        });
    }

    /**
     * 设置邀请、申请、提醒信息
     */
    private void setInvitation(BaseViewHolder helper, MessagePrivate messagePrivate) {
        // Title, poster and film name are written on every bind, using a blank or the default
        // poster as fallback, because holders are reused for other messages; film type is only
        // written when present.
        if (messagePrivate.getInvitationDTO() == null) {
            return;
        }
        MessagePrivate.Invitation invitation = messagePrivate.getInvitationDTO();
        if (!TextUtils.isEmpty(invitation.getTitle())) {
            helper.setText(R.id.title, invitation.getTitle());
        } else {
            helper.setText(R.id.title, "");
        }
        if (!TextUtils.isEmpty(invitation.getPosterImage())) {
            ImageView imageView = helper.getView(R.id.roomfilmimg);
            // The poster is loaded through the image proxy, with the default poster drawable
            // passed for use in the meantime.
            ImageLoadProxy.into(mContext, invitation.getPosterImage(), false, mContext.getResources().getDrawable(R.drawable.live_default_poster), imageView);
        } else {
            helper.setImageResource(R.id.roomfilmimg, R.drawable.live_default_poster);
        }
        if (!TextUtils.isEmpty(invitation.getFilmName())) {
            helper.setText(R.id.roomfilmname, invitation.getFilmName());
        } else {
            helper.setText(R.id.roomfilmname, "");
        }
        if (!TextUtils.isEmpty(invitation.getFilmType())) {
            helper.setText(R.id.roomfilmcategory, invitation.getFilmType());
        }

        TextView mDownTime = helper.getView(R.id.downtime);
        // surplusTime is the remaining whole seconds written by MessageCountDown.setSurplusTime; 0
        // means no timer is running or it has ended. INVISIBLE keeps the card's layout size
        // unchanged; a value of 25 shows "25s".
        if (invitation.getSurplusTime() == 0) {
            mDownTime.setVisibility(View.INVISIBLE);
        } else {
            mDownTime.setVisibility(View.VISIBLE);
            helper.setText(R.id.downtime, invitation.getSurplusTime() + "s");
        }

        View mask = helper.getView(R.id.mask);
        // Any applyStatus other than 0 (pending) shows the mask view, so accepted, rejected and
        // expired cards are all covered the same way.
        if (invitation.getApplyStatus() == 0) {
            mask.setVisibility(View.INVISIBLE);
        } else {
            mask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置发送失败状态（1 失败，-1 发送中，0 成功）
     */
    public void setErrorRight(BaseViewHolder baseViewHolder, MessagePrivate messagePrivate) {
        // The fail-tip view is optional in the layout; the fail icon and progress bar are used
        // without a null check, so every sent layout must have them.
        ImageView mFail = baseViewHolder.getView(R.id.fail);
        TextView mFailTip = baseViewHolder.getView(R.id.fail_text);
        ProgressBar mProgress = baseViewHolder.getView(R.id.progress);
        // Only the failed state gets a click listener. A tap moves the model to sending (-1) and
        // swaps the icon for the progress bar at once, without waiting for a rebind, then asks the
        // retry listener to resend.
        if (messagePrivate.getMsgStatus() == 1) {
            mFail.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.INVISIBLE);
            mFail.setOnClickListener(v -> {
                messagePrivate.setMsgStatus(-1);
                mFail.setVisibility(View.INVISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                if (mRetryListener != null) {
                    mRetryListener.onRetry(messagePrivate);
                }
            });
        } else if (messagePrivate.getMsgStatus() == -1) {
            mFail.setVisibility(View.INVISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mFail.setVisibility(View.INVISIBLE);
            mProgress.setVisibility(View.INVISIBLE);
        }

        // Tip text shows only for a non-zero status with non-empty status text; when the text is
        // empty the view is made visible and hidden again right away, so it ends up GONE.
        if (mFailTip != null) {
            if (messagePrivate.getMsgStatus() != 0) {
                mFailTip.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(messagePrivate.getMsgStatusText())) {
                    mFailTip.setText(messagePrivate.getMsgStatusText());
                } else {
                    if (mFailTip.getVisibility() == View.VISIBLE) {
                        mFailTip.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mFailTip.getVisibility() == View.VISIBLE) {
                    mFailTip.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 申请接收，同意不同意
     */
    public void setLeftApplyStatus(BaseViewHolder helper, MessagePrivate messagePrivate) {
        // A row with no invitation data keeps the buttons and status text it had before.
        if (messagePrivate.getInvitationDTO() == null) {
            return;
        }
        TextView mStateTips = helper.getView(R.id.inviteapply_status);
        View mButton = helper.getView(R.id.adjectagree_layout);
        TextView mReject = helper.getView(R.id.adject);
        TextView mAgree = helper.getView(R.id.agree);
        // Labels are set in code rather than taken from the layout, so the same button views can
        // show other labels, as setRemindLeft does on the invite layout.
        mAgree.setText("同意");
        mReject.setText("拒绝");

        // Pending (0) shows both buttons and hides the status text. Any other status hides the
        // buttons and shows text from getApplyStatus; e.g. 2 gives "已拒绝申请". The buttons only
        // report the tap, so the buttons stay until the new status comes back through
        // setItemApplyStatus.
        if (messagePrivate.getInvitationDTO().getApplyStatus() == 0) {
            mButton.setVisibility(View.VISIBLE);
            mStateTips.setVisibility(View.GONE);

            mReject.setOnClickListener(v -> {
                if (mMessageOperation != null) {
                    mMessageOperation.rejectApply(messagePrivate);
                }
            });

            mAgree.setOnClickListener(v -> {
                if (mMessageOperation != null) {
                    mMessageOperation.agreeApply(messagePrivate);
                }
            });
        } else {
            mButton.setVisibility(View.GONE);
            mStateTips.setVisibility(View.VISIBLE);
            mStateTips.setText(getApplyStatus(messagePrivate.getInvitationDTO().getApplyStatus()));
        }
    }

    /**
     * 邀请接收操作，同意、不同意
     */
    public void setLeftInviteStatus(BaseViewHolder helper, MessagePrivate messagePrivate) {
        if (messagePrivate.getInvitationDTO() == null) {
            return;
        }
        TextView mStateTips = helper.getView(R.id.inviteapply_status);
        View mButton = helper.getView(R.id.adjectagree_layout);
        TextView mReject = helper.getView(R.id.adject);
        TextView mAgree = helper.getView(R.id.agree);
        mAgree.setText("同意");
        mReject.setText("拒绝");

        // Same flow as for applications, but with invite callbacks and getInviteStatus; e.g.
        // status 1 shows "已接受邀请" with the buttons hidden.
        if (messagePrivate.getInvitationDTO().getApplyStatus() == 0) {
            mButton.setVisibility(View.VISIBLE);
            mStateTips.setVisibility(View.GONE);
            mReject.setOnClickListener(v -> {
                if (mMessageOperation != null) {
                    mMessageOperation.rejectInvite(messagePrivate);
                }
            });
            mAgree.setOnClickListener(v -> {
                if (mMessageOperation != null) {
                    mMessageOperation.agreeInvite(messagePrivate);
                }
            });

        } else {
            mButton.setVisibility(View.GONE);
            mStateTips.setVisibility(View.VISIBLE);
            mStateTips.setText(getInviteStatus(messagePrivate.getInvitationDTO().getApplyStatus()));
        }
    }

    /**
     * 申请状态，发送端，仅显示状态
     */
    public void setRightApplyStatus(BaseViewHolder helper, MessagePrivate messagePrivate) {
        if (messagePrivate.getInvitationDTO() == null) {
            return;
        }
        // The sender side always shows status text and never buttons, even while pending: 0 gives
        // "等待对方同意...".
        TextView mStateTips = helper.getView(R.id.inviteapply_status);
        mStateTips.setVisibility(View.VISIBLE);
        mStateTips.setText(getApplyStatus(messagePrivate.getInvitationDTO().getApplyStatus()));
    }

    /**
     * 邀请状态，发送端，仅显示状态
     */
    public void setRightInviteStatus(BaseViewHolder helper, MessagePrivate messagePrivate) {
        if (messagePrivate.getInvitationDTO() == null) {
            return;
        }
        // As for sent applications, the text is shown for every status, pending included.
        TextView mStateTips = helper.getView(R.id.inviteapply_status);
        mStateTips.setVisibility(View.VISIBLE);
        mStateTips.setText(getInviteStatus(messagePrivate.getInvitationDTO().getApplyStatus()));
    }

    /**
     * 语音消息  接收
     */
    public void setVoicePlayLeft(BaseViewHolder helper, MessagePrivate messagePrivate) {
        if (messagePrivate == null) {
            return;
        }
        // Duration is shown with two single quotes as a seconds mark, e.g. 5 becomes 5''.
        helper.setText(R.id.content, messagePrivate.getVoiceText());
        helper.setText(R.id.voice_time, messagePrivate.getDuration() + "''");
        VoicePlayView voicePlayView = helper.getView(R.id.voiceview);
        // flashTime is kept on the message and changed only by onFlashTime, so the icon state
        // survives rebinds.
        voicePlayView.setPlayIconLeft(messagePrivate.getFlashTime());

        // A tap toggles playback. A message marked playing is stopped; otherwise it is played and
        // marked playing. Only onFlashTime clears the flag on other messages.
        voicePlayView.setOnClickListener(v -> {
            if (messagePrivate.isPlay()) {
                mVoicePlay.stopPlay(messagePrivate);
            } else {
                mVoicePlay.playSound(messagePrivate);
                messagePrivate.setPlay(true);
            }
        });
    }

    /**
     * 语音消息  发送
     */
    public void setVoicePlayRight(BaseViewHolder helper, MessagePrivate messagePrivate) {
        if (messagePrivate == null) {
            return;
        }
        helper.setText(R.id.content, messagePrivate.getVoiceText());
        helper.setText(R.id.voice_time, messagePrivate.getDuration() + "''");
        VoicePlayView voicePlayView = helper.getView(R.id.voiceview);
        // Same as the received bubble, but drawn with the right-side icon.
        voicePlayView.setPlayIconRight(messagePrivate.getFlashTime());
        voicePlayView.setOnClickListener(v -> {
            if (messagePrivate.isPlay()) {
                mVoicePlay.stopPlay(messagePrivate);
            } else {
                mVoicePlay.playSound(messagePrivate);
                messagePrivate.setPlay(true);
            }
        });
    }

    /**
     * 设置开场提醒 - 接受
     */
    public void setRemindLeft(BaseViewHolder helper, MessagePrivate messagePrivate) {
        if (messagePrivate.getInvitationDTO() == null) {
            return;
        }
        TextView mStateTips = helper.getView(R.id.inviteapply_status);
        View mButton = helper.getView(R.id.adjectagree_layout);
        TextView mReject = helper.getView(R.id.adject);
        TextView mAgree = helper.getView(R.id.agree);
        // Reminder cards borrow the invite layout's buttons, relabelled as enter and later.
        mAgree.setText("入场");
        mReject.setText("稍后");

        // Pending (0) shows both buttons wired to the reminder callbacks; any other status shows
        // text from getRemindStatus, e.g. 3 gives "已失效".
        if (messagePrivate.getInvitationDTO().getApplyStatus() == 0) {
            mButton.setVisibility(View.VISIBLE);
            mStateTips.setVisibility(View.GONE);

            mReject.setOnClickListener(v -> {
                if (mMessageOperation != null) {
                    mMessageOperation.rejectRemind(messagePrivate);
                }
            });

            mAgree.setOnClickListener(v -> {
                if (mMessageOperation != null) {
                    mMessageOperation.agreeRemind(messagePrivate);
                }
            });

        } else {
            mButton.setVisibility(View.GONE);
            mStateTips.setVisibility(View.VISIBLE);
            mStateTips.setText(getRemindStatus(messagePrivate.getInvitationDTO().getApplyStatus()));
        }
    }

    /**
     * 设置开场提醒（发送）
     */
    public void setRemindRight(BaseViewHolder helper, MessagePrivate messagePrivate) {
        if (messagePrivate.getInvitationDTO() == null) {
            return;
        }
        // The sender always sees the status text; pending (0) gives "等待对方入场...".
        TextView mStateTips = helper.getView(R.id.inviteapply_status);
        mStateTips.setVisibility(View.VISIBLE);
        mStateTips.setText(getRemindStatus(messagePrivate.getInvitationDTO().getApplyStatus()));
    }

    /**
     * The message with msgId takes the new flashTime; every other message is reset to flash time 2
     * and marked not playing, so at most one bubble stays marked playing. Items with null data are
     * skipped, and the whole list is redrawn because any row may have changed.
     */
    @Override
    public void onFlashTime(int msgId, int flashTime) {
        for (int i = 0; i < getData().size(); i++) {
            MultipleItemBean bean = getData().get(i);
            if (bean.data != null) {
                MessagePrivate messagePrivate = (MessagePrivate) bean.data;
                if (messagePrivate.getMsgId() == msgId) {
                    messagePrivate.setFlashTime(flashTime);
                } else {
                    messagePrivate.setFlashTime(2);
                    messagePrivate.setPlay(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 申请/邀请/提醒  倒计时
     */
    public class MessageCountDown extends CountDownTimer {
        /**
         * Stays true until manualFinish; onFinish reads it to decide whether the timeout callbacks
         * fire.
         */
        private boolean isAutoFinish = true;
        /**
         * Package-visible so the adapter can match timers by message id when looking for
         * duplicates and stopping them.
         */
        MessagePrivate mMessagePrivate;
        /**
         * View type of the card; onFinish uses it to pick which timeout callback to fire.
         */
        private int mItemType;

        /**
         * millisInFuture is in milliseconds and the timer ticks every 1000 ms; addMessageCountDown
         * converts seconds to milliseconds before calling this.
         */
        public MessageCountDown(int itemType, MessagePrivate messagePrivate, long millisInFuture) {
            super(millisInFuture, 1000);
            mItemType = itemType;
            mMessagePrivate = messagePrivate;
        }

        /**
         * Remaining time is cut to whole seconds, e.g. 29,400 ms becomes 29, then written into the
         * item and the whole list is redrawn so the countdown label updates.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            setSurplusTime((int) (millisUntilFinished / 1000));
            notifyDataSetChanged();
        }

        /**
         * On natural expiry the item type picks one of six callbacks: received cards use the
         * auto-reject variants, sent cards the assist variants. Types other than these six call
         * nothing.
         */
        @Override
        public void onFinish() {
            if (isAutoFinish) {
                if (mItemType == ChatPrivateAdapter.MESSAGE_PRIVATE_APPLY_LEFT) {
                    //接受申请，超时自动处理
                    if (mMessageOperation != null) {
                        mMessageOperation.timeOutAutoRejectApply(mMessagePrivate);
                    }
                } else if (mItemType == ChatPrivateAdapter.MESSAGE_PRIVATE_INVITE_LEFT) {
                    //接受入场邀请，超时自动处理
                    if (mMessageOperation != null) {
                        mMessageOperation.timeOutAutoRejectInvite(mMessagePrivate);
                    }
                } else if (mItemType == ChatPrivateAdapter.MESSAGE_ROOMPLAY_REMIND_LEFT) {
                    //接受开场提醒，超时自动处理
                    if (mMessageOperation != null) {
                        mMessageOperation.timeOutAutoRejectRemind(mMessagePrivate);
                    }
                } else if (mItemType == ChatPrivateAdapter.MESSAGE_PRIVATE_APPLY_RIGHT) {
                    //发送申请，超时自动处理
                    if (mMessageOperation != null) {
                        mMessageOperation.timeOutAssistRejectApply(mMessagePrivate);
                    }
                } else if (mItemType == ChatPrivateAdapter.MESSAGE_PRIVATE_INVITE_RIGHT) {
                    //发送邀请，超时自动处理
                    if (mMessageOperation != null) {
                        mMessageOperation.timeOutAssistRejectInvite(mMessagePrivate);
                    }
                } else if (mItemType == ChatPrivateAdapter.MESSAGE_ROOMPLAY_REMIND_RIGHT) {
                    //发送开场提醒，超时自动处理
                    if (mMessageOperation != null) {
                        mMessageOperation.timeOutAssistRejectRemind(mMessagePrivate);
                    }
                }
            }

            // This cleanup runs for both expiry and manual stops: remaining time drops to 0, which
            // hides the label, the list redraws, and the timer removes the first entry with its
            // message id from the shared list.
            setSurplusTime(0);
            notifyDataSetChanged();
            synchronized (mMessageCountDowns) {
                for (int i = 0; i < mMessageCountDowns.size(); i++) {
                    if (mMessagePrivate.getMsgId() == mMessageCountDowns.get(i).mMessagePrivate.getMsgId()) {
                        mMessageCountDowns.remove(i);
                        break;
                    }
                }
            }
        }

        /**
         * Callers cancel the timer first, so no further ticks arrive; this then runs onFinish's
         * cleanup without the timeout callbacks.
         */
        public void manualFinish() {
            isAutoFinish = false;
            onFinish();
        }

        /**
         * Matches by message id, not by object, so the item in the adapter's data is updated even
         * if it is a different object from mMessagePrivate. Only the first match that has
         * invitation data is changed.
         */
        public void setSurplusTime(int surplusTime) {
            for (int i = 0; i < getData().size(); i++) {
                MultipleItemBean bean = getData().get(i);
                if (bean.data != null) {
                    MessagePrivate messagePrivate = (MessagePrivate) bean.data;
                    if (messagePrivate.getMsgId() == mMessagePrivate.getMsgId() && messagePrivate.getInvitationDTO() != null) {
                        messagePrivate.getInvitationDTO().setSurplusTime(surplusTime);
                        break;
                    }
                }
            }
        }
    }

    /**
     * duration is in seconds; e.g. 30 becomes 30,000 ms, about 30 ticks. If a timer for the same
     * message id already exists, the method returns before start and the new timer is dropped, so
     * repeated calls never restart or double a countdown.
     */
    public void addMessageCountDown(int itemTyp, MessagePrivate messagePrivate, long duration) {
        MessageCountDown messageCountDown = new MessageCountDown(itemTyp, messagePrivate, duration * 1000);
        for (int i = 0; i < mMessageCountDowns.size(); i++) {
            if (mMessageCountDowns.get(i).mMessagePrivate.getMsgId() == messagePrivate.getMsgId()) {
                return;
            }
        }
        messageCountDown.start();
        mMessageCountDowns.add(messageCountDown);
    }

    /**
     * 手动结束并清空所有倒计时
     */
    public void clearMessageCountDown() {
        // Iterates over a copy because manualFinish reaches onFinish, which removes entries from
        // mMessageCountDowns; walking the live list would skip timers. Timers stopped here fire no
        // timeout callbacks, and the final clear empties the list.
        for (MessageCountDown countDown : new ArrayList<>(mMessageCountDowns)) {
            countDown.cancel();
            countDown.manualFinish();
        }
        mMessageCountDowns.clear();
    }

    /**
     * 根据消息Id 设置申请/邀请/提醒  状态
     */
    public boolean setItemApplyStatus(int messageId, int applyStatus) {
        // Updates the first item with this id that has invitation data, then stops that id's timer
        // and redraws even when no item matched; the result tells the caller whether an item was
        // found.
        boolean hasItem = false;
        for (int i = 0; i < getData().size(); i++) {
            MultipleItemBean bean = getData().get(i);
            if (bean.data != null) {
                MessagePrivate messagePrivate = (MessagePrivate) bean.data;
                if (messagePrivate.getMsgId() == messageId && messagePrivate.getInvitationDTO() != null) {
                    messagePrivate.getInvitationDTO().setApplyStatus(applyStatus);
                    hasItem = true;
                    break;
                }
            }
        }
        stopItemTime(messageId);
        notifyDataSetChanged();
        return hasItem;
    }

    /**
     * 房间Id 设置申请/邀请/提醒  状态
     *
     * @param roomId      房间Id
     * @param applyStatus 申请状态
     */
    public void setItemApplyStatusByRoomId(String roomId, int applyStatus) {
        // Only the first item whose invitation room id equals roomId is updated and has its timer
        // stopped, because the loop breaks on that match; the list is redrawn either way.
        for (int i = 0; i < getData().size(); i++) {
            MultipleItemBean bean = getData().get(i);
            if (bean.data != null) {
                MessagePrivate messagePrivate = (MessagePrivate) bean.data;
                if (messagePrivate.getInvitationDTO() != null && messagePrivate.getInvitationDTO().getRoomId().equals(roomId)) {
                    if (messagePrivate.getInvitationDTO() != null) {
                        messagePrivate.getInvitationDTO().setApplyStatus(applyStatus);
                        stopItemTime(messagePrivate.getMsgId());
                    }
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 停止相应的 消息 倒计时
     */
    public void stopItemTime(int messageId) {
        // cancel stops the ticks and manualFinish removes the entry from this list, so the loop
        // must break right away because later indexes have shifted. If no timer exists for the id,
        // nothing happens.
        for (int i = 0; i < mMessageCountDowns.size(); i++) {
            if (mMessageCountDowns.get(i).mMessagePrivate.getMsgId() == messageId) {
                mMessageCountDowns.get(i).cancel();
                mMessageCountDowns.get(i).manualFinish();
                break;
            }
        }
    }

    /**
     * 显示申请  状态
     */
    public String getApplyStatus(int status) {
        // Status codes are shared by all three card kinds: 0 pending, 1 accepted, 2 rejected, 3
        // expired; any other code returns null.
        switch (status) {
            case 0:
                return "等待对方同意...";
            case 1:
                return "已接受申请";
            case 2:
                return "已拒绝申请";
            case 3:
                return "已失效";
        }
        return null;
    }

    /**
     * 显示邀请  状态
     */
    public String getInviteStatus(int status) {
        switch (status) {
            case 0:
                return "等待对方同意...";
            case 1:
                return "已接受邀请";
            case 2:
                return "已拒绝邀请";
            case 3:
                return "已失效";
        }
        return null;
    }

    /**
     * 显示提醒  状态
     */
    public String getRemindStatus(int status) {
        switch (status) {
            case 0:
                return "等待对方入场...";
            case 1:
                return "已接受提醒";
            case 2:
                return "已拒绝提醒";
            case 3:
                return "已失效";
        }
        return null;
    }

    /**
     * 重新发送消息
     */
    public interface OnRetryListener {
        /**
         * Called from the fail icon's click after the message has already been set to sending (-1)
         * and its progress bar shown.
         */
        void onRetry(MessagePrivate messagePrivate);
    }

    /**
     * 进入房间回调
     */
    public interface OnInviteListener {
        void roomAccess(String roomId);
    }

    /**
     * 消息接受拒绝监听
     */
    public interface OnMessageOperation {
        /**
         * 拒绝邀请
         */
        void rejectInvite(MessagePrivate message);

        /**
         * 接受邀请
         */
        void agreeInvite(MessagePrivate message);

        /**
         * 拒绝申请
         */
        void rejectApply(MessagePrivate message);

        /**
         * 接受申请
         */
        void agreeApply(MessagePrivate message);

        /**
         * 拒绝提醒
         */
        void rejectRemind(MessagePrivate message);

        /**
         * 接受提醒
         */
        void agreeRemind(MessagePrivate message);

        /**
         * 收到的申请超时，自动拒绝申请
         */
        void timeOutAutoRejectApply(MessagePrivate message);

        /**
         * 收到的邀请超时，自动拒绝邀请
         */
        void timeOutAutoRejectInvite(MessagePrivate message);

        /**
         * 收到的提醒超时，自动拒绝提醒
         */
        void timeOutAutoRejectRemind(MessagePrivate message);

        /**
         * 发出的申请超时处理
         */
        void timeOutAssistRejectApply(MessagePrivate message);

        /**
         * 发出的邀请超时处理
         */
        void timeOutAssistRejectInvite(MessagePrivate message);

        /**
         * 发出的提醒超时处理
         */
        void timeOutAssistRejectRemind(MessagePrivate message);
    }
}
