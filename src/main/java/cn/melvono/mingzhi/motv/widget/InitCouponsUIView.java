/*
 * Binds one CouponBean to a coupon list row held by a BaseViewHolder, filling title, price, expiry
 * and tip text, an optional corner tag, a three-piece background and a status stamp. getInstance
 * returns one lazily created shared instance. initUI keeps the passed Context in a field only for
 * the length of one call, because the two private setCouponBg overloads read it to load images and
 * drawables. The first overload picks three default drawables from coupon status and type. The
 * second either hands the bean's remote image URLs to ImageLoadProxy along with those drawables or
 * sets the drawables directly.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CouponBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.utils.glide.ImageLoadProxy;

public class InitCouponsUIView {
    /**
     * Matched against bean.getCouponType() in initUI and setCouponBg. For any other type the price
     * keeps the text set first, and with status 0 the three background views are left untouched.
     */
    public static final int COUPON_TYPE_EXCHANGE = 0;
    public static final int COUPON_TYPE_PREFERENCE = 1;
    public static final int COUPON_TYPE_REDUCE = 2;

    /**
     * Created on the first getInstance call with no locking, then shared by every caller.
     */
    private static InitCouponsUIView mInitCouponsUIView;

    /**
     * Non-null only while initUI runs. The private setCouponBg methods dereference it, so they may
     * only be reached from inside initUI.
     */
    private Context mContext;

    private InitCouponsUIView() {

    }

    public static InitCouponsUIView getInstance() {
        if (mInitCouponsUIView == null) {
            mInitCouponsUIView = new InitCouponsUIView();
        }
        return mInitCouponsUIView;
    }

    /**
     * 初始化卡券UI
     */
    public void initUI(BaseViewHolder helper, MultiItemEntity mMultiItemEntity, Context mContext) {
        // Must be set before setCouponBg is called below, which reads it for image loading and
        // getDrawable.
        this.mContext = mContext;
        // Throws ClassCastException if the item is not a CouponBean.
        CouponBean bean = (CouponBean) mMultiItemEntity;
        // For the three known coupon types, the type switch below overwrites the price text set
        // here.
        helper.setText(R.id.tv_title, bean.getActivityName())
                .setText(R.id.tv_price, String.valueOf(bean.getPrice()))
                .setText(R.id.tv_expiry_date, bean.getEndTime())
                .setText(R.id.tv_tip, bean.getRemarks());
        TextView tv_tip = helper.getView(R.id.tv_tip);
        View iv_feedback = helper.getView(R.id.iv_feedback);
        // The feedback icon is hidden for every coupon; status 3 below hides it again.
        iv_feedback.setVisibility(View.GONE);
        ImageView iv_tag = helper.getView(R.id.iv_tag);
        // With no corner URL the tag view is not touched, so it keeps whatever it showed before.
        if (!TextUtils.isEmpty(bean.getCorner())) {
            ImageLoadProxy.into(mContext, bean.getCorner(), mContext.getResources().getDrawable(R.drawable.tag_movie), iv_tag);
        }
        setCouponBg(helper.getView(R.id.iv_one), helper.getView(R.id.iv_two), helper.getView(R.id.iv_three), bean);
        helper.setText(R.id.tv_type, bean.getDiscountTypeName());
        // Shown by default; the exchange and preference branches hide it again.
        helper.getView(R.id.tv_money_symbol).setVisibility(View.VISIBLE);
        switch (bean.getCouponType()) {
            case COUPON_TYPE_EXCHANGE:
                // Exchange coupons show their type name in the price slot instead of a number,
                // with no currency symbol.
                helper.setText(R.id.tv_price, bean.getCouponTypeName());
                helper.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
                break;
            case COUPON_TYPE_PREFERENCE:
                // The price is formatted into the n_yuan_buy string. The last two characters of
                // the result get an absolute size taken from the base5dp dimension.
                Spannable sp = new SpannableString(String.format(mContext.getString(R.string.n_yuan_buy),bean.getPrice()));
                sp.setSpan(new AbsoluteSizeSpan((int) mContext.getResources()
                        .getDimension(R.dimen.base5dp), true), sp.length()-2, sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_price, sp);
                helper.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
                break;
            case COUPON_TYPE_REDUCE:
                helper.setText(R.id.tv_price, String.valueOf(bean.getPrice()));
                helper.getView(R.id.tv_money_symbol).setVisibility(View.VISIBLE);
                break;
        }
        ImageView iv_invalid_coupon = helper.getView(R.id.iv_invalid_coupon);
        // Status 0 shows no stamp, 1 the used stamp and 2 the overdue stamp. Status 3 shows no
        // stamp and a trimmed tip. Any other value leaves the stamp view as it was.
        switch (bean.getCouponStatus()) {
            case 0:
                iv_invalid_coupon.setVisibility(View.GONE);
                break;
            case 1:
                iv_invalid_coupon.setVisibility(View.VISIBLE);
                iv_invalid_coupon.setBackgroundResource(R.drawable.img_alreadyused);
                break;
            case 2:
                iv_invalid_coupon.setVisibility(View.VISIBLE);
                iv_invalid_coupon.setBackgroundResource(R.drawable.img_overdue);
                break;
            case 3:
                iv_invalid_coupon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getRemarks())) {
                    // The trimmed remarks replace the untrimmed text set at the top of the method.
                    tv_tip.setText(bean.getRemarks().trim());
                    iv_feedback.setVisibility(View.GONE);
                }
                break;
        }
        // Cleared so the shared instance does not keep holding the caller's Context after the
        // call.
        this.mContext = null;
    }

    /**
     * 显示卡券的素材效果
     */
    private void setCouponBg(ImageView leftview, ImageView middleview, ImageView rightview, CouponBean data) {
        // Null data leaves the views unchanged. Any non-zero status uses the gray set whatever the
        // type. Status 0 picks red, yellow or green left and middle pieces by type, and all sets
        // share the same right piece.
        if (data != null) {
            if (data.getCouponStatus() == 0) {
                // 卡券素材展示
                switch (data.getCouponType()) {
                    case COUPON_TYPE_EXCHANGE:
                        setCouponBg(data, leftview, middleview, rightview, R.drawable.pic_p_onered, R.drawable.pic_p_twored, R.drawable.pic_p_three);
                        break;
                    case COUPON_TYPE_PREFERENCE:
                        setCouponBg(data, leftview, middleview, rightview, R.drawable.pic_p_oneyellow, R.drawable.pic_p_twoyellow, R.drawable.pic_p_three);
                        break;
                    case COUPON_TYPE_REDUCE:
                        setCouponBg(data, leftview, middleview, rightview, R.drawable.pic_p_onegreen, R.drawable.pic_p_twogreen, R.drawable.pic_p_three);
                        break;
                }
            } else {
                setCouponBg(data, leftview, middleview, rightview, R.drawable.pic_p_onegrayness, R.drawable.pic_p_twograyness, R.drawable.pic_p_three);
            }
        }
    }

    /**
     * 特殊卡券加载网络素材，否则使用默认素材
     */
    private void setCouponBg(CouponBean data, ImageView leftview, ImageView middleview, ImageView rightview, int leftdefaultResId, int middledefaultResId, int rightdefaultResId) {
        // Special value 1 passes each remote URL and its default drawable to ImageLoadProxy. Any
        // other value sets the three default resources directly.
        if (data.getSpecial() == 1) {
            ImageLoadProxy.into(mContext, data.getLeftImg(), mContext.getResources().getDrawable(leftdefaultResId), leftview);
            ImageLoadProxy.into(mContext, data.getMiddleImg(), mContext.getResources().getDrawable(middledefaultResId), middleview);
            ImageLoadProxy.into(mContext, data.getRightImg(), mContext.getResources().getDrawable(rightdefaultResId), rightview);
        } else {
            leftview.setImageResource(leftdefaultResId);
            middleview.setImageResource(middledefaultResId);
            rightview.setImageResource(rightdefaultResId);
        }
    }

}
