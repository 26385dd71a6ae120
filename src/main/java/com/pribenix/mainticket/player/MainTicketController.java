/*
 * Controls the ticket banner video player. Once the video view has been set, initView stores the
 * root view and adds a MainTicketPlugin overlay, and later updates push ad data into that plugin.
 * Most player callbacks only log. Play state changes show or hide the plugin's loading spinner,
 * and completion resets the plugin and notifies a listener. The plugin calls back into
 * noWifiDialogShow and noWifiDialogDismiss, which forward to that same listener. setVideoView must
 * run before initView, because addPlugins uses the stored video view and a context taken from the
 * root view.
 */
package com.pribenix.mainticket.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;

import java.util.List;

public class MainTicketController implements ISContoller {
    public static final String TAG = "MainTicketController";
    private View mRootView;
    /**
     * Created in addPlugins. The state and completion callbacks dereference it without a check, so
     * they rely on initView having run.
     */
    private MainTicketPlugin mainTicketPlugin;
    /**
     * Optional. Every forwarding method checks it for null, so events that arrive before a
     * listener is set are dropped.
     */
    private MainTicketControllerListener mListener;
    private ISVideoView isVideoView;

    @Override
    public void setVideoView(ISVideoView isVideoView){
        this.isVideoView = isVideoView;
    }

    @Override
    public void initView(View rootView) {
        // Stored before addPlugins because getContext reads it, and the plugin is built with that
        // context.
        mRootView = rootView;
        addPlugins();
    }

    /**
     * 添加各种插件
     */
    private void addPlugins() {
        mainTicketPlugin = new MainTicketPlugin(getContext());
        mainTicketPlugin.setVideoView(isVideoView);
        isVideoView.addPlugin(mainTicketPlugin);
    }

    /**
     * 更新数据
     * @param indexBean
     */
    public void updateVideoPlugin(TicketShowBean.IndexBean indexBean){
        // Refreshes the existing plugin in the view, then gives it the new ad data along with this
        // controller so the plugin can report its no-WiFi dialog back here.
        isVideoView.updatePlugin(mainTicketPlugin);
        mainTicketPlugin.setViewData(indexBean,this);
    }

    /**
     * 播放视频执行此方法
     */
    @Override
    public void onPlayVideo() {
        LogUtils.e(TAG,"onPlayVideo");
    }

    /**
     * 拉取播放地址成功执行此方法
     * @param sVideoViewBeans
     * @param currentPlayQuality
     * @return true当前画质处理完后不继续执行SDK内方法
     */
    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> sVideoViewBeans, String currentPlayQuality) {
        LogUtils.e(TAG,"onGetPlayInfoSuccess");
        // Returning false lets the SDK continue its own handling after this callback.
        return false;
    }

    /**
     * 拉取播放地址失败执行此方法
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void onGetPlayInfoFail(int errorCode, String errorMsg) {
        LogUtils.e(TAG,"onGetPlayInfoFail");
    }

    /**
     * 获取本地缓存进度
     * @param vuid
     * @return 缓存进度
     */
    @Override
    public int onGetLocalProgress(String vuid) {
        LogUtils.e(TAG,"onGetLocalProgress");
        CacheDaoUtils cacheDaoUtils =new CacheDaoUtils(getContext());
        // Looks up the saved position for this video in the local cache, keyed by the logged-in
        // user id parsed as a long; a non-numeric id makes Long.valueOf throw
        // NumberFormatException.
        return cacheDaoUtils.queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()),vuid);
    }

    /**
     * 切换为指定画质时执行此方法
     * @param changeRate
     */
    @Override
    public void onSwitchResolution(String changeRate) {
        LogUtils.e(TAG,"onSwitchResolution");
    }

    /**
     * 获取播放进度
     * @return 播放进度
     */
    private long getCurrentProgress(){
        if (isVideoView != null) {
            return isVideoView.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * 播放状态更新
     * @param playState
     */
    @Override
    public void onPlayStateUpdate(SplayState playState) {
        LogUtils.e(TAG,"onPlayStateUpdate===="+playState);
        // IDLE and BUFFERING show the spinner, the other listed states hide it, and any unlisted
        // state leaves it unchanged. Show and hide act only when visibility actually changes.
        switch (playState){
            case IDLE:
            case BUFFERING:
                mainTicketPlugin.showVideoLoading();
                break;
            case BUFFEREND:
                mainTicketPlugin.hideVideoLoading();
                break;
            case SWITCH_RESOLUTION:
                mainTicketPlugin.hideVideoLoading();
                break;
            case RENDERING_START:
                mainTicketPlugin.hideVideoLoading();
                break;
            case PAUSE:
                mainTicketPlugin.hideVideoLoading();
                break;
            case PLAYING:
                mainTicketPlugin.hideVideoLoading();
                break;
        }
    }

    /**
     * 退出播放
     */
    @Override
    public void release() {
        LogUtils.e(TAG,"onelease");
    }

    /**
     * 播放完成调用
     */
    @Override
    public void onComplication() {
        // Puts the overlay back to its thumbnail and start-button layout before telling the
        // listener, which MainTicketVideoView uses to ask the banner to scroll.
        mainTicketPlugin.videoCompleteVisibility();
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    /**
     * wifi网络
     */
    @Override
    public void onWifi() {
        if (!AppUtils.isAppForeground()){
            return;
        }
    }

    /**
     * 移动网络
     */
    @Override
    public void onMobile() {

    }

    /**
     * 无网络
     */
    @Override
    public void onNoNetwork() {

    }

    /**
     * SDK错误回调
     * @param what 错误码。
     * @param extra 错误详情code
     */
    @Override
    public void onPlayErro(int what, int extra) {
        LogUtils.e(TAG,"onPlayErro");
    }

    /**
     * 进度回调
     * @param time 当前进度
     * @param duration 总时长
     */
    @Override
    public void onProgressUpdate(long time, long duration) {
        LogUtils.e(TAG,"onProgressUpdat");
    }

    @Override
    public ViewGroup getPluginContainer() {
        // Returns null if initView has not stored a root view yet.
        return (ViewGroup) findViewById(R.id.plugin_rootview);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ticket_video_view_control;
    }

    private <T extends View> T findViewById(int id) {
        if (mRootView == null) {
            return null;
        }
        return (T) mRootView.findViewById(id);
    }

    private Context getContext() {
        if (mRootView != null){
            return mRootView.getContext();
        }
        return null;
    }

    /**
     * Callbacks to the banner host: onComplete fires after playback ends, and the other two fire
     * when the plugin's start button finds a non-WiFi network or the user cancels the mobile-data
     * dialog.
     */
    public interface MainTicketControllerListener {
        void onComplete();
        void noWifiStartVideo();
        void noWifiDialogDismiss();
    }

    public void setMainTicketControllerListener(MainTicketControllerListener listener) {
        mListener = listener;
    }

    /**
     * Called by the plugin before it prompts about mobile data; it forwards to the listener's
     * noWifiStartVideo.
     */
    public void noWifiDialogShow() {
        if (mListener != null) {
            mListener.noWifiStartVideo();
        }
    }

    public void noWifiDialogDismiss() {
        if (mListener != null) {
            mListener.noWifiDialogDismiss();
        }
    }
}
