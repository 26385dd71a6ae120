/*
 * RelativeLayout that inflates my_coupon_left_item into itself and shows a CouponBean's title,
 * expiry date, remarks, background image, scene tag and status stamp. updateView fills the texts
 * and background, then calls controlUIByCouponStatus. That method may replace the tip with
 * HTML-styled remarks, prefixed or not depending on isShowivInvalidBoolean.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CouponBean;

import com.jess.arms.utils.glide.ImageLoadProxy;

public class MyCouponsLeftView extends RelativeLayout {

    private Context mContext;
    private TextView tvTitle, tvExpiryDate, tvTip;
    private ImageView ivInvalidCoupon, ivFeedback, ivCouponCardItemBg, ivTeyueTag;

    public MyCouponsLeftView(Context context) {
        super(context);
        // All three constructors run init, so the child views are always looked up after
        // inflation.
        init(context);
    }

    public MyCouponsLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyCouponsLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setShowivInvalidBoolean(boolean showivInvalidBoolean) {
        // Only affects later calls to controlUIByCouponStatus; the text already shown is not
        // rebuilt.
        isShowivInvalidBoolean = showivInvalidBoolean;
    }

    /**
     * Defaults to showing the colored prefix in front of the remarks.
     */
    private boolean isShowivInvalidBoolean = true;

    private void init(Context context) {
        this.mContext = context;
        // Passing this as the root attaches the layout's children directly to this view.
        inflate(context, R.layout.my_coupon_left_item, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvExpiryDate = (TextView) findViewById(R.id.tv_expiry_date);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        ivInvalidCoupon = (ImageView) findViewById(R.id.iv_invalid_coupon);
        ivFeedback = (ImageView) findViewById(R.id.iv_feedback);
        ivCouponCardItemBg = (ImageView) findViewById(R.id.iv_coupon_card_item_bg);
        ivTeyueTag = (ImageView) findViewById(R.id.iv_teyue_tag);
    }

    /**
     * 刷新新UI数据显示
     */
    public void updateView(CouponBean bean) {
        // A null bean is ignored and the previous content stays.
        if (bean == null) {
            return;
        }
        tvTitle.setText(bean.getActivityName());
        tvExpiryDate.setText(bean.getEndTime());
        tvTip.setText(bean.getRemarks());
        // Both branches use the same default drawable; scene 1 only adds the tag.
        if (bean.getCouponScene() == 1) {
            setCouponBg(bean, ivCouponCardItemBg, R.drawable.pic_p_white);
            ivTeyueTag.setVisibility(View.VISIBLE);
        } else {
            setCouponBg(bean, ivCouponCardItemBg, R.drawable.pic_p_white);
            ivTeyueTag.setVisibility(View.GONE);
        }
        controlUIByCouponStatus(bean);
    }

    /**
     * 根据卡券状态控制条目显示
     */
    public void controlUIByCouponStatus(CouponBean bean) {
        // Has no null check, so callers must pass a bean. Status 0 hides the stamp, and 1 and 2
        // show the used and overdue stamps. Status 3 and any value other than 0 to 2 rebuild the
        // tip from the remarks, and the default case leaves the stamp as it was.
        switch (bean.getCouponStatus()) {
            case 0:
                ivInvalidCoupon.setVisibility(View.GONE);
                break;
            case 1:
                ivInvalidCoupon.setVisibility(View.VISIBLE);
                ivInvalidCoupon.setBackgroundResource(R.drawable.img_alreadyused);
                break;
            case 2:
                ivInvalidCoupon.setVisibility(View.VISIBLE);
                ivInvalidCoupon.setBackgroundResource(R.drawable.img_overdue);
                break;
            case 3:
                ivInvalidCoupon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getRemarks())) {
                    StringBuilder rbuilder = new StringBuilder();
                    if (isShowivInvalidBoolean) {
                        // With remarks "X" and the flag true, the HTML becomes the fixed prefix in
                        // a #FF314A font followed by X. Remarks are appended as-is, so any markup
                        // in them is also parsed by Html.fromHtml.
                        rbuilder.append("<font color=\"#FF314A\">");
                        rbuilder.append("不可用原因：");
                        rbuilder.append("</font>");
                    }
                    rbuilder.append(bean.getRemarks());
                    tvTip.setText(Html.fromHtml(rbuilder.toString()));
                    ivFeedback.setVisibility(View.GONE);
                }
                break;
            default:
                // Empty remarks leave the tip text set in updateView.
                if (!TextUtils.isEmpty(bean.getRemarks())) {
                    StringBuilder rbuilder = new StringBuilder();
                    if (isShowivInvalidBoolean) {
                        rbuilder.append("<font color=\"#FF314A\">");
                        rbuilder.append("不可用原因：");
                        rbuilder.append("</font>");
                    }
                    rbuilder.append(bean.getRemarks());
                    tvTip.setText(Html.fromHtml(rbuilder.toString()));
                    ivFeedback.setVisibility(View.GONE);
                }
                break;
        }
    }


    private void setCouponBg(CouponBean data, ImageView leftbg, int leftdefaultResId) {
        // Special value 1 hands the left image URL and the default drawable to ImageLoadProxy. Any
        // other value clears the image and uses the default as the background.
        if (data.getSpecial() == 1) {
            ImageLoadProxy.into(mContext, data.getLeftImg(), mContext.getResources().getDrawable(leftdefaultResId), leftbg);
        } else {
            leftbg.setImageDrawable(null);
            leftbg.setBackgroundResource(leftdefaultResId);
        }
    }


}
