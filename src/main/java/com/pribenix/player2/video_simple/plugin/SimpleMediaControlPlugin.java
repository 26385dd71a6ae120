/*
 * Control overlay that hides itself three seconds after being shown or after playback resumes. A
 * Handler queues one hideRunnable, and any pending run is removed before reposting, so only one
 * hide is ever queued. PAUSE, completion and hiding cancel the pending hide, so the overlay stays
 * as it is while paused. Visibility changes and playback progress are forwarded to an optional
 * MediaControlListener. The overlay starts hidden once it is added to the video view.
 */
package com.pribenix.player2.video_simple.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.player.R;

import java.util.List;
import java.util.Objects;

public class SimpleMediaControlPlugin extends PluginOverlay implements View.OnClickListener{

    /**
     * Created with the constructing thread's Looper, so the plugin must be built on a thread that
     * has one, and hideRunnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    private ISVideoView mPlayer;

    private MediaControlListener mMediaControlListener;

    public SimpleMediaControlPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SimpleMediaControlPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleMediaControlPlugin(Context context){
        super(context);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext())
                .inflate(R.layout.simple_video_plugin_control,this,true);
    }

    @Override
    public void setVideoView(ISVideoView player) {
        this.mPlayer = player;
    }

    /**
     * Progress is passed to the listener on every update, whether or not the overlay is visible.
     */
    @Override
    public void onProgressUpdate(long position, long duration) {
        super.onProgressUpdate(position, duration);
        if (mMediaControlListener != null) mMediaControlListener.playProgressUpdate(position, duration);
    }

    /**
     * Example: shown at 0 s and PLAYING arrives at 2 s, so the hide moves to 5 s; PAUSE at 4 s
     * cancels it.
     */
    @Override
    public void onPlayStateUpdate(SplayState state) {
        switch (state){
            case PLAYING:
                continueAction();
                break;
            case PAUSE:
                clearAction();
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplication() {
        clearAction();
    }

    /**
     * Hidden on attach; this also cancels any hide already queued.
     */
    @Override
    public void onPluginAdded() {
        setVisible(false);
    }

    /**
     * Sets the view's visibility, starts or cancels the hide timer, then notifies the listener.
     * When hideRunnable calls this with false, the cancel step removes nothing because that run
     * has already been dequeued.
     */
    @Override
    public void setVisible(boolean isvisible) {
        this.setVisibility(isvisible ? View.VISIBLE : View.GONE);
        showCrlView(isvisible);
        if (mMediaControlListener != null) mMediaControlListener.controllerVisible(1, isvisible);
    }

    @Override
    public void onEvent(String what, String extra) {

    }

    @Override
    public void onError(int what, int extra, String message) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String message) {

    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> list, String defaultId) {

    }

    @Override
    public void onSwitchResolution(String id) {

    }

    @Override
    public void onClick(View view) {
        // Both paths record the click for analytics; a fast repeat click returns early and no
        // other action follows in either case.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean isPort(){
        Context context = getContext();
        Objects.requireNonNull(context);
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    private void showCrlView(boolean show){
        if (show){
            continueAction();
        }else {
            clearAction();
        }
    }

    /**
     * Shared by continueAction and clearAction; removeCallbacks only matches this same instance.
     */
    private Runnable hideRunnable = () -> setVisible(false);

    /**
     * Removing before posting restarts the three-second timer instead of stacking several hides.
     */
    public void continueAction(){
        if (mHandler != null){
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, 3 * 1000);
        }
    }

    public void clearAction(){
        if (mHandler != null){
            mHandler.removeCallbacks(hideRunnable);
        }
    }

    public void setMediaControlListener(MediaControlListener listener){
        this.mMediaControlListener = listener;
    }

    public boolean isCrlViewShowing(){
        return false;
    }

    /**
     * startClick is declared here, but nothing in this class calls it.
     */
    public interface MediaControlListener{
        void startClick();
        void playProgressUpdate(long position, long duration);
        void controllerVisible(int tag,boolean visible);
    }

}
