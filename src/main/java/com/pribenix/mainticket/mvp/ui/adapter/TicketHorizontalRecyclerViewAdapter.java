/*
 * Binds each entry into the standard horizontal film card, styled by the itemType fixed at
 * construction. The newShowing type gets its own background, a one-line description and the start
 * time, while any other type shows the film type and two lines. The poster and an optional tab
 * badge follow. The badge is loaded asynchronously, and its view is tagged with the tab string so
 * a bitmap arriving after the view was rebound is ignored.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;

import java.util.List;

/**
 * 首页横向recyclerview适配器
 */
public class TicketHorizontalRecyclerViewAdapter extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {

    private String itemType;
    /**
     * Only NEW_SHOWING_NORMAL is compared in this adapter, so HOT_SHOWING_NORMAL and any other
     * value get the default style.
     */
    public static String HOT_SHOWING_NORMAL = "hotShowing";//正在热映--正常
    public static String NEW_SHOWING_NORMAL = "newShowing";//正在新映

    public TicketHorizontalRecyclerViewAdapter(List<TicketShowBean.IndexBean> data, String itemType) {
        super(R.layout.ticket_horizontal_recyclerview_item, data);
        this.itemType = itemType;

    }


    @Override
    protected void convert(final BaseViewHolder helper, TicketShowBean.IndexBean item) {
        TextView desc = helper.getView(R.id.horizontal_desc_introduction);
        LinearLayout descLayout = helper.getView(R.id.horizontal_ll_desc);
        //新映与其他类型区分样式
        if (NEW_SHOWING_NORMAL.equals(itemType)) {
            descLayout.setBackgroundResource(R.drawable.ticket_horizontal_recyclerview_second_bg);
            desc.setMaxLines(1);
            helper.setText(R.id.horizontal_desc_type, item.filmStartTime);
        } else {
            descLayout.setBackgroundResource(R.drawable.ticket_horizontal_recyclerview_bg);
            helper.setText(R.id.horizontal_desc_type, item.filmType);
            desc.setMaxLines(2);
        }
        ImageLoadProxy.into(mContext,
                item.filmImgPath,
                mContext.getResources().getDrawable(R.drawable.default_movie),
                (ImageView) helper.getView(R.id.horizontal_film_img));
        final ImageView typeImg = helper.getView(R.id.horizontal_film_type_img);
        if (item.filmTab != null && !TextUtils.isEmpty(item.filmTab)) {
            //tab处理
            typeImg.setVisibility(View.VISIBLE);
            final String filmTab = item.filmTab;
            typeImg.setTag(R.id.horizontal_film_type_img, filmTab);
            ImageLoadProxy.into(mContext, item.filmTab, null, new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmap) {
                    // A mismatch means the view now belongs to another item or has no badge, so
                    // the bitmap is dropped.
                    if (!filmTab.equals(typeImg.getTag(R.id.horizontal_film_type_img))) {
                        return;
                    }
                    // The width is bitmap width / 3 passed to dip2px, and the height is 18dp. For
                    // example, a 120-pixel-wide badge gives 40, with 3dp left and top margins.
                    int proportion = bitmap.getWidth() / 3;
                    typeImg.setImageBitmap(bitmap);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BaseSystemUtils.dip2px(mContext, proportion), BaseSystemUtils.dip2px(mContext, 18));
                    params.setMargins(BaseSystemUtils.dip2px(mContext, 3), BaseSystemUtils.dip2px(mContext, 3), 0, 0);
                    typeImg.setLayoutParams(params);
                }

                // A failed load leaves the badge visible with its previous image.
                @Override
                public void onFail(Drawable errorDrawable) {
                }
            }, false);

        } else {
            typeImg.setVisibility(View.GONE);
            // Clearing the tag voids any callback still pending from this view's previous item.
            typeImg.setTag(R.id.horizontal_film_type_img, null);
        }
        helper.setText(R.id.horizontal_desc_title, item.filmName)
                .setText(R.id.horizontal_desc_star, item.filmCast)
                .setText(R.id.horizontal_desc_introduction, item.filmRecommend);
    }

}
