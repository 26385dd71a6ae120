/*
 * Supplies the pages of the top pager on a video detail screen, one VideoDetailVideoView per
 * VideoSonBean, and reuses page views through RecyclingPagerAdapter's getView. setPrimaryItem
 * records the video view of the page now shown, and onPause and onRelease act only on that view,
 * so the host must forward its lifecycle calls to them. The share data from setShareData is read
 * when the full-screen button is clicked and is passed on with the video URL and title.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.VideoDetailBean;
import com.pribenix.mainticket.player.VideoDetailPlugin;
import com.pribenix.mainticket.player.VideoDetailVideoView;
import com.pribenix.mainticket.view.recyclingpageradapter.RecyclingPagerAdapter;
import com.pribenix.share.bean.ShareInfoBean;

import java.util.List;

/**
 * 详情顶部viewpage适配器
 */
public class DetailPagerAdapter extends RecyclingPagerAdapter {
    
    
    /**
     * May be null, in which case getCount reports 0 pages.
     */
    private List<VideoDetailBean.VideoSonBean> list;
    private Context mContext;
    private final LayoutInflater inflater;
    private VideoDetailVideoView currentVideoView;
    private ShareInfoBean shareInfoBean;
    
    
    /**
     * Inflates with the pager's context instead of the given one; the given context is still kept
     * for the Activity cast in fullClick.
     */
    public DetailPagerAdapter(Context context, EasyViewPager viewPager, List<VideoDetailBean.VideoSonBean> list) {
        this.list = list;
        mContext = context;
        this.inflater = LayoutInflater.from(viewPager.getContext());
    }
    
    
    public DetailPagerAdapter(Context context, List<VideoDetailBean.VideoSonBean> list) {
        this.list = list;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }
    
    
    public int getCount() {
        if (list == null)
            return 0;
        return list.size();
    }
    
    
    /**
     * Positions past the end return a new blank VideoSonBean instead of throwing. For example,
     * with 3 items, position 3 or 4 gives a blank bean.
     */
    public VideoDetailBean.VideoSonBean getItemData(int position) {
        if (position > list.size() - 1) {
            return new VideoDetailBean.VideoSonBean();
        }
        return list.get(position);
    }
    
    
    public void setShareData(ShareInfoBean shareInfoBean) {
        this.shareInfoBean = shareInfoBean;
    }
    
    
    /**
     * Keeps currentVideoView pointing at the page now shown. object is cast to View, so the object
     * that stands for a page must be the page view itself.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != null) {
            currentVideoView = ((View) object).findViewById(R.id.video_detail_item_video);
        }
    }
    
    
    public void onRelease() {
        if (currentVideoView != null) {
            currentVideoView.release();
        }
    }
    
    
    public void onPause(){
        if (currentVideoView != null) {
            currentVideoView.pause();
        }
    }
    
    
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // A reused view carries its ViewHolder in its tag. A new view is inflated with
        // attachToRoot false, which leaves adding it to the container to the caller.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.video_detail_top_item, container, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Video data is set again on every call, including for reused views, so a recycled page
        // shows the video for this position.
        holder.detailVideoView.setVideoViewData(list.get(position).videoUrl, list.get(position).videoTitle, list.get(position).videoImg, false, new VideoDetailPlugin.VideoDetailListener() {
            @Override
            public void clickBack() {
                
            }
            
            
            @Override
            public void shareClick(View v) {
                
            }
            
            
            @Override
            public void buyClick() {
                
            }
            
            
            // position is captured per binding, so full screen opens with this page's URL and
            // title. mContext must be an Activity for the cast, and request code 1001 returns the
            // result to that Activity.
            @Override
            public void fullClick() {
                ARouter.getInstance().build("/video/FullScreenActivity")
                        .withString("videoUrl", list.get(position).videoUrl)
                        .withString("videoTitle", list.get(position).videoTitle)
                        .withSerializable("shareData", shareInfoBean)
                        .navigation((Activity) mContext, 1001);
            }
        });
        
        return convertView;
    }
    
    
    private static class ViewHolder {
        
        final VideoDetailVideoView detailVideoView;
        
        
        public ViewHolder(View view) {
            detailVideoView = view.findViewById(R.id.video_detail_item_video);
            
        }
    }
}
