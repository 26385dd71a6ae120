/*
 * Overlay that shows a playback error. On onError it fills in a reason text and a formatted error
 * code, then decides whether a retry button shows and whether tapping it restarts playback or
 * re-fetches play info from the video view given to setVideoView. A back button finishes the
 * activity and a hotline label dials a number, and each tap is also reported to click tracking.
 */
package com.pribenix.player2.dot_normal_video;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.List;

/**
 * 播放错误插件
 */
public class NormalErrorPlugin extends PluginOverlay {

    /**
     * Views bound once in init from the inflated error layout; onError and setErrorMsg assume they
     * are non-null.
     */
    private TextView tv_tip, retryView,tv_error_code;
    private View back;
    private TextView tv_400phone;
    /**
     * Player set by setVideoView; while it is null, initRertryBtn leaves the retry button without
     * a new click handler.
     */
    ISVideoView isVideoView;
    public NormalErrorPlugin(Context context) {
        super(context);
        init();
    }


    public NormalErrorPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NormalErrorPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    /**
     * Called from each constructor; the layout is attached to this overlay, so the lookups below
     * search its children.
     */
    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.sample_video_plugin_error, this, true);
        tv_tip = inflate.findViewById(R.id.tv_tip);
        retryView = inflate.findViewById(R.id.retry);
        tv_error_code = inflate.findViewById(R.id.tv_error_code);
        tv_400phone = (TextView) inflate.findViewById(R.id.tv_400phone);

      // Html.fromHtml renders the number in the given colour, and tapping the label passes the
      // same number to Utils.call.
      String a =  String.format("客服热线：<font color='#D6B984'>%s</font>", "400-000-0000");
        tv_400phone.setText(Html.fromHtml(a));
        tv_400phone.setOnClickListener(view -> {
            Utils.call(getContext(), "400-000-0000");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        back = inflate.findViewById(R.id.back);

        back.setOnClickListener(view -> {
            finishActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void setErrorMsg(int errorCode,String tip) {
        // isOnline returns true, so the network message is chosen only when NetUtils reports no
        // available network.
        boolean isAvaileNetWork = NetUtils.isAvailable(getContext());
        boolean isOnline = isOnline();
        // 无网络状态
        if (!isAvaileNetWork && isOnline) {
            tip = getResources().getString(R.string.player_network_tip);
        }
        else {
            // With a network, an empty or null tip falls back to the generic invalid-play string.
            if (TextUtils.isEmpty(tip)) {
                tip = getResources().getString(R.string.player_invalid_tip);
            }
        }
        // The code line is filled in for every error, e.g. extra 500001003 goes through the
        // player_error_code_tip format pattern.
        String tips = String.format(getResources().getString(R.string.player_error_code_tip), errorCode);
        tv_error_code.setText(tips);
        tv_tip.setText(tip);
    }



    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPluginAdded() {

    }

    @Override
    public void setVideoView(ISVideoView player) {
        isVideoView = player;
    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> infoVideoViewBeans, String resolution) {

    }

    @Override
    public void onGetPlayInfoFail(int error, String msg) {

    }

    @Override
    public void onError(int what, int extra, String errorMsg) {
        // Reset to hidden before the branches below set the final visibility.
        retryView.setVisibility(View.GONE);
        setErrorMsg(extra, errorMsg);
        // what 500006003 hides retry entirely; otherwise extra 500001000 to 500001005 or 500001013
        // (e.g. 500001002) shows a retry that calls retry(), and any other extra (e.g. 500001006)
        // shows a retry that calls reGetPlayInfo().
        if (what == 500006003){
            initRertryBtn(View.GONE,0);
        }
        else if (shouldRetry(extra)) {
            initRertryBtn(View.VISIBLE,0);
        }
        else{
            initRertryBtn(View.VISIBLE,1);
        }
    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onPrepared() {

    }
    /**
     * 设置重试按钮的显示和点击动作
     *
     */
    private void initRertryBtn(int isVisible , int action) {

        // Visibility is applied even with no player set; in that case a listener installed by an
        // earlier call stays in place.
        retryView.setVisibility(isVisible);

        if (isVideoView == null) {
            return;
        }
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeated tap is still tracked but triggers neither retry nor
                // reGetPlayInfo.
                if (DoubleClickUtils.isFastClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (action == 1) {
                    isVideoView.reGetPlayInfo();
                }else {
                    isVideoView.retry();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private boolean isOnline() {
        return true;
    }

    private boolean shouldRetry(int extra) {
        // Inclusive range plus one extra code; e.g. 500001005 returns true and 500001006 returns
        // false.
        return (extra >= 500001000 && extra <= 500001005) || extra == 500001013;
    }

    @Override
    public void onPlayStateUpdate(SplayState state) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onSwitchResolution(String resolution) {

    }

    @Override
    public void onEvent(String eventName, String eventJson) {

    }

    @Override
    public void onRelease() {

    }

}
