/*
 * Binds trailer cards that combine posters, film texts, a buy button and an inline video player,
 * and drives auto-play as cards become active. Each bind sets up the player lazily and registers
 * the item with a visibility callback. When a different card becomes active, every video is
 * released and the new card's player may be started. The shared currentView field holds the card
 * last reported active. Playback itself is started through the outer TicketRecyclerTypeAdapter,
 * which also supplies the network type.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.player.TicketRecyclerVideo;
import com.pribenix.mainticket.view.SellTicketItemBottom;
import com.pribenix.mainticket.view.VisibilityItem;

import java.util.List;

//预告片
public class PrevueAdatper extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {

    /**
     * The card most recently reported active; it is null until the first callback and again after
     * onVideoRecycle.
     */
    private View currentView = null;

    TicketRecyclerTypeAdapter ticketRecyclerTypeAdapter;
    public PrevueAdatper(List<TicketShowBean.IndexBean> data, TicketRecyclerTypeAdapter ticketRecyclerTypeAdapter) {
        super(R.layout.prevue_item, data);
        this.ticketRecyclerTypeAdapter = ticketRecyclerTypeAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketShowBean.IndexBean item) {

        ImageView ivPrevueLongImg = helper.getView(R.id.iv_prevue_long_img);
        ImageView ivPrevueHighImg = helper.getView(R.id.iv_prevue_high_img);
        TicketRecyclerVideo ticketRecyclerVideo = helper.getView(R.id.prevue_player);
        SellTicketItemBottom stPrevueBottom = helper.getView(R.id.st_prevue_bottom);
        // The player keeps the row's layout position, which is set again on each bind because
        // holders are reused.
        ticketRecyclerVideo.setCurPosition(helper.getLayoutPosition());

        helper.addOnClickListener(R.id.tv_buy_ticket);

        TextView tvFilmName = helper.getView(R.id.tv_film_name);
        TextView tvFilmDesc = helper.getView(R.id.tv_film_introduction);
        tvFilmName.setText(item.filmName);
        tvFilmDesc.setText(item.filmIntroduction);

        stPrevueBottom.setData(String.valueOf(item.score), item.filmType, item.director, item.filmCountry);
        stPrevueBottom.tvBuyTicket.setTag(item.filmSpu);

        ImageLoadProxy.into(mContext, item.longPoster, null, ivPrevueLongImg);
        ImageLoadProxy.into(mContext, item.highPoster, null, ivPrevueHighImg);
        ImageLoadProxy.into(mContext, item.videoImg, mContext.getResources().getDrawable(R.drawable.default_banner), ticketRecyclerVideo.getThumbImageBg());
        initVideo(ticketRecyclerVideo, item.videoUrl);
        onChangeItem(helper, item);
    }

    private void initVideo(TicketRecyclerVideo sampleCoverVideo, String video_url) {
        View startButton = sampleCoverVideo.getStartButton();
        sampleCoverVideo.setShowFullAnimation(true);

        // Lazy setup only records the URL at this point, with caching off, no cache path, no
        // headers and an empty title.
        sampleCoverVideo.setUpLazy(video_url, false, null, null, "");

        sampleCoverVideo.setVideoAllCallBack(new GSYSampleCallBack(){
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                // After a stop, the start button is shown again so the user can resume playback by
                // tapping it.
                startButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }
        });

        startButton.setOnClickListener(view -> {
            // A fast repeat tap is ignored for playback but is still reported to the Sensors click
            // tracker.
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // A paused player resumes in place; in any other state the player is handed to the
            // outer adapter to start.
            if (sampleCoverVideo.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                //调用播放器开始播放的方法
                sampleCoverVideo.clickStart();
            } else {
                ticketRecyclerTypeAdapter.start(sampleCoverVideo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void onVideoRecycle() {
        // Releases every video GSYVideoManager manages globally, not only this adapter's, and
        // forgets the active card so the next activation starts fresh.
        GSYVideoManager.releaseAllVideos();
        currentView = null;
    }

    private void onChangeItem(BaseViewHolder helper, TicketShowBean.IndexBean item) {
        item.onBindViewHolder(helper, helper.getLayoutPosition(), new VisibilityItem.ItemCallback() {
            @Override
            public void onActiveViewChangedActive(View newActiveView, int newActiveViewPosition) {
                LogUtils.i("TicketRecyclerTypeAdapter","currentView = " + currentView + ",newActiveView = " + newActiveView);
                // Videos are released only when activation moves to another card; a repeat report
                // for the same card keeps playback going.
                if (currentView != null) {
                    if (currentView != newActiveView) {
                        onVideoRecycle();
                    }
                }
                currentView = newActiveView;

                // Auto-play runs only when it is enabled globally and the outer adapter's network
                // type is NETWORK_WIFI or NETWORK_NO. With any other value the card becomes active
                // without playing.
                if (!AppGlobal.isAutoPlay) {
                    return;
                }
                if (!"NETWORK_WIFI".equals(ticketRecyclerTypeAdapter.netWorkType)
                        && !"NETWORK_NO".equals(ticketRecyclerTypeAdapter.netWorkType) ) {
                    return;
                }
                TicketRecyclerVideo ticketRecyclerVideo = newActiveView.findViewById(R.id.prevue_player);
                // A card without a prevue_player view yields null and is skipped, and a player
                // that is already playing is not restarted.
                if (ticketRecyclerVideo != null) {
                    if (!ticketRecyclerVideo.isInPlaying()) {
                        ticketRecyclerTypeAdapter.start(ticketRecyclerVideo);
                    }
                }
            }

            @Override
            public void onDeactivateViewChangedDeactivate(View currentView, int currentViewPosition) {
            }
        });
    }

}
