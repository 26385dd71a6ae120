/*
 * Loading overlay for the topic player. It inflates its own layout, shows a back button only when
 * built in landscape, and keeps a network-speed label whose text comes from the player and is
 * refreshed on each buffering update and state change. The back button either toggles the screen
 * orientation or calls finishActivity, depending on the scene type the host sets. In landscape, a
 * tap on the overlay calls the LoadingListener. Play states drive visibility: IDLE shows the speed
 * label, PLAYING hides the overlay, and a BUFFERING that does not follow IDLE hides the loading
 * tip. Both click handlers also report the click to the analytics auto-track helper.
 */
package com.pribenix.player2.video_topic.plugin;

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

public class TopicLoadingPlugin extends PluginOverlay {
    private View layout_loading;
    private TextView loading_logo;
    private TextView show_speed;
    private View back;
    private ISVideoView mPlayer;
    private LoadingListener mLoadingListener;
    /**
     * Set by setSceneType. It stays -1 until then, so the back button calls finishActivity unless
     * 5 has been set.
     */
    private int sceneType = -1;


    /**
     * Previous state for onPlayStateUpdate. It starts as IDLE, so the first BUFFERING after
     * creation counts as a first load.
     */
    private SplayState mPlayState = SplayState.IDLE;

    public TopicLoadingPlugin(Context context) {
        super(context);
        init();
    }

    public TopicLoadingPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicLoadingPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // With attachToRoot true, the inflated views are added to this overlay and this overlay is
        // returned, so the lookups below search its children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.topic_video_plugin_loading, this, true);
        layout_loading = rootView.findViewById(R.id.loading);
        loading_logo = rootView.findViewById(R.id.loading_logo);
        back = rootView.findViewById(R.id.back);
        // Visibility is set once, from the orientation at inflation time.
        back.setVisibility(isPort() ? GONE : VISIBLE);
        show_speed = rootView.findViewById(R.id.show_speed);
        back.setOnClickListener(v -> {
            // Scene type 5 toggles the orientation instead of calling finishActivity.
            if (sceneType == 5) {
                switchLP();
            } else {
                finishActivity();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rootView.findViewById(R.id.rl_root).setOnClickListener(v -> {
            if (mLoadingListener != null) {
                //横屏触发 竖屏无响应
                if (!isPort()) {
                    // Always reports scene 5 with true, whatever sceneType holds.
                    mLoadingListener.controllerVisible(5, true);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setSceneType(int type) {
        this.sceneType = type;
    }

    /**
     * Requests the opposite of the current orientation, so portrait becomes landscape and
     * landscape becomes portrait. The activity is found from this view's context through
     * CommonUtil.
     */
    public void switchLP() {
        if (isPort()) {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean isPort() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void refreshNetSpeedView() {
        // Only a visible label is refreshed, so no speed text is built while the label is hidden.
        if (show_speed.getVisibility() == VISIBLE) {
            show_speed.setText(getNetSpeedText());
        }
    }

    private void showSpeedTV(boolean isVisiable) {
        if (show_speed != null) {
            show_speed.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        }
    }

    private void showLoadingTip(boolean isVisiable) {
        if (loading_logo != null) {
            loading_logo.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        }
    }

    public String getNetSpeedText() {
        // Uses 0 when no player is attached; CommonUtil turns the raw speed value into display
        // text.
        long netSpeed = mPlayer != null ? mPlayer.getNetSpeed() : 0;
        return CommonUtil.getTextSpeed(netSpeed);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void setVideoView(ISVideoView isVideoView) {
        mPlayer = isVideoView;
    }

    @Override
    public void onPluginAdded() {

    }

    @Override
    public void onBufferingUpdate(int percent) {
        refreshNetSpeedView();
    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onSwitchResolution(String videoDefinition) {
    }

    @Override
    public void onError(int what, int extra, String reason) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> playInfoList, String ticketNum) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }

    @Override
    public void onPlayStateUpdate(SplayState playstate) {
        // A BUFFERING that follows any state other than IDLE hides the loading tip. The first
        // BUFFERING after IDLE leaves the tip as it is.
        switch (playstate) {
            case BUFFERING:
                if (mPlayState == SplayState.IDLE) {
                    //首次loading
                }
                //非首次loading
                else {
                    showLoadingTip(false);
                }
                break;
            case IDLE:
                showSpeedTV(true);
                break;
            case PLAYING:
                // Hides the whole overlay once the state reaches PLAYING.
                setVisible(false);
                break;
            default:
                break;
        }
        // Runs on every state change after the visibility updates above, so a label just shown by
        // IDLE gets its text at once.
        refreshNetSpeedView();
        // Saved last, so the BUFFERING check on the next call compares with this state.
        mPlayState = playstate;
    }

    @Override
    public void onEvent(String errorCode, String errorMsg) {

    }

    @Override
    public void onRelease() {

    }

    public void setLoadingListener(LoadingListener listener) {
        this.mLoadingListener = listener;
    }

    /**
     * Implemented by the host; it is called when the overlay is tapped in landscape.
     */
    public interface LoadingListener {
        void controllerVisible(int sceneType, boolean isVisiable);
    }
}
