/*
 * Keeps the presenter, the coupon adapter and the purchase values captured when the coupon list
 * was set up. Each later row click in that list then reaches PayPresenter with that same context,
 * plus the clicked adapter, view and position.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.view.View;

import cn.melvono.mingzhi.motv.mvp.ui.adapter.PayCouponAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

// Forwards coupon item clicks, with the captured arguments, to PayPresenter's chooseCoupon handler.
public final class PayCouponItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * All fields are final and set once in the constructor, so every click on this listener
     * reports the values captured at construction.
     */
    public final PayPresenter presenter;
    public final String originalPrice;
    public final PayCouponAdapter couponAdapter;
    public final int num;
    public final String skuId;
    public final String crowdId;

    public PayCouponItemClickListener(PayPresenter presenter, String originalPrice, PayCouponAdapter payCouponAdapter, int num, String skuId, String crowdId) {
        this.presenter = presenter;
        this.originalPrice = originalPrice;
        this.couponAdapter = payCouponAdapter;
        this.num = num;
        this.skuId = skuId;
        this.crowdId = crowdId;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The captured values go first and the click arguments last. The handler's parameter order
        // must match exactly, because several of these are Strings and a swapped pair would still
        // compile.
        this.presenter._lambda$chooseCoupon$2$PayPresenter(this.originalPrice, this.couponAdapter, this.num, this.skuId, this.crowdId, baseQuickAdapter, view, position);
    }
}
