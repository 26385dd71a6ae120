/*
 * Lays out video stills in rows of three shapes chosen by each item's myType: type 1 shows three
 * images, type 2 shows two and type 3 shows one. The constructor registers one layout per type
 * through a multi-type delegate, and convert binds the images of the matching row and registers
 * each image as a child click target. Each image gets a dark colour drawable alongside its URL and
 * the same stills content description. convert binds nothing for a myType outside 1 to 3.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.VideoDetailBean;

import java.util.List;

public class VideoDetailPhotoAdapter extends BaseQuickAdapter<VideoDetailBean.VideoSonBean, BaseViewHolder> {
    /**
     * 不同的item布局不同控制
     */
    public VideoDetailPhotoAdapter(List<VideoDetailBean.VideoSonBean> data) {
        // The layout passed here is only the default; the delegate below chooses the layout per
        // item.
        super(R.layout.video_detail_photo_item1, data);
        // The delegate is set before registerItemType because getMultiTypeDelegate returns it.
        setMultiTypeDelegate(new MultiTypeDelegate<VideoDetailBean.VideoSonBean>(){
            @Override
            protected int getItemType(VideoDetailBean.VideoSonBean videoSonBean) {
                return videoSonBean.myType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.video_detail_photo_item1)
                .registerItemType(2, R.layout.video_detail_photo_item2)
                .registerItemType(3, R.layout.video_detail_photo_item3);
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean.VideoSonBean item) {
        //多个item布局控制，item绑定数据，addOnClickListener为，个别item布局有点击事件要加上addOnClickListener
        Log.i("Gmw", "convert_data="+getData().size()+",i="+helper.getAdapterPosition()+",type="+item.myType);
        // The view type is the item's myType, supplied by the delegate, so each case looks up only
        // the views its layout has.
        switch (helper.getItemViewType()){
            case 1:
                ImageView img1 = helper.getView(R.id.photo_img1);
                ImageView img2 = helper.getView(R.id.photo_img2);
                ImageView img3 = helper.getView(R.id.photo_img3);
                // Taps on these images go to the adapter's child click listener rather than its
                // item click listener.
                helper.addOnClickListener(R.id.photo_img1);
                helper.addOnClickListener(R.id.photo_img2);
                helper.addOnClickListener(R.id.photo_img3);
                // Type 1 rows read myImg1 to myImg3.
                ImageLoadProxy.into(mContext,item.myImg1,mContext.getResources().getDrawable(R.color.color_222327),img1);
                ImageLoadProxy.into(mContext,item.myImg2,mContext.getResources().getDrawable(R.color.color_222327),img2);
                ImageLoadProxy.into(mContext,item.myImg3,mContext.getResources().getDrawable(R.color.color_222327),img3);
                img1.setContentDescription(mContext.getResources().getString(R.string.video_stills));
                img2.setContentDescription(mContext.getResources().getString(R.string.video_stills));
                img3.setContentDescription(mContext.getResources().getString(R.string.video_stills));
                break;
            case 2:
                ImageView img4 = helper.getView(R.id.photo_img4);
                ImageView img5 = helper.getView(R.id.photo_img5);
                helper.addOnClickListener(R.id.photo_img4);
                helper.addOnClickListener(R.id.photo_img5);
                // Type 2 rows read myImg4 and myImg5.
                ImageLoadProxy.into(mContext,item.myImg4,mContext.getResources().getDrawable(R.color.color_222327),img4);
                ImageLoadProxy.into(mContext,item.myImg5,mContext.getResources().getDrawable(R.color.color_222327),img5);
                img4.setContentDescription(mContext.getResources().getString(R.string.video_stills));
                img5.setContentDescription(mContext.getResources().getString(R.string.video_stills));
                break;
            case 3:
                ImageView img6 = helper.getView(R.id.photo_img6);
                helper.addOnClickListener(R.id.photo_img6);
                // Type 3 rows read imgPath rather than a numbered image field.
                ImageLoadProxy.into(mContext,item.imgPath,mContext.getResources().getDrawable(R.color.color_222327),img6);
                img6.setContentDescription(mContext.getResources().getString(R.string.video_stills));
                break;
        }
    }
}
