/*
 * Shows a player error overlay with an error code, a tip message, a retry button, and customer
 * service phone and email lines. The host player passes the video view through setVideoView and
 * the play info list through onGetPlayInfoSuccess. The first play info entry is kept only to
 * decide whether playback is online. onError fills the texts through setErrorMsg, then decides
 * whether the retry button shows and whether a tap retries playback or fetches the play info
 * again. The phone number in the service line can be tapped, and tapping the email line copies the
 * address to the clipboard.
 */
package com.pribenix.player2.plugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ConfigUtil;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.business.filminfo.PlayType;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.List;

public class ErrorPlugin extends PluginOverlay {

    private TextView tvEmail;
    private View back;
    /**
     * Set by setVideoView; while it is null, initRertryBtn changes only the button's visibility
     * and does not attach a click listener.
     */
    ISVideoView isVideoView;
    private TextView tv_400phone;
    private TextView retryView;
    private TextView tv_error_code;
    private TextView tv_tip;
    /**
     * First entry of the latest non-empty play info list; it stays null until one arrives, and
     * while null isOnline returns false.
     */
    private SplayinfoVideoViewBean splayInfoBean;

    public ErrorPlugin(Context context) {
        super(context);
        init();
    }

    public ErrorPlugin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ErrorPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sample_video_plugin_error, this, true);
        tv_tip = view.findViewById(R.id.tv_tip);
        retryView = view.findViewById(R.id.retry);
        tv_error_code = view.findViewById(R.id.tv_error_code);
        tv_400phone = view.findViewById(R.id.tv_400phone);
        tvEmail = view.findViewById(R.id.tv_email);
        String phone400 = ConfigUtil.getServicePhone();
        String serviceTime = ConfigUtil.getServiceTime();
        // The label before the number is five characters, so the number spans offsets 5 to 5 +
        // phone400.length(); with a 10-digit number it covers 5 to 15, and 15 to the end holds the
        // two spaces and the service time.
        SpannableString styledText = new SpannableString("客服电话：" + phone400 + "  " + serviceTime);
        // Shrinks the gap and service time to 10/12 of the text size and greys them, leaving the
        // number at full size.
        styledText.setSpan(new RelativeSizeSpan(10f / 12f), phone400.length() + 5, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), phone400.length() + 5, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the number is clickable, and its underline is turned off so it matches the white
        // label drawn by the span below.
        styledText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                Utils.call(getContext(), phone400);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, 5, phone400.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        styledText.setSpan(new ForegroundColorSpan(0xffffffff), 0, 5 + phone400.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_400phone.setText(styledText);
        // LinkMovementMethod is what lets the ClickableSpan receive taps on this TextView.
        tv_400phone.setMovementMethod(LinkMovementMethod.getInstance());
        tvEmail.setText("客服邮箱：" + ConfigUtil.getServiceEmail());
        back = view.findViewById(R.id.back);
        // The back button closes the hosting activity from the error screen.
        back.setOnClickListener(v -> {
            finishActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This copies only the service email address, without the "客服邮箱：" label.
                String phoneNum = ConfigUtil.getServiceEmail();
                Context context = getContext();
                // When the configured email is empty, nothing is copied and no toast is shown, but
                // the click is still tracked.
                if (!TextUtils.isEmpty(phoneNum)) {
                    // 得到剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("simple text", phoneNum));
                    ToastUtil.showToast(context, context.getString(R.string.player_copied_prompt));
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Picks the tip text: with no network during online playback, the network tip replaces any
     * given message; otherwise an empty message falls back to the generic invalid tip. The code
     * line always shows subErr, which onError passes as extra.
     */
    private void setErrorMsg(int subErr, String msg) {
        boolean hasNet = NetUtils.isAvailable(getContext());
        boolean isOnline = isOnline();
        if (!hasNet && isOnline) {
            msg = getResources().getString(R.string.player_network_tip);
        } else if (TextUtils.isEmpty(msg)) {
            msg = getResources().getString(R.string.player_invalid_tip);
        }

        String code = String.format(getResources().getString(R.string.player_error_code_tip), subErr);
        tv_error_code.setText(code);
        tv_tip.setText(msg);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onPluginAdded() {

    }

    @Override
    public void setVideoView(ISVideoView player) {
        isVideoView = player;
    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> splayinfoVideoViewBean, String ticketNum) {
        if (splayinfoVideoViewBean != null && splayinfoVideoViewBean.size() != 0) {
            this.splayInfoBean = splayinfoVideoViewBean.get(0);
        }
    }

    @Override
    public void onGetPlayInfoFail(int errorCode, String msg) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {

    }

    @Override
    public void onBufferingUpdate(int bufferProgress) {

    }

    @Override
    public void onSwitchResolution(String resolutionId) {

    }

    @Override
    public void onError(int what, int extra, String msg) {
        retryView.setVisibility(GONE);
        setErrorMsg(extra, msg);
        // One specific what code hides the retry button; otherwise extra decides the action. For
        // example, extra 500001003 falls in the retry range and retries playback (action 0), while
        // 500001006 re-fetches the play info (action 1).
        if (what == 500006003) {
            initRertryBtn(GONE, 0);
        } else if (shouldRetry(extra)) {
            initRertryBtn(VISIBLE, 0);
        } else {
            initRertryBtn(VISIBLE, 1);
        }

    }

    // action 1: fetch the play info again; any other value: retry playback
    private void initRertryBtn(int isVisible, int action) {
        // The visibility is applied even when no video view is attached, but the listener is set
        // only when one is; each call replaces the previous listener.
        retryView.setVisibility(isVisible);
        if (isVideoView == null) {
            return;
        }
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFastClick returns true, the click is only tracked and neither action
                // runs.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (action == 1) {
                    isVideoView.reGetPlayInfo();
                } else {
                    isVideoView.retry();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onEvent(String eventType, String eventData) {

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onRelease() {

    }

    /**
     * Lets the host show or hide the back button; it takes a View visibility constant such as
     * VISIBLE or GONE.
     */
    public void setBackVisible(int visible) {
        back.setVisibility(visible);
    }

    private boolean isOnline() {
        // Only a stored play info entry whose play type is PlayType.ONLINE counts as online.
        return splayInfoBean != null && splayInfoBean.getPlayType() == PlayType.ONLINE;
    }

    /**
     * The range is inclusive: 500001000 through 500001005, plus the single code 500001013;
     * 500001005 passes, 500001006 does not.
     */
    private boolean shouldRetry(int subErr) {
        boolean result = (subErr >= 500001000 && subErr <= 500001005)
                || subErr == 500001013;
        return result;
    }
}
