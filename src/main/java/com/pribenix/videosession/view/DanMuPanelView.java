/*
 * Inline panel that inflates the same danmu panel layout into a LinearLayout. It shows one
 * message's sender avatar, a border based on role, the text or voice text with its duration, and
 * report and mute buttons. The layout is inflated in the constructor, and each setData call stores
 * the room and message and redraws through initData. Unlike the dialog, it uses only the user bean
 * inside the message, makes no user-info request, and decides mute visibility from the sender's
 * type alone. Clicks open ReportDialog or a confirmation that asks DanMuPanelPresenter to change
 * the mute, and results come back as toasts.
 */
package com.pribenix.videosession.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.widget.RCRelativeLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.listener.DanMuPanelCallBack;
import com.pribenix.videosession.mvp.presenter.DanMuPanelPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

public class DanMuPanelView extends LinearLayout implements View.OnClickListener, DanMuPanelCallBack {
    private static final String TAG = "DanMuPanelView";
    private Context mContext;
    private RelativeLayout rlVoice;
    private RCRelativeLayout rlHeadBorder;
    private CircleImageView ivHead;
    private ImageView ivAuth;
    private TextView tvVoiceDuration;
    private TextView tvText;
    private TextView btnReport;
    private TextView btnDisableSpeak;
    /**
     * The sender bean from the last setData. onClick reads its status to choose between the
     * enable-speak and disable-speak confirmations.
     */
    private SessionUserBean userBean;
    private DanMuPanelPresenter presenter;
    private int roomType;
    private String roomId;
    private ScImMessage message;

    public DanMuPanelView(Context context) {
        this(context, null);
    }

    public DanMuPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is inflated and the listeners are attached
     * before any setData call.
     */
    public DanMuPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Can be called again for a new message. Each call reruns initData with the new values.
     */
    public void setData(int roomType, String roomId, ScImMessage message) {
        this.roomType = roomType;
        this.roomId = roomId;
        this.message = message;
        initData();
    }

    private DanMuPanelPresenter getPresenter() {
        if (presenter == null) {
            presenter = new DanMuPanelPresenter(this);
        }
        return presenter;
    }

    private void initView() {
        // Inflates the layout with this view as the parent, so findViewById below searches the
        // inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.layout_danmu_panel, this);
        rlVoice = findViewById(R.id.voiceview);
        rlHeadBorder = findViewById(R.id.rl_head_border);
        ivHead = findViewById(R.id.iv_head);
        ivAuth = findViewById(R.id.iv_auth);
        tvVoiceDuration = findViewById(R.id.voice_time);
        tvText = findViewById(R.id.tv_text);
        btnReport = findViewById(R.id.btn_report);
        btnDisableSpeak = findViewById(R.id.btn_disable_speak);

        rlVoice.setOnClickListener(this);
        btnReport.setOnClickListener(this);
        btnDisableSpeak.setOnClickListener(this);
    }

    private void initData() {
        if (message == null) {
            return;
        }
        if (message.getUser() != null) {
            userBean = message.getUser();
            // Roles 0 and 1 tint the border with the aura color only when one is set. Role 2 shows
            // the round badge and the golden border. Any other role leaves the layout as it is.
            switch (userBean.getUserRole()) {
                case 0:
                case 1:
                    if (!TextUtils.isEmpty(userBean.getUserAuraColor()))
                        rlHeadBorder.setBackgroundColor(ColorUtil.parseColor(userBean.getUserAuraColor()));
                    break;
                case 2:
                    ivAuth.setVisibility(VISIBLE);
                    ivAuth.setImageResource(R.drawable.ic_ka_round);
                    rlHeadBorder.setBackgroundResource(R.drawable.bg_user_dialog_head_golden);
                    break;
            }

            // Loads the avatar with the default head drawable as the placeholder. A null image URL
            // skips loading, so the previous image stays.
            if (ivHead != null && userBean.getUserImage() != null) {
                ImageLoadProxy.into(mContext, userBean.getUserImage(), mContext.getResources().getDrawable(R.drawable.ic_def_head), ivHead);
            }

            // Status 1 selects the enable-speak label, and onClick uses the same test to pick the
            // confirmation that sends "0".
            if (userBean.getStatus() == 1) {
                btnDisableSpeak.setText(mContext.getString(R.string.user_option_enable_speak));
            } else {
                btnDisableSpeak.setText(mContext.getString(R.string.user_option_diable_speak));
            }

            // Muting is offered depending on room type and the user's type
            if (roomType == 2) {
                btnDisableSpeak.setVisibility(GONE);
            } else if (roomType == 1) {
                // In room 1 only senders of type 1 get the mute button, and room 3 also accepts
                // type 0. For example, a type 0 sender shows it in room 3 but not in room 1. Room
                // 4 and unknown types keep the visibility from the layout.
                btnDisableSpeak.setVisibility(userBean.getUserType() == 1 ? VISIBLE : GONE);
            } else if (roomType == 3) {
                btnDisableSpeak.setVisibility((userBean.getUserType() == 1 || userBean.getUserType() == 0) ? VISIBLE : GONE);
            }

            if (roomType == 5) {
                btnDisableSpeak.setVisibility(GONE);
            }
        }
        // Only MESSAGE_VOICE_TEXT is treated as voice here, and the duration is shown raw without
        // the format string the dialog uses. Empty values leave the text that was shown before.
        if (message.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
            if (!TextUtils.isEmpty(message.getVoiceText())) {
                tvText.setText(message.getVoiceText());
            }
            if (!TextUtils.isEmpty(message.getDuration())) {
                tvVoiceDuration.setText(message.getDuration());
            }
        } else {
            if (!TextUtils.isEmpty(message.getContent())) {
                tvText.setText(message.getContent());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are tracked and otherwise ignored.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Unlike the dialog, the panel stays on screen when the report dialog opens. The report
        // type mapping is the same: 1, 2 and 3 keep their value, 5 becomes 7, and anything else
        // gives 0.
        if (v.getId() == R.id.btn_report) {
            if (message != null && message.getUser() != null && !TextUtils.isEmpty(message.getUser().getUserId())) {
                // 举报
                int type = 0;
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
            // The cast needs mContext to be an Activity. The sender's name goes straight into the
            // enable-speak prompt.
            if (userBean != null && userBean.getStatus() == 1) {
                DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext,
                        String.format(mContext.getString(R.string.more_friend_ensure_enable_speak), userBean.getUserName()),
                        mContext.getString(R.string.alert_cancel),
                        mContext.getString(R.string.alert_ok),
                        false,
                        new AlertDialog.ClickListener() {
                            @Override
                            public void onRightClick() {
                                // The enable-speak confirmation sends "0", and a missing sender id
                                // is sent as an empty string.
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
                                // The disable-speak confirmation sends "1" for the same room and
                                // sender.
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
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Left empty because this view never calls getUserInfo.
     */
    @Override
    public void getUserInfoSuccess(SessionUserBean userBean) {

    }

    @Override
    public void disableSpeakSuccess() {
        ToastUtil.showToast(mContext, mContext.getString(R.string.user_option_diable_speak_succcess));
    }

    @Override
    public void enableSpeakSuccess() {
        ToastUtil.showToast(mContext, mContext.getString(R.string.user_option_enable_speak_succcess));
    }
}
