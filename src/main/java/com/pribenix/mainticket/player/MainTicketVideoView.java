/*
 * Wraps an SVideoView from its own layout and drives it for one banner slot. setVideoViewData
 * loads and mutes the ad video, fills the controller's plugin and connects the controller's events
 * to the banner's AutoScrollListener. startVideoView records the slot position and autoplays only
 * on WiFi with the IS_AUTO_PLAY preference on (default true); otherwise it tells the listener.
 * release stops the player and calls the controller's completion handler so the overlay resets.
 */
package com.pribenix.mainticket.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.ui.adapter.SwitchTopBannerAdapter;

public class MainTicketVideoView extends RelativeLayout {

    private SVideoView videoView;
    private MainTicketController mainTicketController;
    private SwitchTopBannerAdapter.AutoScrollListener mListener;

    /**
     * Set by release. While it is true, every listener call from this view is skipped.
     */
    private boolean isSellTopRecyclerScrollFlag = false;
    /**
     * Banner position passed back to the listener; it stays 0 until startVideoView is called.
     */
    private int mPosition = 0;

    public MainTicketVideoView(Context context) {
        super(context);
        initView(context);
    }

    public MainTicketVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainTicketVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View videoViewRoot = LayoutInflater.from(context).inflate(R.layout.ticket_banner_video_view, this, true);
        videoView = videoViewRoot.findViewById(R.id.videoview);
        mainTicketController = new MainTicketController();
        videoView.setContoller(mainTicketController);
    }

    public void setVideoViewData(TicketShowBean.IndexBean videoViewData, SwitchTopBannerAdapter.AutoScrollListener listener) {
        mListener = listener;
        videoView.playNormalVideo(videoViewData.adVideo);
        videoView.muted(SwitchTopBannerAdapter.bannerMute);
        mainTicketController.updateVideoPlugin(videoViewData);
        // Each call replaces the previous listener. All three callbacks read mListener and the
        // scroll flag when they fire, not when they are registered.
        mainTicketController.setMainTicketControllerListener(new MainTicketController.MainTicketControllerListener() {
            @Override
            public void onComplete() {
                if (mListener != null && !isSellTopRecyclerScrollFlag) {
                    mListener.isVideoToScroll();
                }
            }

            @Override
            public void noWifiStartVideo() {
                if (mListener != null && !isSellTopRecyclerScrollFlag) {
                    mListener.removeMessageWhat(mPosition);
                }
            }

            @Override
            public void noWifiDialogDismiss() {
                if (mListener != null && !isSellTopRecyclerScrollFlag) {
                    mListener.isVideoNoWifi(mPosition);
                }
            }
        });
    }

    public void startVideoView(int position) {
        mPosition = position;

        if ("NETWORK_WIFI".equals(NetworkUtils.getNetWorkTypeName(getContext())) && BaseSharePreferenceUtill.getBooleanData(getContext(), "IS_AUTO_PLAY", true)) {
            videoView.start();
            videoView.muted(SwitchTopBannerAdapter.bannerMute);

        } else {
            if (mListener != null && !isSellTopRecyclerScrollFlag) {
                mListener.isVideoNoWifi(mPosition);
            }
        }
    }

    public void release(boolean isSellTopRecyclerScrollFlag) {
        this.isSellTopRecyclerScrollFlag = isSellTopRecyclerScrollFlag;
        videoView.releaseMediaPlayer();
        // Calls onComplication directly so the overlay returns to its thumbnail state. With the
        // flag false, this also triggers isVideoToScroll.
        mainTicketController.onComplication();
    }
}
