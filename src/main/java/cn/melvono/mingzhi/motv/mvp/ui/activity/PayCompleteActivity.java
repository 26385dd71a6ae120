/*
 * Shows the screen after a payment, with a top bar whose back icon closes it and two buttons that
 * lead back to the main screen, and records analytics around each visit. The presenter is injected
 * through setupActivityComponent, and initData reads an optional payVerifyBean extra and sets up
 * the top bar. onResume stores the start time and reports the page, onPause reports it again with
 * a different third argument, and onStop stores the stop time and inserts a point record with both
 * times. Each button inserts a point record that differs from the other's only in its "end" value.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;
import cn.melvono.mingzhi.motv.di.component.DaggerPayCompleteComponent;
import cn.melvono.mingzhi.motv.di.module.PayCompleteModule;
import cn.melvono.mingzhi.motv.mvp.contract.PayCompleteContract;
import cn.melvono.mingzhi.motv.mvp.presenter.PayCompletePresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;

/**
 * ================================================
 * 支付完成
 * ================================================
 */
public class PayCompleteActivity extends BaseActivity<PayCompletePresenter> implements PayCompleteContract.View {
    @BindView(R.id.topbar)
    TopBarView topbar;

    private PayVerifyBean payVerifyBean;
    private long startTime;
    private long stopTime;
    private String skuId;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {

        return R.layout.activity_pay_complete;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with the app-wide component and a module that receives this view,
        // then injects this activity, which sets its presenter.
        DaggerPayCompleteComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .payCompleteModule(new PayCompleteModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extra is optional; without it payVerifyBean stays null.
        if (intent.hasExtra("payVerifyBean")) {
            payVerifyBean = (PayVerifyBean) intent.getSerializableExtra("payVerifyBean");
        }
        // The back icon runs the default handling and then finish; shwoDivider returns true for
        // this bar.
        topbar.initTopbar(0, getString(R.string.pay), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public boolean shwoDivider() {
                return true;
            }
        });
    }

    /**
     * Both buttons share this handler, and the switch picks the branch by view id.
     */
    @OnClick({R.id.btn_go_play, R.id.btn_back_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Sends the custom event, opens the main screen with the "PaySuccess" flag, records
            // the point with end "fyt", then finishes this screen.
            case R.id.btn_go_play:
                BaseSystemUtils.customEvent(this, "sku_pay_success_show_click", getString(R.string.pay_complete_to_play));
                Nav.toMainWithFLag(PayCompleteActivity.this, "PaySuccess");
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "fin")
                        .put("start", "fin")
                        .put("event", "1")
                        .put("end", "fyt")
                        .put("skuid", skuId)
                        .getMap());
                finish();
                break;
            // Opens the main activity through its route path and records the point with end "spt";
            // unlike the other branch it does not call finish.
            case R.id.btn_back_home:
                BaseSystemUtils.customEvent(this, "sku_pay_success_spu_click", getString(R.string.pay_complete_to_home));
                ARouter.getInstance().build("/app/MainActivity").navigation(this);
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "fin")
                        .put("start", "fin")
                        .put("event", "1")
                        .put("end", "spt")
                        .put("skuid", skuId)
                        .getMap());
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // Throws on a null message before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        // Throws on a null intent before starting anything.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Overwritten on every resume, so the onStop record covers only the latest visible span.
        startTime = System.currentTimeMillis();
        BaseSystemUtils.pageStatistics(this, 0, 0, "sku_pay_success");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseSystemUtils.pageStatistics(this, 0, 1, "sku_pay_success");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Example: resume at 1000 ms and stop at 4000 ms give stime "1000" and ltime "4000" in the
        // inserted record.
        stopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "fin")
                .put("start", "fin")
                .put("event", "4")
                .put("end", "spt")
                .put("skuid", skuId)
                .put("stime", String.valueOf(startTime))
                .put("ltime", String.valueOf(stopTime))
                .getMap());
    }
}
