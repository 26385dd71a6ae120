/*
 * Shows the details for one drawer id: a video player above an X5 web page, with empty and error
 * states and a retry button. initData reads the drawer id, the playback position and a playing
 * flag from the intent, then asks the presenter for the info. notifyDate receives the result, sets
 * up the video with its thumbnail, chooses between autoplay and manual play from the network type
 * and the flag, and loads the H5 link. The web page talks back through JS prompts, and EventBus
 * messages tagged with this web view's hash code change the title or the share icon's visibility.
 * Share results and new intents go to ShareUtil.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.obvano.jsbridge.core.X5JsCallJava;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.baseui.view.widget.webview.X5ModuleWebView;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.MobileMirInfoBean;
import com.pribenix.mainticket.di.component.DaggerMobileMirDetailComponent;
import com.pribenix.mainticket.di.module.MobileMirDetailModule;
import com.pribenix.mainticket.mvp.contract.MobileMirDetailContract;
import com.pribenix.mainticket.mvp.presenter.MobileMirDetailPresenter;
import com.pribenix.mainticket.widget.NormalVideo;
import com.pribenix.share.third.ShareUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>电影看板详情</p>
 * <strong>MobileMirDetailActivity</strong>
 */
@Route(path = "/film/MobileMirDetailActivity")
public class MobileMirDetailActivity extends BaseActivity<MobileMirDetailPresenter> implements MobileMirDetailContract.View {
    private NormalVideo normalVideo;
    private X5ModuleWebView mWebView;
    private StateLayout parentStateLayout;
    private Dialog loadingDialog;
    private String drawer_id;
    /**
     * Playback position handed to startPlayLogic; 0 unless the intent carries msec.
     */
    private int msec=0;
    /**
     * When true, playback starts regardless of the global autoplay setting or the network type.
     */
    private boolean isplaying=false;
    private TopBarView topBarView;

    private ViewGroup webParentView;
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMobileMirDetailComponent.builder().appComponent(appComponent)
                .mobileMirDetailModule(new MobileMirDetailModule(this)).build().inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_mobile_mir_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        parentStateLayout=findViewById(R.id.state_parent_layout);
        normalVideo=findViewById(R.id.act_mobile_mir_detail_video);
        mWebView=findViewById(R.id.mobile_mir_wv);
        topBarView=findViewById(R.id.topbar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent=this.getIntent();
        // Each extra is read only if present, so missing ones keep the defaults: a null drawer id,
        // position 0 and not playing.
        if (intent!=null&&intent.hasExtra("drawer_id")){
            drawer_id= intent.getStringExtra("drawer_id");
        }
        if (intent!=null&&intent.hasExtra("msec")){
            msec= intent.getIntExtra("msec",0);
        }
        if (intent!=null&&intent.hasExtra("isplaying")){
            isplaying= intent.getBooleanExtra("isplaying",false);
        }
        // Captured before the request so autoPlay can check it when notifyDate arrives; this
        // screen reads it only once.
        tempNetWorkType = NetUtils.getNetWorkTypeName(this);
        topBarView.setTopBarRightImg(R.drawable.ic_share);
        mPresenter.getInfo(drawer_id,true);
        topBarView.setBgColor(R.color.translucent);
        // No title is given here; the page's CHANGE_HYBRID_WEBVIEW_TITLE event sets it later.
        topBarView.initTopbar(0, null, null, new TopbarClick() {
            @Override
            public void leftImgClick() {
                killMyself();
            }

            @Override
            public void rightClick() {
                super.rightClick();
            }
        });
        parentStateLayout.setEmptyButtonIsShow(false)
                .setEmptyTvContent(R.string.empty_mobile_mir)
                .setEmptyIvRes(R.drawable.img_ticketsblank)
                .setErrorButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!DoubleClickUtils.isFastClick()){
                            // Retries the request only when the tap is not flagged as a rapid
                            // repeat.
                            mPresenter.getInfo(drawer_id,true);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    @Override
    public void showViteStatus(int type) {
        parentStateLayout.setViewState(type);
    }
    private String wUrl = null;
    @Override
    public void notifyDate(MobileMirInfoBean data) {
        // The link is turned into the full H5 URL and kept in wUrl before the video and the page
        // are set up.
        wUrl = BaseSystemUtils.getH5Url(data.getDrawer_act_link());
        initVideoView(data.getDrawer_act_video(),msec,isplaying,data.getDrawer_act_img());
        initWebView(wUrl);
    }
    private void initVideoView(String url,int msec,boolean isplaying,String imgPath){
        // Configures the player with the video URL; its fullscreen button is hidden on the next
        // line.
        normalVideo.setUp(url,false,"");
        normalVideo.getFullscreenButton().setVisibility(View.GONE);
        ImageView imageView=new ImageView(this);
        // Loads the cover image into a new ImageView, with default_banner as the placeholder, and
        // uses it as the player's thumbnail.
        ImageLoadProxy.into(normalVideo.getContext(), imgPath,
                getResources().getDrawable(R.drawable.default_banner),
                imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        normalVideo.setThumbImageView(imageView);
        autoPlay(normalVideo,msec,isplaying);
    }
    private void initWebView(String mUrls) {
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                // The prompt is confirmed first so the page's prompt call returns, and its message
                // text is then passed to the JS bridge; returning true marks the prompt as
                // handled.
                jsPromptResult.confirm();
                X5JsCallJava.newInstance().call(webView,s1);
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Closes the loading dialog once the page reports 100 percent progress.
                if (i==100){
                    hideLoading();
                }
            }
        });
        mWebView.loadUrl(mUrls);
        // Reports the same URL to the Sensors Data JS hook.
        JSHookAop.loadUrl(mWebView,mUrls);
    }
    String tempNetWorkType;//网络类型
    /**
     * Plays when the global autoplay setting is on or isplaying is true. With autoplay on and
     * isplaying false, it plays only if the type is NETWORK_WIFI or NETWORK_NO, so any other type
     * leaves the user to press play. With isplaying true it always starts at msec, whatever the
     * network.
     */
    private void autoPlay(NormalVideo normalVideo,int msec,boolean isplaying) {
        //根据网络状况选择自动还是手动播放视频
        if (AppGlobal.isAutoPlay || isplaying) {
            if ("NETWORK_WIFI".equals(tempNetWorkType) || "NETWORK_NO".equals(tempNetWorkType) || isplaying) {
                normalVideo.startPlayLogic(msec);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance()
                .createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();

    }

    @Override
    public void hideLoading() {
        if(loadingDialog.isShowing()){
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards new intents to the share SDK so it can handle its callbacks while this activity
        // is open.
        ShareUtil.getInstance().onNewIntent(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to ShareUtil so share flows started here get their result.
        ShareUtil.getInstance().activityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases players at destroy as well as on back and in killMyself, so each way of leaving
        // stops the video.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void killMyself() {
        GSYVideoManager.releaseAllVideos();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEntity) {
        // Gson reads arg1 into a HashMap, which turns every JSON number into a Double; the cast on
        // showShareBtn depends on this.
        HashMap params = new Gson().fromJson(messageEntity.arg1, HashMap.class);
        switch (messageEntity.code){
            case MessageEvent.CHANGE_HYBRID_WEBVIEW_TITLE: // web page title changed
                // arg2 must equal this web view's hashCode as a decimal string, so events from
                // other web views are ignored; an empty or missing title leaves the current one.
                if(messageEntity.arg2.equals(""+mWebView.hashCode())&&params!=null){
                    if(!TextUtils.isEmpty((String)params.get("webViewTitle"))){
                        String webViewTitle = (String) params.get("webViewTitle");
                        topBarView.setTopBarTitle(webViewTitle);
                    }
                }
                break;
            case MessageEvent.CHANGE_HYBRID_SHARE_INFO: // share button visibility
                if(messageEntity.arg2.equals(""+mWebView.hashCode())&&params!=null){
                    Double showShareBtn=(Double)params.get("showShareBtn");
                    // Compares the unboxed Double with 1, so {"showShareBtn":1} gives 1.0 and
                    // shows the share icon, and 0 hides it.
                    topBarView.setTopBarRightImgVisible(showShareBtn == 1);
                }
                break;
            default:
                break;

        }
    }

}
