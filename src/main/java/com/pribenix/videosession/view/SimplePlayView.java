/*
 * Compound view that shows a cover image and play button over an SVideoView driven by a
 * SimpleController, and plays one video URL. setData stores the cover and URL and resets the
 * overlay. A tap on the play button starts the URL from the beginning while isComplete is set, and
 * otherwise toggles pause and resume. Player state callbacks swap the button icon and hide the
 * cover once rendering starts, and onPlayComplete restores the cover and play icon. release frees
 * the player through releaseMediaPlayer.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.interfaces.IMediaCallBack;
import com.pribenix.baseplayer.player.vr.GravityMode;
import com.pribenix.player2.video_simple.SimpleController;
import com.pribenix.player2.video_simple.plugin.SimpleMediaControlPlugin;
import com.pribenix.videosession.R;

/**
 * 展示图片和播放视频
 */
public class SimplePlayView extends LinearLayout implements IMediaCallBack, View.OnClickListener, SimpleController.ControllerListener, SimpleMediaControlPlugin.MediaControlListener {
    private SVideoView mVideoView;
    private SimpleController mController;
    private ImageView ivCover,ivPlay;
    /**
     * Starts true, so the first tap loads the URL. It turns false when the player reports IDLE and
     * true again on completion.
     */
    private boolean isComplete = true;
    private Context mContext;
    private String mCoverImage,mVideoUrl;

    public SimplePlayView(Context context) {
        this(context, null);
    }


    public SimplePlayView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SimplePlayView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout is inflated into this view itself, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.view_simple_play, this);
        ivCover = findViewById(R.id.iv_cover);
        ivPlay = findViewById(R.id.iv_play);
        mVideoView = findViewById(R.id.view_video);

        // This view listens to the controller, the player and the controller's media plugin.
        // getPlugin(2) must return a SimpleMediaControlPlugin, or the cast on the next line
        // throws.
        mController = new SimpleController();
        mController.setControllerListener(this);
        mVideoView.setContoller(mController);
        mVideoView.addMediaCallBack(this);
        ivPlay.setOnClickListener(this);
        ((SimpleMediaControlPlugin) mController.getPlugin(2)).setMediaControlListener(this);
    }

    /**
     * An empty or null cover loads an empty string, with ic_default_film_hor passed as the
     * placeholder. Current playback and isComplete are left unchanged.
     */
    public void setData(String cover,String url){
        mCoverImage = cover;
        mVideoUrl = url;
        ImageLoadProxy.into(mContext, !TextUtils.isEmpty(mCoverImage) ? mCoverImage : "",
                ContextCompat.getDrawable(mContext, R.drawable.ic_default_film_hor), ivCover);
        ivCover.setVisibility(VISIBLE);
        ivPlay.setVisibility(VISIBLE);
        ivPlay.setImageResource(R.drawable.icon_play_circle_filled);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_play) {
            if (isComplete) {//播放完成，重新播放
                // An empty URL makes the tap do nothing. setFillGravity runs after each fresh
                // playNormalVideo call.
                if (!TextUtils.isEmpty(mVideoUrl)) {
                    mVideoView.playNormalVideo(mVideoUrl);
                    mVideoView.setFillGravity();
                }
            } else {
                // Any state other than PAUSE counts as playing, so the tap pauses.
                if (mVideoView.getPlayState() == SplayState.PAUSE) {
                    start();
                } else {
                    pause();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void controllerVisible(int controllerId, boolean isShow) {
        // The play button is shown and hidden together with the controller overlay.
        ivPlay.setVisibility(isShow?VISIBLE:GONE);
    }

    @Override
    public void onPlayStateUpdate(SplayState uiState) {
        // Only these four states change the UI, and IDLE switches later taps from restart to pause
        // and resume. RENDERING_START hides the cover only once frames appear, which avoids a
        // blank gap.
        switch ((uiState)) {
            case IDLE:
                isComplete = false;
                break;
            case RENDERING_START:
                ivCover.setVisibility(GONE);
                ivPlay.setImageResource(R.drawable.icon_pause_circle_filled);
                break;
            case PLAYING:
                ivPlay.setImageResource(R.drawable.icon_pause_circle_filled);
                break;
            case PAUSE:
                ivPlay.setImageResource(R.drawable.icon_play_circle_filled);
                break;
        }

    }

    @Override
    public void onPlayComplete() {
        // Taps restart from the URL again, and the cover and play icon are shown as before
        // playback.
        isComplete = true;
        ivCover.setVisibility(VISIBLE);
        ivPlay.setVisibility(VISIBLE);
        ivPlay.setImageResource(R.drawable.icon_play_circle_filled);
    }

    public void start() {
        if (null != mVideoView) {
            mVideoView.start();
        }
    }

    public void pause(){
        if (null != mVideoView) {
            mVideoView.pause();
        }
    }
    public void release(){
        if (null != mVideoView) {
            mVideoView.releaseMediaPlayer();
        }
    }
    /**
     * The remaining callbacks are required by the implemented interfaces but do nothing here.
     */
    @Override
    public void startClick() {

    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onAutoComplete() {

    }

    @Override
    public void onPlayError(int code, int extra) {

    }

    @Override
    public void onGetPlayInfoFail(int code, String message) {

    }


    @Override
    public void playProgressUpdate(long current, long total) {

    }


    @Override
    public void onGravityModeChange(GravityMode modeVr) {

    }
}
