/*
 * A player control overlay for a detail-page video that serves both an embedded small-screen mode
 * and a pure full-screen mode, chosen by the flag given to setViewData. A bottom bar shows
 * play/pause, time and a seek bar, and in full screen a top bar adds back, title, share and buy
 * buttons. Taps, seeks and progress callbacks drive the ISVideoView set through setVideoView,
 * which must be set before any play, pause or seek path runs. Starting playback goes through a
 * network check that may show a toast or a mobile-data dialog, and a delayed message on mHandler
 * hides the bars three seconds after they are shown.
 */
package com.pribenix.mainticket.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.pribenix.mainticket.R;

import java.util.List;

import moe.codeest.enviews.ENDownloadView;

public class VideoDetailPlugin extends PluginOverlay implements View.OnClickListener {
    private RelativeLayout videoFullContent;
    private LinearLayout layoutBottom;
    //---------------底部布局-----------------
    private ImageView videoStart;
    private TextView videoCurrent;
    private SeekBar videoProgress;
    private TextView videoTotal;
    private ImageView fullscreen;
    private TextView goBuyTicket;
    //---------------底部布局-----------------
    //---------------顶部布局-----------------
    private RelativeLayout layoutTop;
    private ImageView back;
    private TextView title;
    private LinearLayout fullScreenShare;
    private RelativeLayout fullShareLayout;
    private Button btnCancel;
    //---------------顶部布局-----------------
    //---------------无网络布局---------------
    private ImageView networkBack;
    private TextView tvNoSupportTip;
    private TextView tvNoSupportRetry;
    //---------------无网络布局---------------

    //---------------移动布局-----------------
    private RelativeLayout videoSmallView;
    private ImageView videoSmallStart;
    private ImageView videoSmallImg;
    private ENDownloadView videoLoading;
    //---------------移动布局-----------------
    private VideoDetailListener mListener;
    private ISVideoView mVideo;

    /**
     * Last seek-bar position chosen by the user; it is in the same units as the playTime passed to
     * onProgressUpdate and is what gets passed to seek.
     */
    private int touchProgress = 0;
    private boolean isFullScreen = false;//标识是否为纯全屏播放模式，小屏和全屏共用一个控制器，所以这里需要加以区分

    private AlertDialog dialog;
    /**
     * Counts how often the user confirmed playing without WIFI; once it is above zero,
     * showNoWifiDialog starts playback directly without asking again.
     */
    private int noWIFIStart = 0;//是否关闭WIFI期间播放过
    /**
     * Message code used only for the delayed auto-hide of the bars, so that removeMessages cancels
     * just that timer.
     */
    private int pluginWhat = 11111;

    public VideoDetailPlugin(Context context) {
        super(context);
        init();
    }

    public VideoDetailPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoDetailPlugin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.video_detail_full_screen_plugin, this, true);
        videoFullContent = parent.findViewById(R.id.video_full_content);

        //---------------底部布局-----------------
        layoutBottom = parent.findViewById(R.id.layout_bottom);
        videoStart = parent.findViewById(R.id.video_start);
        videoCurrent = parent.findViewById(R.id.video_current);
        videoProgress = parent.findViewById(R.id.progress);
        videoTotal = parent.findViewById(R.id.video_total);
        fullscreen = parent.findViewById(R.id.fullscreen);
        goBuyTicket = parent.findViewById(R.id.go_buy_ticket);
        //---------------底部布局-----------------
        //---------------顶部布局-----------------
        layoutTop = parent.findViewById(R.id.layout_top);
        back = parent.findViewById(R.id.back);
        title = parent.findViewById(R.id.title);
        fullScreenShare = parent.findViewById(R.id.full_screen_share);
        fullShareLayout = parent.findViewById(R.id.full_share_layout);
        btnCancel = parent.findViewById(R.id.btn_cancel);
        //---------------顶部布局-----------------
        //---------------无网络布局---------------
        networkBack = parent.findViewById(R.id.network_back);
        tvNoSupportTip = parent.findViewById(R.id.tv_no_support_tip);
        tvNoSupportRetry = parent.findViewById(R.id.tv_no_support_retry);
        //---------------无网络布局---------------
        //---------------移动布局-----------------
        videoSmallView = parent.findViewById(R.id.video_small_view);
        videoSmallImg = parent.findViewById(R.id.video_small_img);
        videoSmallStart = parent.findViewById(R.id.video_small_start);
        videoLoading = parent.findViewById(R.id.video_start_loading);
        //---------------移动布局-----------------

        back.setOnClickListener(this);
        goBuyTicket.setOnClickListener(this);
        fullScreenShare.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        fullscreen.setOnClickListener(this);
        videoSmallStart.setOnClickListener(this);
        videoStart.setOnClickListener(this);

        videoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                LogUtils.e("!!!!!!!!!!progress", progress + "");
                if (fromUser) {
                    touchProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touchProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is applied only on release, so dragging does not seek on every step;
                // the bar is set to the target at once so the next progress update does not make
                // it jump back.
                if (videoProgress != null && mVideo != null) {
                    mVideo.seek(touchProgress, 0, 0);
                    videoProgress.setProgress(touchProgress);
                    seekVideoStartButtonStatus();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * In full screen the top bar and buy button are shown and the fullscreen toggle and small
     * cover view are hidden, then the auto-hide timer starts; small mode does the reverse and
     * shows the cover with its start button. The cover image is loaded only for a non-empty URL,
     * using the cache background color as the placeholder.
     */
    public void setViewData(String title, String videoSmaImgUrl, boolean isFullScreen, VideoDetailListener voListener) {
        this.mListener = voListener;
        this.isFullScreen = isFullScreen;
        if (isFullScreen) {
            layoutTop.setVisibility(View.VISIBLE);
            goBuyTicket.setVisibility(View.VISIBLE);
            fullscreen.setVisibility(GONE);
            videoSmallView.setVisibility(GONE);
            sendMessageAtTime();
        } else {
            layoutTop.setVisibility(View.GONE);
            goBuyTicket.setVisibility(GONE);
            fullscreen.setVisibility(View.VISIBLE);
            videoSmallView.setVisibility(View.VISIBLE);
        }
        layoutBottom.setVisibility(View.VISIBLE);
        videoFullContent.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(videoSmaImgUrl)) {
            ImageLoadProxy.into(getContext(), videoSmaImgUrl, getContext().getResources().getDrawable(R.color.cache_item_bg), videoSmallImg);
        }
        this.title.setText(title);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            if (mListener != null) {
                // Clearing the handler field makes later sendMessageAtTime calls do nothing once
                // the listener leaves the screen.
                mHandler = null;
                mListener.clickBack();
            }
        } else if (view.getId() == R.id.go_buy_ticket) {
            if (mListener != null) {
                mHandler = null;
                mListener.buyClick();
            }

        } else if (view.getId() == R.id.full_screen_share) {
            // In full screen the top bar is hidden so it does not stay on view while the share
            // panel, passed to the listener, is open.
            if (isFullScreen)
                layoutTop.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.shareClick(fullShareLayout);
            }
        } else if (view.getId() == R.id.btn_cancel) {
            fullShareLayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.fullscreen) {
            if (mListener != null)
                mListener.fullClick();
        } else if (view.getId() == R.id.video_small_start) {
            // The cover start button starts playback through the network check and then restarts
            // the auto-hide countdown.
            showNoWifiDialog();
            sendMessageAtTime();
        } else if (view.getId() == R.id.video_start) {
            setVideoStartButtonStatus();
            sendMessageAtTime();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * With showStart true it toggles play/pause and shows the bars. Otherwise it toggles the bars:
     * if top and bottom are both gone they are shown, else hidden. In small mode the top bar stays
     * gone, so only the bottom bar decides; for example, bottom visible means a tap hides the
     * bars.
     */
    public void setViewPluginVisitility(boolean showStart) {
        if (showStart) {
            setVideoStartButtonStatus();
            if (isFullScreen)
                layoutTop.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);
            videoFullContent.setVisibility(View.VISIBLE);
        } else {
            if (View.GONE == layoutTop.getVisibility() && View.GONE == layoutBottom.getVisibility()) {
                if (isFullScreen)
                    layoutTop.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
                videoFullContent.setVisibility(View.VISIBLE);
            } else {
                if (isFullScreen)
                    layoutTop.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
                videoFullContent.setVisibility(View.GONE);
            }
        }
    }

    private void seekVideoStartButtonStatus() {
        // After a seek, playback is (re)started through the same network check, and the icon shows
        // the pause image so the button offers pausing.
        showNoWifiDialog();
        videoStart.setImageResource(R.drawable.prevue_pause_btn);
    }

    private void setVideoStartButtonStatus() {
        // These three states count as playing: the video is paused and the play icon shown. In any
        // other state playback is started through the network check, and the pause icon is set
        // even when that check finds no network.
        if ((SplayState.PLAYING == mVideo.getPlayState())
                || (SplayState.RENDERING_START == mVideo.getPlayState())
                || (SplayState.BUFFEREND == mVideo.getPlayState())) {//播放状态
            mVideo.pause();
            videoStart.setImageResource(R.drawable.prevue_player_btn);
        } else {
            showNoWifiDialog();
            videoStart.setImageResource(R.drawable.prevue_pause_btn);
        }
    }

    /**
     * Any pending hide is removed first, so each call restarts the full 3000 ms countdown; nothing
     * is scheduled if both bars are already hidden or the handler was cleared.
     */
    public void sendMessageAtTime() {
        if (mHandler != null) {
            mHandler.removeMessages(pluginWhat);
            if (layoutTop.getVisibility() == View.VISIBLE || layoutBottom.getVisibility() == View.VISIBLE) {
                mHandler.sendEmptyMessageDelayed(pluginWhat, 3000);
            }
        }
    }

    /**
     * 视频停止的时候切换布局
     *
     * @param status
     */
    public void videoSmallViewVisitility(int status) {
        layoutBottom.setVisibility(View.VISIBLE);
        videoSmallView.setVisibility(status);
    }

    @Override
    public void onProgressUpdate(long playTime, long bufferTime) {
        // The bar's max is the bufferTime value, which is also shown as the total time, so
        // progress and max share one scale; for example, playTime 30000 with bufferTime 90000 puts
        // the thumb at one third.
        videoProgress.setMax((int) bufferTime);
        videoProgress.setProgress((int) playTime);
        videoCurrent.setText(CommonUtil.stringForTime((int) playTime));
        // The total time is written once: the tag is empty until the first positive bufferTime,
        // and after it is set later updates leave the text as it is.
        if (bufferTime > 0 && TextUtils.isEmpty((String) videoTotal.getTag())) {
            videoTotal.setText(CommonUtil.stringForTime((int) bufferTime));
            videoTotal.setTag(bufferTime + "");
        }
    }

    @Override
    public void setVideoView(ISVideoView video) {
        mVideo = video;
    }

    @Override
    public void onError(int what, int code, String msg) {

    }

    @Override
    public void onGetPlayInfoFail(int statusCode, String msg) {

    }

    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> urls, String defaultResolution) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {

    }

    @Override
    public void onEvent(String eventName, String info) {

    }

    @Override
    public void onSwitchResolution(String currentResolution) {

    }

    @Override
    public void onComplication() {
        // When playback ends in full screen the listener is told to go back, as if the back button
        // were pressed, and auto-hiding stops; in small mode the cover view reappears so the video
        // can be restarted.
        if (mListener != null && isFullScreen) {
            mHandler = null;
            mListener.clickBack();
        }

        if (!isFullScreen) {
            videoSmallView.setVisibility(VISIBLE);
        } else {
            videoSmallView.setVisibility(GONE);
        }
    }

    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onRelease() {

    }

    public void onPluginAdded() {

    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    /**
     * 清除handler
     */
    public void clear() {
        mHandler = null;
    }

    /**
     * With no network only a toast is shown and nothing starts. On WIFI playback starts and the
     * cover is hidden. On other networks, in small mode, the first start asks for confirmation;
     * confirming bumps noWIFIStart so later starts skip the dialog, and cancelling leaves the
     * video stopped. Full screen never asks.
     */
    private void showNoWifiDialog() {
        if (!NetworkUtils.isAvailable(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }

        if ("NETWORK_WIFI".equals(NetworkUtils.getNetWorkTypeName(getContext()))) {
            mVideo.start();
            videoSmallView.setVisibility(View.GONE);
        } else {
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
                        videoSmallView.setVisibility(View.GONE);
                    }
                });
                // The cast needs this view's context to be an AppCompatActivity; any other context
                // type throws a ClassCastException here.
                DialogUtils.showDialog((AppCompatActivity) getContext(), dialog);
            } else {
                mVideo.start();
                videoSmallView.setVisibility(View.GONE);
            }
        }
    }

    public interface VideoDetailListener {
        void clickBack();

        void buyClick();

        void shareClick(View view);

        void fullClick();
    }

    /**
     * The visibility checks keep start and release from running twice when show or hide is called
     * repeatedly.
     */
    public void showVideoLoading() {
        if (View.GONE == videoLoading.getVisibility()) {
            videoLoading.setVisibility(View.VISIBLE);
            videoLoading.start();
        }
    }

    public void hideVideoLoading() {
        if (videoLoading.getVisibility() == View.VISIBLE) {
            videoLoading.setVisibility(View.GONE);
            videoLoading.release();
        }
    }

    /**
     * Created as a field initializer, so it exists before init() and setViewData run; on the hide
     * message it hides top, bottom and content.
     */
    public Handler mHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == pluginWhat) {
                        if (null != layoutTop && View.VISIBLE == layoutTop.getVisibility()) {
                            layoutTop.setVisibility(GONE);
                        }
                        if (null != layoutBottom && View.VISIBLE == layoutBottom.getVisibility()) {
                            layoutBottom.setVisibility(GONE);
                        }
                        if (null != videoFullContent && View.VISIBLE == videoFullContent.getVisibility()) {
                            videoFullContent.setVisibility(GONE);
                        }
                    }
                }
            };

}
