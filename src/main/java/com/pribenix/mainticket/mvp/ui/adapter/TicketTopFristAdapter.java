/*
 * Binds each entry into the first-row ticket card: the poster, an optional tab badge and three
 * text fields. Once loaded, the badge bitmap is applied directly to the view captured at bind
 * time. It is sized from its own width and positioned inside a RelativeLayout.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;

import java.util.List;

public class TicketTopFristAdapter extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {
    public TicketTopFristAdapter(List<TicketShowBean.IndexBean> data) {
        super(R.layout.ticket_top_view_frist_item, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, TicketShowBean.IndexBean item) {

        ImageLoadProxy.into(mContext,
                item.filmImgPath,
                mContext.getResources().getDrawable(R.drawable.default_movie),
                (ImageView) helper.getView(R.id.frist_img));
        final ImageView typeImg = helper.getView(R.id.frist_type_img);
        // A null or empty filmTab hides the badge. Otherwise the badge is made visible before its
        // bitmap arrives.
        if (item.filmTab != null && !TextUtils.isEmpty(item.filmTab)) {
            //tab处理
            typeImg.setVisibility(View.VISIBLE);
            ImageLoadProxy.into(mContext, item.filmTab, null, new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmap) {
                    // The width is bitmap width / 3 passed to dip2px, and the height is 18dp. For
                    // example, a 90-pixel-wide badge gives 30, with 3dp margins and alignment to
                    // the parent's left edge.
                    int proportion = bitmap.getWidth() / 3;
                    typeImg.setImageBitmap(bitmap);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BaseSystemUtils.dip2px(mContext, proportion), BaseSystemUtils.dip2px(mContext, 18));
                    params.setMargins(BaseSystemUtils.dip2px(mContext, 3), BaseSystemUtils.dip2px(mContext, 3), 0, 0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    typeImg.setLayoutParams(params);
                }

                // On failure nothing changes, so the badge stays visible without a new image.
                @Override
                public void onFail(Drawable errorDrawable) {
                }
            }, false);

        } else {
            typeImg.setVisibility(View.GONE);
        }
        // The title, subtitle row and description are set on every bind.
        helper.setText(R.id.frist_title, item.filmName)
                .setText(R.id.frist_type, item.filmSubTitleRow)
                .setText(R.id.frist_language, item.filmDesc);
    }
}
