/*
 * Binds news items for a video detail page into a RecyclerView list that has three row layouts:
 * text only, one image, or three images. The layout for each item is chosen from its filmNewsType.
 * The constructor registers the mapping from type to layout. convert hides film_top_view on the
 * first row and then dispatches on the view type to one of three fill methods. Each fill method
 * sets the title and passes the title, the subtitle view and filmNewsContent to
 * Utils.setMainAndSubor.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jess.arms.utils.Utils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.VideoDetailBean;

import java.util.List;

public class DetailFilmRecyclerAdapter extends BaseQuickAdapter<VideoDetailBean.VideoSonBean, BaseViewHolder> {
    
    
    public DetailFilmRecyclerAdapter(List<VideoDetailBean.VideoSonBean> data) {
        super(data);
        // The view type is the item's filmNewsType when it is one of the types registered below;
        // any other value uses the text-only type 0.
        setMultiTypeDelegate(new MultiTypeDelegate<VideoDetailBean.VideoSonBean>() {
            @Override
            protected int getItemType(VideoDetailBean.VideoSonBean entity) {
                int type = entity.filmNewsType;
                // Example: a filmNewsType of 2 or 5 maps to 0, so such items use the text-only
                // layout, which is registered, instead of a type with no layout.
                return (type == 0 || type == 1 || type == 3) ? type : 0;
            }
        });
        // Each value that getItemType can return (0, 1 and 3) gets its own layout here, so the two
        // lists must change together.
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.video_detail_film_new_zero)
                .registerItemType(1, R.layout.video_detail_film_new_one)
                .registerItemType(3, R.layout.video_detail_film_new_three);
    }
    
    
    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean.VideoSonBean item) {
        // Layout position 0 is the first row, so film_top_view is hidden only there. The else
        // branch shows it again because a recycled holder may still carry GONE from an earlier
        // first row.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.film_top_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.film_top_view).setVisibility(View.VISIBLE);
        }
        
        // Switches on the holder's view type rather than on item.filmNewsType, so unknown types,
        // already mapped to 0, land in the text-only case, and default is not reached with the
        // registered types.
        switch (helper.getItemViewType()) {
            case 0:
                setZeroImgViewData(helper, item);
                break;
            case 1:
                setOneImgViewData(helper, item);
                break;
            case 3:
                setThreeImgViewData(helper, item);
                break;
            default:
                break;
        }
    }
    
    
    private void setZeroImgViewData(BaseViewHolder helper, VideoDetailBean.VideoSonBean item) {
        TextView title = helper.getView(R.id.film_zero_title);
        title.setText(item.filmNewsTitle);
        
        TextView filmZeroSmallTitle = helper.getView(R.id.film_zero_small_title);
        Utils.setMainAndSubor(title, filmZeroSmallTitle, item.filmNewsContent);
    }
    
    
    private void setOneImgViewData(BaseViewHolder helper, VideoDetailBean.VideoSonBean item) {
        ImageView filmOneImg = helper.getView(R.id.film_one_img);
        // Only the first photo is loaded, with the cache_item_bg color as placeholder. When the
        // list is empty, no image load is started for this row.
        if (item.filmNewsPhotos.size() > 0) {
            ImageLoadProxy.into(mContext, item.filmNewsPhotos.get(0).filmNewsImg, mContext.getResources().getDrawable(R.color.cache_item_bg), filmOneImg);
        }
        
        TextView title = helper.getView(R.id.film_one_title);
        title.setText(item.filmNewsTitle);
        
        TextView filmZeroSmallTitle = helper.getView(R.id.film_one_small_title);
        Utils.setMainAndSubor(title, filmZeroSmallTitle, item.filmNewsContent);
        
    }
    
    
    /**
     * Photos 0, 1 and 2 fill the three slots in order, so items of this type need at least three
     * entries in filmNewsPhotos.
     */
    private void setThreeImgViewData(BaseViewHolder helper, VideoDetailBean.VideoSonBean item) {
        ImageView gridview = helper.getView(R.id.film_three_img1);
        ImageView gridview2 = helper.getView(R.id.film_three_img2);
        ImageView gridview3 = helper.getView(R.id.film_three_img3);
        
        ImageLoadProxy.into(mContext, item.filmNewsPhotos.get(0).filmNewsImg, mContext.getResources().getDrawable(R.color.cache_item_bg), gridview);
        ImageLoadProxy.into(mContext, item.filmNewsPhotos.get(1).filmNewsImg, mContext.getResources().getDrawable(R.color.cache_item_bg), gridview2);
        ImageLoadProxy.into(mContext, item.filmNewsPhotos.get(2).filmNewsImg, mContext.getResources().getDrawable(R.color.cache_item_bg), gridview3);
        
        TextView title = helper.getView(R.id.film_three_title);
        title.setText(item.filmNewsTitle);
        
        TextView filmZeroSmallTitle = helper.getView(R.id.film_three_small_title);
        Utils.setMainAndSubor(title, filmZeroSmallTitle, item.filmNewsContent);
    }
  
    
}
