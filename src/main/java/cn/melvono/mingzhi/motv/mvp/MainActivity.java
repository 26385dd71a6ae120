/*
 * Hosts the app's main screen: four bottom tabs, each backed by one fragment in the content
 * FrameLayout, switched by hiding and showing fragments rather than replacing them. Tab clicks,
 * incoming intents, EventBus events and state restore all go through showFragment. It commits the
 * switch, records the shown fragment's class name in mCurrentFragmentName and a route name in
 * mCurrentType, and callers then call switchUI to restyle the tab bar from that class name. The
 * presenter is driven from initData, onResume and the tab clicks, and answers through the View
 * callbacks: version dialog, service notice, tab visibility and the message-switch prompt.
 * Lifecycle hooks keep red dots, pop layers, orientation and the foreground timing record in step
 * with whether the app is in front.
 */
package cn.melvono.mingzhi.motv.mvp;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.bean.PopLayerConfigBean;
import cn.melvono.mingzhi.motv.di.component.DaggerMainActivityComponent;
import cn.melvono.mingzhi.motv.di.module.MainActivityModule;
import cn.melvono.mingzhi.motv.mvp.contract.MainActivityContract;
import cn.melvono.mingzhi.motv.mvp.presenter.MainActivityPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.main.PersonalCenterFragment;
import cn.melvono.mingzhi.motv.service.TalkBackService;
import cn.melvono.mingzhi.motv.utils.MineRedPointManager;
import cn.melvono.mingzhi.motv.utils.NotificationTransport;
import cn.melvono.mingzhi.motv.utils.PoplayerConfigUtils;
import cn.melvono.mingzhi.motv.utils.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.iflytek.cloud.SpeechUtility;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ScreentUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.permission.XPermission;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.business.proxy.SmartLocalProxy;
import com.pribenix.baseplayer.business.report.PlayStreamUploadUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.poplayer.PopCommonController;
import com.pribenix.baseui.view.skin.SkinUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.utils.SwitchHallHelper;
import com.pribenix.baseui.view.utils.VersionUtil;
import com.pribenix.baseui.view.widget.dialog.AdDialog;
import com.pribenix.baseui.view.widget.dialog.MsgSwtichDialog;
import com.pribenix.mainticket.mvp.ui.fragment.SellTicketFragment;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.videohall.mvp.ui.fragment.IPage;
import com.pribenix.videohall.mvp.ui.fragment.VideoNewFragment;
import com.pribenix.videosession.mvp.ui.fragment.NewVersionFanFragment;
import com.pribenix.videosession.utils.LiveUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through the router path above; mPresenter, used throughout, comes from the Dagger
 * injection in setupActivityComponent.
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity<MainActivityPresenter>
        implements MainActivityContract.View, View.OnClickListener, VideoNewFragment.OnShowMainCallback {
    /**
     * Preference keys for whether tab 2 and tab 4 are shown. showFansTab writes them and onCreate
     * reads them with default false, so both tabs stay hidden until showFansTab has once stored
     * true.
     */
    private static final String CONSTANTS_SHOW_PLAY = "isShowPlayTab";
    private static final String CONSTANTS_SHOW_VIDEO = "isShowFansTab";

    @BindView(R.id.iv_receive_ticket)
    ImageView ivReceiveTicket;
    @BindView(R.id.homeTab1Image)
    ImageView homeTab1Image;
    @BindView(R.id.homeTab1Txt)
    TextView homeTab1Txt;
    @BindView(R.id.homeTab1Container)
    LinearLayout homeTab1Container;
    @BindView(R.id.homeTab2Image)
    ImageView homeTab2Image;
    @BindView(R.id.homeTab2Redpot)
    ImageView homeTab2Redpot;
    @BindView(R.id.homeTab2Txt)
    TextView homeTab2Txt;
    @BindView(R.id.homeTab2Container)
    LinearLayout homeTab2Container;
    @BindView(R.id.homeTab3Image)
    ImageView homeTab3Image;
    @BindView(R.id.homeTab3Redpot)
    ImageView homeTab3Redpot;
    @BindView(R.id.homeTab3Txt)
    TextView homeTab3Txt;
    @BindView(R.id.homeTab3Container)
    LinearLayout homeTab3Container;
    @BindView(R.id.homeTab4Image)
    ImageView homeTab4Image;
    @BindView(R.id.homeTab4Redpot)
    ImageView homeTab4Redpot;
    @BindView(R.id.homeTab4Txt)
    TextView homeTab4Txt;

    @BindView(R.id.homeTab4Container)
    LinearLayout homeTab4Container;
    @BindView(R.id.rl_system)
    RelativeLayout rlSystem;

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.view_line)
    View viewLine;

    public String getPath;
    private FragmentManager mFragmentManager = null;
    private SellTicketFragment mSellFragment;
    private VideoNewFragment mPlayFragment;
    private PersonalCenterFragment mMeFragment;
    private NewVersionFanFragment privateRoomFragment;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Class name of the fragment last shown by switchFragment, empty until the first switch.
     * switchUI, loadPopLayer, onResume and the red-dot events compare it with class names, and
     * onSaveInstanceState stores it.
     */
    private String mCurrentFragmentName = "";
    /**
     * Route name for the shown tab, one of main, showHall, mine or fanCommunityHome as set by
     * showFragment; updatePath writes it into the page path and isShowPlay tests it.
     */
    private String mCurrentType = "main";
    private long mLastClickTime = 0;
    /**
     * True at start and after each tab 1 click, cleared by clicks on tabs 2 and 3, so their
     * analytics event goes out only for the first of those clicks after start or after a tab 1
     * click.
     */
    private boolean tempClickFlag = true;
    // 应用是否在前台
    private boolean isFront = false;
    // 消息通知授权
    private boolean isAllow = false;
    /**
     * System notification permission as read by checkNotifySetting, while isAllow holds the in-app
     * switch; showMsgSwitch and openMsgIntent choose their path from the pair.
     */
    private boolean isOpened = false;
    //判断是否重新唤醒activity
    private boolean isBackstage = true;
    private boolean isResumeFlag = true;
    //hot start
    private long startTime, stopTime;
    /**
     * Kept so a second showMsgSwitch call can see that the dialog is already on screen.
     */
    private MsgSwtichDialog mMsgSwtichDialog;
    // poplayer
    private AdDialog mAdDialog;
    //无障碍服务是否有权限是否开启
    private TalkBackService mTalkBackService;
    /**
     * Set in onStart; pop-layer data that arrives through EventBus is applied only once the
     * activity has started.
     */
    private boolean isStart = false;
    private CountDownTimer mTimer;
    private LiveUtils mLiveUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initKdxf();
        // 设置状态栏
        SystemUtils.setStatusBarBg(this, 0);
        // 注册EventBus
        EventBus.getDefault().register(this);
        // 控制底部tab显示与隐藏
        if (BaseSharePreferenceUtill.getBooleanData(this, CONSTANTS_SHOW_VIDEO, false)) {
            homeTab4Container.setVisibility(View.VISIBLE);
        } else {
            homeTab4Container.setVisibility(View.GONE);
        }
        if (BaseSharePreferenceUtill.getBooleanData(this, CONSTANTS_SHOW_PLAY, false)) {
            homeTab2Container.setVisibility(View.VISIBLE);
        } else {
            homeTab2Container.setVisibility(View.GONE);
        }
        // The manager must be held before initAllFragment and showFragment, which look up
        // fragments and commit transactions through it.
        mFragmentManager = getSupportFragmentManager();
        // On a fresh start the ticket tab is shown first. After a restore the fragment manager
        // brings back which fragments are hidden or shown, and onRestoreInstanceState restores
        // mCurrentFragmentName and restyles the bar.
        if (savedInstanceState == null) {
            initAllFragment();
            showFragment("buy");
            switchUI();
        } else {
            initAllFragment();
            // The restored fragments were added under their class names as tags (see
            // switchFragment). The new instances made by initAllFragment only supply those class
            // names, and are then replaced by the instances the fragment manager restored; tabs
            // with no restored instance are created again.
            mSellFragment = (SellTicketFragment) mFragmentManager.findFragmentByTag(getFragmentName(mSellFragment));
            mPlayFragment = (VideoNewFragment) mFragmentManager.findFragmentByTag(getFragmentName(mPlayFragment));
            mMeFragment = (PersonalCenterFragment) mFragmentManager.findFragmentByTag(getFragmentName(mMeFragment));
            privateRoomFragment = (NewVersionFanFragment) mFragmentManager.findFragmentByTag(getFragmentName(privateRoomFragment));
            initAllFragment();
        }
        // The skin event is posted on the main thread to this activity, which registered above, so
        // the saved skin is loaded while onCreate is still running.
        sendUpdateSkinEvent();
        // The heartbeat started here runs until onDestroy calls stopHeart on this same instance.
        mLiveUtils = new LiveUtils(this);
        LiveUtils.userStatue(this, 0);
        mLiveUtils.startHeartBeat();
        loginMark();
        // The launching intent is handled only after the fragments exist, so host_type or
        // intentFlag can switch tabs at once; later intents arrive through onNewIntent.
        getIntentData(getIntent());

        // Looked up through the router; onResume checks it for null before each use.
        mTalkBackService = ARouter.getInstance().navigation(TalkBackService.class);
    }

    private void initKdxf() {
        // Builds the parameter string appid=<value from resources>,engine_mode=msc and hands it to
        // the speech SDK's createUtility with this activity as context.
        StringBuffer param = new StringBuffer();
        param.append("appid=" + getString(R.string.kdxf_app_id));
        param.append(",");
        param.append("engine_mode=msc");
        SpeechUtility.createUtility(this, param.toString());
    }

    //登录埋点 ， 登录之后设置用户信息，每次启动判断是否登录 ， 登录状态下更新用户信息
    private void loginMark() {
        // Only a logged-in user is identified to the analytics SDK, by id, then given phone and
        // nickname as profile fields. Each value comes from preferences and defaults to an empty
        // string.
        if (LoginUtil.haveUser()) {
            String user_id = BaseSharePreferenceUtill.getStringData(getApplicationContext(),
                    LoginUtil.UID, "");
            String u_mobile = BaseSharePreferenceUtill.getStringData(getApplicationContext(),
                    LoginUtil.U_MOBILE, "");
            String u_name = BaseSharePreferenceUtill.getStringData(getApplicationContext(),
                    LoginUtil.U_NICKNAME, "");
            PribenixAgent.montiorSensors().login(user_id);
            Map<String, Object> maps = new HashMap<>();
            maps.put("phone", u_mobile);
            maps.put("nickname", u_name);
            PribenixAgent.montiorSensors().profileSet(maps);
        }
    }

    private void loadPopLayer() {
        // Tells the pop-layer controller which page is current, with host names main, showHall,
        // mine and movieFan for the four tab fragments. Nothing is sent when MyApplication flags a
        // return from the background. Nothing is sent either before any fragment has been shown,
        // since the empty name matches no branch.
        if (!MyApplication.getInstance().isFromBackstage) {
            if (mCurrentFragmentName.equals(SellTicketFragment.class.getName())) {
                PopCommonController.getInstance().setCurrentHost(this, "main");
            } else if (mCurrentFragmentName.equals(VideoNewFragment.class.getName())) {
                PopCommonController.getInstance().setCurrentHost(this, "showHall");
            } else if (mCurrentFragmentName.equals(PersonalCenterFragment.class.getName())) {
                PopCommonController.getInstance().setCurrentHost(this, "mine");
            } else if (mCurrentFragmentName.equals(NewVersionFanFragment.class.getName())) {
                PopCommonController.getInstance().setCurrentHost(this, "movieFan");
            }
        }
    }

    @Override
    protected void onStart() {
        isStart = true;
        loadPopLayer();
        super.onStart();
        mPath = getPath();
        //hot start
        if (isBackstage) {
            // isBackstage starts true and onStop sets it again only when the app has left the
            // foreground. So startTime marks the first start and each return from the background,
            // not returns from other screens of the app.
            isBackstage = false;
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For a logged-in user, the tab 2 dot is restored from the stored receive_ticket flag, the
        // tab 3 dot from MineRedPointManager, and read-point data is requested again.
        if (LoginUtil.haveUser()) {
            if (BaseSharePreferenceUtill.getBooleanData(this, "receive_ticket", false)) {
                showPoint(true);
            }
            showCouponPoint();
            mPresenter.getReadPoint();
        }
        // isFront starts false and onStop clears it only when the app has left the foreground.
        // Config is therefore requested on the first resume and on each return from the
        // background, in addition to the request from initData.
        if (!isFront) {
            initConfig(false);
        }
        NotificationTransport.getInstance(getBaseContext()).digest();
        // Set by openMsgIntent just before it sends the user to the system notification settings.
        // On the way back the permission is read again and the outcome shown as a toast, once per
        // trip.
        if (isIntentPermission) {
            isIntentPermission = false;
            checkNotifySetting();
            if (isOpened) {
                ToastUtil.showToast(this, "开启成功");
            } else {
                ToastUtil.showToast(this, "开启失败");
            }
        }
        isResumeFlag = true;
        // With accessibility enabled, this screen hands over to the talk-back activity and
        // finishes itself. Otherwise the service is given the in-app push switch, default true.
        if (mTalkBackService != null && mTalkBackService.isAccessibilityEnabled()) {
            ARouter.getInstance().build("/app/TalkBackAreaActivity").navigation(this);
            killMyself();
        } else if (mTalkBackService != null) {
            Boolean switchStauts = BaseSharePreferenceUtill.getBooleanData(this, "IS_ALLOW_NOTIFY", true);
            mTalkBackService.isOpenPush(switchStauts);
        }
        //判断是否为电影粉丝圈电影页面，是。
        if (!mCurrentFragmentName.equals(NewVersionFanFragment.class.getName())) {
            // Portrait is forced on each resume unless the fan-circle tab is current.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumeFlag = false;
        // Each pause sends any stored play-stream error reports in one batch.
        new PlayStreamUploadUtil().batchUploadErro();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Leaving counts only when SystemUtils reports the app is no longer in the foreground. In
        // that case the next onStart and onResume treat the return as a hot start, and one record
        // with the stored start time and this stop time is queued with PointDataUtils.
        if (!SystemUtils.isAppOnForeground(this)) {
            isFront = false;
            isBackstage = true;
            stopTime = System.currentTimeMillis();

            HashMap<String, String> maps = new HashMap<>();
            maps.put("type", "homekey");
            maps.put("start", "homekey");
            maps.put("event", "4");
            maps.put("end", "0");
            maps.put("stime", String.valueOf(startTime));
            maps.put("ltime", String.valueOf(stopTime));
            PointDataUtils.getInstance().insertPointDataEntity(maps);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate set up: the EventBus subscription and the heartbeat.
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mLiveUtils.stopHeart();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // All four tab containers share onClick, which tells them apart by view id.
        homeTab1Container.setOnClickListener(this);
        homeTab2Container.setOnClickListener(this);
        homeTab3Container.setOnClickListener(this);
        homeTab4Container.setOnClickListener(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the app component and a module holding this view, then injects
        // this activity, which supplies mPresenter.
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .mainActivityModule(new MainActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Notification state is read first so isAllow and isOpened are set before showMsgSwitch or
        // openMsgIntent read them.
        checkNotifySetting();
        // true marks the request made at creation; onResume sends false.
        initConfig(true);
        initVersion();
        initCid();
        mPresenter.serviceError();
        mPresenter.getWebViewCacheConfig();
    }

    /**
     * 请求初始化配置
     *
     * @param isOnCreate
     */
    private void initConfig(boolean isOnCreate) {
        // Every config request, whether from creation or from resume, is paired with the local
        // proxy's initCachSize call.
        mPresenter.getConfig(isOnCreate);
        SmartLocalProxy.getInstance().initCachSize();
    }

    /**
     * 检查版本更新（只检查一次）
     */
    private void initVersion() {
        // Skipped while VersionUtil.check is true, so the presenter is asked only when that flag
        // is still false.
        if (!VersionUtil.check) {
            mPresenter.checkVersion();
        }
    }

    /**
     * 上报CID
     */
    private void initCid() {
        // Runs only for a logged-in user, and again on LOGIN_SUCCESS. The upload is delayed three
        // seconds on a new single-thread scheduler. Calling shutdown right after scheduling still
        // lets that delayed task run, since a ScheduledThreadPoolExecutor keeps delayed tasks
        // after shutdown by default; the thread ends once the task has run.
        if (LoginUtil.haveUser()) {
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            executor.schedule(() -> {
                // Checked again at run time, three seconds later and on the scheduler's thread.
                if (mPresenter != null) {
                    mPresenter.uploadCid();
                }
            }, 3, TimeUnit.SECONDS);
            executor.shutdown();
        }
    }


    /*版本检测对话框*/
    @Override
    public void showVersionDialog(VersionBean versionBean) {
        VersionUtil.showUpdataDialogNew(this, versionBean);

    }

    /**
     * 停服公告处理
     */
    @Override
    public void serviceError(int serviceError) {
        // Only the code 388888888 shows the notice overlay with a grey status bar; any other value
        // hides it and restores the normal status bar colour.
        if (388888888 == serviceError) {
            rlSystem.setVisibility(View.VISIBLE);
            ScreentUtils.setStatusBar(this, Color.parseColor("#565656"));
            // Returning true consumes every touch on the overlay, so nothing beneath it reacts
            // while it is shown.
            rlSystem.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            ScreentUtils.setStatusBar(this, getResources().getColor(R.color.color_F4F3F7));
            rlSystem.setVisibility(View.GONE);
        }
    }

    /**
     * 打开消息通知
     */
    @Override
    public void showMsgSwitch(int switchStatus) {
        // The prompt logic runs on the first call ever: the flag is stored false at once, so every
        // later call goes straight to the pop layer.
        boolean isFirst = BaseSharePreferenceUtill.getBooleanData(this, "sp_key_msg_switch_first", true);
        if (!isFirst) {
            showPoplayer();
        } else {
            BaseSharePreferenceUtill.saveBooleanData(this, "sp_key_msg_switch_first", false);
            // The dialog appears only when the status is 1 and either the in-app switch or the
            // system permission is off. For example, status 1 with isAllow true and isOpened false
            // gives the dialog, while status 0 gives the pop layer.
            if (1 == switchStatus && (!isAllow || !isOpened)) {
                showMsgSwitch();
            } else {
                showPoplayer();
            }
        }
    }


    private void showMsgSwitch() {
        // A call while the dialog is showing is ignored, so this method never stacks a second
        // dialog.
        if (null != mMsgSwtichDialog && mMsgSwtichDialog.isShowing()) {
            return;
        }
        mMsgSwtichDialog = new MsgSwtichDialog(this);
        if (Build.VERSION.SDK_INT >= 21) {
            mMsgSwtichDialog.create();
        }
        mMsgSwtichDialog.show();
        // However the dialog is closed, the pop layer is prepared only afterwards, so the ad is
        // not set up while this prompt is on screen.
        mMsgSwtichDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showPoplayer();
            }
        });
        mMsgSwtichDialog.setOnClickListener(new MsgSwtichDialog.OnClickListener() {
            @Override
            public void onClickOpen() {
                // openMsgIntent runs before dismiss, and dismiss then fires the listener above, so
                // a tap on open is also followed by showPoplayer.
                openMsgIntent();
                mMsgSwtichDialog.dismiss();
            }
        });
    }

    private void showPoplayer() {
        try {
            // Prepares the ad dialog without showing it; an EventBus event with code 131 shows it
            // and code 132 closes it. Nothing is built when there is no current config object, the
            // url is empty, or now is not strictly between startTime and endTime. A config whose
            // endTime equals the current time is therefore skipped.
            PopLayerConfigBean.ListBean mBean = PoplayerConfigUtils.getInstance().loadCurrentObject();
            if (null == mBean) {
                return;
            }
            long mCurrentTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(mBean.url) && mCurrentTime > mBean.startTime && mCurrentTime < mBean.endTime) {
                mAdDialog = new AdDialog(this, mBean.url);
                if (Build.VERSION.SDK_INT >= 21) {
                    mAdDialog.create();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showFansTab(String isInWhiteList, String showPlayTab) {
        // Only the exact string 1 enables a tab; any other value, null included, hides it. Each
        // result is also stored, so onCreate applies it on the next creation before this callback
        // runs again.
        if ("1".equals(isInWhiteList)) {
            BaseSharePreferenceUtill.saveBooleanData(this, CONSTANTS_SHOW_VIDEO, true);
            homeTab4Container.setVisibility(View.VISIBLE);

        } else {
            BaseSharePreferenceUtill.saveBooleanData(this, CONSTANTS_SHOW_VIDEO, false);
            homeTab4Container.setVisibility(View.GONE);

        }
        if ("1".equals(showPlayTab)) {
            BaseSharePreferenceUtill.saveBooleanData(this, CONSTANTS_SHOW_PLAY, true);
            homeTab2Container.setVisibility(View.VISIBLE);
        } else {
            BaseSharePreferenceUtill.saveBooleanData(this, CONSTANTS_SHOW_PLAY, false);
            homeTab2Container.setVisibility(View.GONE);
        }
    }


    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails in Preconditions before reaching the snackbar; launchActivity below
        // checks its intent the same way.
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

    /**
     * 保存当前显示的fragment
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the class name is saved. The fragments themselves are restored by the fragment
        // manager under their class-name tags and found again in onCreate.
        outState.putString("currentFragmentName", mCurrentFragmentName);
    }

    /**
     * 恢复fragment的显示
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Called after onStart, by which time onCreate has rebound the fragment fields, so
        // switchUI can match the saved name and style that tab.
        if (null != savedInstanceState) {
            mCurrentFragmentName = savedInstanceState.getString("currentFragmentName", "");
            switchUI();
        }
    }

    /**
     * Reads the in-app switch, default true, into isAllow and the system permission into isOpened,
     * logging each result.
     */
    private void checkNotifySetting() {
        //1.内部开关是否打开
        isAllow = BaseSharePreferenceUtill.getBooleanData(this, "IS_ALLOW_NOTIFY", true);
        if (isAllow) {
            LogUtils.i(TAG, "内部开关打开");
        } else {
            LogUtils.i(TAG, "内部开关未打开");
        }
        //2.系统权限是否打开
        isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (isOpened) {
            LogUtils.i(TAG, "通知权限已经被打开");
        } else {
            LogUtils.i(TAG, "通知权限已经没有被打开");
        }
    }

    /**
     * Set when openMsgIntent opens the system settings page and cleared in onResume after the
     * permission is checked again.
     */
    boolean isIntentPermission = false;

    /**
     * Covers three of the four combinations. Permission on with the switch off only turns the
     * switch on. Permission off always opens the system settings page, and also turns the switch
     * on if it was off. With both on nothing happens.
     */
    private void openMsgIntent() {
        //已经开启了通知，但是内部关闭
        if (isOpened && !isAllow) {
            BaseSharePreferenceUtill.saveBooleanData(this, "IS_ALLOW_NOTIFY", true);
            ToastUtil.showToast(this, "开启成功");
        } else if (!isOpened && isAllow) {//没有开启通知，但是内部开启
            new XPermission(this).gotoMPermissionMessage();
            isIntentPermission = true;
        } else if (!isOpened && !isAllow) {//即没有开启通知，内部通知也没有开启
            BaseSharePreferenceUtill.saveBooleanData(this, "IS_ALLOW_NOTIFY", true);
            new XPermission(this).gotoMPermissionMessage();
            isIntentPermission = true;
        }
    }

    private void initAllFragment() {
        // Creates only the fragments still null, so after a restore it fills in just the tabs the
        // fragment manager did not bring back. Three come from router paths and the personal
        // centre is built directly.
        if (mSellFragment == null) {
            mSellFragment = (SellTicketFragment) ARouter.getInstance()
                    .build("/sellticket/SellTikcetFragment").navigation();
        }
        if (mPlayFragment == null) {
            mPlayFragment = (VideoNewFragment) ARouter.getInstance()
                    .build("/videohall/VideoHallNewFragment").navigation();
            // The play fragment calls back into this activity through OnShowMainCallback, answered
            // by isShowPlay; this is set only on instances created here.
            mPlayFragment.setOnShowMainCallback(this);
        }
        if (privateRoomFragment == null) {
            privateRoomFragment = (NewVersionFanFragment) ARouter.getInstance()
                    .build("/videosession/NewPrivateRoomFragment").navigation();
        }
        if (mMeFragment == null) {
            mMeFragment = new PersonalCenterFragment();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Intents delivered to this existing instance are handled the same way as the first one in
        // onCreate.
        super.onNewIntent(intent);
        getIntentData(intent);
    }

    private void getIntentData(Intent intent) {
        // host_type picks a tab by route name. showHall falls back to the ticket tab while the
        // play tab is hidden, and an unknown value changes no tab but still restyles the bar.
        if (intent.hasExtra("host_type")) {
            String hostType = intent.getStringExtra("host_type");
            switch (hostType) {
                case "main":
                    showFragment("buy");
                    break;
                case "mine":
                    showFragment("me");
                    break;
                case "showHall":
                    if (BaseSharePreferenceUtill.getBooleanData(this,
                            CONSTANTS_SHOW_PLAY, false)) {
                        // Any index extra is handed to SwitchHallHelper before the play tab is
                        // shown.
                        checkShowHall(intent);
                        showFragment("play");
                    } else {
                        showFragment("buy");
                    }
                    break;
                case "fanCommunityHome":
                    showFragment("fans");
                    break;
                default:
                    break;
            }
            switchUI();
        }
        // intentFlag is handled after host_type, so when both are present the tab chosen by the
        // flag is the one left showing.
        if (intent.hasExtra("intentFlag")) {
            String flag = intent.getStringExtra("intentFlag");
            if (TextUtils.equals(flag, "NotificationClick")) {
                showFragment("buy");
                switchUI();
            } else if (TextUtils.equals(flag, "PaySuccess")) {
                showFragment("play");
                switchUI();
            } else if (TextUtils.equals(flag, "loginActivity")
                    || TextUtils.equals(flag, "playActivity")
                    || TextUtils.equals(flag, "to_buy")) {
                showFragment("buy");
                switchUI();
            } else if (TextUtils.equals(flag, "to_play")) {
                if (BaseSharePreferenceUtill.getBooleanData(this,
                        CONSTANTS_SHOW_PLAY, false)) {
                    showFragment("play");
                    switchUI();
                } else {
                    // While the play tab is hidden, to_play opens the ticket folder screen and
                    // closes this one instead.
                    ARouter.getInstance().
                            build("/ticket/TicketFolderActivity").
                            navigation(this);
                    finish();
                }
            } else {
                // Any other non-empty flag is passed to Nav.toUri as a URI, and the current tab
                // stays as it is.
                if (!TextUtils.isEmpty(flag)) {
                    Nav.toUri(this, flag);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeTab1Container:
                // Tab 1 posts the showing-fragment state 0; tabs 2 and 3 post 1, and tab 4 posts
                // no such event, only the tab switch.
                showFragment("buy");

                EventBus.getDefault().post(new MessageEvent(MessageEvent.SHOWINGFRAGMENT_ISSHOW, "0", null));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TAB_SWITCH, "tab1"));
                switchUI();
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - mLastClickTime < 500) {

                } else if (currentTime - mLastClickTime == 500) {

                } else {
                }
                // The click time is kept and tempClickFlag is reset, so the next click on tab 2 or
                // tab 3 sends its analytics event again.
                mLastClickTime = currentTime;
                tempClickFlag = true;
                mmlog.v(getPath());
                break;

            case R.id.homeTab2Container:
                //handle tab click
                showFragment("play");
                switchUI();
                // Example: tab 1, then tab 2 sends the event, then tab 3 sends none, then tab 1,
                // then tab 3 sends it again. Tab 4 leaves the flag as it is.
                if (tempClickFlag) {
                    HashMap<String, String> placehoder = new HashMap<>();
                    placehoder.put("type", "spt");
                    placehoder.put("start", "spt");
                    placehoder.put("event", "1");
                    placehoder.put("end", "fyt");
                    PribenixAgent.montiorYT().onEvent(placehoder);
                }
                EventBus.getDefault().post(new MessageEvent(MessageEvent.SHOWINGFRAGMENT_ISSHOW, "1", null));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TAB_SWITCH, "tab2"));
                tempClickFlag = false;
                break;
            case R.id.homeTab3Container:
                //handle tab click
                if (LoginUtil.haveUser()) {
                    // The personal-centre tab refreshes read-point data for a logged-in user on
                    // every click.
                    mPresenter.getReadPoint();
                }
                showFragment("me");
                switchUI();
                if (tempClickFlag) {
                    HashMap<String, String> placehoder = new HashMap<>();
                    placehoder.put("type", "spt");
                    placehoder.put("start", "spt");
                    placehoder.put("event", "1");
                    placehoder.put("end", "grzx");
                    PribenixAgent.montiorYT().onEvent(placehoder);
                }
                EventBus.getDefault().post(new MessageEvent(MessageEvent.SHOWINGFRAGMENT_ISSHOW, "1", null));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TAB_SWITCH, "tab3"));
                tempClickFlag = false;
                break;
            case R.id.homeTab4Container:
                showFragment("fans");
                switchUI();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TAB_SWITCH, "tab4"));
                break;
            default:
                break;
        }
        // Every click, on any tab, is passed to the Sensors auto-track helper after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*
     * 改变UI
     * */
    private void switchUI() {
        // Nothing is restyled until some fragment has been shown. Each branch sets colour, weight
        // and icon for all four tabs, so no styling from the previous tab is left behind.
        if (TextUtils.isEmpty(mCurrentFragmentName)) {
            return;
        }
        if (mCurrentFragmentName.equals(getFragmentName(mSellFragment))) {
            SkinUtil.setTextColor(homeTab1Txt, R.style.mm_tab1_txt_color_selected);
            SkinUtil.setTextColor(homeTab2Txt, R.style.mm_tab2_txt_color);
            SkinUtil.setTextColor(homeTab3Txt, R.style.mm_tab3_txt_color);
            SkinUtil.setTextColor(homeTab4Txt, R.style.mm_tab4_txt_color);
            homeTab1Txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            homeTab2Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeTab3Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeTab4Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            SkinUtil.setImageResource(homeTab1Image, R.drawable.mm_home_tab1_icon_selected);
            SkinUtil.setImageResource(homeTab2Image, R.drawable.mm_home_tab2_icon_normal);
            SkinUtil.setImageResource(homeTab3Image, R.drawable.mm_home_tab3_icon_normal);
            SkinUtil.setImageResource(homeTab4Image, R.drawable.mm_tab_movie_fans_no);
        } else if (mCurrentFragmentName.equals(getFragmentName(mPlayFragment))) {
            // Showing the play tab hides its red dot and clears the stored receive_ticket flag, so
            // onResume will not bring the dot back.
            showPoint(false);
            BaseSharePreferenceUtill.saveBooleanData(this, "receive_ticket", false);
            SkinUtil.setTextColor(homeTab1Txt, R.style.mm_tab1_txt_color);
            SkinUtil.setTextColor(homeTab2Txt, R.style.mm_tab2_txt_color_selected);
            SkinUtil.setTextColor(homeTab3Txt, R.style.mm_tab3_txt_color);
            SkinUtil.setTextColor(homeTab4Txt, R.style.mm_tab4_txt_color);
            homeTab1Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeTab2Txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            homeTab3Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeTab4Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            SkinUtil.setImageResource(homeTab1Image, R.drawable.mm_home_tab1_icon_normal);
            SkinUtil.setImageResource(homeTab2Image, R.drawable.mm_home_tab2_icon_selected);
            SkinUtil.setImageResource(homeTab3Image, R.drawable.mm_home_tab3_icon_normal);
            SkinUtil.setImageResource(homeTab4Image, R.drawable.mm_tab_movie_fans_no);
        } else if (mCurrentFragmentName.equals(PersonalCenterFragment.class.getName())) {
            SkinUtil.setTextColor(homeTab1Txt, R.style.mm_tab1_txt_color);
            SkinUtil.setTextColor(homeTab2Txt, R.style.mm_tab2_txt_color);
            SkinUtil.setTextColor(homeTab3Txt, R.style.mm_tab3_txt_color_selected);
            SkinUtil.setTextColor(homeTab4Txt, R.style.mm_tab4_txt_color);
            homeTab1Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeTab2Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeTab3Txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            homeTab4Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeTab1Image.setImageResource(R.drawable.mm_home_tab1_icon_normal);
            homeTab2Image.setImageResource(R.drawable.mm_home_tab2_icon_normal);
            homeTab3Image.setImageResource(R.drawable.mm_home_tab3_icon_selected);
            homeTab4Image.setImageResource(R.drawable.mm_tab_movie_fans_no);

            SkinUtil.setImageResource(homeTab1Image, R.drawable.mm_home_tab1_icon_normal);
            SkinUtil.setImageResource(homeTab2Image, R.drawable.mm_home_tab2_icon_normal);
            SkinUtil.setImageResource(homeTab3Image, R.drawable.mm_home_tab3_icon_selected);
            SkinUtil.setImageResource(homeTab4Image, R.drawable.mm_tab_movie_fans_no);
        } else if (mCurrentFragmentName.equals(NewVersionFanFragment.class.getName())) {
            SkinUtil.setTextColor(homeTab1Txt, R.style.mm_tab1_txt_color);
            SkinUtil.setTextColor(homeTab2Txt, R.style.mm_tab2_txt_color);
            SkinUtil.setTextColor(homeTab3Txt, R.style.mm_tab3_txt_color);
            SkinUtil.setTextColor(homeTab4Txt, R.style.mm_tab4_txt_color_selected);
            homeTab1Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeTab2Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeTab3Txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeTab4Txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            homeTab1Image.setImageResource(R.drawable.mm_home_tab1_icon_normal);
            homeTab2Image.setImageResource(R.drawable.mm_home_tab2_icon_normal);
            homeTab3Image.setImageResource(R.drawable.mm_home_tab3_icon_normal);
            homeTab4Image.setImageResource(R.drawable.mm_tab_movie_fans_select);

            SkinUtil.setImageResource(homeTab1Image, R.drawable.mm_home_tab1_icon_normal);
            SkinUtil.setImageResource(homeTab2Image, R.drawable.mm_home_tab2_icon_normal);
            SkinUtil.setImageResource(homeTab3Image, R.drawable.mm_home_tab3_icon_normal);
            SkinUtil.setImageResource(homeTab4Image, R.drawable.mm_tab_movie_fans_select);
        }
    }

    /**
     * 切换fragment
     */
    public void showFragment(String type) {
        // Any type other than me, play or fans, null included, falls back to the ticket tab. The
        // route name and path are updated after the switch, and the two visibility checks run
        // after the transaction has been executed, so they see the new tab. The bar is not
        // restyled here; callers call switchUI afterwards.
        if ("me".equals(type)) {
            switchFragment(mMeFragment);
            mCurrentType = "mine";
        } else if ("play".equals(type)) {
            switchFragment(mPlayFragment);
            mCurrentType = "showHall";
        } else if ("fans".equals(type)) {
            switchFragment(privateRoomFragment);
            mCurrentType = "fanCommunityHome";
        } else {
            switchFragment(mSellFragment);
            mCurrentType = "main";
        }
        updatePath();
        checkVideoHoll();
        checkSellPage();
    }

    private void updatePath() {
        // Replaces the last comma-separated segment of the page path with the current route name;
        // for example, main,showHall with mCurrentType mine becomes main,mine, and an empty path
        // becomes just mine. Any exception is printed and setPath is skipped.
        try {
            setCurrentPage(mCurrentType);
            String path = getPath();
            String[] paths = path.split(",");
            if (paths.length > 0) {
                paths[paths.length - 1] = mCurrentType;
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : paths) {
                stringBuffer.append(s);
                stringBuffer.append(",");
            }
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            setPath(stringBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on this activity. In one transaction it adds the target if it is not yet added,
     * tagged with its class name, hides every fragment already added, then shows the target and
     * records its class name. Hide and show of the same fragment both sit in that transaction, and
     * the later show leaves it visible.
     */
    private synchronized void switchFragment(Fragment fragment) {
        // Every switch forces portrait, including a switch to the fan tab.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            //如果fragment未被添加，则添加
            if (!fragment.isAdded()) {
                if (fragment.getClass().getName().equals(getFragmentName(mSellFragment))) {
                    if (!mSellFragment.isAdded()) {
                        mFragmentTransaction.add(R.id.content, mSellFragment, getFragmentName(mSellFragment));
                    }
                } else if (fragment.getClass().getName().equals(getFragmentName(mPlayFragment))) {
                    if (!mPlayFragment.isAdded()) {
                        mFragmentTransaction.add(R.id.content, mPlayFragment, getFragmentName(mPlayFragment));
                    }
                } else if (fragment instanceof PersonalCenterFragment) {
                    if (!mMeFragment.isAdded()) {
                        mFragmentTransaction.add(R.id.content, mMeFragment, getFragmentName(mMeFragment));
                    }
                } else if (fragment instanceof NewVersionFanFragment) {
                    if (!privateRoomFragment.isAdded()) {
                        mFragmentTransaction.add(R.id.content, privateRoomFragment, getFragmentName(privateRoomFragment));
                    }
                }
            }
            //隐藏已经被添加的fragment
            if (mSellFragment.isAdded()) {
                mFragmentTransaction.hide(mSellFragment);
            }
            if (mPlayFragment.isAdded()) {
                mFragmentTransaction.hide(mPlayFragment);
                // The play fragment's visible hint is set false when it is hidden and true when it
                // is shown, so it can tell whether it is on screen.
                mPlayFragment.setUserVisibleHint(false);
            }
            if (mMeFragment.isAdded()) {
                mFragmentTransaction.hide(mMeFragment);
            }
            if (privateRoomFragment.isAdded()) {
                mFragmentTransaction.hide(privateRoomFragment);
            }
            //显示准备显示的fragment
            if (fragment.getClass().getName().equals(getFragmentName(mSellFragment))) {
                // commitAllowingStateLoss lets the switch go through even after
                // onSaveInstanceState, in which case this change is not part of the saved state.
                mFragmentTransaction.show(mSellFragment).commitAllowingStateLoss();
                mCurrentFragmentName = getFragmentName(mSellFragment);
            } else if (fragment.getClass().getName().equals(getFragmentName(mPlayFragment))) {
                mFragmentTransaction.show(mPlayFragment).commitAllowingStateLoss();
                mPlayFragment.setUserVisibleHint(true);
                mCurrentFragmentName = getFragmentName(mPlayFragment);
            } else if (fragment instanceof PersonalCenterFragment) {
                mFragmentTransaction.show(mMeFragment).commitAllowingStateLoss();
                mCurrentFragmentName = getFragmentName(mMeFragment);
            } else if (fragment instanceof NewVersionFanFragment) {
                mFragmentTransaction.show(privateRoomFragment).commitAllowingStateLoss();
                mCurrentFragmentName = getFragmentName(privateRoomFragment);
            }
            // Applies the commit at once rather than on a later pass of the main thread, so the
            // isVisible checks that showFragment runs next see the new tab.
            mFragmentManager.executePendingTransactions();
        } catch (Exception e) {
            // Any exception, such as a null fragment, is logged here and not rethrown.
            LogUtils.e("switchFragment", e);
        }
    }


    public void checkVideoHoll() {
        // Tells the play fragment through onFront or onBehid whether it is on screen after the
        // switch.
        if (null != mPlayFragment) {
            if (mPlayFragment.isVisible()) {
                if (mPlayFragment instanceof IPage) {
                    mPlayFragment.onFront();
                }
            } else {
                if (mPlayFragment instanceof IPage) {
                    mPlayFragment.onBehid();
                }
            }
        }
    }

    public void checkSellPage() {
        // Mirrors the ticket fragment's visibility into the static SellTicketFragment.isVisible
        // flag.
        if (null != mSellFragment) {
            if (mSellFragment.isVisible()) {
                SellTicketFragment.isVisible = true;
            } else {
                SellTicketFragment.isVisible = false;
            }
        }
    }

    private void checkShowHall(Intent intent) {
        // The index extra may be a string or an int. A non-empty string is passed on as it is;
        // otherwise the int is read with default 0. So an int 3 becomes 3 and an empty string
        // becomes 0, since Bundle returns null or the default when the stored value has another
        // type.
        if (intent.hasExtra("index")) {
            if (!TextUtils.isEmpty(intent.getStringExtra("index"))) {
                String showId = intent.getStringExtra("index");
                SwitchHallHelper.getInstance().putFlag(showId);
            } else {
                int showId = intent.getIntExtra("index", 0);
                SwitchHallHelper.getInstance().putFlag(String.valueOf(showId));
            }
        }
    }


    private void showPoint(boolean isShow) {
        // Hiding informs the presenter with show only while the dot is visible, so repeated hides
        // send a single setReadPoint call.
        if (isShow) {
            homeTab2Redpot.setVisibility(View.VISIBLE);
        } else {
            if (homeTab2Redpot.getVisibility() == View.VISIBLE) {
                mPresenter.setReadPoint("show");
                homeTab2Redpot.setVisibility(View.GONE);
            }
        }
    }

    private String getFragmentName(Fragment fragment) {
        // A null fragment maps to an empty string, which no class name equals, so comparisons with
        // it simply fail instead of throwing.
        if (fragment == null) {
            return "";
        }
        return fragment.getClass().getName();
    }


    /*设置显示我的页面红点*/
    private void showCouponPoint() {
        // The tab 3 dot follows MineRedPointManager alone; callers decide when to check and
        // whether a user must be logged in.
        if (MineRedPointManager.showMineRedPoint(this)) {
            homeTab3Redpot.setVisibility(View.VISIBLE);
        } else {
            homeTab3Redpot.setVisibility(View.GONE);
        }
    }


    /**
     * Sticky subscription on the main thread: the latest sticky MessageEvent posted before
     * register in onCreate is delivered at once, and later events run on the UI thread, so views
     * can be changed directly. Codes with no case are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) throws IOException, ClassNotFoundException {
        switch (event.code) {
            // Re-reads the tab 3 dot, only for a logged-in user.
            case 126:
                if (LoginUtil.haveUser()) {
                    showCouponPoint();
                }
                break;
            // A non-empty arg1 records a new coupon in MineRedPointManager even when logged out,
            // but the dot is refreshed only for a logged-in user; the notify case below works the
            // same way.
            case MessageEvent.COUPON_RED_POINT:
                //有新的推送优惠券显示红点
                if (!TextUtils.isEmpty(event.arg1)) {
                    MineRedPointManager.setShowCoupon(this, true);
                }
                if (LoginUtil.haveUser()) {
                    showCouponPoint();
                }
                break;
            case MessageEvent.NOTIFY_RED_POINT:
                //有新的推送公告显示红点
                if (!TextUtils.isEmpty(event.arg1)) {
                    MineRedPointManager.setShowNotify(this, true);
                }
                if (LoginUtil.haveUser()) {
                    showCouponPoint();
                }
                break;
            // showPoint(false) sends show only if the tab 2 dot was visible, and coupon is then
            // sent in every case.
            case 139:
                //清空消息数
                showPoint(false);
                mPresenter.setReadPoint("coupon");
                break;
            // For a logged-in user the tab 2 dot is shown. If the play tab is already in front,
            // the stored receive_ticket flag is cleared, so onResume will not show the dot again;
            // the pull case below does the same.
            case MessageEvent.TAKE_TICKET_RED_POINT:
                if (LoginUtil.haveUser()) {
                    showPoint(true);
                    if (isFront && mCurrentFragmentName.equals(getFragmentName(mPlayFragment))) {
                        BaseSharePreferenceUtill.saveBooleanData(this, "receive_ticket", false);
                    }
                }
                break;
            // Logout clears system notifications and stored red-point state, hides the tab 2 dot
            // and re-reads the tab 3 dot, which MineRedPointManager now reports from cleared
            // state.
            case MessageEvent.LOGOUT_SUCCESS://清空推送消息列表
                BaseSystemUtils.clearAllNotifications(this);
                MineRedPointManager.clearRedPoint(this);
                homeTab2Redpot.setVisibility(View.GONE);
                showCouponPoint();
                break;
            // Login refreshes the notification list and read points and schedules the CID upload
            // that initCid skipped while logged out.
            case MessageEvent.LOGIN_SUCCESS:
                mmlog.v("登录成功");
                BaseSystemUtils.clearAllNotifications(this);
                mPresenter.getUserNotificationList();
                mPresenter.getReadPoint();
                initCid();
                break;
            // Switches to the ticket tab and restyles the bar, the same as a tab 1 switch but
            // without the click events.
            case MessageEvent.MAIN_PAGE_TO_BUY:
                //跳转到首页
                showFragment("buy");
                switchUI();
                break;
            case MessageEvent.TAKE_TICKET_RED_POINT_PULL:
                if (LoginUtil.haveUser()) {
                    showPoint(true);
                    if (isFront && mCurrentFragmentName.equals(getFragmentName(mPlayFragment))) {
                        BaseSharePreferenceUtill.saveBooleanData(this, "receive_ticket", false);
                    }

                }
                break;
            // Shows the dialog built in showPoplayer if one exists and is not already on screen;
            // code 132 below closes it. Failures are only printed.
            case 131:
                try {
                    if (null != mAdDialog && !mAdDialog.isShowing()) {
                        mAdDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 132:
                try {
                    if (null != mAdDialog) {
                        mAdDialog.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //全局登录 单独处理
            case MessageEvent.EVENT_MESSAGE_CREATE_LIVE:
                // A logged-in user with an Intent arg enters the room named by its roomId extra. A
                // logged-out user is sent to phone auth or to login, both given the value 2.
                String filmId = "";
                if (LoginUtil.haveUser()) {
                    if (null != event.arg && event.arg instanceof Intent) {
                        Intent intent = (Intent) event.arg;
                        filmId = intent.getStringExtra("roomId");
                        new LivePlayerRequestCotroller(this, filmId).roomAccess();
                    }
                } else {
                    if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                        ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                    } else {
                        Nav.toLogin(getBaseContext(), 2);
                    }
                }
                break;
            //更换皮肤
            case MessageEvent.EVENT_SKIN_UPDATE:
                try {
                    // The archive name is the stored zip id plus .zip, for example id 12 gives
                    // 12.zip, loaded from the skin directory. Any failure falls back to the
                    // default theme.
                    String zipName = BaseSharePreferenceUtill.getStringData(this, "sp_key_skin_zip_id", "") + ".zip";
                    SkinUtil.load(SystemUtils.getSkinFileDir(this), zipName);
                    SkinUtil.loadSkin();

                } catch (Exception e) {
                    SkinUtil.restoreDefaultTheme();
                }
                break;
            case MessageEvent.EVENT_TAB_BAR_CONTROL:
                // An arg equal to true shows the bar and gives the content a 56 dp bottom margin
                // above it. Any other value hides the bar and lets the content fill the screen.
                if (event.arg.equals(true)) {
                    rlBottom.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params1.bottomMargin = SystemUtils.dip2px(this, 56);
                    content.setLayoutParams(params1);
                } else {
                    rlBottom.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params1.bottomMargin = SystemUtils.dip2px(this, 0);
                    content.setLayoutParams(params1);
                }
                break;

            case MessageEvent.EVENT_DID_GOT_POPLAYER_DATA:
                // Pop-layer data is applied only once onStart has run.
                if (isStart) {
                    loadPopLayer();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 发送更换皮肤请求
     */
    private void sendUpdateSkinEvent() {
        // The default theme is used when either the show flag or the zip id is 0, and both default
        // to 0. Otherwise the skin event is posted and handled in onEvent.
        String isShow = BaseSharePreferenceUtill.getStringData(this, "sp_key_skin_is_show", "0");
        String zipId = BaseSharePreferenceUtill.getStringData(this, "sp_key_skin_zip_id", "0");
        if ("0".equals(isShow) || "0".equals(zipId)) {
            SkinUtil.restoreDefaultTheme();
        } else {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_SKIN_UPDATE, "", ""));
        }
    }

    //    判断是横向还是竖向
    private boolean isPort() {
        // Reads the current configuration, not the orientation requested through
        // setRequestedOrientation.
        int mOrientation = this.getResources().getConfiguration().orientation;
        boolean isProt;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            isProt = true;
        } else {
            isProt = false;
        }
        return isProt;
    }

    /**
     * Class name of the shown tab fragment, empty before the first switch.
     */
    public String getCurrentFragmentName() {
        return mCurrentFragmentName;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait; a back press in portrait is passed on as
        // usual.
        if (!isPort()) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isShowPlay() {
        // mCurrentType only holds the four route names set by showFragment, so this is true just
        // while the play tab is current.
        return mCurrentType.endsWith("showHall");
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
