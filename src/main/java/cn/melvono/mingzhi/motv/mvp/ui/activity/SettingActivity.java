/*
 * Builds the user settings screen and routes each settings row to its target. Dagger injects the
 * presenter, which fills the switches, cache size and version tip through initView and reports the
 * version check back through setVersionReminder. EventBus login and logout events make the
 * presenter refill the same widgets. Rows for privacy, account binding and password change open
 * their pages only for a logged-in user and otherwise send the user to phone authentication or
 * login. In debug builds, tapping the top bar five times within 1.5 seconds opens a hidden dialog.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerSettingComponent;
import cn.melvono.mingzhi.motv.di.module.SettingModule;
import cn.melvono.mingzhi.motv.mvp.contract.SettingContract;
import cn.melvono.mingzhi.motv.mvp.presenter.SettingPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.utils.VersionUtil;
import com.pribenix.baseui.view.widget.SwitchButton;
import com.pribenix.module_passport.bean.UserInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
@Route(path = "/user/SettingActivity")
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.View, View.OnClickListener {

    @BindView(R.id.ll_version_tip)
    LinearLayout llVersionTip;

    /**
     * The views from here on are looked up in bindView. initData and onEvent hand most of them to
     * the presenter, so they must be set before either of those runs.
     */
    TopBarView topbar;
    private long startTime;
    private long stopTime;
    TextView tvLoginOut;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.tv_version_tip)
    TextView tvVersionTip;
    SwitchButton sbGestures;
    SwitchButton sbOperatorNetwork;
    SwitchButton sbAutoPlay;
    SwitchButton sbNotify;
    TextView tvNotifyTip;
    TextView tvCache;
    /**
     * The red dot on the version row. It is shown while a known update has not yet had its dialog
     * opened from this screen.
     */
    private View ivBubbleReddot;
    /**
     * Stays null when no user was stored at the time initView ran.
     */
    private String userPhone;
    /**
     * Mirrors the red dot's visibility. setVersionReminder sets it and the version click clears
     * it.
     */
    private Boolean isShowBubbleReddotBoolean = false;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects mPresenter with this activity as its view. Until this runs mPresenter is null,
        // which is why the callers check it first.
        DaggerSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .settingModule(new SettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // initData dereferences topbar without a check, so bindView must have run before it.
        bindView();
        getUserPhone();
    }

    private void bindView() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        tvLoginOut = (TextView) findViewById(R.id.tv_login_out);
        // Every clickable row registers this activity as its listener, and onClick tells them
        // apart by view id.
        tvLoginOut.setOnClickListener(this);
        sbGestures = (SwitchButton) findViewById(R.id.sb_gestures);
        sbOperatorNetwork = (SwitchButton) findViewById(R.id.sb_operator_network);
        sbAutoPlay = (SwitchButton) findViewById(R.id.sb_auto_play);
        sbNotify = (SwitchButton) findViewById(R.id.sb_notify);
        tvNotifyTip = (TextView) findViewById(R.id.tv_notify_tip);
        findViewById(R.id.ll_clear_cache).setOnClickListener(this);
        tvCache = (TextView) findViewById(R.id.tv_cache);
        ivBubbleReddot = findViewById(R.id.iv_bubble_reddot);
        findViewById(R.id.ll_setting_change_password).setOnClickListener(this);
        findViewById(R.id.ll_setting_bind_account).setOnClickListener(this);
        findViewById(R.id.ll_version).setOnClickListener(this);
        findViewById(R.id.ll_setting_feedback).setOnClickListener(this);
        findViewById(R.id.ll_privacy_settings).setOnClickListener(this);
    }

    /**
     * 获取本地保存的手机号
     */
    private void getUserPhone() {
        // If no user is stored, userPhone stays unset and the password-change route gets a null
        // phone.
        UserInfoBean user = LoginUtil.getUser();
        if (user != null) {
            userPhone = user.getuMobile();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // A login and a logout are handled the same way: the presenter refills every widget, so
        // the labels and switches match the new login state.
        switch (messageEvent.code) {
            case MessageEvent.LOGIN_SUCCESS:
                if (mPresenter != null) {
                    mPresenter.initView(this, tvLoginOut, sbGestures, sbOperatorNetwork,
                            sbAutoPlay, sbNotify, tvNotifyTip, tvCache, tvVersionTip);
                }
                break;
            case MessageEvent.LOGOUT_SUCCESS:
                if (mPresenter != null) {
                    mPresenter.initView(this, tvLoginOut, sbGestures, sbOperatorNetwork,
                            sbAutoPlay, sbNotify, tvNotifyTip, tvCache, tvVersionTip);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration is what lets the @Subscribe onEvent receive events, and onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        // The left image of the top bar closes the screen. No right-side text is set.
        topbar.initTopbar(0, getString(R.string.my_setting), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
        // The tap counter and the hidden dialog exist only when the debug flag is set.
        if (AppGlobal.isDebug) {
            // debug 模式下连续点击标题栏打开彩蛋对话框
            topbar.setBankClick(v -> {
                if (continuousClick()) {
                    if (mPresenter != null) {
                        mPresenter.showEggDialog(SettingActivity.this);
                    }
                }
                // Every tap on the title is tracked, whether or not it completes the five-tap
                // sequence.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // The presenter fills the widgets from the current state. The version check runs
        // afterwards, and its result comes back through setVersionReminder.
        if (mPresenter != null) {
            mPresenter.initView(this, tvLoginOut, sbGestures, sbOperatorNetwork,
                    sbAutoPlay, sbNotify, tvNotifyTip, tvCache, tvVersionTip);
            // 检查版本
            mPresenter.checkVersion(false);
        }

    }

    /**
     * Holds the times of the last COUNTS taps, oldest at index 0. Reading COUNTS here is legal
     * because it is a static constant.
     */
    private long[] mHits = new long[COUNTS];
    private static final int COUNTS = 5;
    private static final long DURATION = 1500;

    /**
     * 在 DURATION 毫秒内点击满 COUNTS 次时返回 true
     */
    private boolean continuousClick() {
        // Drops the oldest time and appends the newest. Taps at 1000, 1300, 1600, 1900 and 2200 ms
        // leave mHits[0]=1000, and 1000 >= 2200-1500=700, so the check returns true.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // A fresh all-zero array means the next trigger needs five new taps, not one more.
            mHits = new long[COUNTS];
            return true;
        }
        return false;
    }

    @Override
    public void setVersionReminder(VersionBean versionBean) {
        // Kept so that a later tap on the version row can open the update dialog with this same
        // data.
        this.versionBean = versionBean;

        // An updateType of 0 means there is no update, so the plain tip shows and the dot hides.
        // Any other value shows the update tip and the dot.
        if (versionBean.updateType == 0) {
            //没有新版本
            tvVersionTip.setVisibility(View.VISIBLE);
            llVersionTip.setVisibility(View.GONE);
            isShowBubbleReddotBoolean = false;
        } else {
            tvVersionTip.setVisibility(View.GONE);
            llVersionTip.setVisibility(View.VISIBLE);
            isShowBubbleReddotBoolean = true;
        }
        controlBubbleReddotBooleanUI(isShowBubbleReddotBoolean);

    }

    /**
     * Shows or hides the dot only. It does not change the isShowBubbleReddotBoolean field.
     */
    public void controlBubbleReddotBooleanUI(boolean isShowBubbleReddotBoolean) {
        if (isShowBubbleReddotBoolean) {
            ivBubbleReddot.setVisibility(View.VISIBLE);
        } else {
            ivBubbleReddot.setVisibility(View.GONE);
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
        // A null message throws here instead of reaching the snackbar.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the call in onPause under the same page key "me_set". The two calls differ
        // only in their third argument.
        SystemUtils.pageStatistics(SettingActivity.this, 0, 0, "me_set");
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();

    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseSystemUtils.pageStatistics(SettingActivity.this, 0, 1, "me_set");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private VersionBean versionBean;

    @Override
    public void onClick(View v) {
        // A tap that comes too soon after the previous one is still tracked, but it triggers
        // nothing.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // The presenter shows the confirmation dialog and is given tvCache so it can update
            // the displayed size.
            case R.id.ll_clear_cache:
                //清除缓存
                mPresenter.showClearCacheDialog(this, tvCache);
                break;
            // Privacy settings, account binding and password change all need a logged-in user.
            // Without one, the user goes to phone authentication if it is enabled, or else to
            // login, and both get from-where code 2.
            case R.id.ll_privacy_settings:
                // 隐私设置
                if (LoginUtil.haveUser()) {
                    ARouter.getInstance()
                            .build("/user/PrivacySettingActivity")
                            .navigation();
                } else {
                    // Without an open brace, the if/else covers only these two statements.
                    if (CommentUtils.isOpenPhoneAuth(getBaseContext()))
                        ARouter.getInstance()
                                .build("/passport/PhoneAuthActivity")
                                .withInt("fromWhere", 2)
                                .navigation(getBaseContext());
                    else Nav.toLogin(getBaseContext(), 2);
                }
                break;
            // Account binding uses the same login gate and fallback as the privacy row.
            case R.id.ll_setting_bind_account:
                //绑定账号
                if (LoginUtil.haveUser()) {
                    ARouter.getInstance()
                            .build("/user/BindManageActivity")
                            .navigation(SettingActivity.this);
                } else {
                    if (CommentUtils.isOpenPhoneAuth(getBaseContext()))
                        ARouter.getInstance()
                                .build("/passport/PhoneAuthActivity")
                                .withInt("fromWhere", 2)
                                .navigation(getBaseContext());
                    else Nav.toLogin(getBaseContext(), 2);
                }

                break;
            // The password change goes through the verification-code route with type 5 and the
            // phone captured by getUserPhone.
            case R.id.ll_setting_change_password:
                //修改密码
                if (LoginUtil.haveUser()) {
                    ARouter.getInstance().
                            build("/passport/VerificationCodeNewActivity")
                            .withString("phone", userPhone)
                            .withInt("type", 5)
                            .navigation(SettingActivity.this);
                } else {
                    if (CommentUtils.isOpenPhoneAuth(getBaseContext()))
                        ARouter.getInstance()
                                .build("/passport/PhoneAuthActivity")
                                .withInt("fromWhere", 2)
                                .navigation(getBaseContext());
                    else Nav.toLogin(getBaseContext(), 2);
                }
                break;
            // Logging out happens in the presenter's dialog. A LOGOUT_SUCCESS event, when posted,
            // refreshes this screen through onEvent.
            case R.id.tv_login_out:
                //退出登录
                mPresenter.showLogoutDialog(this);
                break;
            // Nothing happens before the version result arrives (versionBean is null) or when
            // there is no update. Otherwise the update dialog opens and the red dot is hidden for
            // the rest of this screen's life.
            case R.id.ll_version:
                //版本更新
                if (versionBean != null) {
                    if (versionBean.updateType == 0) {
                        //无更新

                    } else {
                        //有更新
                        VersionUtil.showUpdataDialogBySettingActivity(this, this.versionBean);
                        isShowBubbleReddotBoolean = false;
                        controlBubbleReddotBooleanUI(isShowBubbleReddotBoolean);
                    }
                }
                break;
            // The feedback row opens the about-us route.
            case R.id.ll_setting_feedback:
                //反馈
                ARouter.getInstance().build("/user/AboutUsActivity").navigation();
                break;
            default:
                break;
        }
        // Each tap that gets past the fast-click guard is tracked once, after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
