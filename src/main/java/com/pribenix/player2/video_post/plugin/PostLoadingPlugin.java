/*
 * Shows a loading overlay over the player, with a logo, a network speed readout and a back button,
 * and hides itself once playback starts. The player reports state changes through
 * onPlayStateUpdate and buffering progress through onBufferingUpdate. Both refresh the speed text,
 * which reads its value from the ISVideoView given to setVideoView. The previous state is kept in
 * mPlayState so that buffering right after idle can be told apart from buffering during playback.
 * Taps on the overlay go to an optional LoadingListener, and the back button either flips the
 * orientation or finishes the screen, depending on sceneType.
 */
package com.pribenix.player2.video_post.plugin;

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

public class PostLoadingPlugin extends PluginOverlay {
    private  View layout_loading;/*视频正在加载动画layout*/
    private TextView loading_logo;/*视频加载图标LOGO*/
    private View back;/*退出按钮*/
    private ISVideoView mPlayer;/*用于控制播放和查询播放信息*/
    private TextView show_speed;/*显示加载速度*/
    /**
     * Stays -1 until setSceneType is called, and only the value 5 changes what the back button
     * does.
     */
    private int sceneType = -1;/*场景类型*/
    /**
     * Holds the previous state between calls to onPlayStateUpdate; because it starts as IDLE, the
     * first BUFFERING after creation keeps the logo showing.
     */
    private SplayState mPlayState = SplayState.IDLE;

    public PostLoadingPlugin(Context context) {
        super(context);
        init();
    }

    public PostLoadingPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PostLoadingPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.post_video_plugin_loading, this, true);
        layout_loading = rootView.findViewById(R.id.loading);
        loading_logo = rootView.findViewById(R.id.loading_logo);
        back = rootView.findViewById(R.id.back);
        // Decided once at inflation from the current orientation, so in portrait the back button
        // starts out hidden.
        back.setVisibility(isPort() ? GONE : VISIBLE);/*退出和横竖屏按钮根据是否横竖屏切换显示*/
        show_speed = rootView.findViewById(R.id.show_speed);/*播放速度显示*/
        back.setOnClickListener(view -> {
            // With sceneType 5 a tap toggles between portrait and landscape instead of leaving the
            // screen.
            if (sceneType == 5) {
                switchLP();
            } else {
                finishActivity();/*结束当前界面*/
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        View root_view = rootView.findViewById(R.id.rl_root);
        root_view.setOnClickListener(view -> {
            // Forwarded only in landscape and only when a listener has been set; 5 is the plugin
            // id handed to the listener.
            if (mLoadingListener != null && !isPort()) {
                mLoadingListener.controllerVisible(5, true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    //录播类型
    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * Asks the hosting activity for the opposite of the current orientation, and the system
     * applies the rotation afterwards.
     */
    public void switchLP() {
        if (isPort()) {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 判断当前屏幕方向
     */
    private boolean isPort() {
        int currentOrientation = getResources().getConfiguration().orientation;
        return currentOrientation == Configuration.ORIENTATION_PORTRAIT;
    }


    private void refreshNetSpeedView() {
        // Skips the update while the speed view is hidden, so the speed text only changes after an
        // IDLE state has made it visible.
        if (show_speed.getVisibility() == VISIBLE) {
            show_speed.setText(getNetSpeedText());
        }
    }

    /**
     * 显示速度的TV
     */
    private void showSpeedTV(boolean show) {
        if (show_speed != null) show_speed.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 显示loading_logo
     */
    private void showLoadingTip(boolean show) {
        if (loading_logo != null) loading_logo.setVisibility(show ? VISIBLE : GONE);
    }

    public String getNetSpeedText() {
        // Falls back to a speed of 0 when no player is attached, so the text can be built before
        // setVideoView is called.
        return CommonUtil.getTextSpeed(mPlayer != null ? mPlayer.getNetSpeed() : 0L);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void setVideoView(ISVideoView video) {
        mPlayer = video;
    }

    @Override
    public void onPluginAdded() {

    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> playInfo, String ticketNum) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String message) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onBufferingUpdate(int percent) {
        refreshNetSpeedView();
    }

    @Override
    public void onError(int what, int extra, String msg) {

    }

    @Override
    public void onEvent(String event, String message) {

    }

    @Override
    public void onSwitchResolution(String resolution) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {
        switch (playState) {
            case IDLE:
                showSpeedTV(true);/*空闲时显示加载速度*/
                break;
            case PLAYING:
                setVisible(false);
                break;
            case BUFFERING:
                // mPlayState still holds the previous state here, so IDLE followed by BUFFERING
                // keeps the logo, while PLAYING followed by BUFFERING hides it.
                if (mPlayState == SplayState.IDLE) {
                    break;
                }
                showLoadingTip(false);/*其他情况不显示*/
                break;
            case BUFFEREND:
                break;
            case RENDERING_START:
                break;

        }
        // Runs for every state, but it changes the text only while the speed view is visible.
        refreshNetSpeedView();/*显示网络速度*/
        // Saved last so that the next call compares against this state.
        mPlayState = playState;
    }

    private LoadingListener mLoadingListener;

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public interface LoadingListener {
        void controllerVisible(int pluginId, boolean visible);
    }

}
