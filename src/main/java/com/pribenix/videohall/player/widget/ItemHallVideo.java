/*
 * Wraps the SVideoView with id videoview inside a RelativeLayout and wires it to a LiveController
 * once inflation finishes. onFinishInflate first finds the player, then installs the controller
 * and registers this view as listener on six plugins fetched by index. Playback calls (normal URL,
 * live stream, pause, resume, release, mute) are forwarded to the player. Scene type and control
 * state are pushed into the controller and its plugins. The mute flag is static, so all instances
 * read the same value.
 */
package com.pribenix.videohall.player.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.player2.video_live.LiveController;
import com.pribenix.player2.video_live.plugin.LiveErrorPlugin;
import com.pribenix.player2.video_live.plugin.LiveLoadingPlugin;
import com.pribenix.player2.video_live.plugin.LiveMediaControlPlugin;
import com.pribenix.player2.video_live.plugin.LiveNetworkPlugin;
import com.pribenix.player2.video_live.plugin.LivePlaceholderPlugin;
import com.pribenix.player2.video_live.plugin.LivePlayCompletePlugin;
import com.pribenix.videohall.R;

public class ItemHallVideo extends RelativeLayout implements
        View.OnClickListener,
        LiveErrorPlugin.ErrorListener,
        LiveLoadingPlugin.LoadingListener,
        LiveNetworkPlugin.NetworkListener,
        LivePlaceholderPlugin.PlaceholderListener,
        LivePlayCompletePlugin.PlayCompleteListener,
        LiveMediaControlPlugin.MediaControlListener {
    public static final String TAG = "ParentViewComponent";
    public SVideoView mVideoPlayer;

    /**
     * Opaque tag kept for callers through setPlayTag and getPlayTag; this class never reads it.
     */
    private Object mObj;
    protected int hallStage;

    private int sceneType = 0;

    /**
     * Shared by every instance and starts true, so a player calling setDefaultMute is muted unless
     * some instance toggled the flag.
     */
    public static boolean isMute = true;
    private LivePlayCompletePlugin mPlayCompletePlugin;
    protected LiveController mLiveController;
    protected LiveMediaControlPlugin mControlPlugin;

    public ItemHallVideo(Context context) {
        super(context);
    }

    public ItemHallVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must come first: initData calls setContoller on the player that initView looks
        // up.
        initView();
        initData();
    }

    protected void initView() {
        mVideoPlayer = findViewById(R.id.videoview);
    }

    /**
     * 页面共同的点击事件
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // A fast repeat click is only reported to analytics and returns; a normal click is
        // reported the same way and nothing else happens.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setVideoUrl(String url) {
        // 普通视频
        mVideoPlayer.playNormalVideo(url);
    }

    public void setVideoLive(String ticket, String sKuId, String liveId) {
        mVideoPlayer.playLive(ticket, sKuId, liveId);
    }

    public void setPlayTag(Object obj) {
        mObj = obj;
    }

    public Object getPlayTag() {
        return mObj;
    }

    protected void initData() {
        mLiveController = new LiveController();
        mVideoPlayer.setContoller(mLiveController);
        // Each cast assumes the controller keeps that plugin type at that index (1 control, 2
        // error, 3 placeholder, 4 network, 5 loading, 6 play complete); any other type throws
        // ClassCastException.
        mControlPlugin = (LiveMediaControlPlugin) mLiveController.getPlugin(1);
        mControlPlugin.setMediaControlListener(this);

        mPlayCompletePlugin = (LivePlayCompletePlugin) mLiveController.getPlugin(6);
        mPlayCompletePlugin.setPlayCompleteListener(this);

        LiveLoadingPlugin mLoadingPlugin = (LiveLoadingPlugin) mLiveController.getPlugin(5);
        mLoadingPlugin.setLoadingListener(this);

        LiveNetworkPlugin mNetworkPlugin = (LiveNetworkPlugin) mLiveController.getPlugin(4);
        mNetworkPlugin.setNetworkListener(this);

        LivePlaceholderPlugin mPlaceholderPlugin = (LivePlaceholderPlugin) mLiveController.getPlugin(3);
        mPlaceholderPlugin.setPlaceholderListener(this);

        LiveErrorPlugin mErrorPlugin = (LiveErrorPlugin) mLiveController.getPlugin(2);
        mErrorPlugin.setErrorListener(this);
    }

    @Override
    public void startClick() {
    }

    public void updateView() {

    }


    public void updateView(double scale) {
        // The scale argument is ignored; this only delegates to the no-argument overload.
        updateView();
    }

    public SVideoView getVideoComponent() {
        return mVideoPlayer;
    }

    public LiveController getLiveController() {
        return mLiveController;
    }

    public LiveMediaControlPlugin getMediaControlPlugin() {
        return mControlPlugin;
    }

    public boolean isThreeDimen() {
        return mControlPlugin.isThreeDimen();
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
        // The scene type goes to the controller and to the error, control, loading and network
        // plugins; placeholder (3) and play complete (6) are not given it.
        getLiveController().setSceneType(sceneType);
        ((LiveErrorPlugin) getLiveController().getPlugin(2)).setSceneType(sceneType);
        ((LiveMediaControlPlugin) getLiveController().getPlugin(1)).setSceneType(sceneType);
        ((LiveLoadingPlugin) getLiveController().getPlugin(5)).setSceneType(sceneType);
        ((LiveNetworkPlugin) getLiveController().getPlugin(4)).setSceneType(sceneType);
    }

    public void setHallStage(int stage) {
        this.hallStage = stage;
    }

    public void setControlState(String propertyType, int orderState, int scene, int enterType) {
        mControlPlugin.getLiveControlStateView().setCurrentState(propertyType, orderState, getVideoComponent(), scene, enterType);
        // propertyType must be non-null or equals throws. In landscape, type "2" also forces the
        // control plugin visible after its state is set.
        if (propertyType.equals("2") && !isPort()) {
            mControlPlugin.setVisible(true);
        }
    }

    public boolean isPort() {
        // Any orientation other than portrait, such as landscape or undefined, counts as not
        // portrait.
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void controllerVisible(int width, boolean isVisibility) {
        // The width is ignored; only the visibility flag decides whether the control state view is
        // shown.
        updateControlView(isVisibility);
    }

    @Override
    public void playProgressUpdate(long position, long duration) {

    }

    private void updateControlView(boolean isVisibility) {
        mControlPlugin.getLiveControlStateView().setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    // -------------------------------------------------------- 点击事件 --------------------------------------------------------------------------------------------------

    public enum ClickEnum {
        BACK, MICRO, COMMENT, RECORDER, MORE
    }

    public void setComponentClickListener(OnComponentClickListener onClickListener) {
    }

    public interface OnComponentClickListener {
        void onLiveClick(View view, ClickEnum type);

        void onItemClick(View source, int position, Object object);

        void onChangeFullScreen(boolean isFullScreen);

        void onProgressUpdate(long position, long duration);

        void onRecordComplete(View view, int itemTypeMicro, String ppt_videoPath, String path_net);
    }

    public void hideAllWidget() {

        // Null-checked because the plugin exists only after onFinishInflate has run initData.
        if (mControlPlugin != null) {
            mControlPlugin.setVisible(false);
        }
    }

    public void showAllWidget() {
        if (mControlPlugin != null) {
            mControlPlugin.showAdminView();
        }
    }

    public void release() {
        mVideoPlayer.releaseMediaPlayer();
    }

    public void resume() {
        mVideoPlayer.start();
    }

    public void pause() {
        mVideoPlayer.pause();
    }

    //音量
    public void toogleVoice() {
        // Flips the shared static flag but mutes only this player right away; other instances pick
        // up the new value when they call setDefaultMute.
        isMute = !isMute;
        mVideoPlayer.muted(isMute);
    }

    public boolean isMute() {
        return isMute;
    }

    public void setDefaultMute() {
        mVideoPlayer.muted(isMute);
    }
}
