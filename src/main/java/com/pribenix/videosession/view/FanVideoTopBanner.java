/*
 * Banner that shows fan items in a ViewPager with a dot indicator; each page is either an image,
 * or a video with a cover, a mute switch and a play button. setData replaces the list and rebuilds
 * every page. Built pages are kept by position in viewContainer so that checkAutoPlay can find the
 * current page's video area. On each page change the banner asks FanHomeController to release the
 * current video. On Wi-Fi it then autoplays the new page if most of the banner is on screen, and
 * it moves the selected indicator dot. setController is expected before the user swipes or taps
 * play, since those paths call the controller directly.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.player2.video_fan_home.FanHomeController;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.newfan.ItemFanBean;
import com.pribenix.videosession.utils.DensityUtil;

import java.util.ArrayList;

public class FanVideoTopBanner extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private LinearLayout indicator;
    private MyViewPageAdapter pagerAdapter;
    private Context context;
    private View contentView;
    private boolean isJudged = false;
    /**
     * Reused buffer for getLocationInWindow; index 1 holds the banner's top y in window
     * coordinates.
     */
    private int[] screenPos = new int[2];
    private ArrayList<ItemFanBean> fanBeans;
    private AlertDialog dialog;
    /**
     * Page views by adapter position, filled in instantiateItem and emptied in setData, so views
     * from an earlier list are not picked up for autoplay.
     */
    private SparseArray<View> viewContainer = new SparseArray<>();
    private FanHomeController fanHomeController;

    public FanVideoTopBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    public void setController(FanHomeController controller) {
        this.fanHomeController = controller;
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.fan_top_banner_layout, this, false);
        viewPager = contentView.findViewById(R.id.viewpager);
        indicator = contentView.findViewById(R.id.fan_video_indicator);
        // The inflated banner content is always 211dp high, whatever height the layout declares
        // for this view.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getInstance().dp2px(context, 211F));
        addView(contentView, params);
        fanBeans = new ArrayList<>();
        pagerAdapter = new MyViewPageAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }


    public void setData(ArrayList<ItemFanBean> banner) {
        if (banner == null)
            return;
        // Clearing both collections before notifyDataSetChanged lets every page be rebuilt from
        // the new list, since getItemPosition marks all old pages stale.
        fanBeans.clear();
        viewContainer.clear();
        fanBeans.addAll(banner);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        int count = banner.size();
        // A single item hides the indicator. An empty list still reaches initOrUpdateIndicator,
        // which removes the dots but returns before changing visibility.
        if (banner.size() == 1) {
            indicator.setVisibility(GONE);
        } else {
            initOrUpdateIndicator(true, 0, count);
        }
    }


    class MyViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return fanBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ItemFanBean item = fanBeans.get(position);
            View view = LayoutInflater.from(context).inflate(R.layout.fan_top_banner, container, false);
            if (item == null) {
                return view;
            }
            ImageView showIv = view.findViewById(R.id.iv_show);
            int type = item.getFileType();
            RelativeLayout videoRL = view.findViewById(R.id.rl_video_view);
            // fileType 0 is an image page: the video area is hidden and fileUrl is loaded as a
            // picture. Any other value is treated as video, with videoCover as the cover and
            // fileUrl as the stream.
            if (type == 0) {
                videoRL.setVisibility(View.GONE);
                ImageLoadProxy.into(context, item.getFileUrl(),
                        context.getResources().getDrawable(R.drawable.default_movie_img), showIv);
            } else {
                ImageView coverIv = view.findViewById(R.id.iv_cover);
                ImageLoadProxy.into(context, item.getVideoCover(),
                        context.getResources().getDrawable(R.drawable.default_movie_img), coverIv);
                CheckBox checkBox = view.findViewById(R.id.cb_sound_control);
                FanHomeController controller = fanHomeController;
                // Checked means sound on: the controller is muted when the box is unchecked.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (fanHomeController != null) {
                        fanHomeController.setMuted(!isChecked);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                });

                ImageView playIv = view.findViewById(R.id.iv_play_pause);
                playIv.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(item.getFileUrl())) {
                        fanHomeController.playVideo(videoRL, item.getFileUrl(), true, true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            //点击跳转
            if (item.getJumpType() != 2) {
                view.setOnClickListener(v -> {
                    String url = item.getJumpUrl();
                    if (TextUtils.isEmpty(url)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (url.startsWith("smart")) {
                        Nav.toUri(context, url);
                    }
                    if (url.startsWith("http")) {
                        Nav.geToWEB(context, "", url);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            container.addView(view);
            viewContainer.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE tells the pager that every existing page is stale, so
            // notifyDataSetChanged destroys and re-creates all of them.
            return POSITION_NONE;
        }
    }


    //创建或更新指示器
    private void initOrUpdateIndicator(boolean isInit, int select, int count) {
        if (isInit) {
            indicator.removeAllViews();
        }
        if (count < 2) return;
        LogUtils.e("000","--->"+indicator.getVisibility());
        indicator.setVisibility(VISIBLE);
        indicator.bringToFront();


        for (int i = 0; i < count; i++) {
            if (isInit) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 15 here is in pixels, not dp.
                params.leftMargin = 15;
                indicator.addView(imageView, params);
            }
            View views = indicator.getChildAt(i);
            if (i == select) {
                views.setBackgroundResource(R.drawable.rect_white_3dp);
            } else {
                views.setBackgroundResource(R.drawable.circle_gray_1dp);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any playing video is released on every page change, before the new page may start its
        // own.
        fanHomeController.releaseVideoView();
        if (NetUtils.isWifi(context)) {
            checkAutoPlay(position);
        }
        initOrUpdateIndicator(false, position, fanBeans.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns true only when it started a video; a position of -1 means the pager's current page.
     */
    public boolean checkAutoPlay(int position) {
        //判断viewpager是否大部分可见
        int screenHeight = DensityUtil.getInstance().getScreenHeight(context);
        this.getLocationInWindow(screenPos);
        int y = screenPos[1];
        // Worked case: screen height 1920 and banner height 600 give a threshold of 600 * 2 / 3 =
        // 400. Autoplay then needs the banner's top y at or below 1920 - 400 = 1520 and at or
        // above -100.
        if (screenHeight - y < getMeasuredHeight() * 2 / 3 || y < -100) {
            return false;
        }
        if (position == -1) position = viewPager.getCurrentItem();
        ItemFanBean item = fanBeans.get(position);
        View v = viewContainer.get(position);
        // Autoplay needs the page view to be built already; a page missing from viewContainer
        // returns false.
        if (1 == item.getFileType() && v != null) {
            //当前页是视频时自动播放
            RelativeLayout videoRL = v.findViewById(R.id.rl_video_view);
            CheckBox checkBox = v.findViewById(R.id.cb_sound_control);
            // Sets the mute box to the controller's current mute state before playing, so the box
            // matches the audio.
            if (fanHomeController != null)
                checkBox.setChecked(!fanHomeController.getMuted());
            String url = item.getFileUrl();
            if (!TextUtils.isEmpty(url)) {
                fanHomeController.playVideo(videoRL, url, true, false);
                return true;
            }
        }
        return false;
    }

    class ViewHolder {
        private View parentView;

        public ViewHolder(View view) {
            this.parentView = view;
        }

        private void initView() {

        }
    }

}
