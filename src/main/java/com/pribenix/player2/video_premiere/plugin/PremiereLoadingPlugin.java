/*
 * Overlays a loading screen on the player that shows the current network speed and a loading tip,
 * and hides itself once playback reaches PLAYING. setVideoView supplies the player that
 * getNetSpeedText reads. onBufferingUpdate and onPlayStateUpdate refresh the speed text, and
 * onPlayStateUpdate keeps the previous state in mPlayState to decide whether to hide the tip. The
 * back button and the tap-anywhere area behave differently in portrait and landscape, and
 * landscape taps go to an optional LoadingListener.
 */
package com.pribenix.player2.video_premiere.plugin;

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

public class PremiereLoadingPlugin extends PluginOverlay {
    private ISVideoView mPlayer;
    private View layout_loading;
    private TextView show_speed;
    private TextView loading_logo;
    private View back;
    /**
     * Previous state seen by onPlayStateUpdate; because it starts at IDLE, the first BUFFERING
     * keeps the loading tip shown.
     */
    private SplayState mPlayState = SplayState.IDLE;
    private LoadingListener mLoadingListener;
    public PremiereLoadingPlugin(Context context) {
        super(context);
        init();
    }

    public PremiereLoadingPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PremiereLoadingPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.template_video_plugin_loading, this, true);
        layout_loading = view.findViewById(R.id.loading);
        loading_logo = (TextView) view.findViewById(R.id.loading_logo);
        back = view.findViewById(R.id.back);
        // Visibility is set once here from the orientation at inflation: hidden in portrait, shown
        // in landscape; this class does not change it again.
        back.setVisibility(isPort()?View.GONE:View.VISIBLE);
        show_speed = (TextView) view.findViewById(R.id.show_speed);
        // In portrait the tap closes the screen through finishActivity; in landscape it rotates
        // back to portrait through switchLP.
        back.setOnClickListener(v -> {
            if (isPort()) {
                finishActivity();
            } else {
                switchLP();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Taps on the whole overlay are passed on only in landscape and only when a listener is
        // set, calling controllerVisible with 5 and true.
        view.findViewById(R.id.rl_root).setOnClickListener(v -> {
            if (mLoadingListener != null) {
                if (!isPort()) {
                    mLoadingListener.controllerVisible(5, true);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 切换横竖屏
     */
    public void switchLP() {
        // Requests the orientation opposite to the current one, so calling it in landscape forces
        // portrait and vice versa.
        if (isPort()) {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 是否是竖屏
     */
    private boolean isPort() {
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 刷新网速
     */
    private void refreshNetSpeedView() {
        // Skips the text update while the speed label is hidden.
        if (show_speed.getVisibility() == View.VISIBLE) {
            show_speed.setText(getNetSpeedText());
        }
    }

    /**
     * 显示或隐藏网速
     */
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

    /**
     * 获取网速
     */
    public String getNetSpeedText() {
        // Falls back to 0 before setVideoView has supplied a player, so the label still shows a
        // formatted zero speed.
        long netSpeed = 0;
        if(mPlayer!=null){
            netSpeed = mPlayer.getNetSpeed();
        }
        return CommonUtil.getTextSpeed(netSpeed);
    }

    @Override
    public void onPluginAdded() {

    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void setVideoView(ISVideoView mVideoView) {
        mPlayer = mVideoView;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onBufferingUpdate(int percent) {
        refreshNetSpeedView();
    }

    @Override
    public void onPlayStateUpdate(SplayState state) {
        switch (state) {
            case BUFFERING:
                // The tip is hidden only for buffering that follows a non-IDLE state: IDLE then
                // BUFFERING keeps it, while PLAYING then BUFFERING hides it.
                if (mPlayState != SplayState.IDLE) {
                    showLoadingTip(false);
                }
                break;
            case IDLE:
                showSpeedTV(true);
                break;
            case PLAYING:
                // Playback has begun, so the whole overlay is dismissed.
                setVisible(false);
                break;
            case RENDERING_START:
                break;
        }
        refreshNetSpeedView();
        // Recorded after the switch so that the BUFFERING branch compares against the state before
        // this update.
        mPlayState = state;
    }

    @Override
    public void onError(int code, int extra, String errorMessage) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> splayinfoVideoViewBeanList, String imgUrl) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }

    @Override
    public void onSwitchResolution(String fluency) {

    }

    @Override
    public void onEvent(String key, String value) {

    }

    @Override
    public void onComplication() {

    }
    public interface LoadingListener {
        void controllerVisible(int head, boolean isShow);
    }

    /**
     * 设置加载监听
     */
    public void setLoadingListener(LoadingListener listener) {
        this.mLoadingListener = listener;
    }
}
