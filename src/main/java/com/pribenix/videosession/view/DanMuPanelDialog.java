/*
 * Shows a popup anchored to the bottom of the screen for one chat-room danmu message. It shows the
 * sender's avatar, the text or voice content, and buttons to report the sender or to toggle the
 * sender's mute. setData asks DanMuPanelPresenter for the sender's info. getUserInfoSuccess then
 * puts that bean into the message and requests the logged-in user's info, and when that reply
 * arrives it stores currentUserBean and shows the dialog. onCreate positions the window by offY
 * and calls initView and initData, which pick the visible buttons from roomType and both users'
 * types. Presenter results come back as toasts, and voice playback progress comes back through
 * onFlashTime.
 */
package com.pribenix.videosession.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.bubbleview.BubbleTextView;
import com.pribenix.chatinput.emoji.MoonUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.im.audio.VoicePlayFlash;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.DanMuPanelCallBack;
import com.pribenix.videosession.mvp.presenter.DanMuPanelPresenter;

public class DanMuPanelDialog extends Dialog implements View.OnClickListener, DanMuPanelCallBack, VoicePlayFlash.ChatRoomFlashCallback {
    private static final String TAG = "DanMuPanelView";
    private Context mContext;
    private VoicePlayView voicePlayView;
    private BubbleTextView tvText;
    private TextView btnReport;
    private TextView btnDisableSpeak;
    private DanMuPanelPresenter presenter;
    private UserHeadView mHeadView;
    /**
     * Room kind code set by setData. initData and the report mapping in onClick branch on the
     * values 1 to 5.
     */
    private int roomType;
    private String roomId;
    private ScImMessage message;
    private SessionUserBean danmuUserBean;
    private View viewLine;
    /**
     * The logged-in user's info, set in getUserInfoSuccess just before the dialog is shown.
     * initData reads its user type for rooms 1, 3 and 4 when the message is someone else's, so it
     * must be set by then.
     */
    private SessionUserBean currentUserBean;
    /**
     * Offset of the window above the bottom of the screen. onCreate reads it, so setData has to
     * run before the dialog is first shown.
     */
    private int offY;
    /**
     * Created in onCreate with this dialog as its flash callback, so playback only works after the
     * dialog has been shown.
     */
    private VoicePlayFlash mVoicePlay;
    private TextView tvVoiceDuration;

    public DanMuPanelDialog(Context context) {
        this(context, 0);
    }

    /**
     * themeResId is ignored and the danmu panel style is always passed to the superclass, so both
     * constructors give the same look.
     */
    public DanMuPanelDialog(Context context, int themeResId) {
        super(context, R.style.show_dialog_animation_danmu_panel);
        mContext = context;
    }

    /**
     * Runs on the first show, which happens only after setData and both user-info replies have
     * filled message, roomType and currentUserBean, because initData needs all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_danmu_panel);
        Window window = this.getWindow();
        if (window != null) {
            // 获取窗口布局对象
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.y = offY;// 距离底部的位置
            window.setAttributes(layoutParams);

            window.setBackgroundDrawableResource(R.color.translucent);
        }
        initView();
        mVoicePlay = new VoicePlayFlash();
        mVoicePlay.setChatRoomFlashCallback(this);
    }

    /**
     * Stores the room data and starts the user-info chain. The third argument is true here and
     * false in the follow-up request, and it is passed to the presenter unchanged. If the sender
     * has no id, no request is made, so nothing in this class ever shows the dialog. Returns this
     * so calls can be chained.
     */
    public DanMuPanelDialog setData(int roomType, String roomId, ScImMessage message, int offY) {
        this.roomType = roomType;
        this.roomId = roomId;
        this.message = message;
        this.offY = offY;
        if (message.getUser() != null && !TextUtils.isEmpty(message.getUser().getUserId())) {
            getPresenter().getUserInfo(message.getUser().getUserId(), roomId, true);
        }
        return this;
    }

    /**
     * Creates the presenter on first use with this dialog as its callback. setData and the
     * confirmation dialogs share that one instance.
     */
    private DanMuPanelPresenter getPresenter() {
        if (presenter == null) {
            presenter = new DanMuPanelPresenter(this);
        }
        return presenter;
    }

    private void initView() {
        mHeadView = findViewById(R.id.view_head);
        tvText = findViewById(R.id.tv_text);
        voicePlayView = findViewById(R.id.voiceview);
        tvVoiceDuration = findViewById(R.id.voice_time);
        btnReport = findViewById(R.id.btn_report);
        btnDisableSpeak = findViewById(R.id.btn_disable_speak);
        viewLine = findViewById(R.id.view_line);

        voicePlayView.setOnClickListener(this);
        btnReport.setOnClickListener(this);
        btnDisableSpeak.setOnClickListener(this);

        initData();
    }

    /**
     * Fills the views from message. A null message leaves every view as the layout defines it.
     */
    private void initData() {
        if (message == null) {
            return;
        }
        if (message.getUser() != null) {
            danmuUserBean = message.getUser();
            if (danmuUserBean == null) {
                return;
            }
            mHeadView.setData(message.getUser());

            // Status 1 selects the enable-speak label. onClick checks the same status and then
            // sends "0" instead of "1".
            if (danmuUserBean.getStatus() == 1) {
                btnDisableSpeak.setText(mContext.getString(R.string.user_option_enable_speak));
            } else {
                btnDisableSpeak.setText(mContext.getString(R.string.user_option_diable_speak));
            }

            // Own messages can be neither reported nor muted; muting depends on room type and user types
            if (roomType == 2) {
                btnDisableSpeak.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(danmuUserBean.getUserId()) && TextUtils.equals(danmuUserBean.getUserId(), LoginUtil.getUserId())) {
                    btnReport.setVisibility(View.GONE);
                    viewLine.setVisibility(View.INVISIBLE);
                }
            } else if (roomType == 1 || roomType == 4) {
                if (!TextUtils.isEmpty(danmuUserBean.getUserId()) && TextUtils.equals(danmuUserBean.getUserId(), LoginUtil.getUserId())) {
                    btnDisableSpeak.setVisibility(View.GONE);
                    btnReport.setVisibility(View.GONE);
                    viewLine.setVisibility(View.INVISIBLE);
                } else {
                    btnDisableSpeak.setVisibility(View.GONE);
                    // Another user's message in rooms 1 and 4: the button comes back only when the
                    // viewer is type 3 or 1 and the sender is not type 3. For example, a type 1
                    // viewer and a type 2 sender show it, but a type 3 sender keeps it hidden.
                    if ((currentUserBean.getUserType() == 3 ||
                            currentUserBean.getUserType() == 1) && danmuUserBean.getUserType() != 3) {
                        btnDisableSpeak.setVisibility(View.VISIBLE);
                    }
                }
            } else if (roomType == 3) {
                if (!TextUtils.isEmpty(danmuUserBean.getUserId()) && TextUtils.equals(danmuUserBean.getUserId(), LoginUtil.getUserId())) {
                    btnDisableSpeak.setVisibility(View.GONE);
                    btnReport.setVisibility(View.GONE);
                    viewLine.setVisibility(View.INVISIBLE);
                } else {
                    // Unlike rooms 1 and 4, the button is not hidden first here, so when the rule
                    // fails it keeps the visibility from the layout.
                    if ((currentUserBean.getUserType() == 3 ||
                            currentUserBean.getUserType() == 1) && danmuUserBean.getUserType() != 3) {
                        btnDisableSpeak.setVisibility(View.VISIBLE);
                    }
                }

            }

            // This check is separate from the chain above, so room 5 always hides the mute button
            // after the sender's avatar and label are set.
            if (roomType == 5) {
                btnDisableSpeak.setVisibility(View.GONE);
            }
        }
        // Both voice message types show the transcribed voice text and the duration. Any other
        // type shows the content text and hides the voice button.
        if (message.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT || this.message.getMsgType() == ImConstans.MESSAGE_VOICE) {
            if (!TextUtils.isEmpty(message.getVoiceText())) {
                String str = message.getVoiceText();
                if (!TextUtils.isEmpty(str)) {
                    MoonUtil.identifyFaceExpression(mContext, tvText, str, 0);
                }
            } else {
                tvText.setVisibility(View.GONE);
            }
            // The duration is inserted into the danmu_duration format string. An empty duration
            // leaves voicePlayView with the visibility from the layout.
            if (!TextUtils.isEmpty(message.getDuration())) {
                voicePlayView.setVisibility(View.VISIBLE);
                tvVoiceDuration.setText(String.format(mContext.getString(R.string.danmu_duration), message.getDuration()));
            }
        } else {
            voicePlayView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(message.getContent())) {
                String str = message.getContent();
                if (!TextUtils.isEmpty(str)) {
                    MoonUtil.identifyFaceExpression(mContext, tvText, str, 0);
                }
            } else {
                tvText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are still reported to the tracking helper but do nothing else.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.voiceview) {
            // The play flag on the message decides the toggle. setPlay(true) after starting means
            // the next tap goes to stopPlay.
            if (message.isPlay()) {
                mVoicePlay.stopPlay(message);
            } else {
                mVoicePlay.playSound(message);
                message.setPlay(true);
            }
            // Records an analytics point that uses roomId as both movieid and skuid. Any exception
            // is only printed, so a tracking failure never stops playback.
            try {
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("type", "tyc")
                        .put("start", "tyc.gy.tx.yy")
                        .put("event", "2")
                        .put("end", "0")
                        .put("movieid", roomId)
                        .put("skuid", roomId)
                        .getMap());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.btn_report) {
            // The panel closes before the report dialog opens. This happens even when the sender
            // has no id and no report dialog follows.
            dismiss();
            if (message != null && message.getUser() != null && !TextUtils.isEmpty(message.getUser().getUserId())) {
                // 举报
                int type = 0;
                // Maps room type to report type. Types 1, 2 and 3 keep their value, 5 becomes 7,
                // and any other value, such as 4, sends 0.
                if (roomType == 1) {
                    type = 1;
                } else if (roomType == 2) {
                    type = 2;
                } else if (roomType == 3) {
                    type = 3;
                } else if (roomType == 5) {
                    type = 7;
                }
                new ReportDialog(getContext(), message.getUser().getUserId(), type).show();
            }
        } else if (v.getId() == R.id.btn_disable_speak) {
            // 禁言
            dismiss();
            // mContext is cast to Activity for DialogUtils, so the dialog must have been built
            // with an Activity context.
            if (danmuUserBean != null && danmuUserBean.getStatus() == 1) {
                DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext,
                        String.format(mContext.getString(R.string.more_friend_ensure_enable_speak),
                                !TextUtils.isEmpty(danmuUserBean.getUserName()) ? danmuUserBean.getUserName() : ""),
                        mContext.getString(R.string.alert_cancel),
                        mContext.getString(R.string.alert_ok),
                        false,
                        new AlertDialog.ClickListener() {
                            @Override
                            public void onRightClick() {
                                // The confirmation for a sender with status 1 sends "0". The other
                                // branch below sends "1". A missing sender id is sent as an empty
                                // string.
                                getPresenter().disableSpeak(
                                        roomId,
                                        message != null && message.getUser() != null && !TextUtils.isEmpty(message.getUser().getUserId()) ? message.getUser().getUserId() : "",
                                        "0");
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        }));
            } else {
                DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext,
                        String.format(mContext.getString(R.string.more_friend_ensure_disable_speak),
                                message != null && message.getUser() != null && !TextUtils.isEmpty(message.getUser().getUserName()) ? message.getUser().getUserName() : ""),
                        mContext.getString(R.string.alert_cancel),
                        mContext.getString(R.string.alert_ok),
                        false,
                        new AlertDialog.ClickListener() {
                            @Override
                            public void onRightClick() {
                                getPresenter().disableSpeak(
                                        roomId,
                                        message != null && message.getUser() != null && !TextUtils.isEmpty(message.getUser().getUserId()) ? message.getUser().getUserId() : "",
                                        "1");
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        }));
            }
        }
        // Every click that is not a fast repeat is tracked after its branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void getUserInfoSuccess(SessionUserBean userBean) {
        // Tells the two replies apart by comparing the returned id with the logged-in id, not by
        // the request flag. For example, with sender A and viewer B, A's bean replaces the message
        // user and B's info is requested, then B's bean becomes currentUserBean and the dialog is
        // shown. When the viewer is the sender, the first reply already matches and the dialog
        // shows at once. A reply without a user id is ignored.
        if (userBean.getUserId() == null) {
            return;
        }
        if (!TextUtils.equals(userBean.getUserId(), LoginUtil.getUserId())) {
            message.setUser(userBean);
            // When nobody is logged in, no second request is made and the dialog is never shown.
            if (!TextUtils.isEmpty(LoginUtil.getUserId())) {
                getPresenter().getUserInfo(LoginUtil.getUserId(), roomId, false);
            }
        } else {
            currentUserBean = userBean;
            DialogUtils.showDialog((Activity) mContext, this);
        }
    }

    @Override
    public void disableSpeakSuccess() {
        ToastUtil.showToast(mContext, mContext.getString(R.string.user_option_diable_speak_succcess));
    }

    @Override
    public void enableSpeakSuccess() {
        ToastUtil.showToast(mContext, mContext.getString(R.string.user_option_enable_speak_succcess));
    }

    @Override
    public void onFlashTime(int msgId, int time) {
        // Playback updates for other message ids are ignored. The matching message stores the
        // flash time and the icon is redrawn from it.
        if (message.getMsgId() == msgId) {
            message.setFlashTime(time);
            voicePlayView.setPlayIconRight(message.getFlashTime());
        }
    }
}
