/*
 * Binds the top banner carousel's pages as either an image or a video page and ties video playback
 * to the carousel's automatic paging. When the pager shows a new page, setPrimaryItem caches that
 * page's video player (or clears the cache), releases all playing videos and, 100 ms later, starts
 * the cached player if the page is a video. Video callbacks pause the carousel while a video
 * prepares or plays and resume it on completion, moving to the next page. resumeAuto and jump both
 * read the cached player. Taps on any page go through jump, which drops fast repeated clicks
 * before routing.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.cy.rollpagerview.CYLoopPagerAdapter;
import com.cy.rollpagerview.RollPagerView;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.player.TicketNormalVideo;

import java.util.HashMap;
import java.util.List;

/**
 * 顶部banner列表
 */
public class TicketTopPagerAdapter extends CYLoopPagerAdapter<TicketShowBean.IndexBean> {
    /**
     * 轮播控件所在的界面
     */
    private BaseActivity act;
    /**
     * 轮播图控件
     */
    private RollPagerView rollPagerView;
    /**
     * 上一次选中的位置
     */
    private int lastPosition = -1;
    /**
     * 视频滑动，图片滚动控制
     */
    private boolean isVisible = true;
    /**
     * 是否继续自动播放
     */
    private boolean isReAutoPlay = true;
    /***
     * 当前列表播放器
     */
    private TicketNormalVideo currentNormalVideo;

    /**
     * Leaves the rollPagerView and act fields unset; only the three-argument constructor fills
     * them, and the carousel-control methods and jump read them.
     */
    public TicketTopPagerAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    public TicketTopPagerAdapter(RollPagerView rollPagerView, List<TicketShowBean.IndexBean> dataList, BaseActivity act) {
        super(rollPagerView, dataList);
        this.rollPagerView = rollPagerView;
        this.act = act;
    }

    /**
     * When false, setPrimaryItem still records the new page and its player but skips releasing
     * videos and the delayed auto-play.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    @Override
    public void bindDataToView(ViewHolder holder, int position, TicketShowBean.IndexBean item) {
        // An adType of "1" binds as video and any other value, null included, binds as an image,
        // the same rule getItemLayoutID uses, so each path finds its views in the inflated layout.
        if (getType(item.adType) == 0) {
            normalItem(holder, position, item);
        } else {
            videoItem(holder, position, item);
        }
    }

    public void notifyDataSetChanged(boolean isAutoPlay) {
        // Clearing lastPosition makes the next setPrimaryItem call count as a new page even if the
        // index is unchanged; the cached player belonged to the old data.
        lastPosition = -1;
        currentNormalVideo = null;
        // With false, setPrimaryItem skips all its caching and auto-play work until this is called
        // again with true.
        this.isReAutoPlay = isAutoPlay;
        super.notifyDataSetChanged();
        // Runs after the super call so getRealCount already reflects the new data.
        reset();
    }

    private void reset() {
        // With no items there is nothing to page through or play, so the carousel stops and any
        // banner video is released.
        if (getRealCount() == 0) {
            pauseAuto();
            onVideoRecycle();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        boolean isForeground = AppUtils.isAppForeground();
        LogUtils.i("TicketTopPagerAdapter", "setPrimaryItem isForeground = " + !isForeground);
        //判断是否重复加载，是否跳到详情的时候就不需要继续播放了
        if (lastPosition != position && isReAutoPlay) {
            // Recorded first so repeated setPrimaryItem calls for the same position do nothing.
            lastPosition = position;
            // Caches the new page's player before the delayed task runs, so that task starts this
            // page's video.
            shunt(container, position, object);
            if (isVisible) {
                // Stops whatever the previous page was playing before the new page may start.
                onVideoRecycle();
                LogUtils.i("TicketTopPagerAdapter", "setPrimaryItem");
                // The task reads currentNormalVideo when it runs, not when posted, so it starts
                // the player cached by the latest page change.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getItemType maps the pager position onto the real data by modulo before
                        // checking for a video page.
                        if (getItemType(position) == 1) {
                            autoPlayer(currentNormalVideo);
                        }
                    }
                }, 100);
            }
        }
    }

    private void shunt(ViewGroup container, int position, Object object) {
        // A null page object leaves the cached player as it was.
        if (object != null) {
            int viewType = getItemType(position);
            if (viewType == 1) {
                TicketNormalVideo currentNormalVideo = ((View) object)
                        .findViewById(R.id.ticket_showing_video);
                this.currentNormalVideo = currentNormalVideo;
            } else {
                // Image pages clear the cache so resumeAuto and jump don't act on the previous
                // page's player.
                this.currentNormalVideo = null;
            }
        }
    }

    /**
     * 看情况，只wifi去播放视频
     *
     * @param videoPlayer VideoPlayer
     */
    public void autoPlayer(TicketNormalVideo videoPlayer) {
        // A global off switch: nothing is started or released while it is false.
        if (!AppGlobal.isAutoPlay) {

            return;
        }
        if (videoPlayer == null) {
            // No player means no video page is current, so any leftover playback is stopped
            // instead.
            onVideoRecycle();
            return;
        }
        String typeName = NetworkUtils.getNetWorkTypeName(videoPlayer.getContext());
        // Plays only on Wi-Fi, with the app in the foreground, and when this player isn't already
        // playing; otherwise the player is left as it is.
        if ("NETWORK_WIFI".equals(typeName) && AppUtils.isAppForeground()
                && !videoPlayer.isInPlaying()) {
            videoPlayer.startPlayLogic();
        }
    }

    /**
     * 图片加载
     */
    private void normalItem(ViewHolder holder, final int position, final TicketShowBean.IndexBean item) {
        ImageView pager_iv = (ImageView) holder.getView(R.id.ticket_pager_iv);
        holder.setText(R.id.ticket_normal_title_bottom, item.adName);
        holder.setText(R.id.ticket_normal_title_top, item.adTitle);
        //轮播图
        ImageLoadProxy.into(pager_iv.getContext(), item.adImage, pager_iv.getContext()
                .getResources().getDrawable(R.drawable.default_banner), pager_iv);
    }

    /**
     * 视频加载
     */
    private void videoItem(ViewHolder holder, final int position, final TicketShowBean.IndexBean item) {
        TicketNormalVideo videoPlayer = (TicketNormalVideo) holder.getView(R.id.ticket_showing_video);
        holder.setText(R.id.ticket_video_title_bottom, item.adName);
        holder.setText(R.id.ticket_video_title_top, item.adTitle);
        initVideo(videoPlayer, position, item);
    }


    public TicketNormalVideo getCurrentNormalVideo() {
        return currentNormalVideo;
    }

    /**
     * 加载视频
     */
    private void initVideo(TicketNormalVideo videoPlayer, final int position, final TicketShowBean.IndexBean bean) {
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setUp(bean.adVideo, false, "");

        // The thumbnail shows the item's image centred, with default_banner also set as its
        // background.
        ImageView thumbImageBg = videoPlayer.getThumbImageBg();
        thumbImageBg.setScaleType(ImageView.ScaleType.CENTER);
        ImageLoadProxy.into(videoPlayer.getContext(), bean.adImage, videoPlayer.getContext().getResources()
                .getDrawable(R.drawable.default_banner), thumbImageBg);
        thumbImageBg.setBackground(videoPlayer.getContext().getResources()
                .getDrawable(R.drawable.default_banner));
        thumbImageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A thumbnail tap routes after 300 ms; jump's fast-click check runs only then, not
                // at tap time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jump(bean.adJumpLink, bean.filmHotId, bean.adTitle, FROM_TICKET, position);
                    }
                }, 300);
            }
        });
        // These callbacks link playback to the carousel: it pauses while a video prepares or
        // plays, and it resumes after completion or after either of the two error codes checked
        // below.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                // The fourth callback argument is read as an int error code; other codes leave the
                // carousel paused.
                int what = (int) objects[3];
                if (what == 500006000 || what == 500006001) {
                    resumeAuto();
                }
            }

            @Override
            public void onTouchSingle(String url, Object... objects) {
                jump(bean.adJumpLink, bean.filmHotId, bean.adTitle, FROM_TICKET, position);
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                super.onClickStartIcon(url, objects);
                // Reports a start-icon click as event "2", with the banner position in start
                // (position 2 gives "spt.ban=2") and the item's filmId.
                HashMap map = new HashMap<>();
                map.put("type", "spt");
                map.put("start", "spt.ban=" + position);
                map.put("event", "2");
                map.put("end", "0");
                map.put("filmid", bean.filmId);
                PribenixAgent.montiorYT().onEvent(map);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Reports the player becoming ready with the same fields and event "3".
                HashMap map = new HashMap<>();
                map.put("type", "spt");
                map.put("start", "spt.ban=" + position);
                map.put("event", "3");
                map.put("end", "0");
                map.put("filmid", bean.filmId);
                PribenixAgent.montiorYT().onEvent(map);
            }

            @Override
            public void onPreparing(String url, Object... objects) {
                super.onPreparing(url, objects);
                LogUtils.i("TicketTopPagerAdapter", "onPreparing");
                // Pausing here keeps the carousel from turning away from a video that is loading.
                pauseAuto();
            }

            @Override
            public void onPlaying(String url, Object... objects) {
                super.onPlaying(url, objects);
                LogUtils.i("TicketTopPagerAdapter", "onPlaying");
                pauseAuto();
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                LogUtils.i("TicketTopPagerAdapter", "onAutoComplete");
                //播放完自动播放下一个
                resumeAuto();
                // Moves on at once rather than waiting for the carousel's own timer.
                nextItem();
            }
        });

        videoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(bean.adJumpLink, bean.filmHotId, bean.adTitle, FROM_TICKET, position);
            }
        });
    }

    @Override
    public int getItemLayoutID(int position, TicketShowBean.IndexBean item) {
        // Picks the layout by the same adType rule as bindDataToView.
        if (getType(item.adType) == 0) {
            return R.layout.ticket_showing_pager_normal_item;
        } else {
            return R.layout.ticket_showing_pager_video_item;
        }
    }

    /**
     * 判断类型
     *
     * @param type 接口返回值 0广告、1视频
     * @return 0广告、1视频
     */
    private int getType(String type) {
        // Only the exact string "1" is a video; null, "0" or any other value counts as an image.
        if ("1".equals(type)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Maps pager positions by modulo, for example 3 real items and position 7 give item 7 % 3 = 1;
     * empty or null data returns the image type early so the modulo never divides by zero.
     */
    @Override
    public int getItemType(int position) {
        //当数据为空时，直接返回广告布局
        if (position == 0 && getRealCount() == 0
                || getData() == null || getData().size() == 0) {
            return 0;
        }
        //判断是否是视频
        return getType(getData().get(position % getRealCount()).adType);
    }

    @Override
    public void onItemClick(int postion, TicketShowBean.IndexBean item) {
        jump(item.adJumpLink, item.filmHotId, item.adTitle, FROM_TICKET, postion);
    }

    @Override
    public void onPageScrolled(int position, int oldType) {
        // Any page scroll restarts the carousel, unless the cached player is playing, as
        // resumeAuto checks.
        resumeAuto();
    }

    /**
     * 回收所有视频播放
     */
    public void onVideoRecycle() {
        // Releases every video held by the player library's manager, not only this adapter's.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * 切换到下一页
     */
    private void nextItem() {
        // Wraps to the first page after the last; with 5 pager pages, current item 4 gives 5,
        // which becomes 0.
        ViewPager viewPager = rollPagerView.getViewPager();
        int currentItem = viewPager.getCurrentItem();
        int nextItem = currentItem + 1;
        if (nextItem >= viewPager.getAdapter().getCount()) {
            nextItem = 0;
        }
        viewPager.setCurrentItem(nextItem);
    }


    /**
     * 继续轮播
     */
    public void resumeAuto() {
        // Resumes only when the carousel is stopped and the cached player is absent or not
        // playing, so a running video keeps its page.
        if (!rollPagerView.isPlaying()) {
            if (currentNormalVideo == null || !currentNormalVideo.isInPlaying()) {
                rollPagerView.resume();
            }
        }
    }

    /**
     * Passed to jump as fromTag by every tap path in this adapter.
     */
    private final static int FROM_TICKET = 1000;

    /**
     * 跳转到广告链接
     */
    private void jump(String jumpUrl, String drawer_id, String title, int fromTag, int position) {
        // Taps that come too quickly after the previous one are ignored.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        //记录上一次播放至的进度
        int currentPositionWhenPlaying = 0;
        boolean isInPlaying = false;
        if (getCurrentNormalVideo() != null) {
            currentPositionWhenPlaying = getCurrentNormalVideo().getCurrentPositionWhenPlaying();
            isInPlaying = getCurrentNormalVideo().isInPlaying();
        }
        // Navigation is driven by the activity and jump URL.
        BaseSystemUtils.jumpRoute(act, jumpUrl);
    }

    /**
     * 暂停轮播
     */
    public void pauseAuto() {
        // Stops automatic paging; the video callbacks and reset call this.
        rollPagerView.pause();
    }

    /***
     * 设置当前显示页面
     */
    public void setCurrentItem(int item) {
        // Moves straight to the given pager page.
        rollPagerView.getViewPager().setCurrentItem(item);
    }
}
