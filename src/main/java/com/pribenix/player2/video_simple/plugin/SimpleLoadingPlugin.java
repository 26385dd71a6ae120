/*
 * Overlay that shows a loading indicator, a logo tip, the network speed and a back button while
 * the video loads. It reacts to playback states passed to onPlayStateUpdate: it hides itself on
 * PLAYING, shows the speed text on IDLE, and hides the logo tip on any BUFFERING that does not
 * come straight after IDLE. The speed text is refreshed on each state change and buffering update,
 * using the attached player's net speed or 0 if no player is set. Clicks are sent to analytics,
 * and in landscape a tap on the root is reported to an optional LoadingListener.
 */
package com.pribenix.player2.video_simple.plugin;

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

public class SimpleLoadingPlugin extends PluginOverlay {

    /**
     * Player given by setVideoView; read only for its net speed.
     */
    private ISVideoView mPlayer;

    private View layout_loading;
    private View back;
    private TextView show_speed;
    private TextView loading_logo;

    /**
     * Previous state, updated at the end of onPlayStateUpdate so the BUFFERING case can compare
     * against it.
     */
    private SplayState mPlayState = SplayState.IDLE;
    private LoadingListener mLoadingListener;

    public SimpleLoadingPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SimpleLoadingPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleLoadingPlugin(Context context){
        super(context);
        init();
    }

    /**
     * Inflates the layout into this view and caches its children. Back-button visibility is chosen
     * once here, hidden in portrait and shown in landscape, and is not recomputed on rotation.
     */
    private void init(){
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.simple_video_plugin_loading,this,true);
        layout_loading = view.findViewById(R.id.loading);
        loading_logo = view.findViewById(R.id.loading_logo);
        back = view.findViewById(R.id.back);
        back.setVisibility(isPort() ? View.GONE:View.VISIBLE);
        show_speed = view.findViewById(R.id.show_speed);

        // In portrait, back closes the activity; in landscape, it requests portrait.
        back.setOnClickListener(v -> {
            if(isPort())finishActivity();
            else switchLP();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Root taps are forwarded only in landscape and only when a listener is set.
        view.findViewById(R.id.rl_root).setOnClickListener(v -> {
            if(mLoadingListener != null && !isPort()){
                mLoadingListener.controllerVisible(5,true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * Flips the hosting activity's requested orientation: portrait asks for landscape, and
     * landscape asks for portrait.
     */
    public void   switchLP(){
        if(isPort()){
            CommonUtil.getActivityContext(getContext()).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else
        CommonUtil.getActivityContext(getContext()).setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private boolean isPort(){
        return getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Only writes text while the speed view is visible; show_speed is not null-checked here, so
     * this depends on init having found it.
     */
    private void refreshNetSpeedView(){
        if (show_speed.getVisibility() == View.VISIBLE){
            show_speed.setText(getNetSpeedText());
        }
    }

    private void showSpeedTV(boolean show){
        if (show_speed != null) show_speed.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showLoadingTip(boolean show){
        if (loading_logo != null) loading_logo.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Formats the player's net speed with CommonUtil; with no player it formats 0.
     */
    public String getNetSpeedText(){
        return CommonUtil.getTextSpeed(mPlayer != null ? mPlayer.getNetSpeed() : 0);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void setVideoView(ISVideoView player) {
        this.mPlayer = player;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        refreshNetSpeedView();
    }

    /**
     * Example: IDLE then BUFFERING keeps the logo tip because the stored state is still IDLE;
     * PLAYING then BUFFERING hides it. The state is stored only after the switch and the speed
     * refresh.
     */
    @Override
    public void onPlayStateUpdate(SplayState state) {
        switch (state){
            case BUFFERING:
                if (mPlayState != SplayState.IDLE) {
                    showLoadingTip(false);
                }
                break;
            case PLAYING:
                // The overlay hides itself once playback runs; the controller shows it again
                // through updatePlugin when IDLE or BUFFERING follows.
                setVisible(false);
                break;
            case IDLE:
                showSpeedTV(true);
                break;
            default:
                break;
        }
        refreshNetSpeedView();
        mPlayState = state;
    }

    @Override
    public void onPluginAdded() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onEvent(String what, String extra) {

    }

    @Override
    public void onError(int what, int extra, String message) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> list, String defaultId) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String message) {

    }

    @Override
    public void onSwitchResolution(String id) {

    }

    public void setLoadingListener(LoadingListener listener){
        this.mLoadingListener = listener;
    }

    /**
     * Reports a tap on the overlay root in landscape, with a tag and a visibility flag.
     */
    public interface LoadingListener{
        void controllerVisible(int tag, boolean show);
    }

}
