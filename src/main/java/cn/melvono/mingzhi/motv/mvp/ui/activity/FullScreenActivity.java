/*
 * Plays one video full screen from the intent extras videoUrl, videoTitle and shareData. onCreate
 * sets the no-title, fullscreen and immersive window flags, and initData reads the extras and sets
 * up the video view with back, buy and share callbacks. The player follows the lifecycle: it
 * starts in onResume, pauses in onPause and is released in onDestroy, with a page statistics call
 * in onResume and onPause. Buying releases the player and either returns result 1002 to the
 * launcher when a user is logged in or sends the user to phone auth or login, then closes.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerFullScreenComponent;
import cn.melvono.mingzhi.motv.di.module.FullScreenModule;
import cn.melvono.mingzhi.motv.mvp.contract.FullScreenContract;
import cn.melvono.mingzhi.motv.mvp.presenter.FullScreenPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.mainticket.bean.VideoDetailBean;
import com.pribenix.mainticket.player.VideoDetailPlugin;
import com.pribenix.mainticket.player.VideoDetailVideoView;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareUtil;

import java.util.List;

@Route(path = "/video/FullScreenActivity")
public class FullScreenActivity extends BaseActivity<FullScreenPresenter> implements FullScreenContract.View {

    private VideoDetailVideoView fullScreenVideoView;
    private List<VideoDetailBean.VideoSonBean> datas;
    private ShareInfoBean shareInfoBean;

    private String videoUrl;
    private String videoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // super.onCreate comes last so these window settings are in place before the base class
        // sets the layout; window features have to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Hides the navigation bar, and the immersive flag keeps it hidden until the user swipes
        // from the edge.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(lp);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerFullScreenComponent
                .builder()
                .appComponent(appComponent)
                .fullScreenModule(new FullScreenModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_full_screen;
    }

    /**
     * Each field is set only when its extra is present; otherwise it stays null and is passed on
     * as null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("videoUrl")) {
            videoUrl = getIntent().getStringExtra("videoUrl");
        }
        if (intent.hasExtra("videoTitle")) {
            videoTitle = getIntent().getStringExtra("videoTitle");
        }
        if (intent.hasExtra("shareData")) {
            shareInfoBean = (ShareInfoBean) intent.getSerializableExtra("shareData");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntentData();
        fullScreenVideoView = findViewById(R.id.full_screen_video_view);
        fullScreenVideoView.setVideoViewData(videoUrl, videoTitle, "", true, new VideoDetailPlugin.VideoDetailListener() {
            @Override
            public void clickBack() {
                finish();
            }

            @Override
            public void buyClick() {
                // Ignores rapid repeat taps so the result or login screen is not launched twice.
                if (DoubleClickUtils.isFastClick()) {
                    return;
                }
                if (fullScreenVideoView != null) {
                    // The player is released first, since every path below ends by finishing the
                    // screen.
                    fullScreenVideoView.release();
                }
                if (LoginUtil.haveUser()) {
                    BaseSystemUtils.customEvent(FullScreenActivity.this,
                            "spu_trailer_play_tobuy_click",
                            getString(R.string.click_to_buy));
                    BaseSystemUtils.customEvent(FullScreenActivity.this,
                            "spu_detail_trailer_screen_tobuy_click",
                            getString(R.string.click_to_buy));
                    // Logged in: two buy-click events are recorded, and result 1002 with an empty
                    // intent is left for the launching activity.
                    Intent intent = new Intent();
                    setResult(1002, intent);
                } else {
                    // Logged out: goes to the phone-auth route when that is enabled, otherwise to
                    // login, both with source value 2.
                    if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                        ARouter.getInstance().build("/passport/PhoneAuthActivity")
                                .withInt("fromWhere", 2).navigation(getBaseContext());
                    } else {
                        Nav.toLogin(getBaseContext(), 2);
                    }
                }
                FullScreenActivity.this.finish();
            }

            @Override
            public void shareClick(View anchorView) {

                // shareInfoBean may be null if no shareData extra was sent; the cancel callback
                // does nothing.
                ShareUtil.getInstance().playerToShare(FullScreenActivity.this,
                        anchorView, shareInfoBean, new ShareUtil.OnCancelListener() {
                    @Override
                    public void onCancel(View anchorView) {

                    }
                });

            }

            @Override
            public void fullClick() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because the view is only assigned in initData.
        if (fullScreenVideoView != null) {
            fullScreenVideoView.start();
        }
        // Paired with the call in onPause, with the same page name and a different third argument.
        BaseSystemUtils.pageStatistics(this, 0, 0, "spu_trailer_play");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fullScreenVideoView != null) {
            fullScreenVideoView.pause();
        }
        BaseSystemUtils.pageStatistics(this, 0, 1, "spu_trailer_play");
    }

    @Override
    protected void onDestroy() {
        LogUtils.i("FullScreenActivity", "onDestroy");
        // Released before super.onDestroy so the player is freed while the activity still exists.
        if (fullScreenVideoView != null) {
            fullScreenVideoView.release();
        }
        super.onDestroy();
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
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
