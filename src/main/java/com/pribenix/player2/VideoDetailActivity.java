/*
 * Full-screen player for a ticketed film that can play a pre-roll ad first, then the film, and can
 * hand playback to a cast device and back. onCreate turns URI query parameters into intent extras
 * and restores resolution and session id. initArgs then reads the extras into static and instance
 * fields, and initView builds the SVideoView and SDefaultController once. initView then starts
 * either playAdvert, whose completion or countdown callbacks lead to playVideo, or playVideo
 * directly. While casting, position callbacks save progress locally and report it through
 * ProgressReportUtil, and leaving cast seeks local playback back near the cast position.
 */
package com.pribenix.player2;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.bean.AdBean;
import com.pribenix.adlib.bean.AdVideoBean;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.bean.report.StreamReportBean;
import com.pribenix.baseplayer.business.dlna.SmartRemoteMediaController;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.player.R;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.player2.dot_enc_video.MediaControlPlugin;
import com.pribenix.player2.dot_enc_video.SDefaultController;
import com.pribenix.player2.view.SharePopView;
import com.pribenix.service.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed under this path; the class also receives the cast position and status callbacks that
 * playVideo registers with SmartRemoteMediaController.
 */
@Route(path = "/player/VideoDetailActivity")
public class VideoDetailActivity extends BaseActivity implements SmartRemoteMediaController.OnRemotePlayPostionListener, SmartRemoteMediaController.OnRemotePlayStatusListener {

    private String TAG = VideoDetailActivity.class.getSimpleName();
    /**
     * Null until initView finds it and set back to null in onDestroy, which the null checks
     * elsewhere account for.
     */
    SVideoView sVideoView;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Re-parses the new intent's URI so deep-link parameters arrive as extras; failures are
        // only printed.
        try {
            handleUriData(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies URI query parameters into the given intent as string extras. A query starting with
     * stringUrl is taken whole: everything after "stringUrl=" becomes one extra, keeping any &
     * inside it. Otherwise each &-separated pair is split at its first =, so "a=1&b=&=c" yields
     * only a="1", since b has an empty value and =c an empty key.
     */
    private void handleUriData(Intent intent) {
        Intent intentNew = intent;
        Uri uriData = intentNew.getData();
        if (uriData != null) {
            String queryData = uriData.getQuery();
            if (TextUtils.isEmpty(queryData)) {
                return;
            }
            if (queryData.startsWith("stringUrl")) {
                intentNew.putExtra("stringUrl", queryData.substring("stringUrl=".length()));
            } else {
                for (String strData : queryData.split("&")) {
                    int index = strData.indexOf("=");
                    if (index > 0 && index < strData.length() - 1) {
                        intentNew.putExtra(strData.substring(0, index), strData.substring(index + 1));
                    }
                }
            }
        }
    }

    private SDefaultController mSDefaultController;
    private String currentResolution;
    private String sessionId;
    private boolean isAutoPause;

    private AdVideoBean adVideoBean;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The start time and the film_watch timer begin here and are closed in onDestroy with
            // the stop time.
            startTime = System.currentTimeMillis();
            PribenixAgent.montiorSensors().trackTimerStart("film_watch");
            CommonUtil.hideSupportActionBar(this, true, true);
            CommonUtil.hideNavKey(this);
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays; onDestroy
            // clears it again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_video_dot_play);
            // Query parameters must become extras before initArgs reads them.
            handleUriData(getIntent());
            // Restored values are set before initArgs, so a recreated activity keeps its session
            // id and replays at the saved resolution.
            if (savedInstanceState != null) {
                currentResolution = savedInstanceState.getString("resolution");
                sessionId = savedInstanceState.getString("sessionId");
                LogUtils.i(TAG, "savedInstanceState!=null " + currentResolution + "," + sessionId);
            }
            initArgs();
            initView();
            if (sVideoView != null) {
                sVideoView.onCreate(savedInstanceState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // isAutoPause marks a pause made by the activity, so onResume restarts only that, not
            // a video the user paused.
            if (sVideoView.isPlaying()) {
                sVideoView.pause();
                isAutoPause = true;
                //控制栏 停掉计时
                if (mSDefaultController != null) {
                    mSDefaultController.pauseDownTimer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // A token error closes the screen; a successful slider check reruns initView, which then
        // skips view setup and only starts the ad or film again.
        if (messageEvent.code == MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW) {
            finish();
        } else if (messageEvent.code == MessageEvent.SLIDER_SIG_SUC) {
            initView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (sVideoView != null) {
                // The current resolution is saved only when known, so a missing value is not
                // written as null.
                if (sVideoView.getCurrentResoulution() != null) {
                    outState.putString("resolution", sVideoView.getCurrentResoulution());
                }

                if (sVideoView != null) {
                    sVideoView.onSaveInstanceState(outState);
                }
            }
            // Saved even when sVideoView is null, so the session id survives recreation.
            outState.putString("sessionId", sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isAutoPause) {
                // Cleared before start so a later onResume does not restart playback again.
                isAutoPause = false;
                sVideoView.start();
                if (mSDefaultController != null) {
                    mSDefaultController.resumeDownTimer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so values outlive this activity; each launch sets them from its own extras, and one
     * that its extras lack is null rather than kept from an earlier launch.
     */
    public static String ticketNum, skuId, roomId;
    private SharePopView sharePopView;

    private void initArgs() {
        // A session id is generated from user id and device id only when none was restored.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = StreamReportBean.geneSessionId(BaseLoginUtil.getUserId(), BaseSystemUtils.getDeviceId(getApplicationContext()));
        }
        ticketNum = skuId = roomId = filmId = filmName = moduleType = null;
        // Keeps its default false unless the extra is present; it must be set before initView
        // passes it to the controller.
        if (getIntent().hasExtra("isShowTalkBackUIBoolean")) {
            isShowTalkBackUIBoolean = getIntent().getBooleanExtra("isShowTalkBackUIBoolean", false);
        }
        if (getIntent().hasExtra("ticketNum")) {
            ticketNum = getIntent().getStringExtra("ticketNum");
        }
        if (getIntent().hasExtra("skuId")) {
            skuId = getIntent().getStringExtra("skuId");
        }
        if (getIntent().hasExtra("roomId")) {
            roomId = getIntent().getStringExtra("roomId");
        }
        if (getIntent().hasExtra("filmId")) {
            filmId = getIntent().getStringExtra("filmId");
        }

        if (getIntent().hasExtra("filmName")) {
            filmName = getIntent().getStringExtra("filmName");
        }

        if (getIntent().hasExtra("moduleType")) {
            moduleType = getIntent().getStringExtra("moduleType");
        }

        // A pre-roll ad exists only when AdClient holds an adjoinAd; a non-null adVideoBean makes
        // initView play the ad first.
        AdBean adBean = AdClient.getInstance().getAdBean();
        if (adBean != null) {
            adVideoBean = adBean.adjoinAd;
        }
    }

    private boolean isShowTalkBackUIBoolean = false;

    private void initView() {
        try {
            // View and controller are built once; repeated initView calls reuse them.
            if (sVideoView == null) {
                sVideoView = findViewById(R.id.sVideo);
                mSDefaultController = new SDefaultController(isShowTalkBackUIBoolean);
                sVideoView.setContoller(mSDefaultController);
                //获取投屏数据，以及当前投屏播放进度进行跳转
                RemoteRenderBean.RenderBean castScreenDevice = sVideoView.getCastScreenDevice(ticketNum);
                mSDefaultController.setCastBean(castScreenDevice);
                mSDefaultController.setProjectionScreenListener(
                        new MediaControlPlugin.ProjectionScreenListener() {
                            @Override
                            public void onExit() {
                                if (sVideoView == null) {
                                    return;
                                }
                                sVideoView.start();
                                // Local playback resumes 10 s before the furthest known point:
                                // castPosition 95000 and local 40000 give 95000, then 85000; if
                                // both are 5000, the result -5000 is clamped to 0.
                                long castPosition2 = castPosition > mSDefaultController.currentPosition ? castPosition : mSDefaultController.currentPosition;
                                castPosition2 = castPosition2 - 10 * 1000;
                                //防止时间为负数
                                if (castPosition2 < 0) {
                                    castPosition2 = 0;
                                }
                                sVideoView.seek(castPosition2, 0, 0);
                            }

                            @Override
                            public void onSuccess(RemoteRenderBean.RenderBean renderBean) {

                            }
                        });
                mSDefaultController.setAdLogo();
                mSDefaultController.setPlayStatusListener(
                        new SDefaultController.IPlayStatusListener() {
                            @Override
                            public void playSuccess(String filmId) {
                                // The film id from play success overwrites the static value from
                                // the extras and is used by getIsSocreFilm and the share view.
                                VideoDetailActivity.filmId = filmId;
                                getIsSocreFilm();
                                sharePopView = new SharePopView(VideoDetailActivity.this, mSDefaultController);
                                sharePopView.getShareInfo(filmId, skuId);

                                mSDefaultController.setShareClickListener(new MediaControlPlugin.IShareClickListener() {
                                    @Override
                                    public void onShareClick(boolean isComplete) {
                                        if (sharePopView != null && !sharePopView.isShowing()) {
                                            sharePopView.showPop();
                                        }

                                        // End-of-film and mid-play shares are tracked under
                                        // different event names; only mid-play includes progress.
                                        if (isComplete) {
                                            reportData(isComplete, "view_finish_share");
                                        } else {
                                            reportData(isComplete, "viewing_share");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void playComplete() {

                            }

                            @Override
                            public void playFail(String msg) {

                            }
                        });
            }
            if (adVideoBean == null) {//播放影片
                playVideo();
            } else {//广告
                playAdvert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 播放广告
     */
    private void playAdvert() {
        //广告数据上送 开始观看
        AdClient.getInstance().trackNameEvent("AD_gm_begin_watch_premovie", 3, 1, 0);

        // The controller is switched to ad mode before the ad URL starts.
        if (mSDefaultController != null) {
            mSDefaultController.setIsPlayAD(true);
        }
        sVideoView.playNormalVideo(adVideoBean.url);
        sVideoView.start();
        if (adVideoBean != null) {
            // Either natural completion or the controller's countdown ends the ad; each clears
            // adVideoBean, releases the ad player and calls playVideo.
            mSDefaultController.setOnComplicationListener(new SDefaultController.OnComplicationListener() {
                @Override
                public void onComplication() {
                    //广告播放完成
                    adVideoBean = null;
                    sVideoView.releaseMediaPlayer();
                    //广告数据上送 结束观看
                    AdClient.getInstance().trackNameEvent("AD_gm_end_watch_premovie", 3, 2, 0);
                    AdClient.getInstance().report("3");
                    playVideo();
                }
            });
            mSDefaultController.startAdCountdown(adVideoBean, new MediaControlPlugin.AdCountDownListenr() {
                @Override
                public void onFinish(boolean b) {
                    adVideoBean = null;
                    sVideoView.releaseMediaPlayer();
                    // When the countdown finishes with b true, the end-watch tracking and report
                    // are skipped, but the film still starts.
                    if (!b) {
                        //广告数据上送 结束观看
                        AdClient.getInstance().trackNameEvent("AD_gm_end_watch_premovie", 3, 2, 0);
                        AdClient.getInstance().report("3");
                    }
                    playVideo();
                }
            });
        }
    }

    /**
     * 播放影片
     */
    private void playVideo() {
        // Leaves ad mode before loading the film with ticket, sku, room and any restored
        // resolution.
        mSDefaultController.setIsPlayAD(false);
        sVideoView.playVideo(ticketNum, skuId, roomId, currentResolution);
        // Cast listeners are added whenever playVideo runs and removed in onDestroy.
        SmartRemoteMediaController.getInstance().addOnRemotePlayPositionListener(this);
        SmartRemoteMediaController.getInstance().addOnRemotePlayStatusListener(this);
        mSDefaultController.setReturnParamListener(new SDefaultController.InsertDataNeedParamListener() {
            @Override
            public void returnParam(String filmNameReturn, String skuIdReturn) {
                // The controller's film name and sku replace the static ones only when both are
                // non-empty.
                if (!TextUtils.isEmpty(filmNameReturn) && !TextUtils.isEmpty(skuIdReturn)) {
                    filmName = filmNameReturn;
                    skuId = skuIdReturn;
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Listeners and EventBus are detached before the view is destroyed, so later callbacks
            // do not reach this activity.
            SmartRemoteMediaController.getInstance().removePlayPositionListener(this);
            SmartRemoteMediaController.getInstance().removePlayStatusListener(this);
            EventBus.getDefault().unregister(this);
            if (sVideoView != null) {
                sVideoView.onDestroy();
                sVideoView = null;
            }
            try {
                // The inner try keeps a tracking failure from skipping the FLAG_SECURE clear
                // below; filmid and filmname go out as empty strings, and the times are epoch ms.
                Map<String, Object> map = new HashMap<>();
                map.put("filmid", "");
                map.put("filmname", "");
                map.put("skuid", skuId);
                map.put("ticketno", ticketNum);
                map.put("startplaytime", startTime);
                map.put("stopplaytime", System.currentTimeMillis());
                PribenixAgent.montiorSensors().trackTimerEnd("film_watch", ArmsUtils.warpMap(map));
            } catch (Exception e) {
                e.printStackTrace();
            }

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Returns 0 because onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // EventBus registration, which onEvent depends on, happens here and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private long castPosition;

    @Override
    public void onPlayPostion(long position, Object msg) {
        // Positions of 10000 ms or less are only logged; larger ones become castPosition and are
        // saved and reported.
        if (position > 10 * 1000) {
            castPosition = position;
            uploadProgress(position);
        }
        LogUtils.i(TAG, "内部获取投屏进度--- " + position);
    }

    private void uploadProgress(long progress) {
        // The local cache is updated first, in seconds (125400 ms → 125), even when the lookups
        // below return early.
        CacheDaoUtils cacheDaoUtils = new CacheDaoUtils(VideoDetailActivity.this);
        cacheDaoUtils.updateCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()),ticketNum, (int) (progress/1000L),false);
        String resolutionUploadProgress = sVideoView.getResolution();
        if (mSDefaultController == null) {
            return;
        }
        // Report fields come from the controller's bean for the current resolution; without it no
        // server report is sent.
        SplayinfoVideoViewBean videoViewBean1 = mSDefaultController.getBeanAsResolution(resolutionUploadProgress);
        if (videoViewBean1 == null) {
            return;
        }
        // This skuId comes from the bean and shadows the static skuId field.
        long skuId = videoViewBean1.getExtras().getSkuId();
        String codingStandard = videoViewBean1.getExtras().getCodeType();
        int playMode = videoViewBean1.getExtras().getPlayType();
        int decodingMode = sVideoView.getMediaPlayer() != null ? sVideoView.getMediaPlayer().getDecodeMode() : 0;
        // Sent as TYPE_NORMAL, so ProgressReportUtil's interval limits how often cast progress
        // reaches the server.
        ProgressReportUtil.ticketProgress(this, ProgressReportUtil.TYPE_NORMAL,
                progress, ticketNum,
                String.valueOf(skuId),
                codingStandard,
                resolutionUploadProgress,
                playMode,
                decodingMode,
                "",
                "");
    }

    @Override
    public void onPlayStatus(int status, Object msg) {
        LogUtils.i(TAG, "投屏状态: ---------------" + status);
        // Status 4 makes the controller end casting; other statuses are only logged.
        if (status == 4) {
            mSDefaultController.finishCastScreen();
        }
    }

    public static String filmId;
    public static String filmName;
    public static String moduleType;
    private ScoreBean scoreBean;
    private void getIsSocreFilm() {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        if (!TextUtils.isEmpty(filmId)) {
            getParamsUtill.add("filmId", filmId);
        }
        if (!TextUtils.isEmpty(ticketNum)) {
            getParamsUtill.add("ticketNo", ticketNum);
        }
        if (!TextUtils.isEmpty(skuId)) {
            getParamsUtill.add("skuId", skuId);
        }

        // Without a film id no request is made, though the parameters are already built.
        if (TextUtils.isEmpty(filmId)) {
            return;
        }
        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .getSorce(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ScoreBean>>(ArmsUtils.obtainAppComponentFromContext(VideoDetailActivity.this).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ScoreBean> o) {
                        // Only a successful response with non-null data shows the score entry.
                        if (o != null && o.success()) {
                            scoreBean = o.data;
                            if (mSDefaultController != null && scoreBean != null) {
                                mSDefaultController.controlShowGoScore(scoreBean, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share popup and leaves only when none is showing.
        if (sharePopView != null && sharePopView.isShowing()) {
            sharePopView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * type  view_finish_share 播放完成分享
     * viewing_share 播放中分享
     */
    public void reportData(boolean isComplete, String type) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("sku_id", skuId);
            map.put("film_name", filmName);
            // Progress is the controller's ms position in whole seconds; it is left out for
            // end-of-film shares.
            if (!isComplete) {
                map.put("play_progress", mSDefaultController.currentPosition / 1000);
            }
            PribenixAgent.montiorSensors().track(type, ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
