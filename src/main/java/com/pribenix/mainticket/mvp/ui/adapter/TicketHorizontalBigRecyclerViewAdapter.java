/*
 * Binds each entry into the large horizontal film card: the poster, an optional tab badge sized
 * from its own bitmap, and four text fields. The badge loads asynchronously, so the view is tagged
 * with the tab string it was bound for. A late bitmap is dropped if the recycled view has since
 * been rebound.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;

import java.util.List;

/**
 * 首页大图适配器
 */
public class TicketHorizontalBigRecyclerViewAdapter extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {


    public TicketHorizontalBigRecyclerViewAdapter(List<TicketShowBean.IndexBean> data, String itemType) {
        super(R.layout.ticket_horizontal_recyclerview_item_big, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, TicketShowBean.IndexBean item) {
        ImageLoadProxy.into(mContext,
                item.filmImgPath,
                mContext.getResources().getDrawable(R.drawable.default_movie),
                (ImageView) helper.getView(R.id.horizontal_film_img));
        final ImageView typeImg = helper.getView(R.id.horizontal_film_type_img);
        // A null or empty filmTab hides the badge instead of loading it.
        if (item.filmTab != null && !TextUtils.isEmpty(item.filmTab)) {
            //tab处理
            typeImg.setVisibility(View.VISIBLE);
            final String filmTab = item.filmTab;
            typeImg.setTag(R.id.horizontal_film_type_img, filmTab);
            // filmTab itself is the image source, with no placeholder drawable.
            ImageLoadProxy.into(mContext, item.filmTab, null, new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmap) {
                    if (!filmTab.equals(typeImg.getTag(R.id.horizontal_film_type_img))) {
                        return;
                    }
                    // The width is a third of the bitmap's pixel width passed to dip2px, and the
                    // height is a fixed 18dp. For example, a 150-pixel-wide badge gives 50,
                    // followed by 3dp left and top margins.
                    int proportion = bitmap.getWidth() / 3;
                    typeImg.setImageBitmap(bitmap);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BaseSystemUtils.dip2px(mContext, proportion), BaseSystemUtils.dip2px(mContext, 18));
                    params.setMargins(BaseSystemUtils.dip2px(mContext, 3), BaseSystemUtils.dip2px(mContext, 3), 0, 0);
                    typeImg.setLayoutParams(params);
                }

                // On failure the badge stays visible with whatever image the view already had.
                @Override
                public void onFail(Drawable errorDrawable) {
                }
            }, false);

        } else {
            typeImg.setVisibility(View.GONE);
            // Clearing the tag makes any pending callback from this view's previous item fail the
            // check in onCall.
            typeImg.setTag(R.id.horizontal_film_type_img, null);
        }
        helper.setText(R.id.horizontal_desc_title, item.filmName)
                .setText(R.id.horizontal_desc_type, item.filmDesc)
                .setText(R.id.horizontal_desc_star, item.filmCast)
                .setText(R.id.horizontal_desc_introduction, item.filmRecommend);
    }

}
