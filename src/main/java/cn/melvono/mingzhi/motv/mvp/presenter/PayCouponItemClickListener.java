package cn.melvono.mingzhi.motv.mvp.presenter;

import android.view.View;

import cn.melvono.mingzhi.motv.mvp.ui.adapter.PayCouponAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

// Forwards coupon item clicks, with the captured arguments, to PayPresenter's chooseCoupon handler.
public final class PayCouponItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final PayPresenter presenter;
    public final String firstText;
    public final PayCouponAdapter couponAdapter;
    public final int intValue;
    public final String secondText;
    public final String thirdText;

    /**
     * Values are stored as given and handed back in the same order, so their positions must match
     * the handler's parameter list.
     */
    public PayCouponItemClickListener(PayPresenter presenter, String str, PayCouponAdapter payCouponAdapter, int i, String str2, String str3) {
        this.presenter = presenter;
        this.firstText = str;
        this.couponAdapter = payCouponAdapter;
        this.intValue = i;
        this.secondText = str2;
        this.thirdText = str3;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The clicked adapter, view and position are appended after the captured values.
        this.presenter._lambda$chooseCoupon$2$PayPresenter(this.firstText, this.couponAdapter, this.intValue, this.secondText, this.thirdText, baseQuickAdapter, view, i);
    }
}
