/*
 * Shows the result of a crowdfunding payment: order number, order date, end time, share count,
 * coupon name and amount, plus buttons to the order detail and to the comment page. The presenter
 * is injected through setupActivityComponent, initView looks up the views and registers this
 * activity as click listener for both buttons, and initData fills those views from the optional
 * payVerifyBean extra, so it relies on initView having run first. onResume stores the start time,
 * and onStop inserts a point record with the start and stop times and crowdId. Both buttons open a
 * route and then finish this screen.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;
import cn.melvono.mingzhi.motv.di.component.DaggerPayMachineComponent;
import cn.melvono.mingzhi.motv.di.module.PayMachineModule;
import cn.melvono.mingzhi.motv.mvp.contract.PayMachineContract;
import cn.melvono.mingzhi.motv.mvp.presenter.PayMachinePresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;

/**
 * ================================================
 * 支付成功页面
 * ================================================
 */
@Route(path = "/pay/PayCrowdFinishActivity")
public class PayCrowdFinishActivity extends BaseActivity<PayMachinePresenter> implements PayMachineContract.View, View.OnClickListener {
    /**
     * 详情按钮
     */
    private View btnDetail;
    /**
     * 评论按钮
     */
    private View btnComment;
    /**
     * 顶部toolbar
     */
    private TopBarView topBarView;

    /**
     * 订单号
     */
    private TextView tvOrderNo;
    /**
     * 下单时间
     */
    private TextView tvCreateTime;
    /**
     * 结束时间
     */
    private TextView tvEndTime;
    /**
     * 份数
     */
    private TextView tvNum;
    /**
     * 优惠卡
     */
    private TextView tvCard;
    /**
     * 支付
     */
    private TextView tvPrice;
    /**
     * 支付结果
     */
    private PayVerifyBean payVerifyBean;


    /**
     * Set on each resume and sent with stopTime in the onStop record.
     */
    private long startTime;
    /**
     * 退出页面时间
     */
    private long stopTime;
    /**
     * 当前众筹id
     */
    private String crowdId;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Uses the shared pay-machine component and module, which inject this activity's
        // presenter.
        DaggerPayMachineComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .payMachineModule(new PayMachineModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pay_crowd_finish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        BaseSystemUtils.setStatusBarBg(this, 0);
        topBarView = findViewById(R.id.activity_pay_crowd_finish_topbar);

        btnDetail = findViewById(R.id.activity_pay_crowd_finish_btn_detail);
        btnComment = findViewById(R.id.activity_pay_crowd_finish_btn_comment);

        tvOrderNo = findViewById(R.id.activity_pay_crowd_finish_orderNo);
        tvCreateTime = findViewById(R.id.activity_pay_crowd_finish_createTime);
        tvEndTime = findViewById(R.id.activity_pay_crowd_finish_endTime);
        tvNum = findViewById(R.id.activity_pay_crowd_finish_num);
        tvCard = findViewById(R.id.activity_pay_crowd_finish_card);
        tvPrice = findViewById(R.id.activity_pay_crowd_finish_price);

        // Both buttons report to onClick, which tells them apart by id.
        btnDetail.setOnClickListener(this);
        btnComment.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // If the extra is absent or holds null, the block below is skipped and every text view
        // keeps its layout text.
        if (intent.hasExtra("payVerifyBean")) {
            payVerifyBean = intent.getParcelableExtra("payVerifyBean");
        }
        if (null != payVerifyBean) {
            // crowdId is kept for the comment route and the onStop record.
            crowdId = payVerifyBean.crowdId;
            tvOrderNo.setText(payVerifyBean.orderNo);
            String createTime = payVerifyBean.getCreateTime();
            // Keeps only the text before the first space and then turns every dash into a dot, so
            // "1-2-3 x" shows as "1.2.3"; text without a space is shown unchanged, dashes
            // included.
            if (createTime.contains(" ")) {
                createTime = createTime.substring(0, payVerifyBean.getCreateTime().indexOf(" "));
                if (createTime.contains("-")) {
                    createTime = createTime.replace("-", ".");
                }
            }
            tvCreateTime.setText(createTime);
            tvEndTime.setText(payVerifyBean.getEndTime());
            // The share count is shown as its decimal text.
            tvNum.setText(String.valueOf(payVerifyBean.getOrderNumber()));
            // An empty or null coupon name leaves the card view's layout text in place.
            if (!TextUtils.isEmpty(payVerifyBean.couponName)) {
                tvCard.setText(payVerifyBean.couponName);
            }
            // Prefixes the amount's string form with the yuan sign, so an amount whose text is
            // "12.5" shows as "¥12.5".
            tvPrice.setText(String.format("¥%s",String.valueOf(payVerifyBean.amount)));
        }
        // The back icon finishes the screen through killMyself; the right action does nothing.
        topBarView.initTopbar(0, "", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                PayCrowdFinishActivity.this.killMyself();
            }

            @Override
            public void rightClick() {

            }
        });

        topBarView.setBgColor(R.color.color_111111);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        BaseSystemUtils.pageStatistics(PayCrowdFinishActivity.this, 0, 0, "sku_pay_success");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseSystemUtils.pageStatistics(PayCrowdFinishActivity.this, 0, 1, "sku_pay_success");
    }


    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        // Unlike the pay-complete screen, "end" is "0" and the crowd id is sent under "skuid".
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "fin")
                .put("start", "fin")
                .put("event", "4")
                .put("end", "0")
                .put("skuid", crowdId)
                .put("stime", String.valueOf(startTime))
                .put("ltime", String.valueOf(stopTime))
                .getMap());
    }

    @Override
    public void onClick(View view) {
        // A click that comes too soon after the last one only reports the click to analytics and
        // does nothing else.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Opens the order detail route with the order number from payVerifyBean, then finishes
        // this screen.
        if (view.getId() == R.id.activity_pay_crowd_finish_btn_detail) {
            //点击详情跳转订单详情
            ARouter.getInstance().build("/videosession/CrowdfundingDetialActivity")
                    .withString("orderNo", payVerifyBean.orderNo)
                    .navigation();
            killMyself();
        } else if (view.getId() == R.id.activity_pay_crowd_finish_btn_comment) {
            //点击评论跳转评论页
            ARouter.getInstance().build("/videosession/CrowdCommentActivity")
                    .withString("commentTargetId", String.valueOf(crowdId))
                    .navigation();
            killMyself();
        }
        // Reached after either branch or an unknown id, so every non-fast click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
