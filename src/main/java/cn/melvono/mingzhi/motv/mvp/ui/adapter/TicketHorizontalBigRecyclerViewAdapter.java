/*
 * Binds each film entry of a horizontally scrolling list into the large-image item layout: a
 * poster, an optional tag badge and four text fields. The poster loads with a default placeholder.
 * The tag is fetched as a bitmap, and the badge view is resized from that bitmap's own width once
 * it arrives, since its size is not known until loading finishes.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.TicketShowBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;

import java.util.List;

/**
 * @describe 水平滑动大图布局适配器
 */
public class TicketHorizontalBigRecyclerViewAdapter extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {
    public TicketHorizontalBigRecyclerViewAdapter(List<TicketShowBean.IndexBean> data,String itemType) {
        super(R.layout.ticket_horizontal_recyclerview_item_big, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketShowBean.IndexBean item) {

        ImageLoadProxy.into(mContext, item.filmImgPath,
                mContext.getResources().getDrawable(R.drawable.default_movie),
                (ImageView)helper.getView(R.id.horizontal_film_img));

        ImageView typeImg = (ImageView) helper.getView(R.id.horizontal_film_type_img);
        // A row without a tag hides the badge, so a recycled view does not keep the badge of an
        // earlier row.
        if(item.filmTab!=null &&!TextUtils.isEmpty(item.filmTab)){
            typeImg.setVisibility(View.VISIBLE);
            // Clears the old image at once, so a recycled view does not show another row's tag
            // while the new one loads.
            typeImg.setImageDrawable(null);


            ImageLoadProxy.into(mContext, item.filmTab,
                    null, new CallBitmapListener() {
                        @Override
                        public void onCall(Bitmap bitmap) {
                            // The badge width in dp is a third of the bitmap's pixel width, and
                            // its height is fixed at 18 dp. For example, a 108 px wide bitmap
                            // gives 36 dp, which dip2px then turns back into pixels for the layout
                            // params.
                            int bitmapWidth = bitmap.getWidth()/3;
                            typeImg.setImageBitmap(bitmap);
                            FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(SystemUtils.dip2px(mContext, bitmapWidth), SystemUtils.dip2px(mContext, 18));
                            rlp.setMargins(SystemUtils.dip2px(mContext, 3), SystemUtils.dip2px(mContext, 3), 0, 0);
                            typeImg.setLayoutParams(rlp);

                        }

                        @Override
                        public void onFail(Drawable e) {

                        }
                    }, false);
        }else{
            typeImg.setVisibility(View.GONE);
        }


        helper.setText(R.id.horizontal_desc_title, item.filmName);

        helper.setText(R.id.horizontal_desc_type, item.filmDesc);

        helper.setText(R.id.horizontal_desc_star, item.filmCast);

        helper.setText(R.id.horizontal_desc_introduction, item.filmRecommend);

    }
}
