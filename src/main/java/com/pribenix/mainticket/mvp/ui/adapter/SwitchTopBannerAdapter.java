/*
 * Recycles one banner view per page and binds each page to a list entry by position modulo the
 * list size. It starts or releases inline video as the shown page changes. getView fills the
 * page's video view and adds a click handler that opens the entry's link. setPrimaryItem plays
 * video entries and releases the previous player, but only after showVideoView enabled it and
 * while SellTicketFragment is the current fragment. lastPosition and currentPlayVideo carry state
 * between those calls, and AutoScrollListener tells the host about each change.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.ui.fragment.SellTicketFragment;
import com.pribenix.mainticket.player.MainTicketVideoView;
import com.pribenix.mainticket.view.recyclingpageradapter.RecyclingPagerAdapter;
import com.pribenix.module_main.service.ModuleMainService;

import java.util.List;

public class SwitchTopBannerAdapter extends RecyclingPagerAdapter {

    private final LayoutInflater inflater;
    private List<TicketShowBean.IndexBean> list;
    private final Context context;

    /**
     * Starts at -1 so the first primary page always differs from it.
     */
    private int lastPosition = -1;
    public AutoScrollListener autoScrollListener;
    /**
     * Holds the video view that was last started, so it can be released when another page or an
     * image entry becomes current.
     */
    private  MainTicketVideoView currentPlayVideo = null;
    public static boolean bannerMute=true;
    public boolean isStartFlag = false;//是否允许播放
    public   boolean isSellTicketFlag = false;//是否是首页判断



    public interface AutoScrollListener {


        void getVideoPosition(int position);

        void isImgToScroll(int position);

        void removeMessageWhat(int postion);
        void isVideoToScroll();
        void isVideoNoWifi(int postion);


    }

    /**
     * The pager's context is kept and later cast to AppCompatActivity to ask for the current
     * fragment, so the pager must live in such an activity.
     */
    public SwitchTopBannerAdapter(EasyViewPager vp, List<TicketShowBean.IndexBean> list, AutoScrollListener autoScrollListener) {
        this.list = list;
        this.autoScrollListener = autoScrollListener;
        context = vp.getContext();
        inflater = LayoutInflater.from(vp.getContext());
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * 当前显示页面
     * @param container
     * @param position
     * @param object
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        LogUtils.i("SwitchTopBannerAdapter", position + "=============position");
        LogUtils.e("SwitchTopBannerAdapter", lastPosition + "=========lastPosition");
        // setPrimaryItem runs again and again for the same page, so lastPosition makes the work
        // happen once per page change.
        if (lastPosition != position && isStartFlag) {
            // lastPosition is updated only inside this branch. While another fragment is current,
            // the page change stays pending and runs on a later call once SellTicketFragment is
            // current again.
            if (getCurrentFragemtName())  {
            if (object != null) {
                MainTicketVideoView currentTopVideo = ((View) object).findViewById(R.id.switch_item_video);
                // Entries whose adType is "1" take the video path. Any other value releases the
                // player and reports an image page to the listener.
                if ("1".equals(list.get(position % list.size()).adType)) {
                    // When the same video view becomes current again, it is not released, only
                    // restarted through startVideoView.
                    if (!currentTopVideo.equals(currentPlayVideo)) {
                        //转换视频播放对象，上一个对象释放
                        currentVideoRelease(false);
                        currentPlayVideo = currentTopVideo;
                    }


                    if (autoScrollListener != null) {
                        autoScrollListener.getVideoPosition(position);
                    }
                    currentPlayVideo.startVideoView(position);


                } else {
                    currentVideoRelease(false);
                    if (autoScrollListener != null) {
                        autoScrollListener.isImgToScroll(position);
                    }
                }



            }
            // Recorded even when object is null, so that page is not processed again.
            lastPosition = position;
        }
        }
    }


    /**
     * Does nothing until a video has been started. The flag is passed straight to
     * MainTicketVideoView.release.
     */
    public void currentVideoRelease(boolean isSellTicketTopRecyclerView) {
        if (currentPlayVideo != null) {
            currentPlayVideo.release(isSellTicketTopRecyclerView);

        }
    }
    /**
     * Until this is called with true, setPrimaryItem neither starts nor releases any video.
     */
    public void showVideoView(boolean isStartTicketHome) {
        isStartFlag = isStartTicketHome;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.ticket_top_banner_item, container, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }


        //处理数据
        holder.switchVideoView.setVideoViewData(list.get(position % list.size()), autoScrollListener);
        // position is the raw pager position. The listener receives it as is, and jumpTo receives
        // it reduced modulo the list size.
        holder.switchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean fastClick = DoubleClickUtils.isFastClick();
                // A fast repeat tap is only tracked: there is no jump and no release.
                if (fastClick) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //跳转
                if (autoScrollListener != null) {
                    // The listener hears about the click before navigation, and the playing video
                    // is released after the jump.
                    autoScrollListener.removeMessageWhat(position);
                }

                jumpTo(position % list.size());
                currentVideoRelease(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        return convertView;

    }

    /**
     * Does nothing when the list is null, the index is out of range or the entry has no
     * adJumpLink.
     */
    private void jumpTo(int i) {
        if (list != null && i < list.size()) {
            TicketShowBean.IndexBean bean = list.get(i);
            if (TextUtils.isEmpty(bean.adJumpLink)) return;
            Nav.toUri(context, bean.adJumpLink);
        }
    }

    /**
     * 判断当前fragment是否为SellTicketFragment
     * @return
     */
    private boolean getCurrentFragemtName() {
        // The current fragment name comes from ModuleMainService, found through ARouter, for the
        // host activity.
        String currentFragementName = ARouter.getInstance().navigation(ModuleMainService.class).getCurrentFragementName((AppCompatActivity) context);
        LogUtils.e("SellTicketFragement",currentFragementName);
        if (SellTicketFragment.class.getName().equals(currentFragementName)) {
            return true;
        }

        return false;
    }


    private static class ViewHolder {
        final MainTicketVideoView switchVideoView;
        final RelativeLayout switchContent;

        public ViewHolder(View v) {
            switchContent = v.findViewById(R.id.switch_content);
            switchVideoView = v.findViewById(R.id.switch_item_video);
        }

    }


}
