/*
 * Drives the home page top carousel, where each entry is either an image banner or an inline
 * video, chosen by its ad type, and ties the carousel's auto-scroll to video playback. When a page
 * becomes primary, setPrimaryItem records that page's video view, if any, releases all videos and
 * shortly after tries to auto-play the recorded one. Video callbacks pause the carousel while a
 * video prepares or plays, and resume and advance it when the video ends. Clicks on either kind of
 * item go through jump, which drops fast repeated taps before routing. The boolean refresh clears
 * the tracked page and video, so the next primary page is handled as new.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.bean.TicketShowBean;

import com.blankj.utilcode.util.AppUtils;
import com.cy.rollpagerview.CYLoopPagerAdapter;
import com.cy.rollpagerview.RollPagerView;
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
import com.pribenix.mainticket.player.TicketNormalVideo;

import java.util.HashMap;
import java.util.List;

/**
 * @describe 首页头部
 */
public class TicketTopPagerAdapter extends CYLoopPagerAdapter<TicketShowBean.IndexBean> {

    /**
     * Hosting activity used for route navigation in jump. It is set only by the three-argument
     * constructor.
     */
    private BaseActivity act;
    /**
     * Carousel whose auto-scroll this adapter pauses and resumes, and whose inner ViewPager
     * nextItem and setCurrentItem move. It is set only by the three-argument constructor.
     */
    private RollPagerView rollPagerView;

    //当前播放的视频
    private TicketNormalVideo currentNormalVideo;
    /**
     * Last page index handled in setPrimaryItem. A value of -1 means none, so the next call counts
     * as a page change.
     */
    private int lastPosition = -1;

    //是否在前台
    private boolean isVisible = true;
    /**
     * When false, setPrimaryItem skips page tracking and auto-play entirely. It is set by
     * notifyDataSetChanged(boolean).
     */
    private boolean isReAutoPlay = true;

    public TicketTopPagerAdapter(RollPagerView viewpager) {

        super(viewpager);
    }


    public TicketTopPagerAdapter(RollPagerView viewpager, List<TicketShowBean.IndexBean> list_bean, BaseActivity act) {
        super(viewpager, list_bean);
        this.rollPagerView = viewpager;
        this.act = act;
    }

    /**
     * While false, page changes still update the tracked video but do not release players or start
     * auto-play.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    @Override
    public void bindDataToView(CYLoopPagerAdapter.ViewHolder holder, int position, TicketShowBean.IndexBean item) {

        // getType maps ad type "1" to a video item and any other value, including null, to an
        // image item. getItemLayoutID uses the same test, so the layout and the binding agree.
        if (getType(item.adType) == 0)
            normalItem(holder, position, item);
        else
            videoItem(holder, position, item);

    }

    public void notifyDataSetChanged(boolean isReAutoPlay) {
        // Clearing the tracked page makes the next setPrimaryItem handle the current page again,
        // even if its index did not change.
        lastPosition=-1;
        currentNormalVideo=null;

        this.isReAutoPlay = isReAutoPlay;
        super.notifyDataSetChanged();
        // After a refresh, an empty list stops the carousel and releases any playing video.
        reset();

    }

    /**
     * 重置滚动视频
     */
    private void reset() {
        if (getRealCount() == 0) {
            pauseAuto();
            onVideoRecycle();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        LogUtils.i("TicketTopPagerAdapter","setPrimaryItem isForeground = "+(!AppUtils.isAppForeground()));
        // ViewPager calls setPrimaryItem repeatedly for the same page, so the position check
        // limits the work to real page changes.
        if (lastPosition != position && isReAutoPlay) {
            lastPosition = position;

            shunt(container, position, object);

            if (isVisible) {
                // Releases every video first, so the previous page's player stops before the new
                // page's video may start.
                onVideoRecycle();
                LogUtils.i("TicketTopPagerAdapter","setPrimaryItem");
                // The 100 ms delay runs the auto-play check after the page has settled.
                // currentNormalVideo is read when the runnable runs, not when it is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getItemType(position) == 1) {
                            autoPlayer(currentNormalVideo);
                        }
                    }
                }, 100);
            }
        }
    }

    private void shunt(ViewGroup container, int position, Object object) {
        // The object is the page view. For a video page its player is kept as the current video.
        // For an image page the reference is cleared, so resumeAuto does not wait on an old
        // player.
        if (object != null) {
            if (getItemType(position) == 1)
                currentNormalVideo = ((View) object).findViewById(R.id.ticket_showing_video);
            else
                currentNormalVideo = null;
        }
    }

    /**
     * 判断播放项
     * @param ticketNormalVideo
     */
    public void autoPlayer(final TicketNormalVideo ticketNormalVideo) {


        // A global auto-play switch turns the whole check off.
        if(!MyApplication.isAutoPlay){
            return;
        }

        // With no video, meaning an image page or no player found, all players are released
        // instead.
        if (ticketNormalVideo == null) {
            onVideoRecycle();
            return;
        }
        // Starts playback only on Wi-Fi, only with the app in the foreground and only when the
        // video is not already playing, so a repeated call does not restart it.
        if ("NETWORK_WIFI".equals(NetworkUtils.getNetWorkTypeName(ticketNormalVideo.getContext())) && AppUtils.isAppForeground() && !ticketNormalVideo.isInPlaying())
            ticketNormalVideo.startPlayLogic();

    }

    /**
     * 普通图片项
     *
     * @param holder
     * @param position
     * @param item
     */
    private void normalItem(ViewHolder holder, int position, TicketShowBean.IndexBean item) {
        ImageView sdJavaView = (ImageView) holder.getView(R.id.ticket_pager_iv);
        //视频文字介绍底部
        holder.setText(R.id.ticket_normal_title_bottom, item.adName);
        //视频文字介绍头部
        holder.setText(R.id.ticket_normal_title_top, item.adTitle);
        ImageLoadProxy.into(sdJavaView.getContext(), item.adImage,
                sdJavaView.getContext().getResources().getDrawable(R.drawable.default_banner), sdJavaView);
    }

    /**
     * 视频项
     *
     * @param holder
     * @param position
     * @param item
     */
    private void videoItem(ViewHolder holder, int position, TicketShowBean.IndexBean item) {

        TicketNormalVideo normal = (TicketNormalVideo) holder.getView(R.id.ticket_showing_video);
        //视频文字介绍底部
        holder.setText(R.id.ticket_video_title_bottom, item.adName);
        //视频文字介绍头部
        holder.setText(R.id.ticket_video_title_top, item.adTitle);

        initVideo(normal, position, item);

    }

    public TicketNormalVideo getCurrentNormalVideo() {
        return currentNormalVideo;
    }

    private void initVideo(final TicketNormalVideo nml, final int position, final TicketShowBean.IndexBean item) {
        nml.setShowFullAnimation(false);//关闭全屏动画
        // Sets the ad video URL with caching off and an empty title. The callbacks set below link
        // the carousel's auto-scroll to this player's state.
        nml.setUp(item.adVideo, false, "");

        final ImageView thumbImageBg = nml.getThumbImageBg();

        // CENTER keeps the loaded image at its own size, while the default banner set as
        // background fills the rest of the view.
        thumbImageBg.setScaleType(ImageView.ScaleType.CENTER);
        ImageLoadProxy.into(nml.getContext(), item.adImage,
                nml.getContext().getResources().getDrawable(R.drawable.default_banner), thumbImageBg);
        thumbImageBg.setBackground(nml.getContext().getResources().getDrawable(R.drawable.default_banner));

        thumbImageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens 300 ms later; jump's fast-click check drops repeated taps.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jump(item.adJumpLink,item.filmHotId, item.adTitle, 1000,position);
                    }
                },300);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        nml.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);

                // The error code is read from the fourth callback argument. For these two codes
                // the carousel resumes, so it does not stay paused on a failed video.
                int code = (int) objects[3];
                if (500006000 == code || 500006001 == code)
                    resumeAuto();
            }

            @Override
            public void onTouchSingle(String url, Object... objects) {
                jump(item.adJumpLink,item.filmHotId,item.adTitle,1000,position);
            }

            @Override
            public void onClickStartIcon(String s, Object... objects) {
                super.onClickStartIcon(s, objects);
                //统计点击播放
                HashMap map = new HashMap<>();
                // The event map carries the carousel position and film id, with event "2" for the
                // start-icon tap. onPrepared sends the same map with event "3".
                map.put("type", "spt");
                map.put("start", "spt.ban=" + position);
                map.put("event", "2");
                map.put("end", "0");
                map.put("filmid", item.filmId);
                PribenixAgent.montiorYT().onEvent(map);
            }

            @Override
            public void onPrepared(String s, Object... objects) {
                super.onPrepared(s, objects);
                //统计准备完成
                HashMap map = new HashMap<>();
                map.put("type", "spt");
                map.put("start", "spt.ban=" + position);
                map.put("event", "3");
                map.put("end", "0");
                map.put("filmid", item.filmId);
                PribenixAgent.montiorYT().onEvent(map);
            }

            @Override
            public void onPreparing(String s, Object... objects) {
                super.onPreparing(s, objects);
                LogUtils.i("TicketTopPagerAdapter","onPreparing");
                // Pausing both on preparing and on playing keeps the carousel from sliding away
                // from a video that has started.
                pauseAuto();
            }

            @Override
            public void onPlaying(String s, Object... objects) {
                super.onPlaying(s, objects);
                LogUtils.i("TicketTopPagerAdapter","onPlaying");
                pauseAuto();
            }

            @Override
            public void onAutoComplete(String s, Object... objects) {
                super.onAutoComplete(s, objects);
                LogUtils.i("TicketTopPagerAdapter","onAutoComplete");
                // When a video finishes, the carousel resumes and moves one page forward straight
                // away.
                resumeAuto();
                nextItem();
            }
        });

        nml.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jump(item.adJumpLink,item.filmHotId,item.adTitle,1000,position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemLayoutID(int realPosition, TicketShowBean.IndexBean item) {
        // The layout choice matches bindDataToView: the video layout for type "1", the image
        // layout otherwise.
        return getType(item.adType) == 0 ?
                R.layout.ticket_showing_pager_normal_item : R.layout.ticket_showing_pager_video_item;
    }

    private int getType(String type) {
        if ("1".equals(type))
            return 1;
        return 0;
    }

    @Override
    public int getItemType(int realPosition) {
        // Empty data returns the image type, which also avoids the modulo by zero below.
        if ((realPosition == 0 && getRealCount() == 0) || getData() == null || getData().size() == 0)
            return 0;
        // In the loop pager, realPosition can exceed the data size, so it wraps by modulo. For
        // example, 3 items and position 4 give index 1.
        return getType(getData().get(realPosition % getRealCount()).adType);
    }

    @Override
    public void onItemClick(int realPosition, TicketShowBean.IndexBean item) {
        jump(item.adJumpLink,item.filmHotId, item.adTitle, 1000,realPosition);

    }

    @Override
    public void onPageScrolled(int realPosition, int positionOffsetPixels) {
        // Any scroll resumes auto-scroll, subject to the checks in resumeAuto.
        resumeAuto();
    }

    public void onVideoRecycle() {

        // Releases every video player, not only this adapter's current one.
        GSYVideoManager.releaseAllVideos();
    }

    private void nextItem() {
        ViewPager pager = rollPagerView.getViewPager();
        int currentItem = pager.getCurrentItem();
        // Wraps to the first page at the end. For example, with 5 pages, page 4 moves to page 0.
        pager.setCurrentItem(currentItem + 1 >= pager.getAdapter().getCount() ? 0 : currentItem + 1);
    }

    /**
     * 当视频播放完毕后调用一下 恢复自动播放
     */
    public void resumeAuto() {
        // Resumes only when the carousel is not already running and the current video, if there is
        // one, is not playing.
        if (!rollPagerView.isPlaying() && (currentNormalVideo == null || !currentNormalVideo.isInPlaying()))
            rollPagerView.resume();
    }

    private void jump(String route, String drawer_id, String title, int fromTag,int position) {
        // Taps inside the fast-click window return early. Otherwise navigation goes through the
        // route helper with the hosting activity.
        if(DoubleClickUtils.isFastClick()){
            return;
        }
        BaseSystemUtils.jumpRoute(act,route);
    }

    /**
     * 暂停自动轮播
     */
    public void pauseAuto() {
        rollPagerView.pause();
    }

    public void setCurrentItem(int item){
        rollPagerView.getViewPager().setCurrentItem(item);
    }
}
