/*
 * Media-control overlay for the topic player. It inflates its control layout and keeps a reference
 * to the video view it is given. Its setVisible override is empty, so the setVisible(false) issued
 * when the plugin is added does not reach the base class. The online and screen-type checks read
 * splayInfoBean and both return false while it is null. The playback, error and play-info
 * callbacks take no action.
 */
package com.pribenix.player2.video_topic.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.business.filminfo.PlayType;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.List;

public class TopicMediaControlPlugin extends PluginOverlay implements View.OnClickListener {

    private ISVideoView mPlayer;
    private List<SplayinfoVideoViewBean> mVideoList;
    /**
     * Play info read by isOnline and isThreeDimen; while it is null, both return false.
     */
    private SplayinfoVideoViewBean splayInfoBean;

    public TopicMediaControlPlugin(Context context) {
        super(context);
        init();
    }

    public TopicMediaControlPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TopicMediaControlPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.topic_video_plugin_control, this, true);
    }

    @Override
    public void onProgressUpdate(long curProgress, long total) {
        // Passes the progress straight to the PluginOverlay handling.
        super.onProgressUpdate(curProgress, total);
    }

    @Override
    public void setVisible(boolean visible) {
    }

    private boolean isOnline() {
        // True only for a non-null bean whose play type is PlayType.ONLINE.
        return splayInfoBean != null && splayInfoBean.getPlayType() == PlayType.ONLINE;
    }

    public boolean isThreeDimen() {
        // True only when the bean is non-null and its extras report screen type 2.
        return splayInfoBean != null && splayInfoBean.getExtras().getScreenType() == 2;
    }


    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> playInfoList, String ticketNum) {
    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }

    @Override
    public void onPluginAdded() {
        // Called on registration; with the empty setVisible above, visibility stays as inflated.
        setVisible(false);
    }


    @Override
    public void setVideoView(ISVideoView isVideoView) {
        mPlayer = isVideoView;
    }


    @Override
    public void onPlayStateUpdate(SplayState splayState) {
    }

    @Override
    public void onSwitchResolution(String newVideoResolution) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onError(int code, int extra, String reason) {

    }

    @Override
    public void onEvent(String text, String type) {

    }

    @Override
    public void onPrepared() {

    }


    @Override
    public void onRelease() {
    }

    @Override
    public void onClick(View v) {

        // Reports the click to the analytics auto-track helper; no other action runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
