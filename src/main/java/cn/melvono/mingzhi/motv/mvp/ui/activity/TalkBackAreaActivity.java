/*
 * Hosts a single TalkBackFragment inside R.id.content and adjusts the screen around the device's
 * accessibility state. onCreate subscribes to EventBus and reports a page visit, including whether
 * accessibility is on. initView resolves the TalkBackService and shows the fragment. initData
 * builds the top bar, may start a version check and asks the presenter for config. The presenter
 * answers through showVersionDialog and updateConfig. Every onResume re-reads the accessibility
 * state to toggle the top bar's close icon and turn push on or off; both paths read
 * mTalkBackService, so they rely on initView having set it.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerTalkBackAreaComponent;
import cn.melvono.mingzhi.motv.di.module.TalkBackAreaModule;
import cn.melvono.mingzhi.motv.mvp.contract.TalkBackAreaContract;
import cn.melvono.mingzhi.motv.mvp.presenter.TalkBackAreaPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.TalkBackFragment;
import cn.melvono.mingzhi.motv.service.TalkBackService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.ConfigUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.utils.VersionUtil;
import com.pribenix.module_passport.bean.UserInfoBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/TalkBackAreaActivity")
public class TalkBackAreaActivity extends BaseActivity<TalkBackAreaPresenter> implements TalkBackAreaContract.View, View.OnClickListener {

    private TopBarView topbar;
    private Dialog loadingDialog;
    private FragmentManager mFragmentManager = null;
    /**
     * Created once in initAllFragment and reused, so repeated switches show the same instance
     * instead of stacking new ones.
     */
    private TalkBackFragment mTalkBackFragment;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Resolved through ARouter in initView and may be null; controlPushStatus guards against that,
     * talkBackTopBarUI does not.
     */
    private TalkBackService mTalkBackService;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The module receives this activity as the contract view, and inject() sets mPresenter
        // through TalkBackAreaActivity_MembersInjector.
        DaggerTalkBackAreaComponent
                .builder()
                .appComponent(appComponent)
                .talkBackAreaModule(new TalkBackAreaModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is sticky-aware, so a sticky LOGIN_SUCCESS posted before this screen opened
        // is delivered right here; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        uploadPoint();
    }

    /**
     * 页面进入
     */
    private void uploadPoint() {
        //上报自己的打点
        PointDataUtils.getInstance().insertPointDataEntity("dp", "dp.hp", "2", "");
        //上报无障碍的打点 功能是当前界面 事件是页面访问 触发方式是无
        //正常模式 ｜ 无障碍模式
        TalkBackService talkBackService = ARouter.getInstance().navigation(TalkBackService.class);
        // VoiceOver is "1" only when the service exists and reports accessibility enabled; a
        // missing service is reported the same as "off", as "0".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "dp");
        map.put("start", "dp.hp.model");
        map.put("event", "2");
        map.put("end", "0");
        if (talkBackService != null) {
            boolean isOpen = talkBackService.isAccessibilityEnabled();
            if (isOpen) {
                map.put("VoiceOver", "1");
            } else {
                map.put("VoiceOver", "0");
            }
        } else {
            map.put("VoiceOver", "0");
        }
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_talk_back;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topbar = findViewById(R.id.topbar);
        // Looked up again here, separately from uploadPoint's local lookup, and kept in a field
        // for the onResume checks.
        mTalkBackService = ARouter.getInstance().navigation(TalkBackService.class);
        initAllFragment();
        switchFragment(mTalkBackFragment);
    }

    private void initAllFragment() {
        // Lazy creation keeps a single fragment even if initView runs again.
        if (mTalkBackFragment == null) {
            mTalkBackFragment = new TalkBackFragment();
        }
    }

    /**
     * 切换Fragment
     *
     **/
    private synchronized void switchFragment(Fragment fragment) {
        // The fragment is added only if it is not already added, because FragmentManager rejects
        // adding the same fragment twice. commitAllowingStateLoss lets the commit go through even
        // after state is saved, and executePendingTransactions runs it at once so the fragment is
        // attached when this returns. Any exception is logged and swallowed.
        try {
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            // Fragment是否已经加入Activity
            if (!fragment.isAdded()) {
                mFragmentTransaction.add(R.id.content, fragment);
            }
            mFragmentTransaction.show(fragment).commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        } catch (Exception e) {
            LogUtils.e("switchFragment", e);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The top bar must exist before talkBackTopBarUI toggles its close icon. getConfig later
        // leads back to updateConfig, which rebuilds the bar.
        initTopBar();
        talkBackTopBarUI();
        initVersion();
        mPresenter.getConfig();
    }

    /**
     * 初始化客户端设置的topbar
     */
    public void initTopBar() {
        // Becomes 1 only when a user is logged in, that user's idType is 1 and the points switch
        // reads 1. For example, an idType of 2 leaves it 0, so the right label is empty.
        int rightShow = 0;
        if (LoginUtil.haveUser()) {
            UserInfoBean userInfoBean = LoginUtil.getUser();
            if (userInfoBean != null && userInfoBean.getIdType() == 1) {
                // 是否关闭积分功能 0 关闭 1开启
                if (ConfigUtil.getDisabledPointSwitch() == 1) {
                    rightShow = 1;
                }
            }
        }
        topbar.initTopbar(0, "欢迎进入移动电影院", rightShow != 0 ? "我的积分" : "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightClick() {
                ARouter.getInstance().build("/app/CLMyPointsActivity").navigation(TalkBackAreaActivity.this);
            }
        });
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only LOGIN_SUCCESS is handled, because logging in can change the right-hand points
        // label; other codes are ignored.
        switch (event.code) {
            case MessageEvent.LOGIN_SUCCESS:
                initTopBar();
                break;
        }
    }


    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites the field, so hideLoading closes only the
        // most recently created one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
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
        // Checked again on every resume because the user may toggle accessibility while away from
        // this screen.
        talkBackTopBarUI();
        controlPushStatus();
    }

    /**
     * 根据talkback状态去控制push推送
     */
    private void controlPushStatus() {
        // With accessibility on, push is forced off. Otherwise the stored IS_ALLOW_NOTIFY
        // preference decides, defaulting to true when nothing is stored. With no service, nothing
        // is changed.
        if (null != mTalkBackService && mTalkBackService.isAccessibilityEnabled()) {
            mTalkBackService.isOpenPush(false);
        } else {
            if (mTalkBackService != null) {
                Boolean istalkback = BaseSharePreferenceUtill.getBooleanData(this, "IS_ALLOW_NOTIFY", true);
                mTalkBackService.isOpenPush(istalkback);
            }
        }
    }

    private void talkBackTopBarUI() {
        // The close icon is shown only while accessibility is off.
        if (!mTalkBackService.isAccessibilityEnabled()) {
            if (null != topbar) {
                topbar.showCloseIcon();
            }
        } else {
            if (null != topbar) {
                topbar.hideCloseIcon();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Clicks are only forwarded to the analytics tracker; no other action is taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initVersion() {
        // The presenter's version request is skipped while the static VersionUtil.check flag is
        // true.
        if (!VersionUtil.check) {
            mPresenter.checkVersion();
        }
    }

    @Override
    public void showVersionDialog(VersionBean versionBean) {
        VersionUtil.showUpdataDialogNew(this, versionBean);
    }

    @Override
    public void updateConfig() {
        // Re-runs the top bar setup so a changed points switch takes effect.
        initTopBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops holding this activity.
        EventBus.getDefault().unregister(this);
    }

}
