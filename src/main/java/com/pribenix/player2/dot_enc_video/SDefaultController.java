/*
 * Drives a video view's overlays and watch-progress bookkeeping from the callbacks the view makes
 * through ISContoller. The view calls onPlayVideo, onGetPlayInfoSuccess, onPlayStateUpdate,
 * onProgressUpdate, onComplication and release. Each callback either switches the visible plugin
 * overlay through isVideoView.updatePlugin, or records progress both in the local cache
 * (CacheDaoUtils) and remotely (ProgressReportUtil). setVideoView must run before initView, and
 * initView must run before any method that uses the media control plugin without a null check.
 * sPlayInfoList and ticketNum arrive with onGetPlayInfoSuccess and are read by every progress
 * report and online check afterwards.
 */
package com.pribenix.player2.dot_enc_video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.bean.AdVideoBean;
import com.pribenix.baseplayer.bean.playbean.Extras;
import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.business.filminfo.PlayType;
import com.pribenix.baseplayer.business.filminfo.VideoInfoUtil;
import com.pribenix.baseplayer.player.gesture.GestureManager;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseui.gestrue.YGestureBright;
import com.pribenix.baseui.gestrue.YGestureVolume;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.player.R;
import com.pribenix.player2.ProgressReportUtil;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.player2.plugin.ErrorPlugin;
import com.pribenix.player2.plugin.LoadingPlugin;
import com.pribenix.player2.plugin.NetworkPlugin;
import com.pribenix.player2.utils.GuideUtils;
import com.pribenix.player2.utils.PlayerToast;

import java.util.List;

public class SDefaultController implements ISContoller{
    public static final String TAG = "SDefaultController";
    private View mRootView;
    private MediaControlPlugin mMediaControlPlugin;
    private PluginOverlay mLoadingPlugin;
    private PluginOverlay mErrorPlugin;
    private NetworkPlugin mNetworkPlugin;
    /**
     * Fixed at construction. When true, the first-render guide is skipped, and the value is also
     * passed to the media control plugin in addPlugins.
     */
    private boolean isShowTalkBackUIBoolean = false;
    /**
     * While true, double-tap does not toggle playback, and completion is handed to
     * onComplicationListener if one is set.
     */
    private boolean isPlayAd = false;
    private OnComplicationListener onComplicationListener;
    /**
     * Assigned only after the switch in onPlayStateUpdate, so inside the switch it still holds the
     * previous state.
     */
    private SplayState mPlayState = SplayState.IDLE;
    /**
     * One entry per resolution. It is null until onGetPlayInfoSuccess runs, and in that case
     * progress reports skip the remote upload.
     */
    List<SplayinfoVideoViewBean> sPlayInfoList;
    private ViewGroup mGestureView;
    /**
     * Key for the local progress cache and the remote reports; it is null until play info arrives.
     */
    private String ticketNum;

    /** 入库后台事实需要参数监听**/
    private InsertDataNeedParamListener insertDataNeedParamListener;
    private IPlayStatusListener playStatusListener;
    ISVideoView isVideoView;

    public SDefaultController() {
    }

    public SDefaultController(boolean isShowTalkBackUIBoolean) {
        this.isShowTalkBackUIBoolean = isShowTalkBackUIBoolean;
    }

    @Override
    public void setVideoView(ISVideoView videoView) {
        this.isVideoView = videoView;
    }

    @Override
    public void onPlayVideo() {
        LogUtils.d(TAG,"onPlayVideoListener --> ");
        // Resets the high-water mark so the new playback reports progress from its start again.
        currentPosition = 0;
        showLoadingView();
    }

    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> list, String ticketNum) {
        sPlayInfoList = list;
        this.ticketNum = ticketNum;
        LogUtils.d(TAG,"onGetPlayInfoSuccess --> ");
        // If no entry matches the current resolution, no listener is notified. isOnline then also
        // returns false, so the method returns true.
        SplayinfoVideoViewBean bean = VideoInfoUtil.getVideoInfoByResolution(sPlayInfoList, isVideoView.getResolution());
        if (bean != null){
            Extras extras = bean.getExtras();
            if (extras != null && insertDataNeedParamListener != null){
                insertDataNeedParamListener.returnParam(extras.getFilmName(), "" + extras.getSkuId());}
            if (playStatusListener != null && extras != null){
                playStatusListener.playSuccess("" + extras.getFilmId());}
        }
        // checkMobileNet is true whenever NetUtils.isWifi reports false.
        if (checkMobileNet() && isOnline()){
            showWiFiSwitch4G();
            return false;
        }
        return true;
    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {
        // Only msg reaches the listener; the error code is only logged.
        LogUtils.d(TAG,"onGetPlayInfoFail --> code :" + code + " / msg :" + msg);
        showErrorView();
        if (playStatusListener != null){
            playStatusListener.playFail(msg);}
    }

    @Override
    public int onGetLocalProgress(String ticketNum) {
        // The value comes from updateLocalProgress, which stores seconds; for example, 65,400 ms
        // is saved and later returned as 65.
        int progress = new CacheDaoUtils(getContext()).queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), ticketNum);
        LogUtils.d(TAG,"onGetLocalProgress --> progress :" + progress);
        return progress;
    }

    @Override
    public void onSwitchResolution(String resolution) {
        showLoadingView();
    }

    public void setIsPlayAD(boolean isPlayAD) {
        // If this runs before initView, the plugin does not exist yet, and addPlugins does not
        // copy this flag onto it.
        this.isPlayAd = isPlayAD;
        if(mMediaControlPlugin != null){
            mMediaControlPlugin.isAd = isPlayAD;
        }
    }

    private long getCurrentProgress(){
        // Returns 0 without a view, and release treats 0 as nothing to report.
        if (isVideoView != null){
            return isVideoView.getCurrentPosition();}
        return 0;
    }

    @Override
    public void onPlayStateUpdate(SplayState status) {
        LogUtils.d(TAG,"onPlayStateUpdate --> " + status);
        // Remote report state codes used in this class: 0 for progress, 1 for pause, 3 for
        // buffering, 4 for completion and 5 for release.
        switch (status){
            case IDLE:
                showLoadingView();
                break;
            case PLAYING:
                // When playback resumes while the network tip is visible, the overlay switches
                // back to the media controls.
                if(isNetWorkTipShowing()){
                    updatePlugin(mMediaControlPlugin);
                }
                break;
            case PAUSE:
                uploadProgress(1, getCurrentProgress());
                break;
            case BUFFERING:
                uploadProgress(3, getCurrentProgress());
                // Buffering straight after IDLE is the initial load. For online sources it then
                // checks the network: a weak link shows the weak-network overlay, and no link
                // shows the no-network overlay; with a good link nothing is shown. Buffering at
                // any later point shows the loading overlay.
                if (mPlayState == SplayState.IDLE){
                    if (isOnline()){
                        if (checkWeekNet()){
                            showWeekNetView();
                        }else if (checkNoNet()){
                            showNoNetView();
                        }
                    }
                }else {
                    showLoadingView();
                }
                break;
            case BUFFEREND:
                updatePlugin(mMediaControlPlugin);
                break;
            case RENDERING_START:
                // The guide pauses playback while it is shown and resumes it when hidden. It needs
                // the root view to be a ViewGroup.
                if(!isShowTalkBackUIBoolean && mRootView instanceof ViewGroup){
                    GuideUtils.show((ViewGroup) mRootView, new GuideUtils.OnGuideListener() {
                        @Override
                        public void show() {
                            if (isVideoView != null){
                                isVideoView.pause();}
                        }

                        @Override
                        public void hide() {
                            if (isVideoView != null){
                                isVideoView.start();}
                        }
                    });
                }
                updatePlugin(mMediaControlPlugin);
                // The control bar is shown once the first frame renders.
                showCtrView(true);
                break;
        }
        mPlayState = status;
    }

    @Override
    public void initView(View view ) {
        // Stored first because findViewById and getContext both read it; before this call they
        // return null.
        mRootView = view;
        mGestureView = findViewById(R.id.surface_container);
        // Dereferences isVideoView, so setVideoView must come first.
        isVideoView.initGestureManager(new GestureManager.IGestureListener() {
            @Override
            public boolean onSingleTapConfirmed() {
                // While casting to another screen, taps are consumed and the control bar is not
                // toggled.
                if (mMediaControlPlugin != null && mMediaControlPlugin.isProjectionScreen){
                    return true;
                }
                clickGestureView();
                return false;
            }

            @Override
            public boolean onSingleTapUp() {
                return false;
            }

            @Override
            public boolean onDoubleTap() {
                if (mMediaControlPlugin != null && mMediaControlPlugin.isProjectionScreen){
                    return true;
                }
                // Double-tap toggles play and pause, except during an ad.
                if (!isPlayAd){
                    doubleClickGestureView();}
                return false;
            }

            @Override
            public ViewGroup getContainer() {
                return mGestureView;
            }

            @Override
            public boolean isLockCurscreen() {
                return false;
            }
        }, new YGestureVolume(getContext()), new YGestureBright(getContext()));
        addPlugins();
    }

    @Override
    public ViewGroup getPluginContainer() {
        // Returns null if initView has not run yet.
        return findViewById(R.id.plugin_rootview);
    }

    @Override
    public void release() {
        // Skips the report when no position exists yet, for example when nothing has played or
        // there is no view.
        if (getCurrentProgress() == 0){
            return;}
        uploadProgress(5, getCurrentProgress());
    }

    @Override
    public void onComplication() {
        // During an ad with a listener set, only the listener runs: no report, no cache reset and
        // no play-complete callback. Without a listener, the normal completion handling below
        // runs.
        if (isPlayAd){
            if(onComplicationListener != null){
                onComplicationListener.onComplication();
                return;
            }
        }
        updatePlugin(mMediaControlPlugin);
        uploadProgress(4, getCurrentProgress());
        currentPosition = 0;
        // Resets the stored progress for this ticket to 0 and marks the ticket as completed. Both
        // steps are skipped if play info never arrived.
        if (ticketNum != null){
            new CacheDaoUtils(getContext()).updateCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), ticketNum, 0, true);
            new CacheDaoUtils(getContext()).insertPlayCompleteTicketNo(Long.valueOf(BaseLoginUtil.getUserId()), ticketNum);}
        if (playStatusListener != null){
            playStatusListener.playComplete();}
    }

    /**
     * 添加播放控制组件
     */
    private void addPlugins() {
        // All four overlays share the same video view, which must already be set.
        mMediaControlPlugin=new MediaControlPlugin(getContext());
        mMediaControlPlugin.setShowTalkBackUIBoolean(isShowTalkBackUIBoolean);
        mMediaControlPlugin.setVideoView(isVideoView);
        mLoadingPlugin=new LoadingPlugin(getContext());
        mLoadingPlugin.setVideoView(isVideoView);
        mErrorPlugin=new ErrorPlugin(getContext());
        mErrorPlugin.setVideoView(isVideoView);
        mNetworkPlugin=new NetworkPlugin(getContext());
        mNetworkPlugin.setVideoView(isVideoView);
        isVideoView.addPlugin(mMediaControlPlugin);
        isVideoView.addPlugin(mLoadingPlugin);
        isVideoView.addPlugin(mNetworkPlugin);
        isVideoView.addPlugin(mErrorPlugin);
    }

    public void setProjectionScreenListener(MediaControlPlugin.ProjectionScreenListener listeneer) {
        // No null check, so this throws if called before initView; setShareClickListener and
        // setAdLogo have the same requirement.
        mMediaControlPlugin.setProjectionScreenListener(listeneer);
    }

    public void setShareClickListener(MediaControlPlugin.IShareClickListener listener){
        mMediaControlPlugin.setLeftTopShareClick(listener);
    }

    private void updatePlugin(PluginOverlay plugin){
        // Overlay switching is delegated to the view and is ignored when there is no view.
        if (isVideoView != null){
            isVideoView.updatePlugin(plugin);}
    }

    private void clickGestureView() {
        if (!mediaControlShowing()){
            showCtrView(true);
        }else
            showCtrView(false);
    }

    private void doubleClickGestureView() {
        // No null check is needed in practice: this is only reached from the gesture manager
        // registered on the view.
        if(isVideoView.isPlaying()){
            isVideoView.pause();
        }else
            isVideoView.start();
    }

    private boolean mediaControlShowing() {
        if(mMediaControlPlugin!=null){
            return mMediaControlPlugin.isCrlViewShowing();
        }
        return false;
    }

    public void showCtrView(boolean visible) {
        if(mMediaControlPlugin!=null){
            mMediaControlPlugin.setVisible(visible);
        }
    }

    public void showCastScreenView(String deviceName){
        if (mMediaControlPlugin!=null){
            mMediaControlPlugin.startCastScreen(deviceName);}
    }

    public void controlShowGoScore(ScoreBean scoreBean, boolean isShow) {
        if (mMediaControlPlugin != null){
            mMediaControlPlugin.setGoScoreButton(scoreBean, isShow);}
    }

    public void startAdCountdown(AdVideoBean AdVideoBean, MediaControlPlugin.AdCountDownListenr listenr) {
        if (mMediaControlPlugin != null){
            mMediaControlPlugin.startAdCountdown(AdVideoBean, listenr);}
    }

    public void setAdLogo(){
        ImageLoadProxy.into(getContext(),AdClient.getInstance().getAdRectLogo(), null, mMediaControlPlugin.getAdLogoView());
    }

    private void showErrorView(){
        updatePlugin(mErrorPlugin);
    }

    private void showLoadingView(){
        // Skipped when the loading overlay is already visible, which avoids repeated switches
        // during successive IDLE, buffering or resolution events.
        if (mLoadingPlugin !=null && mLoadingPlugin.getVisibility() != View.VISIBLE){
            updatePlugin(mLoadingPlugin);}
    }

    private void showWeekNetView(){
        // The overlay and the pause apply only if the plugin agrees to show its weak-network view.
        if (mNetworkPlugin != null && isVideoView != null && mNetworkPlugin.showWeekNetworkView()){
            updatePlugin(mNetworkPlugin);
            isVideoView.pause();
        }
    }

    private void showWiFiSwitch4G(){
        if (mNetworkPlugin != null && isVideoView != null && mNetworkPlugin.showWiFiSwitch4G()){
            updatePlugin(mNetworkPlugin);
            // Pauses only once playback has left IDLE. When the prompt comes from
            // onGetPlayInfoSuccess, playback has not started, so there is nothing to pause.
            if (isVideoView != null && mPlayState != SplayState.IDLE){
                isVideoView.pause();
            }
        }
    }

    private void showNoNetView(){
        // Unlike the other network prompts, this one always shows and pauses when the plugin and
        // the view exist.
        if (mNetworkPlugin!=null && isVideoView!=null){
            mNetworkPlugin.showNoSupportView();
            updatePlugin(mNetworkPlugin);
            isVideoView.pause();
        }
    }

    private boolean isNetWorkTipShowing(){
        return mNetworkPlugin !=null && mNetworkPlugin.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns false whenever no network is available.
     */
    private boolean checkWeekNet(){
        boolean isWeek = false;
        if (NetUtils.isAvailable(getContext())){
            long netSpeed = isVideoView.getNetSpeed();// byte/s
            long bitRate = isVideoView.getBitRate();// bit/s
            // netSpeed is in bytes per second and bitRate in bits per second. Dividing the bit
            // rate by 16 gives half the stream's byte rate. For example, at 4,000,000 bit/s the
            // threshold is 250,000, so a speed of 200,000 B/s counts as weak.
            if (netSpeed < bitRate / 16.00){
                isWeek = true;
            }
            LogUtils.d(TAG,"checkWeekNet --> netSpeed :" + netSpeed + " / bitRate :" + bitRate + " / isWeek :" + isWeek);
        }
        return isWeek;
    }

    private boolean checkNoNet(){
        return !NetUtils.isAvailable(getContext());
    }

    private boolean checkMobileNet(){
        return !NetUtils.isWifi(getContext());
    }

    private boolean isOnline(){
        // False before play info arrives, or when the current resolution has no entry. It requires
        // a non-null view.
        SplayinfoVideoViewBean bean = VideoInfoUtil.getVideoInfoByResolution(sPlayInfoList, isVideoView.getResolution());
        return bean != null && bean.getPlayType() == PlayType.ONLINE;
    }

    /**
     * High-water mark of reported positions. A backward seek is not reported until playback passes
     * the earlier maximum again; for example, 5000, 6000, 3000 and 7000 report only 5000, 6000 and
     * 7000.
     */
    public long currentPosition;
    @Override
    public void onProgressUpdate(long position, long dur) {
        if (position > currentPosition){
            uploadProgress(0, position);
            currentPosition = position;
            LogUtils.d(TAG,"onProgressUpdate --> current: " + position + " / total :" + dur);
        }
    }

    private void uploadProgress(int state, long progress){
        // The local cache is written even when the remote report is skipped below.
        updateLocalProgress(progress);
        String resolution = isVideoView.getResolution();
        SplayinfoVideoViewBean bean = getBeanAsResolution(resolution);
        // With no entry for the current resolution, for example before play info arrives, there is
        // no remote report.
        if (bean == null){
            return;}
        long skuId = bean.getExtras().getSkuId();
        String codeType = bean.getExtras().getCodeType();
        int playType = bean.getExtras().getPlayType();
        // Defaults to 0 when the view has no media player.
        int decodeMode = 0;
        if (isVideoView.getMediaPlayer() != null){
            decodeMode = isVideoView.getMediaPlayer().getDecodeMode();
        }
        ProgressReportUtil.ticketProgress(getContext(), state,
                progress, ticketNum, skuId + "", codeType, resolution, playType, decodeMode ,"","");
    }

    public SplayinfoVideoViewBean getBeanAsResolution(String resolution){
        // Linear search by clear type that returns the first match; a null list gives null.
        if (sPlayInfoList == null){
            return null;}
        for (SplayinfoVideoViewBean bean : sPlayInfoList){
            if (bean.getExtras().getClearType().equals(resolution)){
                return bean;}
        }
        return null;
    }

    public void setCastBean(RemoteRenderBean.RenderBean renderBean){
        if (mMediaControlPlugin != null){
            mMediaControlPlugin.setCastBean(renderBean);}
    }

    @Override
    public void onPlayErro(int what, int extra) {
        LogUtils.d(TAG,"onPlayErro --> what: " + what + " / extra: " + extra);
        showErrorView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_view_control;
    }

    private <T extends View> T findViewById(int id) {
        // The cast is unchecked, so a wrong type for the requested id fails only where the result
        // is used.
        if(mRootView==null) return null;
        return (T) mRootView.findViewById(id);
    }

    private Context getContext() {
        if (mRootView != null){
            return mRootView.getContext();}
        return null;
    }

    private void updateLocalProgress(long currentTime){
        // Skipped when no user is logged in. Progress is stored in whole seconds, truncating the
        // milliseconds.
        if (!BaseLoginUtil.haveUser()){
            return;}
        new CacheDaoUtils(getContext()).updateCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), ticketNum, (int) (currentTime / 1000), false);
    }

    @Override
    public void onWifi() {
        // The Wi-Fi notice applies only while the app is in the foreground, the source is online
        // and no network tip is showing.
        if (!AppUtils.isAppForeground()) return;
        if(isOnline() && !isNetWorkTipShowing()){
            // The toast appears only while playing at the "saveflow" resolution with more than one
            // resolution on offer. It names the clear type of the first list entry.
            if (isVideoView != null && isVideoView.getResolution().equals("saveflow")
                    && isVideoView.isPlaying()
                    && sPlayInfoList != null && sPlayInfoList.size() > 1){
                String clearType = sPlayInfoList.get(0).getExtras().getClearType();
                PlayerToast.show(getContext(), PlayerToast.getWiFiTipStr(getContext(), clearType));
            }
        }
    }

    @Override
    public void onMobile() {
        if (isOnline()){
            // Shows the 4G prompt, which pauses playback if it has already started.
            showWiFiSwitch4G();
        }
    }

    @Override
    public void onNoNetwork() {
        // Only logs; the no-network overlay comes from the buffering check in onPlayStateUpdate.
        LogUtils.d(TAG, "onNoNetwork --> ");
    }

    public void pauseDownTimer(){
        if (mMediaControlPlugin != null){
            mMediaControlPlugin.pauseDownTimer();}
    }

    public void resumeDownTimer(){
        if (mMediaControlPlugin != null){
            mMediaControlPlugin.resumeDownTimer();}
    }

    public void finishCastScreen(){
        if (mMediaControlPlugin != null){
            mMediaControlPlugin.finishCastScreen();}
    }

    public void setOnComplicationListener(OnComplicationListener onComplicationListener) {
        this.onComplicationListener = onComplicationListener;
    }

    /**
     * Receives ad completion in place of the normal completion handling.
     */
    public interface OnComplicationListener {
        void onComplication();
    }

    public void setShareClickVisible(boolean isShow) {
        if (mMediaControlPlugin != null){
            mMediaControlPlugin.setShareClickShow(isShow);}
    }

    public interface InsertDataNeedParamListener {
        /**
         * orderId receives the SKU id as a decimal string, and title receives the film name.
         */
        void returnParam(String title, String orderId);
    }

    public void setReturnParamListener(InsertDataNeedParamListener returnParamListener) {
        this.insertDataNeedParamListener = returnParamListener;
    }

    public void setPlayStatusListener(IPlayStatusListener listener){
        playStatusListener = listener;
    }

    /**播放状态监听*/
    public interface IPlayStatusListener{
        void playComplete();
        /**
         * scene receives the film id as a string. It is called when play info arrives, not when
         * rendering starts.
         */
        void playSuccess(String scene);
        void playFail(String errorMsg);
    }
}
