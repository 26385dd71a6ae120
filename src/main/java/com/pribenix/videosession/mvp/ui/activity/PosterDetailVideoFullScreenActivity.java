/*
 * Plays a poster's video full screen. initView hides the action bar and navigation keys and keeps
 * the screen on. initData reads the post data and start position from the intent and hands both to
 * the video view. Playback starts on each resume and pauses on each pause, and the player is
 * released in finish before the activity closes. The share button shares the post's share data or
 * shows a toast when there is none, and the create button does nothing here.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.share.third.ShareUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PosterDetailBean;
import com.pribenix.videosession.di.component.DaggerPosterDetailVideoFullScreenComponent;
import com.pribenix.videosession.mvp.contract.PosterDetailVideoFullScreenContract;
import com.pribenix.videosession.mvp.presenter.PosterDetailVideoFullScreenPresenter;
import com.pribenix.videosession.player.poster.PosterDetailVideoPlugin;
import com.pribenix.videosession.player.poster.PosterDetailVideoView;

@Route(path = "/videosession/PosterDetailVideoFullScreenActivity")
public class PosterDetailVideoFullScreenActivity extends BaseActivity<PosterDetailVideoFullScreenPresenter> implements PosterDetailVideoFullScreenContract.View {

    private PosterDetailVideoView fullVideo;

    private PosterDetailBean bean;
    private long progress;
    /**
     * Copied into the bean, so the video view gets the start position as part of its data.
     */
    private int seekProgress;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPosterDetailVideoFullScreenComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_poster_detail_video_full_screen;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        CommonUtil.hideSupportActionBar(this, true, true);
        CommonUtil.hideNavKey(this);
        // FLAG_SECURE stops screenshots and screen recording of this window and hides its content
        // in the recent apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fullVideo = findViewById(R.id.full_video);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra("videoBean")) {
            bean = intent.getParcelableExtra("videoBean");
        }

        // A seekProgress extra overrides any position already in the bean.
        if (intent.hasExtra("seekProgress")) {
            seekProgress = intent.getIntExtra("seekProgress", 0);
            bean.seekProgress = seekProgress;
        }
        fullVideo.setVideoViewData(bean, true, new PosterDetailVideoPlugin.PosterDetailVideoListener() {
            @Override
            public void clickBack() {
                finish();
            }

            @Override
            public void shareClick() {
                // Uses the simpler share call without a listener, so no share event is tracked
                // from this page.
                if (bean != null && bean.shareData != null) {
                    ShareUtil.getInstance().commonToShare(PosterDetailVideoFullScreenActivity.this, bean.shareData);
                } else {
                    ToastUtil.showToast(PosterDetailVideoFullScreenActivity.this, getString(R.string.share_empty_data));
                }
            }

            @Override
            public void createClick() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback starts on every resume rather than once in initData; after onPause it goes on
        // from where it was paused.
        fullVideo.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fullVideo.pause();
    }

    @Override
    public void finish() {
        fullVideo.release();
        super.finish();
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
}
