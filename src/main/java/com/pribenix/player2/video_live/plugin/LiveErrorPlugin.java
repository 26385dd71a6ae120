/*
 * Provides the error placeholder shown over the live player: a tip line, an error-code line, a
 * retry button, a back button, and customer-service phone and e-mail lines. init builds the view
 * once, styling the phone line from ConfigUtil and wiring the back, root and e-mail clicks.
 * updateView picks text sizes and back-button visibility from the current orientation. When the
 * player reports onError, the message and code are shown and the retry button is made visible,
 * with a handler chosen from the error codes that calls the video view set through setVideoView.
 * onGetPlayInfoSuccess keeps the first play-info entry so later errors can tell whether the play
 * type is ONLINE.
 */
package com.pribenix.player2.video_live.plugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.jess.arms.utils.ConfigUtil;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.business.filminfo.PlayType;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.player.R;

import java.util.List;

/**
 * 占位ui
 */

public class LiveErrorPlugin extends PluginOverlay {

    private TextView retryView;
    private TextView tv_400phone;
    private TextView tv_tip;
    private TextView tvEmail;
    ISVideoView isVideoView;
    private View back;
    private TextView tv_error_code;
    private ErrorListener mErrorListener;
    /**
     * First entry of the last non-empty play-info response; it stays null, and isOnline stays
     * false, until one arrives.
     */
    private SplayinfoVideoViewBean splayInfoBean;
    /**
     * Scene selector for the back button; only 5 changes its behaviour, and the default -1 makes
     * back call finishActivity.
     */
    private int sceneType = -1;

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public LiveErrorPlugin(Context context) {
        super(context);
        init();
    }

    public LiveErrorPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveErrorPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.live_video_plugin_error, this, true);
        back = view.findViewById(R.id.back);
        tv_tip = view.findViewById(R.id.tv_tip);
        retryView = view.findViewById(R.id.retry);
        tv_error_code = view.findViewById(R.id.tv_error_code);
        tv_400phone = view.findViewById(R.id.tv_400phone);
        tvEmail = view.findViewById(R.id.tv_email);
        // Runs before the spans are built, applying sizes and back visibility from the orientation
        // at construction time.
        updateView();
        String servicePhone = ConfigUtil.getServicePhone();
        String serviceTime = ConfigUtil.getServiceTime();

        // The prefix is five characters, so the phone occupies indices 5 up to 5 plus the phone
        // length; length() is read on the phone value, so it must be non-null.
        SpannableString ss = new SpannableString("客服电话：" + servicePhone + "  " + serviceTime);
        // Example with a 10-character phone: indices 15 to the end, which hold the two spaces and
        // the service time, get 0.8333 size and grey, while 5 to 15 becomes the clickable number
        // and 0 to 15 is white.
        ss.setSpan(new RelativeSizeSpan(0.8333333f), servicePhone.length() + 5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), servicePhone.length() + 5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline that ClickableSpan draws by default, so only the colour
                // spans style the number.
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View view) {
                Utils.call(getContext(), servicePhone);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, 5, servicePhone.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, servicePhone.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_400phone.setText(ss);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the number would not
        // respond to taps.
        tv_400phone.setMovementMethod(LinkMovementMethod.getInstance());


        tvEmail.setText("客服邮箱：" + ConfigUtil.getServiceEmail());

        back.setOnClickListener(view1 -> {
            // Scene 5 toggles orientation instead of calling finishActivity.
            if (sceneType == 5) {
                switchLP();
            } else {
                finishActivity();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        view.findViewById(R.id.rl_root).setOnClickListener(view1 -> {
            if (mErrorListener != null) {
                // Root taps only reach the listener in landscape, with type 2; in portrait they
                // are only tracked.
                if (!isPort()) {
                    mErrorListener.controllerVisible(2, true);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = ConfigUtil.getServiceEmail();
                Context context = getContext();
                // An empty configured e-mail copies nothing and shows no toast.
                if (!TextUtils.isEmpty(email)) {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("simple text", email);
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtil.showToast(context, context.getString(R.string.player_copied_prompt));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * errorCode here is the extra value from onError. With no network on an ONLINE play type, or
     * with an empty message, the tip falls back to the player_play_error string; otherwise the
     * caller's message is shown as is.
     */
    private void setErrorMsg(int errorCode, String errorMsg) {
        boolean networkAvailable = NetUtils.isAvailable(getContext());
        boolean isOnline = isOnline();
        if (!networkAvailable && isOnline) {
            errorMsg = getResources().getString(R.string.player_play_error);
        } else if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getResources().getString(R.string.player_play_error);
        }
        String errCodeStr = String.format(getResources().getString(R.string.player_error_code_tip), errorCode);
        tv_error_code.setText(errCodeStr);
        tv_tip.setText(errorMsg);
    }

    /**
     * Reads the orientation only at call time, so it has to be invoked again after a rotation for
     * the sizes and the back button to follow.
     */
    public void updateView() {
        /*根据横竖屏，改变字体大小*/
        if (isPort()) {
            back.setVisibility(GONE);
            tv_tip.setTextSize(14);
            tv_error_code.setTextSize(12);
            retryView.setTextSize(12);
            tv_400phone.setTextSize(10);
            tvEmail.setTextSize(10);
        } else {
            back.setVisibility(VISIBLE);
            tv_tip.setTextSize(16);
            tv_error_code.setTextSize(14);
            retryView.setTextSize(14);
            tv_400phone.setTextSize(12);
            tvEmail.setTextSize(12);
        }
    }

    /**
     * Requests the opposite of the current orientation on the hosting activity that CommonUtil
     * resolves from the context.
     */
    public void switchLP() {
        if (isPort()) {
            CommonUtil.getActivityContext(getContext()).
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


        } else {
            CommonUtil.getActivityContext(getContext()).
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean isPort() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void setVisible(boolean isVisible) {
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPluginAdded() {
    }

    @Override
    public void setVideoView(ISVideoView mPlayer) {
        this.isVideoView = mPlayer;
    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> response, String playKey) {
        // A null or empty response leaves the previously stored bean in place.
        if (response != null && response.size() > 0) {
            this.splayInfoBean = response.get(0);
        }
    }

    @Override
    public void onGetPlayInfoFail(int error, String errorMsg) {

    }

    /**
     * The retry button is made visible for every error; only its action varies. Code 500006003
     * always re-fetches play info. Otherwise extra decides: for example, extra 500001003 passes
     * shouldRetry and gets retry(), while extra 500002000 gets reGetPlayInfo().
     */
    @Override
    public void onError(int code, int extra, String msg) {
        setErrorMsg(extra, msg);
        if (code == 500006003) {
            initRertryBtn(VISIBLE, 1);
        } else {
            if (shouldRetry(extra)) {
                initRertryBtn(VISIBLE, 0);
            } else {
                initRertryBtn(VISIBLE, 1);
            }
        }
    }

    /**
     * 重试 /重新获取地址
     */
    private void initRertryBtn(int isVsible, int i) {
        // Visibility is applied even when no video view is set; the click handler below is only
        // installed when one is.
        retryView.setVisibility(isVsible);

        if (isVideoView == null) {
            return;
        }
        // Replaces any earlier handler on each call. i == 1 re-fetches play info and any other
        // value retries; if no user is logged in, the click is only tracked.
        retryView.setOnClickListener(v -> {
            if (!LoginUtil.haveUser()) {// 判断是否登录了
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (i == 1) {
                isVideoView.reGetPlayInfo();
            } else {
                isVideoView.retry();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private boolean isOnline() {
        return splayInfoBean != null && splayInfoBean.getPlayType() == PlayType.ONLINE;
    }

    public void setErrorListener(ErrorListener visibilityListener) {
        this.mErrorListener = visibilityListener;
    }

    private boolean shouldRetry(int errorCode) {
        // The inclusive range 500001000 to 500001005 plus the single code 500001013 return true;
        // every other code, including zero and negatives, returns false.
        if ((errorCode >= 500001000 && errorCode <= 500001005) ||
                errorCode == 500001013) {
            return true;
        }
        return false;
    }

    public interface ErrorListener {
        void controllerVisible(int visibilityType, boolean isVisible);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onSwitchResolution(String resolution) {

    }

    @Override
    public void onRelease() {

    }


    @Override
    public void onPrepared() {

    }

    @Override
    public void onEvent(String code, String msg) {

    }

    @Override
    public void onPlayStateUpdate(SplayState newState) {

    }
}
