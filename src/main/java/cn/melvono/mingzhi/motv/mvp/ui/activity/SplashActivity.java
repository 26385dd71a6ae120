/*
 * Runs the launch screen: it waits for privacy consent, then shows either the first-launch video,
 * a cached splash ad, or nothing, and then leaves for login, an accessibility screen or the main
 * screen. Each exit path goes through onEndBoolean, so only one of them navigates. Before leaving,
 * startUp initialises third-party SDKs and has the presenter fetch ad data. The ad's tap-through
 * and skip callbacks skip the login check and go straight to the main screen. Flags in shared
 * preferences decide the branches: first launch, login-free browsing, ad loaded, and guide shown
 * for this version.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.SplashAdBean;
import cn.melvono.mingzhi.motv.di.component.DaggerSplashComponent;
import cn.melvono.mingzhi.motv.di.module.SplashModule;
import cn.melvono.mingzhi.motv.mvp.contract.SplashContract;
import cn.melvono.mingzhi.motv.mvp.presenter.SplashPresenter;
import cn.melvono.mingzhi.motv.service.TalkBackService;
import cn.melvono.mingzhi.motv.utils.AppThirdSDKManager;
import cn.melvono.mingzhi.motv.utils.ReportUtils;
import cn.melvono.mingzhi.motv.widget.GuideVideoView;
import cn.melvono.mingzhi.motv.widget.SplashAdView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.FileUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.PrivaceDialog;

import java.io.File;

@Route(path = "/app/SplashActivity")
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    /**
     * When true, a user who is not logged in goes to the main screen instead of the login flow.
     */
    private boolean loginLookBoolean;
    private long startTime;
    private long stopTime;
    /**
     * Parsed from the "splash_ad_data" preference. It is null when that string is empty or fails
     * to parse.
     */
    private SplashAdBean splashAdData;
    private SplashAdView activitySplashAdView;
    private GuideVideoView activitySplashVideo;
    /**
     * Set by whichever exit path runs first. The later delayToEnd, onJump and onSkip calls then do
     * nothing.
     */
    private boolean onEndBoolean = false;
    /**
     * The target of the ad's tap-through. An empty value turns tap-through into a no-op.
     */
    private String splashPageJump;
    private PrivaceDialog privaceDialog;
    private boolean countDownStatus = false;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSplashComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .splashModule(new SplashModule(this))
                .build()
                .inject(this);

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SystemUtils.setStatusBarBg(this, 0);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Everything starts from the privacy gate in toEnd.
        toEnd();
    }

    private void splashInit() {
        LoginUtil.updateToken = false;
        // On a fresh install "startup" is missing and defaults to true, so the first launch plays
        // the setup video.
        boolean startup = BaseSharePreferenceUtill.getBooleanData(this, "startup", true);
        loginLookBoolean = BaseSharePreferenceUtill.getBooleanData(this, "login_look_boolean", false);
        boolean splashAdLoaded = BaseSharePreferenceUtill.getBooleanData(this, "splash_image_load_status", false);
        String splashAdDataStr = BaseSharePreferenceUtill.getStringData(this, "splash_ad_data", "");
        // If the JSON fails to parse, or gives null so the field read throws, the exception is
        // caught and the code falls back to the no-ad branch.
        try {
            if (!TextUtils.isEmpty(splashAdDataStr)) {
                Gson gson = new Gson();
                splashAdData = gson.fromJson(splashAdDataStr, SplashAdBean.class);
                splashPageJump = splashAdData.starPageJump;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first launch always takes the video, even when an ad is cached. The ad shows only if
        // it parsed and its image was marked loaded. Otherwise the flow ends at once.
        if (startup) {
            //首次启动播放启动视频
            playSetupVideo();
        } else if (splashAdData != null && splashAdLoaded) {
            activitySplashAdView = findViewById(R.id.activity_splash_ad);
            initSplashAd();
        } else {
            delayToEnd();
        }
    }

    /**
     * 结束启动页流程,只执行一次
     */
    private void delayToEnd() {
        // A finishing activity or an earlier exit makes this a no-op, so the video, the ad finish
        // and the ad error can each call it freely.
        if (!isFinishing() && !onEndBoolean) {
            onEnd();
            onEndBoolean = true;
        }
    }

    private void initSplashAd() {
        activitySplashAdView.setVisibility(View.VISIBLE);
        // Finish and error both end through delayToEnd, so they get the full login and
        // accessibility routing, which skip and tap-through do not.
        activitySplashAdView.setFinishListener(new SplashAdView.SplashStateListener() {
            @Override
            public void onFinish() {
                delayToEnd();
            }

            @Override
            public void onError() {
                delayToEnd();
            }

            @Override
            public void onJump() {
                // The flag is set before startUp and the navigation, so a second callback during
                // either one cannot start another exit.
                if (!TextUtils.isEmpty(splashPageJump) && !onEndBoolean) {
                    onEndBoolean = true;
                    startUp();
                    jumpToUri();
                }
            }

            @Override
            public void onSkip() {
                // Unlike delayToEnd, this does not check isFinishing and goes straight to the main
                // screen.
                if (!onEndBoolean) {
                    startUp();
                    jumpToMainActivity();
                    onEndBoolean = true;

                }
            }
        });
        activitySplashAdView.initData(splashAdData);
    }


    /**
     * Consent is stored under PrivaceDialog.SHOW_PRIVACE. Until it is given, nothing else runs
     * except the dialog, whose callback continues with splashInit.
     */
    private void toEnd() {
        countDownStatus = true;
        boolean isAgreePrivace = BaseSharePreferenceUtill.getBooleanData(this, PrivaceDialog.SHOW_PRIVACE, false);
        if (isAgreePrivace) {
            splashInit();
        } else {
            privaceDialog = new PrivaceDialog(this, () -> {
                splashInit();
            });
            privaceDialog.show();
        }
    }

    private void playSetupVideo() {
        // The flag is cleared before playback, so a launch that is interrupted mid-video still
        // counts as the first one.
        BaseSharePreferenceUtill.saveBooleanData(this, "startup", false);
        // The path points at the bundled raw video inside this app's own package.
        final String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.app_setup;
        activitySplashAdView = findViewById(R.id.activity_splash_ad);
        activitySplashVideo = findViewById(R.id.activity_splash_video);
        activitySplashVideo.setVisibility(View.VISIBLE);
        // The view keeps its background until the first frame renders, then turns transparent so
        // the video shows through.
        activitySplashVideo.setOnPreparedListener(mp ->
                mp.setOnInfoListener((mp1, what, extra) -> {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        //视频开始渲染
                        activitySplashVideo.setBackgroundColor(Color.TRANSPARENT);
                    }
                    // Returning true reports every info event as handled.
                    return true;
                })
        );
        // Playing to the end continues through the same single-run exit as the ad.
        activitySplashVideo.setOnCompletionListener(mp -> {
            delayToEnd();
        });
        if (!TextUtils.isEmpty(uriPath)) {
            activitySplashVideo.setVideoPath(uriPath);
            activitySplashVideo.seekTo(0);
            activitySplashVideo.requestFocus();
            activitySplashVideo.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();

    }

    /** The start-up work of every way out of the splash: its end, the ad's skip and its tap-through. */
    private void startUp() {
        // 初始化第三方SDK
        AppThirdSDKManager.initSDKs();
        // These presenter fetches run only once injection has set mPresenter. The SDK
        // initialisation above runs regardless.
        if (mPresenter != null) {
            mPresenter.getVRAdvertise();
            mPresenter.getSplashImageUrl();
            ReportUtils.reportDeviceInfo();
        }
    }

    private void onEnd() {
        startUp();
        // The key is the version code as text, so version code 42 reads the flag "42". When that
        // flag is true, onEnd starts the SDKs but navigates nowhere.
        boolean guideActivity = BaseSharePreferenceUtill.getBooleanData(this, "" + SystemUtils.getVersionCode(this), false);
        if (!guideActivity) {
            toActivity();
        }
    }

    private void toActivity() {
        //神策 渠道归因
        PribenixAgent.montiorSensors().trackInstallation(String.valueOf(BaseSystemUtils.getChannel()));

        // Without a stored user, loginLookBoolean decides between the main screen and the login
        // flow.
        boolean loginStatus = LoginUtil.haveUser();

        if (!loginStatus) {
            if (loginLookBoolean) {
                toMainActivity();
            } else {
                // Phone authentication is used when it is enabled, otherwise the login screen, and
                // both get from-where code 2.
                if (CommentUtils.isOpenPhoneAuth(getBaseContext()))
                    ARouter.getInstance()
                            .build("/passport/PhoneAuthActivity")
                            .withInt("fromWhere", 2)
                            .navigation(getBaseContext());
                else Nav.toLogin(getBaseContext(), 2);
                // The splash finishes right away here, unlike the main-screen paths, which finish
                // once the route has arrived.
                finish();
            }
        } else {
            toMainActivity();
        }
    }

    private void toMainActivity() {
        // A null service (the route is not found) falls through to the main screen.
        TalkBackService talkBackService = ARouter.getInstance().navigation(TalkBackService.class);
        if (talkBackService != null) {
            // With accessibility turned on, the user goes to a separate talk-back screen instead
            // of the main screen.
            if (talkBackService.isAccessibilityEnabled()) {
                ARouter.getInstance().build("/app/TalkBackAreaActivity").navigation(this);
                finish();
            } else {
                jumpToMainActivity();
            }
        } else {
            jumpToMainActivity();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void jumpToUri() {
        // Opens the main screen first, then, once it has arrived, the ad's target, so that going
        // back from the target lands on the main screen.
        ARouter.getInstance().build("/app/MainActivity").navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard pPostcard) {
                Nav.toUri(SplashActivity.this, splashPageJump);
                toIntentActivity();
                finish();
            }
        });
    }

    public void jumpToMainActivity() {
        // The splash finishes only in the arrival callback, so if the route never arrives it stays
        // open.
        ARouter.getInstance().build("/app/MainActivity").navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard pPostcard) {
                toIntentActivity();
                finish();
            }
        });
    }

    private void onLoadAcitivty() {
        // Finishes this instance when the launcher's MAIN intent starts it on top of an existing
        // task, so an already running app is not restarted.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
    }

    /**
     * Checks for a file named by the id inside the "splash" disk directory. With id 7 it looks for
     * ".../splash/7".
     */
    public boolean isFileExists(int id) {
        File spashFile = FileUtils.getDiskFileDir(this, "splash");
        String fileName = spashFile.getAbsolutePath() + File.separator + id;
        if (FileUtils.isFileExists(new File(fileName))) {
            return true;
        }
        return false;
    }

    public boolean isExpires(long expires) {
        // Compares whole seconds: with a current time of 5000 s, expires 4999 returns true and
        // expires 5000 returns false.
        long d = System.currentTimeMillis() / 1000;
        return d > expires;
    }

    private void toIntentActivity() {
    }

}
