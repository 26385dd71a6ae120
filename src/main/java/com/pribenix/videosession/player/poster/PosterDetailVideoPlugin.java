/*
 * Draws an overlay on a poster detail video with a tap-to-start cover image, a title, back, share
 * and create buttons, and a bottom bar holding elapsed time, total time, a seek bar and a
 * fullscreen toggle. The player feeds in progress, prepare and completion callbacks. Taps and
 * seeks go out either to the injected ISVideoView (start, pause, seek) or to a
 * PosterDetailVideoListener. setVideoView and setViewData must run before the start and seek paths
 * are used, because those paths call mVideo and read bean and mode. A Handler message hides the
 * bottom bar three seconds after it is shown, and off Wi‑Fi the first inline start asks for
 * confirmation in a dialog.
 */
package com.pribenix.videosession.player.poster;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PosterDetailBean;

import java.util.List;

import moe.codeest.enviews.ENDownloadView;

public class PosterDetailVideoPlugin extends PluginOverlay implements View.OnClickListener {

    private ImageView back;
    private LinearLayout layoutBottom;
    private TextView videoCurrent,videoTotal;
    private RelativeLayout layoutTop;
    private TextView title;
    private SeekBar progress;
    private ImageView fullscreen;
    private RelativeLayout videoSmallView;
    private ImageView videoSmallImg;
    private ENDownloadView videoStartLoading;
    private ImageView videoSmallStart;
    private PosterDetailVideoListener mListener;
    private ISVideoView mVideo;
    /**
     * Last seek bar position, in the same units as the player's progress values. It is seeded from
     * bean.seekProgress and reused when the player is prepared and when fullscreen is opened.
     */
    private int touchProgress = 0;
    /**
     * True while the user drags the seek bar, so onProgressUpdate does not move the thumb under
     * the finger.
     */
    private boolean isTrackingTouch = false;
    private boolean isFullScreen = false;
    /**
     * Counts confirmed starts on a non-Wi‑Fi network; once it is nonzero, this instance no longer
     * shows the dialog.
     */
    private int noWIFIStart = 0;
    private PosterDetailBean bean;
    private ImageView mShare;
    private TextView mCreateOwn;
    /**
     * Whether the create button may appear; setViewData sets it to true only when topicType is 1.
     */
    private boolean isShowCreate = false;
    private View videoFullBg;
    /**
     * Message code for the delayed hide of the bottom bar.
     */
    private int pluginWhat = 11111;
    /**
     * Bound to the looper of the thread that builds the view. clear() sets it to null, after which
     * the auto-hide paths skip their work.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == pluginWhat) {
                setBottomVisible(false);
            }
        }
    };

    public PosterDetailVideoPlugin(Context context) {
        super(context);
        init();
    }

    public PosterDetailVideoPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PosterDetailVideoPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated views are children of this overlay, and
        // findViewById on this or on the returned view finds the same children.
        View videoAudioPlugin = LayoutInflater.from(getContext()).inflate(R.layout.poster_detail_video_plugin, this, true);
        layoutBottom = (LinearLayout) videoAudioPlugin.findViewById(R.id.video_bottom_rl);
        videoFullBg = findViewById(R.id.video_full_bg);
        videoCurrent = (TextView) videoAudioPlugin.findViewById(R.id.video_current);
        progress = (SeekBar) videoAudioPlugin.findViewById(R.id.progress);
        videoTotal = (TextView) videoAudioPlugin.findViewById(R.id.video_total);
        fullscreen = (ImageView) videoAudioPlugin.findViewById(R.id.fullscreen);
        layoutTop = videoAudioPlugin.findViewById(R.id.layout_top);
        back = videoAudioPlugin.findViewById(R.id.back);
        title = videoAudioPlugin.findViewById(R.id.title);
        videoSmallView = videoAudioPlugin.findViewById(R.id.video_small_view);
        videoSmallImg = videoAudioPlugin.findViewById(R.id.video_small_img);
        videoSmallStart = videoAudioPlugin.findViewById(R.id.video_small_start);
        videoStartLoading = videoAudioPlugin.findViewById(R.id.video_start_loading);
        mShare = (ImageView) findViewById(R.id.share);
        mCreateOwn = findViewById(R.id.create_own);
        back.setOnClickListener(this);
        fullscreen.setOnClickListener(this);
        videoSmallStart.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mCreateOwn.setOnClickListener(this);

        progress.setProgress(0);
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Records every change, including ones made by setProgress during playback, so
                // touchProgress follows playback and fullscreen navigation passes the current
                // spot.
                touchProgress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = false;
                // Seeks to the dropped position, then goes through the network check that starts
                // playback.
                if (progress != null && mVideo != null) {
                    mVideo.seek(touchProgress, 0l, 0);
                    progress.setProgress(touchProgress);
                    seekVideoStartButtonStatus();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * Stores the bean, mode and listener and restores the saved position. Fullscreen shows the bar
     * and title with the shrink icon; inline hides the bar, blanks the title and shows the expand
     * icon. The cover loads only when a background URL is present, with a colour drawable shown as
     * placeholder.
     */
    public void setViewData(PosterDetailBean bean, boolean isFullScreen, PosterDetailVideoListener videoListener) {
        this.bean = bean;
        this.isFullScreen = isFullScreen;
        this.mListener = videoListener;
        this.touchProgress = bean.seekProgress;
        isShowCreate = this.bean.topicType == 1;
        if (isFullScreen) {
            layoutBottom.setVisibility(VISIBLE);
            title.setText(bean.title);
            fullscreen.setImageResource(R.drawable.poster_detail_smallscreen_icon);
        } else {
            layoutBottom.setVisibility(GONE);
            title.setText("");
            fullscreen.setImageResource(R.drawable.poster_detail_fullscreen_icon);
        }
        if (!TextUtils.isEmpty(this.bean.videoBgPictureUrl)) {
            ImageLoadProxy.into(getContext(), this.bean.videoBgPictureUrl,
                    getContext().getResources().getDrawable(R.color.cache_item_bg),
                    videoSmallImg);
        }
    }

    public void videoStartVisibility() {
        videoFullBg.setVisibility(GONE);
        videoSmallView.setVisibility(GONE);
    }

    /**
     * Shows or hides the cover and back button together, and cancels any pending auto-hide so a
     * hide does not fire after the state changes.
     */
    public void videoSmallViewVisitility(int status) {
        videoSmallView.setVisibility(status);
        back.setVisibility(status);
        if (mHandler != null) {
            mHandler.removeMessages(pluginWhat);
        }
    }

    public void showImgVisibility() {
        hideVideoLoading();
    }

    public void videoCompleteVisibility() {
        hideVideoLoading();
    }

    /**
     * A double tap pauses a playing video, or tries to start one, and then shows the bar; a single
     * tap toggles the bar.
     */
    public void setViewPluginVisibility(boolean isDoubleTap) {
        if (isDoubleTap) {
            setVideoStartButtonStatus();
            setBottomVisible(true);
        } else {
            setBottomVisible(layoutBottom.getVisibility() == GONE);
        }
    }

    /**
     * The create button is visible only while the bar is hidden, and only when isShowCreate is
     * set. Showing the bar rearms the three-second hide.
     */
    private void setBottomVisible(boolean isShow) {
        videoFullBg.setVisibility(isShow ? VISIBLE : GONE);
        layoutBottom.setVisibility(isShow ? VISIBLE : GONE);
        if (isShowCreate) {
            mCreateOwn.setVisibility(isShow ? GONE : VISIBLE);
        } else {
            mCreateOwn.setVisibility(GONE);
        }
        if (isShow){
            sendMessageAtTime();
        }
    }

    private void setBugButton() {
    }

    private void setVideoStartButtonStatus() {
        // PLAYING, RENDERING_START and BUFFEREND count as playing, so the video is paused and the
        // start button shown; any other state goes through the network check to start.
        if (SplayState.PLAYING == mVideo.getPlayState() || SplayState.RENDERING_START == mVideo.getPlayState() ||
                SplayState.BUFFEREND == mVideo.getPlayState()) {
            mVideo.pause();
            videoSmallStart.setVisibility(VISIBLE);
        } else {
            showNoWifiDialog();
        }
    }

    private void seekVideoStartButtonStatus() {
        showNoWifiDialog();
    }

    public void sendMessageAtTime() {
        // Removing the pending message first makes repeated taps restart the 3000 ms timer instead
        // of stacking hides; nothing is queued while the bar is hidden.
        if (mHandler != null) {
            mHandler.removeMessages(pluginWhat);
            if (layoutBottom.getVisibility() == View.VISIBLE) {
                mHandler.sendEmptyMessageDelayed(pluginWhat, 3000);
            }
        }
    }

    public void showVideoLoading() {

    }


    public void hideVideoLoading() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_small_start) {
            showNoWifiDialog();
        } else if (view.getId() == R.id.back) {
            // In fullscreen, back leaves through the completion path; inline, it is passed to the
            // listener.
            if (isFullScreen) {
                onComplication();
            } else {
                if (mListener != null) {
                    mListener.clickBack();
                }
            }
        } else if (view.getId() == R.id.fullscreen) {
            if (isFullScreen) {
                onComplication();
            } else {
                // Opens the fullscreen screen with the bean and touchProgress, which tracks
                // playback through onProgressChanged, so that screen can resume near the same
                // spot.
                ARouter.getInstance().build("/videosession/PosterDetailVideoFullScreenActivity")
                        .withParcelable("videoBean",bean)
                        .withInt("seekProgress",touchProgress)
                        .navigation();
            }
        } else if (view.getId() == R.id.share) {
            if (mListener != null) {
                mListener.shareClick();
            }
        } else if (view.getId() == R.id.create_own) {
            if (mListener != null) {
                mListener.createClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private AlertDialog dialog;

    /**
     * Offline shows a toast and stops. On Wi‑Fi it starts playback, hides the cover and the bar,
     * and returns. On other networks the first inline start waits for the dialog, while fullscreen
     * or later starts play at once.
     */
    public void showNoWifiDialog() {
        if (!NetworkUtils.isAvailable(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }

        if ("NETWORK_WIFI".equals(NetworkUtils.getNetWorkTypeName(getContext()))) {
            mVideo.start();
            videoSmallView.setVisibility(GONE);
            setBottomVisible(false);
            return;
        } else {
            // Example: the first inline start on mobile data has noWIFIStart at 0 and shows the
            // dialog; confirming makes it 1, so the next start skips it.
            if (noWIFIStart == 0 && !isFullScreen) {
                dialog = new AlertDialog(getContext(), getResources().getString(R.string.tips_not_wifi),
                        getResources().getString(R.string.tips_not_wifi_cancel),
                        getResources().getString(R.string.tips_not_wifi_confirm), false, new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        noWIFIStart++;
                        dialog.dismiss();
                        mVideo.start();
                        videoSmallView.setVisibility(GONE);
                    }
                });
                // The cast requires the view's context to be an AppCompatActivity.
                DialogUtils.showDialog((AppCompatActivity) getContext(), dialog);
            } else {
                mVideo.start();
                videoSmallView.setVisibility(GONE);
            }
        }
        // Only the non-Wi‑Fi paths reach this toggle of the bar.
        setViewPluginVisibility(false);
    }

    public interface PosterDetailVideoListener{
        void clickBack();

        void shareClick();

        void createClick();
    }

    public void clear() {
        if (mHandler != null) {
            // Drops any queued hide before the handler is discarded; afterwards auto-hide stays
            // off for this instance.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onPluginAdded() {
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onProgressUpdate(long played, long total) {
        // The seek bar range follows the player's total, so seek targets use the player's units.
        progress.setMax((int) total);
        if (!isTrackingTouch) {
            progress.setProgress((int) played);
        }
        videoCurrent.setText(CommonUtil.stringForTime((int) played));
        // The tag starts null and then holds the total as text, so the total label is written only
        // once, on the first update with a positive total.
        if (total > 0 && TextUtils.isEmpty((String) videoTotal.getTag())) {
            videoTotal.setText(CommonUtil.stringForTime((int) total));
            videoTotal.setTag(total + "");
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onSwitchResolution(String key) {

    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void setVideoView(ISVideoView video) {
        this.mVideo = video;
    }

    @Override
    public void onPlayStateUpdate(SplayState splayState) {

    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> splayinfoVideoViewBeans, String mediaUrl) {
        // Play info arriving hides the dark background and the cover so the video shows.
        videoStartVisibility();
    }

    @Override
    public void onGetPlayInfoFail(int errorCode, String errorMsg) {

    }


    @Override
    public void onError(int errorCode, int errorType, String errorMmsg) {

    }

    @Override
    public void onComplication() {
        // Resets the saved position. In fullscreen with a listener it calls clickBack and clears
        // the handler. Inline it brings back the cover so the video can be started again.
        touchProgress = 0;
        if (mListener != null && isFullScreen) {
            mListener.clickBack();
            clear();
        }
        back.setVisibility(VISIBLE);
        if (!isFullScreen) {
            videoSmallView.setVisibility(VISIBLE);
        } else {
            videoSmallView.setVisibility(GONE);
        }
    }

    @Override
    public void onPrepared() {
        // Jumps to the saved position once the player is ready, for example a bean.seekProgress
        // passed in through setViewData; after a completion this is 0.
        if (mVideo != null) {
            mVideo.seek(touchProgress, 0l, 0);
            progress.setProgress(touchProgress);
            LogUtils.e("PosterDetailVideoPlugin",""+touchProgress);
        }
    }

    @Override
    public void onEvent(String eventCode, String msg) {

    }
}
