/*
 * Shows the coupons that can be picked at payment, each drawn by a left and a right coupon view
 * fed the same bean, with a selection mark beside them. The bean's select flag picks the mark's
 * image, and its coupon status decides whether the row can be tapped at all.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CouponBean;
import cn.melvono.mingzhi.motv.widget.MyCouponsLeftView;
import cn.melvono.mingzhi.motv.widget.MyCouponsRightView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PayCouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    /**
     * @Fields COUPON_TYPE_EXCHANGE : 兑换
     */
    public static final int COUPON_TYPE_EXCHANGE = 0;
    /**
     * @Fields COUPON_TYPE_PREFERENCE : 优惠
     */
    public static final int COUPON_TYPE_PREFERENCE = 1;
    /**
     * @Fields COUPON_TYPE_REDUCE : 满减
     */
    public static final int COUPON_TYPE_REDUCE = 2;

    public PayCouponAdapter(List<CouponBean> data) {
        super(R.layout.pay_coupon_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        MyCouponsLeftView myCouponsLeftView = helper.getView(R.id.myCouponsLeftView);
        MyCouponsRightView myCouponsRightView = helper.getView(R.id.myCouponsRightView);

        myCouponsLeftView.updateView(item);
        // This is called with true for every row; what the flag draws is decided inside
        // MyCouponsLeftView.
        myCouponsLeftView.setShowivInvalidBoolean(true);
        myCouponsRightView.updateView(item);
        helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // The image follows the bean's select flag, so a change in selection shows only once the
        // bean is updated and the row is rebound.
        if (item.isSelect()) {
            ivSelect.setImageResource(R.drawable.pay_select);
        } else {
            ivSelect.setImageResource(R.drawable.pay_unselect);
        }

        // Only status 0 leaves the row enabled with its mark shown; 1, 2, 3 and any other value
        // disable the row and hide the mark with INVISIBLE, which keeps its space so the card does
        // not shift. This switch runs last, so it overrides the VISIBLE set above.
        switch (item.getCouponStatus()) {
            case 0:
                helper.itemView.setEnabled(true);
                ivSelect.setVisibility(View.VISIBLE);
                break;
            case 1:
                helper.itemView.setEnabled(false);
                ivSelect.setVisibility(View.INVISIBLE);
                break;
            case 2:
                helper.itemView.setEnabled(false);
                ivSelect.setVisibility(View.INVISIBLE);
                break;
            case 3:
                helper.itemView.setEnabled(false);
                ivSelect.setVisibility(View.INVISIBLE);
                break;
            default:
                helper.itemView.setEnabled(false);
                ivSelect.setVisibility(View.INVISIBLE);
                break;
        }
    }

}
