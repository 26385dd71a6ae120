/*
 * Binds horizontal film cards. Each row loads the film image with a default placeholder and sets
 * the name and description texts. A row can also show a tag image, which is fetched as a bitmap
 * and sized from its pixel width. The tag image view stores the tag URL as a keyed view tag, so a
 * bitmap that arrives after the row was rebound to another item is dropped.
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

public class MoreViewHorizontalRecyclerViewAdapter extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {

    public MoreViewHorizontalRecyclerViewAdapter(List<TicketShowBean.IndexBean> data) {
        super(R.layout.more_view_recycler_view_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketShowBean.IndexBean item) {

        ImageLoadProxy.into(mContext, item.filmImgPath, mContext.getResources().getDrawable(R.drawable.default_movie), (ImageView) helper.getView(R.id.more_view_film_img));

        ImageView imageView = helper.getView(R.id.more_view_film_type_img);
        // A null or empty tag hides the badge and clears the keyed tag, so any bitmap still
        // loading for the item this holder showed before fails the check in onCall.
        if (item.filmTab == null ||  TextUtils.isEmpty(item.filmTab)) {
            imageView.setVisibility(View.GONE);
            imageView.setTag(R.id.more_view_film_type_img, null);
        } else {
            imageView.setVisibility(View.VISIBLE);
            final String filmTab = item.filmTab;
            imageView.setTag(R.id.more_view_film_type_img, filmTab);
            ImageLoadProxy.into(mContext, item.filmTab, null, new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmap) {
                    // Holders are reused while loads are still pending, so a bitmap is applied
                    // only if its URL still matches the view's tag.
                    if (!filmTab.equals(imageView.getTag(R.id.more_view_film_type_img))) {
                        return;
                    }
                    // A third of the bitmap's pixel width is used as the width in dp, e.g. a 90 px
                    // bitmap gives 30 dp, which is then converted back to pixels. The height is
                    // fixed at 18 dp, with 3 dp top and left margins.
                    int width = bitmap.getWidth()/3;
                    imageView.setImageBitmap(bitmap);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(BaseSystemUtils.dip2px(mContext, width), BaseSystemUtils.dip2px(mContext, (float)18));
                    layoutParams.setMargins(BaseSystemUtils.dip2px(mContext, (float)3),BaseSystemUtils.dip2px(mContext, (float)3),0,0);
                    imageView.setLayoutParams(layoutParams);
                }

                @Override
                public void onFail(Drawable errorDrawable) {

                }
            }, false);

        }

        helper.setText(R.id.more_view_desc_title, item.filmName)
                .setText(R.id.more_view_desc_type, item.filmDesc);
    }

}
