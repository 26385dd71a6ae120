/*
 * Full-screen loading overlay for the template player. It inflates its layout, shows a
 * network-speed label and a back button, and hides itself once playback reaches PLAYING. The speed
 * text is refreshed from the player's getNetSpeed on each buffering update and each state change,
 * but only while the label is visible. The back button calls finishActivity in portrait and
 * switches to portrait in landscape. Taps elsewhere on the overlay notify an optional
 * LoadingListener, in landscape only.
 */
package com.pribenix.player2.video_template.plugin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.List;

public class TemplateLoadingPlugin extends PluginOverlay {

    /**
     * Source of the network speed. It is null until setVideoView is called, and the speed then
     * reads as 0.
     */
    private ISVideoView mPlayer;
    private LoadingListener mLoadingListener;
    /**
     * Previous state, read by the BUFFERING case and updated at the end of onPlayStateUpdate.
     */
    private SplayState mPlayState = SplayState.IDLE;

    private View layout_loading;
    private TextView loading_logo;
    private View back;
    private TextView show_speed;

    public TemplateLoadingPlugin(Context context) {
        super(context);

        // Each constructor builds the same views through init.
        init();
    }

    public TemplateLoadingPlugin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public TemplateLoadingPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }
    @Override
    public void onEvent(String code,String message) {

    }
    @Override
    public void onPluginAdded() {
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot set to true, inflate returns this overlay, so the lookups below search
        // its own children.
        View root = inflater.inflate(R.layout.template_video_plugin_loading, this, true);

        layout_loading = root.findViewById(R.id.loading);
        loading_logo = root.findViewById(R.id.loading_logo);
        back = root.findViewById(R.id.back);

        // The back button shows only in landscape, decided by the orientation at construction
        // time.
        back.setVisibility(isPort() ? View.GONE : View.VISIBLE);
        show_speed = root.findViewById(R.id.show_speed);

        back.setOnClickListener(v -> {
            // In portrait, back closes the activity; in landscape it first returns the screen to
            // portrait.
            if (isPort()) {
                finishActivity();
            } else {
                switchLP();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        root.findViewById(R.id.rl_root).setOnClickListener(v -> {

            // Taps on the overlay are ignored in portrait; in landscape the listener is called
            // with 5 and true.
            if (mLoadingListener != null && !isPort()) {
                mLoadingListener.controllerVisible(5,true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }




    private void refreshNetSpeedView() {
        // Skips formatting while the label is hidden.
        if (show_speed.getVisibility() == View.VISIBLE) {
            show_speed.setText(getNetSpeedText());
        }
    }

    private void showSpeedTV(boolean visible) {
        if (show_speed != null) {
            show_speed.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    private void showLoadingTip(boolean visible) {
        if (loading_logo != null) {
            loading_logo.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    public String getNetSpeedText() {
        long speed = 0;

        if (mPlayer != null) {
            speed = mPlayer.getNetSpeed();
        }

        // The raw speed value is turned into display text by CommonUtil.getTextSpeed; with no
        // player it formats 0.
        return CommonUtil.getTextSpeed(speed);
    }

    /**
     * 显示隐藏
     *
     * @param flag flag
     */
    @Override
    public void setVisible(boolean flag) {
        super.setVisible(flag);


    }

    @Override
    public void onError(int what, int extra,String msg) {

    }

    @Override
    public void onRelease() {

    }
    private boolean isPort() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    public void switchLP() {
        if (isPort()) {
            // Requests the opposite orientation on the activity behind this view's context.
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @Override
    public void setVideoView(ISVideoView player) {
        this.mPlayer = player;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        refreshNetSpeedView();
    }

    @Override
    public void onPlayStateUpdate(SplayState splayState) {

        switch (splayState) {
            case IDLE:
                // IDLE shows the speed label, so later refreshes write into it.
                showSpeedTV(true);
                    break;
            case BUFFERING:
                        // Buffering straight after IDLE leaves the loading tip as it is; buffering
                        // after any other state hides the tip text.
                        if (mPlayState == SplayState.IDLE) {

                        } else {
                            showLoadingTip(false);
                        }
                        break;

            case PLAYING:
                    // Once playing, the whole overlay hides itself.
                    setVisible(false);
                    break;

            default:
                break;
        }

        // Runs for every state, including states the switch doesn't match.
        refreshNetSpeedView();

        mPlayState = splayState;
    }

    @Override
    public void onComplication() {

    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.mLoadingListener = loadingListener;
    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> codeList, String currentCode) {

    }

    @Override
    public void onSwitchResolution(String currentResolution) {

    }

    @Override
    public void onPrepared() {
    }


    public interface LoadingListener {

        void controllerVisible(int what,boolean show);
    }
}
