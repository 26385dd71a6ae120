/*
 * Multi-type list adapter for the films a coupon can be used on. The constructor registers a
 * layout only for TYPE_AVAILABLE_COUPONS_FILM_ITEM, and convert binds only that type. Each film
 * row loads a poster, optionally a label image sized from the downloaded bitmap, and the film's
 * name, title and language. The OnLoadMoreNoAvailableListener interface and the coupon type
 * constants are declared here for callers.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;

import java.util.List;

public class AvailableCouponFilmsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_AVAILABLE_COUPONS = 0;
    public static final int TYPE_AVAILABLE_COUPONS_FILM_ITEM = 1;

    private OnLoadMoreNoAvailableListener mOnLoadMoreNoAvailableListener;

    /**
     * Coupon kind codes exposed for callers; convert does not read them.
     */
    public static final int COUPON_TYPE_EXCHANGE = 0;
    public static final int COUPON_TYPE_PREFERENCE = 1;
    public static final int COUPON_TYPE_REDUCE = 2;

    public AvailableCouponFilmsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_AVAILABLE_COUPONS_FILM_ITEM, R.layout.available_coupon_films_item);
        this.mOnLoadMoreNoAvailableListener = mOnLoadMoreNoAvailableListener;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the registered view type; any other type falls through the switch and the
        // row is left unbound.
        switch (helper.getItemViewType()) {
            case TYPE_AVAILABLE_COUPONS_FILM_ITEM:
                AvailableCouponBean.FilmBean itemData = (AvailableCouponBean.FilmBean) item;
                ImageLoadProxy.into(mContext, itemData.imgPath, mContext.getResources().getDrawable(R.drawable.default_movie), (ImageView) helper.getView(R.id.iv_frist_img));
                final ImageView typeImg = (ImageView) helper.getView(R.id.iv_frist_type_img);
                // With a label path the badge is made visible and fetched as a bitmap; without one
                // it is hidden, which also clears a badge left on a recycled row.
                if (itemData.labelPath != null && !TextUtils.isEmpty(itemData.labelPath)) {
                    typeImg.setVisibility(View.VISIBLE);
                    ImageLoadProxy.into(mContext, itemData.labelPath, null, new CallBitmapListener() {

                        @Override
                        public void onCall(Bitmap mBitmap) {
                            // The badge width is a third of the bitmap's pixel width, passed to
                            // dip2px as dp, and the height is fixed at 18dp. For example, a
                            // 150px-wide label gives dip2px(50) by dip2px(18), placed 3dp from the
                            // parent's top and left.
                            int width = mBitmap.getWidth() / 3;
                            typeImg.setImageBitmap(mBitmap);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SystemUtils.dip2px(mContext, width), SystemUtils.dip2px(mContext, 18));
                            params.setMargins(SystemUtils.dip2px(mContext, 3), SystemUtils.dip2px(mContext, 3), 0, 0);
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            typeImg.setLayoutParams(params);
                        }

                        @Override
                        public void onFail(Drawable mDrawable) {

                        }
                    }, false);

                } else {
                    typeImg.setVisibility(View.GONE);
                }


                helper.setText(R.id.tv_frist_title, itemData.filmName).
                        setText(R.id.tv_frist_type, itemData.filmTitle).
                        setText(R.id.tv_frist_language, itemData.fileLanguage);
                break;
        }
    }

    public interface OnLoadMoreNoAvailableListener {
        void onLoadMoreNoAvailable();
    }
}
