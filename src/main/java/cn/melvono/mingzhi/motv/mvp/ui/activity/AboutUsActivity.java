/*
 * Shows the app's about page: version, service phone, hours, email and an optional business record
 * number, with rows that open feedback, dial the phone, copy the email, open the two agreement
 * pages or open the app market. initView finds the views and registers this activity as the click
 * listener, and initData then fills them from config and shared preferences, so initData needs
 * initView to have run first. onClick reads back what initData stored: the displayed phone and
 * email text and the two agreement URLs. Lifecycle callbacks send page statistics and analytics
 * points, and onResume and onStop share startTime and stopTime to report how long the page was
 * visible.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.di.component.DaggerAboutUsComponent;
import cn.melvono.mingzhi.motv.di.module.AboutUsModule;
import cn.melvono.mingzhi.motv.mvp.contract.AboutUsContract;
import cn.melvono.mingzhi.motv.mvp.presenter.AboutUsPresenter;
import cn.melvono.mingzhi.motv.utils.GoToScoreUtils;
import cn.melvono.mingzhi.motv.utils.ToastUtil;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.ConfigUtil;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.baseui.core.MMUrls;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;

/**
 * 关于我们
 */
@Route(path = "/user/AboutUsActivity")
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements AboutUsContract.View, View.OnClickListener {
    /**
     * View references are found in initView; initData and onClick use them without null checks,
     * except topbar.
     */
    private TopBarView topbar;
    private TextView tvVersion;
    private TextView tvPhone;
    private TextView tvTime;
    private TextView tvEmail;
    private TextView tvBusinessRecord;

    /**
     * Both URLs are read once in initData and used unchanged by the protocol and privacy clicks.
     */
    private String userAgreementUrl;//用户协议url
    private String privacyAgreementUrl;//隐私协议url

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with an AboutUsModule that holds this view, then injects the
        // presenter into this activity.
        DaggerAboutUsComponent
                .builder()
                .appComponent(appComponent)
                .aboutUsModule(new AboutUsModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent once per creation, so returning to the page from another screen does not repeat
        // this point.
        PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.fg.pv", "4", "0");
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        topbar = findViewById(R.id.topbar);
        tvVersion = findViewById(R.id.tv_version);
        tvPhone = findViewById(R.id.tv_phone);
        tvTime = findViewById(R.id.tv_time);
        tvEmail = findViewById(R.id.tv_email);
        tvBusinessRecord = findViewById(R.id.tv_business_record);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        findViewById(R.id.ll_service).setOnClickListener(this);
        findViewById(R.id.rl_email).setOnClickListener(this);
        findViewById(R.id.ll_protocol).setOnClickListener(this);
        findViewById(R.id.ll_privacy).setOnClickListener(this);
        findViewById(R.id.ll_feedback_ratings).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (topbar != null) {
            // The title is my_about_us formatted with "&" as its argument, and the left icon
            // finishes the page.
            topbar.initTopbar(0, String.format(getString(R.string.my_about_us), "&"), "", new TopbarClick() {
                @Override
                public void leftImgClick() {
                    super.leftImgClick();
                    finish();
                }
            });
        }
        tvVersion.setText(String.format(getString(R.string.my_version_n), BaseSystemUtils.getVersion(this)));
        // The third argument is the default, so a stored URL wins and the MMUrls constant is used
        // only when none is stored.
        userAgreementUrl = BaseSharePreferenceUtill.getStringData(this, "userAgreementUrl", MMUrls.AGREEMENT);
        privacyAgreementUrl = BaseSharePreferenceUtill.getStringData(this, "privacyAgreementUrl", MMUrls.PRIVACY);
        //赋值
        tvPhone.setText(ConfigUtil.getServicePhone());
        tvTime.setText(ConfigUtil.getServiceTime());
        tvEmail.setText(ConfigUtil.getServiceEmail());
        //有备案号时显示
        String businessRecord = ConfigUtil.getBusinessRecord();
        if (!TextUtils.isEmpty(businessRecord)) {
            tvBusinessRecord.setText(businessRecord);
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
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * startTime is stamped in onResume and stopTime in onStop, and both go into one point; a visit
     * resumed at 1000 ms and stopped at 6000 ms is sent as "1000" and "6000".
     */
    private long startTime;
    private long stopTime;

    @Override
    protected void onResume() {
        super.onResume();
        // The same page key is sent with a second flag of 0 here and 1 in onPause.
        BaseSystemUtils.pageStatistics(this, 0, 0, "me_about");
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.fg.ts", "4", "0", String.valueOf(startTime), String.valueOf(stopTime));
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseSystemUtils.pageStatistics(this, 0, 1, "me_about");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // A fast repeated click is still reported to the tracker but does nothing else; every
        // other path reaches the track call at the end, so each click is reported exactly once.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_feedback:
                // An empty or missing feedbackUrl opens the in-app FeedbackActivity; otherwise the
                // stored URL is opened as a web page with the feedback title.
                if (TextUtils.isEmpty(BaseSharePreferenceUtill.getStringData(MyApplication.getInstance(), "feedbackUrl", ""))) {
                    startActivity(new Intent(this, FeedbackActivity.class));
                } else {
                    String s = BaseSharePreferenceUtill.getStringData(MyApplication.getInstance(), "feedbackUrl", "");
                    Nav.geToWEB(this, getString(R.string.my_feedback), s);
                }
                break;
            case R.id.ll_service:
                // Dials the number as it is shown, which is the value ConfigUtil gave in initData;
                // nothing happens when it is empty.
                if (!TextUtils.isEmpty(tvPhone.getText().toString())) {
                    Utils.call(this, tvPhone.getText().toString());
                }
                break;
            case R.id.rl_email:
                // Copies the displayed email to the clipboard as plain text and confirms with a
                // toast, only when the text is not empty.
                String s = tvEmail.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    //获取剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("simple text", s);
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToast(this, getString(R.string.my_copied_prompt));
                }
                break;
            case R.id.ll_protocol:
                Nav.geToWEB(this, getString(R.string.my_service_agreement), userAgreementUrl);
                // The protocol and privacy rows send the same point keys, so the two clicks are
                // not told apart in this point.
                PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.fg.fu", "1", "grzx.set.fg.fu.xq");
                break;
            case R.id.ll_privacy:
                Nav.geToWEB(this, getString(R.string.my_privacy_agreement), privacyAgreementUrl);
                PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.fg.fu", "1", "grzx.set.fg.fu.xq");
                break;
            case R.id.ll_feedback_ratings:
                // Opens the market page for this app's own package name.
                GoToScoreUtils.goToMarket(this, getPackageName());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the system back press sends this point; the top bar's left icon calls finish
        // directly and skips it.
        PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.fg.fh", "1", "grzx.set");
    }
}
