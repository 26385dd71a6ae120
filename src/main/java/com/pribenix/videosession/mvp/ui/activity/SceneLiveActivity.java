/*
 * Base screen for live video playback that subclasses extend with their own top bar, control area
 * and floating layer layouts. initView finds the fixed frame views and fills the three slots from
 * layout ids the subclass returns. initData attaches a live controller to the video view, and
 * setPlayInfo then hands stream data to that controller and starts playback. setScreenConfig runs
 * on every resume and configuration change: in portrait it gives the player a fixed 200 dp height
 * with the bars shown, and in landscape it gives the player the full height with the bars hidden.
 * Both back paths rotate landscape to portrait before leaving.
 */
package com.pribenix.videosession.mvp.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.SystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.player2.live_player.WarmAndCelLiveController;
import com.pribenix.videosession.R;

/**
 * description: 直播播放器父类
 */
public abstract class SceneLiveActivity<P extends BasePresenter> extends BaseActivity<P> implements View.OnClickListener {

    /**
     * True between onResume and onPause. This class sets it but never reads it, so subclasses can
     * use it to tell whether the screen is in the foreground.
     */
    protected boolean isResume = true;
    protected boolean isEnd = false;
    protected SVideoView videoView;
    private RelativeLayout mVideoLayout;//..播放器actView
    private RelativeLayout mTopbarLayout;//..头布局actView
    private RelativeLayout mTopbarContent;//..自定头布局actView
    private RelativeLayout mFunctionLayout;//..操纵actView
    private RelativeLayout mFloatLayer;//..悬浮布局
    protected ImageView liveIv;//..直播标标签
    private LayoutInflater mInflater;
    private View mBack;
    protected View mRoot;
    protected WarmAndCelLiveController liveController;
    /**
     * Player height in portrait: 200 dp converted to pixels once in onCreate.
     */
    private int VIDEO_HEGHT_PORT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate. The content setters called from initView
        // inflate with mInflater, and setScreenConfig needs the portrait height.
        mInflater = LayoutInflater.from(this);
        VIDEO_HEGHT_PORT = BaseSystemUtils.dip2px(this, 200);
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBarBg(this, Color.TRANSPARENT);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_scene_live;
    }//..布局视图

    public boolean isNeedSetStatusBar() {
        return true;
    }//..是否需要设置沉浸式布局

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBack = findViewById(R.id.topbar_back);
        mTopbarLayout = (RelativeLayout) findViewById(R.id.topbar_layout);
        mTopbarContent = (RelativeLayout) findViewById(R.id.topbar_content);
        mVideoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        mFunctionLayout = (RelativeLayout) findViewById(R.id.function_layout);
        mFloatLayer = (RelativeLayout) findViewById(R.id.floatlayer);
        videoView = (SVideoView) findViewById(R.id.video_view);
        liveIv = (ImageView) findViewById(R.id.iv_portrait_live_logo);
        mRoot = findViewById(R.id.activity_root);
        // Only the back view is registered here, so onClick reacts to no other view unless a
        // subclass registers one.
        mBack.setOnClickListener(this);
        // Each slot is cleared and then filled from the subclass's layout id. An id of 0 leaves
        // the slot empty.
        setTopContent();
        setFunctionContent();
        setFloatLayer();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        liveController = new WarmAndCelLiveController();
        // liveController exists only from this point, so setPlayInfo needs initData to have run
        // first. The controller's own back control is hidden, and the activity's top bar supplies
        // mBack instead.
        videoView.setContoller(liveController);
        liveController.setBackVisible(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // In landscape the first back press only rotates to portrait. A second press, now in
        // portrait, leaves the screen.
        if (isLand()) {
            switchLP();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBack) {
            backActivity();
        }
        // Every click is reported to Sensors analytics after it is handled, whichever view it came
        // from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setTopContent() {
        mTopbarContent.removeAllViews();
        int res = layoutTopbarContent();
        if (res != 0) {
            // Inflating with a null parent drops the layout root's layout_ attributes. The view is
            // therefore added with RelativeLayout's default wrap-content params.
            mTopbarContent.addView(mInflater.inflate(res, null));
        }
    }//..布局头部控件

    public void setFunctionContent() {
        mFunctionLayout.removeAllViews();
        int res = layoutFunction();
        if (res != 0) {
            mFunctionLayout.addView(mInflater.inflate(res, null));
        }
    }//..操纵控件

    public void setFloatLayer() {
        mFloatLayer.removeAllViews();
        int res = layoutFloatLayer();
        if (res != 0) {
            mFloatLayer.addView(mInflater.inflate(res, null));
        }
    }//..悬浮控件

    /**
     * Subclasses override these three methods to return a layout resource id for the top bar, the
     * function area and the floating layer. The default of 0 means nothing is inflated.
     */
    public int layoutTopbarContent() {
        return 0x00;
    }

    public int layoutFunction() {
        return 0x00;
    }

    public int layoutFloatLayer() {
        return 0;
    }

    public boolean isPort() {
        return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }//..是否是竖屏

    public boolean isLand() {
        return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }//..是否是横屏

    public void switchLP() {
        if (isPort()) {
            // The requested orientation stays in force, so after a switch the screen no longer
            // follows device rotation.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//..强转为横屏
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//..强转为竖屏
        }
    }//..转换屏幕方向

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setScreenConfig();
    }//..设置屏幕展示

    public void setVideoHeight(int height) {
        if (mVideoLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
        // The cast requires mVideoLayout's parent to be a LinearLayout, or it throws
        // ClassCastException, which setScreenConfig catches. The width is always reset to match
        // the parent.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) layoutParams;
        p.height = height;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoLayout.setLayoutParams(p);
    }//..播放器高度设置

    public void backActivity() {
        if (isLand()) {
            switchLP();
        } else {
            finish();
        }
    }

    public void setPlayInfo(String liveUrl, int filmType, String filmName, String starName, String logoUrl, int liveProgress) {
        // An empty or null URL returns before the controller or listener is touched, so nothing
        // plays.
        if (TextUtils.isEmpty(liveUrl)) {
            return;
        }
        // Metadata is given to the controller before playback starts.
        liveController.setPlayData(filmType, filmName, starName, logoUrl, liveProgress);
        videoView.playNormalVideo(liveUrl);
        //..直播逻辑
        WarmAndCelLiveController.ControllerListener listener = new WarmAndCelLiveController.ControllerListener() {
            @Override
            public void onPlayStateUpdate(SplayState bufferbean) {
                // The live badge reappears on a state update only in portrait, so it stays off in
                // landscape, where setScreenConfig hides it.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    liveIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlayError() {
                // An error hides the badge in either orientation. It comes back on the next
                // portrait state update or the next portrait setScreenConfig.
                liveIv.setVisibility(View.GONE);
            }

            @Override
            public void onPlayComplete() {

            }


        };
        liveController.setControllerListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the layout in case the orientation differs from the one applied earlier.
        setScreenConfig();
        isResume = true;
        if (videoView != null) {
            // Leaving and returning toggles the player's sound rather than pausing playback.
            videoView.muted(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        if (videoView != null) {
            videoView.muted(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Releases the player when the activity is destroyed.
            videoView.onDestroy();
        }
    }

    public WarmAndCelLiveController getVideoController() {
        return liveController;
    }

    /**
     * Any exception from these steps is printed and swallowed. A failure midway, such as the
     * layout-params cast, leaves the later steps undone.
     */
    private void setScreenConfig() {
        try {
            if (isPort()) {
                // Portrait gives a 200 dp player with the top bar, function area and live badge
                // shown and a transparent status bar. Landscape gives a full-height player with
                // those views and the navigation keys hidden.
                setVideoHeight(VIDEO_HEGHT_PORT);
                if (mTopbarLayout != null) {
                    mTopbarLayout.setVisibility(View.VISIBLE);
                }
                if (mFunctionLayout != null) {
                    mFunctionLayout.setVisibility(View.VISIBLE);
                }
                if (liveIv != null) {
                    liveIv.setVisibility(View.VISIBLE);
                }
                SystemUtils.setStatusBarBg(this, Color.TRANSPARENT);
            } else {
                setVideoHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                if (mTopbarLayout != null) {
                    mTopbarLayout.setVisibility(View.GONE);
                }
                if (mFunctionLayout != null) {
                    mFunctionLayout.setVisibility(View.GONE);
                }
                if (liveIv != null) {
                    liveIv.setVisibility(View.GONE);
                }
                CommonUtil.hideNavKey(this);
            }
            // The controller is null until initData runs. Once it exists, its control view is
            // shown after every layout change.
            if (getVideoController() != null) {
                getVideoController().showCtrView(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
