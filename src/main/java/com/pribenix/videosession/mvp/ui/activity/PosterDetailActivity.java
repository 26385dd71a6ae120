/*
 * Shows a forum post's detail page: a video player at the top when the post has a video URL, and a
 * web page below it that shows the post and its comments. initData reads the post id and start
 * position from the intent, builds the page URL from that id, loads the web view, and asks the
 * presenter for the post data, which comes back through setPosterData. The page sends requests as
 * HybridEvent messages on EventBus. The activity answers through X5JsCallback, either as a reply
 * tied to a request id or as a named JS event. A page request opens the native comment bar, and
 * the text typed there is sent back under the id saved from that request.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.constans.PageConstant;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.obvano.jsbridge.BaseEvent;
import com.obvano.jsbridge.core.X5JsCallback;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.bean.H5RequestParamsBean;
import com.pribenix.baseui.core.HybridEvent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.webview.H5CacheManiFestBean;
import com.pribenix.baseui.view.widget.webview.X5WebActivityWebView;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.share.third.ShareUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PosterDetailBean;
import com.pribenix.videosession.bean.PosterDetailCommentEntity;
import com.pribenix.videosession.bean.PosterDetailH5RequestParamsBean;
import com.pribenix.videosession.di.component.DaggerPosterDetailComponent;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.PosterDetailContract;
import com.pribenix.videosession.mvp.presenter.PosterDetailPresenter;
import com.pribenix.videosession.player.poster.PosterDetailVideoPlugin;
import com.pribenix.videosession.player.poster.PosterDetailVideoView;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.view.VerUserDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through ARouter at this path; callers pass the post id as the string extra topicCommentId
 * and may pass an int extra seekProgress.
 */
@Route(path = "/videosession/PosterDetailActivity")
public class PosterDetailActivity extends BaseActivity<PosterDetailPresenter> implements PosterDetailContract.View {
    /**
     * Holds the web view, which initWebView creates in code and adds here instead of declaring it
     * in the layout.
     */
    private ViewGroup mViewParent;
    private RelativeLayout posterRoot;
    /**
     * Shown only when setPosterData gets a non-empty video URL; it is released in onPause.
     */
    private PosterDetailVideoView posterVideo;
    /**
     * Top bar used only when there is no video, since the video view brings its own back and share
     * controls; the two are shown one at a time.
     */
    private TopBarView mNoVideoTopBar;

    private ChatInputView mChatInputView;//聊天输入栏

    /**
     * Keeps the dialog from the latest showLoading so hideLoading can close it; a second
     * showLoading before hideLoading replaces the reference.
     */
    private Dialog loadingDialog;
    /**
     * Post id from the intent; used both in the page URL and in the presenter request.
     */
    private String topicCommentId;
    /**
     * Start position passed to the presenter with the post id; it is 0 when the intent has no such
     * extra.
     */
    private int seekProgress;
    private X5WebActivityWebView mWebView;
    private String webViewUrl;
    private PosterDetailBean mData;
    /**
     * Handed to the web view in initWebView; the activity itself never reads or writes it.
     */
    private ConcurrentHashMap<String, H5CacheManiFestBean.ResourcesBean> mWebCacheMap = new ConcurrentHashMap<>();
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects it, which sets
        // mPresenter; mPresenter is null until this has run.
        DaggerPosterDetailComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. Both @Subscribe methods then receive
        // events from any web view in the app, which is why onHybridEvent checks which web view an
        // event came from.
        EventBus.getDefault().register(this);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_poster_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        posterRoot = findViewById(R.id.poster_root);
        posterVideo = findViewById(R.id.poster_video);
        mViewParent = findViewById(R.id.poster_add_webview);
        mChatInputView = findViewById(R.id.chatinput);
        mNoVideoTopBar = findViewById(R.id.no_video_topbar);

        // The bar starts hidden; only a page request (event 2122) makes it visible.
        mChatInputView.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because the URL built below and the presenter request both use
        // topicCommentId.
        getIntentData();
        mNoVideoTopBar.setTopBarRightImg(R.drawable.poster_detil_share_icon);
        // The back image closes the page, and the right image set just above opens the share
        // sheet.
        mNoVideoTopBar.initTopbar(0, "移动电影院", null, new TopbarClick() {
            @Override
            public void leftImgClick() {
                finish();
            }

            @Override
            public void rightImgClick() {
                shareClickShow();
            }
        });

        // The host depends on the debug flag, and both forms end with the post id as the id query
        // parameter. The URL has to be set before initWebView, which loads it.
        if (AppGlobal.isDebug) {
            webViewUrl = "https://h5-test.forum-app.example/forum/post.html?id="+topicCommentId;
        } else {
            webViewUrl = "https://h5.forum-app.example/forum/post.html?id="+topicCommentId;
        }

        initWebView();

        // The result arrives through setPosterData, which picks between the video view and the
        // plain top bar.
        mPresenter.getPosterDetailData(topicCommentId, seekProgress);
        //加载表情
        mChatInputView.setEmoji(EmojiManager.getEmojiEntryPageList());
        // Only text and emoji input stay on the bar.
        mChatInputView.hideFun();
        mChatInputView.hideVoice();

        // After the user sends text, the bar is cleared and hidden. The page then gets a success
        // reply with the text under the request id saved by event 2122, followed by an
        // InputBarStateChanged event with show set to 0.
        mChatInputView.setOnInputListener(new ChatInputView.OnInputListener() {
            @Override
            public void onResult(String content) {
                mChatInputView.clearInput();
                mChatInputView.hideSoftInput();
                mChatInputView.setVisibility(View.GONE);

                // The bar is already hidden before this block, so if a JS call throws, the
                // exception is printed and the bar stays closed.
                try {
                    Map map = new HashMap<>();
                    map.put("content",content);
                    X5JsCallback.newInstance(mWebView,sendH5Sid).call(map, "HY_SUCCESS");
                    // The same map is reused for the state event, so it is cleared first to drop
                    // the content key.
                    map.clear();
                    map.put("show","0");
                    X5JsCallback.newInstance(mWebView,sendH5Sid).callJS("HYBusinessEvent_InputBarStateChanged",new Gson().toJson(map));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Default limit of 200 characters; event 2122 replaces it with the page's maxLength.
        mChatInputView.setMaxInputCount(200);
        mChatInputView.getInput().setHint("发表评论吧...");
        // Touching outside the input hides the bar and tells the page show is 0, as after sending,
        // but no reply goes to the pending request.
        mChatInputView.setOnBlankSpanListener(new ChatInputView.OnBlankSpanListener() {
            @Override
            public void onTouchHideSoftInput() {
                mChatInputView.setVisibility(View.GONE);
                Map map = new HashMap<>();
                map.put("show","0");
                X5JsCallback.newInstance(mWebView,sendH5Sid).callJS("HYBusinessEvent_InputBarStateChanged",new Gson().toJson(map));
            }
        });



    }

    /**
     * Creates the web view, adds it to the container, lets the analytics agent watch it, and loads
     * webViewUrl. onHybridEvent matches incoming events against the identity hash of this exact
     * instance.
     */
    private void initWebView() {
        mWebView = new X5WebActivityWebView(this, null, null);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_000000));
        mWebView.setHashMap(mWebCacheMap);
        mViewParent.addView(mWebView);
        PribenixAgent.montiorSensors().showUpX5WebView(mWebView, true);

        X5WebActivityWebView wv = mWebView;
        String url = webViewUrl;
        wv.loadUrl(url);
        // Passes the same view and URL to the Sensors analytics hook after the load call.
        JSHookAop.loadUrl(wv, url);
    }

    /**
     * Each field keeps its previous value when its extra is absent: null for the id and 0 for the
     * progress.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("topicCommentId")) {
            topicCommentId = intent.getStringExtra("topicCommentId");
        }

        if (intent.hasExtra("seekProgress")) {
            seekProgress = intent.getIntExtra("seekProgress", 0);
        }
    }


    @Override
    public void setPosterData(PosterDetailBean data) {
        mData = data;
        if (!TextUtils.isEmpty(data.videoUrl)) {
            posterVideo.setVisibility(View.VISIBLE);
            mNoVideoTopBar.setVisibility(View.GONE);
            posterVideo.setVideoViewData(data, false, new PosterDetailVideoPlugin.PosterDetailVideoListener() {
                @Override
                public void clickBack() {
                    finish();
                }

                @Override
                public void shareClick() {
                    shareClickShow();
                }

                @Override
                public void createClick() {
                    // Opens the template selection page for this post's topic and template,
                    // passing both ids as strings.
                    ARouter.getInstance().build("/videosession/CreateInMovieSelectModelActivity")
                            .withString("topicId", String.valueOf(mData.topicId))
                            .withString("templateId", String.valueOf(mData.templateId))
                            .navigation(PosterDetailActivity.this);
                }
            });
            posterVideo.start();

            Map map = new HashMap<>();
            map.put("ht_type", data.topicTypeName);
            map.put("ht_id", data.topicId);
            map.put("ht_name", data.topicTitle);
            map.put("post_id", data.topicCommentId);
            map.put("post_type", data.postTypeName);
            map.put("post_title", data.title);
            map.put("muban_id", data.templateId);
            map.put("ym_user_id", data.userId);
            map.put("ym_user_name", data.userName);
            PribenixAgent.montiorSensors().track("ym_post_play", ArmsUtils.warpMap(map));
        } else {
            posterVideo.setVisibility(View.GONE);
            mNoVideoTopBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request id of the latest input-bar request (event 2122). Both input listeners reply under
     * it, so a newer request changes where the typed text is sent.
     */
    private String sendH5Sid;
    /**
     * 处理H5回调
     */
    @Override
    public void backH5Request(String mSid, String json) {
        try {
            X5JsCallback.newInstance(mWebView, mSid).call(json, "HY_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        // Creates a new dialog on every call.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }
    @Override
    public void showMessage(String message) {
        // A null message fails here, before the snackbar call.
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
    protected void onPause() {
        super.onPause();
        posterVideo.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before the web view is destroyed means no more page events are handled for
        // a destroyed view.
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    //H5处理
    private Gson mGson = new Gson();
    /**
     * Parsed body of the latest input-bar request; only maxLength is read from it.
     */
    private PosterDetailCommentEntity webCallBackBean;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHybridEvent(HybridEvent event) {
        if (event.getWebViewIdentifyHashCode() != System.identityHashCode(mWebView)) {
            return;
        }
        String requestParams = event.getRequestParams();
        if (TextUtils.isEmpty(requestParams)) return;


        int mEventType = event.getEventType();
        switch (mEventType) {
            // 设置webview标题
            case 123:{
                // Gson turns a JSON object into a HashMap, and a JSON null body gives null, hence
                // the check.
                HashMap map = mGson.fromJson(requestParams, HashMap.class);
                if (map == null) {
                    return;
                }
                // A missing or empty title leaves the bar unchanged; the title goes to the plain
                // top bar even while it is hidden.
                String title = (String) map.get("webViewTitle");
                if (!TextUtils.isEmpty(title)) {
                    mNoVideoTopBar.setTopBarTitle(title);
                }
                break;
            }
            // 设置背景颜色
            case 124:{
                HashMap map = mGson.fromJson(requestParams, HashMap.class);
                if (map == null) {
                    return;
                }
                String color = (String) map.get("bgColor");
                if (color != null) {
                    try {
                        // Color.parseColor takes forms like #RRGGBB, #AARRGGBB or a color name;
                        // any other value throws, and the current color is kept.
                        mWebView.setBackgroundColor(Color.parseColor(color));
                    } catch (Exception e) {
                        // 颜色格式无效时忽略
                    }
                }
                break;
            }
            case 2113:{
                //分享
                shareClickShow();
                break;
            }
            case 2117: {
                // Both branches tag the bean with this event's request id; a bean with baseUrl goes
                // to that host outside the app's client, as the other pages send it. The method
                // match is case-sensitive, so "get" is sent as POST.
                PosterDetailH5RequestParamsBean bean = new Gson().fromJson(event.getRequestParams(),PosterDetailH5RequestParamsBean.class);
                // Only whether baseUrl is set chooses the route. For the baseUrl route the same
                // JSON is parsed a second time as the shared H5RequestParamsBean type.
                if (!TextUtils.isEmpty(bean.baseUrl)) {
                    bean.mH5Sid = event.getRequestId();
                    mmlog.v("mH5Sid="+bean.mH5Sid);
                    H5RequestParamsBean request = new Gson().fromJson(event.getRequestParams(), H5RequestParamsBean.class);
                    request.mH5Sid = bean.mH5Sid;
                    mPresenter.h5RequestNoSDN(request);
                } else {
                    bean.mH5Sid = event.getRequestId();
                    mmlog.v("mH5Sid="+bean.mH5Sid);
                    if ("GET".equals(bean.method)) {
                        mPresenter.getH5Request(bean);
                    } else {
                        mPresenter.postH5Request(bean);
                    }
                }
                break;
            }

            // Opens a user dialog for the userId in the parameters, with report and block options;
            // nothing happens for the signed-in user's own id.
            case 2119: {
                HashMap requestParamsMap = mGson.fromJson(requestParams, HashMap.class);
                if (requestParamsMap == null) return;
                String userId = (String) requestParamsMap.get("userId");
                if (TextUtils.equals(userId, LoginUtil.getUserId())) {
                    return;
                }
                VerUserDialog verUserDialog = new VerUserDialog(this).setData(userId,"").showReport(5).showPullBlack();
                verUserDialog.addButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void clickBtn(int action, SessionUserBean sessionUserBean) {
                        // Only action 1 is handled. The target name falls back to an empty string
                        // when the dialog returns no user or no name.
                        if (action == 1) {
                            //进入他人主页
                            ARouter.getInstance()
                                    .build(ChatActivityDispatch.isShowFansPath(PosterDetailActivity.this.getBaseContext()))
                                    .withString("targetId", (String) requestParamsMap.get("userId"))
                                    .withString("targetName", sessionUserBean !=null && !TextUtils.isEmpty(sessionUserBean.getUserName()) ? sessionUserBean.getUserName(): "")
                                    .withInt("type", PageConstant.CHAT_TYPE_SHOWROOM)
                                    .navigation();
                        }
                    }

                    @Override
                    public void stayTime(long startTime, long endTime) {

                    }
                });
                break;
            }
            // Opens the native input bar for the page. It saves the request id so the typed text
            // can be returned under it, applies the page's maxLength, opens the keyboard and tells
            // the page the bar is shown with show set to 1.
            case 2122:{
                String json = event.getRequestParams();
                sendH5Sid = event.getRequestId();
                webCallBackBean = new Gson().fromJson(json, PosterDetailCommentEntity.class);
                mChatInputView.setVisibility(View.VISIBLE);
                mChatInputView.setMaxInputCount(webCallBackBean.maxLength);
                mChatInputView.showInput();

                Map map = new HashMap<>();
                map.put("show","1");
                X5JsCallback.newInstance(mWebView,sendH5Sid).callJS("HYBusinessEvent_InputBarStateChanged",new Gson().toJson(map));
                break;
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent){
        if(messageEvent.code == MessageEvent.JS_POSTER_DETAIL_COMMENT_LIKEORUNLIKE_EVENT){//评论点赞结果回调
            if(messageEvent.getArg()!=null){
                String string = (String) messageEvent.getArg();
                callJSCommentLikeOrUnlikeEvent(string);
            }
        }else if(messageEvent.code == MessageEvent.JS_CROWD_COMMENT_SUCCESS){//评论成功回调
            if(!TextUtils.isEmpty(messageEvent.getArg1())){
                callJSCommentScuessEvent(messageEvent.getArg1(),"");
            }
        }else if(messageEvent.code == MessageEvent.JS_CROWD_COMMENT_FAIL){//评论失败回调
            if(!TextUtils.isEmpty(messageEvent.getArg1())){
                callJSCommentFailEvent(messageEvent.getArg1(),"");
            }
        }else if(messageEvent.code == MessageEvent.JS_CROWD_REPLY_SUCCESS){//点击评论框评论成功回调
            if(!TextUtils.isEmpty(messageEvent.getArg1())  && !TextUtils.isEmpty(messageEvent.getArg2())){
                callJSCommentScuessEvent(messageEvent.getArg1(),messageEvent.getArg2());
            }
        }else if(messageEvent.code == MessageEvent.JS_CROWD_REPLY_FAIL){//点击评论框评论失败回调
            if(!TextUtils.isEmpty(messageEvent.getArg1())  && !TextUtils.isEmpty(messageEvent.getArg2())){
                callJSCommentFailEvent(messageEvent.getArg1(),messageEvent.getArg2());
            }
        }
    }

    /**
     * Opens the share sheet with the post's share data and tracks ym_post_share_click with the
     * chosen platform. Until setPosterData has stored data that includes share data, the share
     * buttons do nothing.
     */
    public void shareClickShow() {
        if (mData == null || mData.shareData == null) {
            return;
        }
        ShareUtil.getInstance().commonToShare(this, mData.shareData, new ShareUtil.ShareListener() {
            @Override
            public void onClickPlatform(int platform) {
                // Codes 1 to 5 map to named channels, and any other code is reported as 复制链接 (copy
                // link). For example, platform 3 reports QQ and platform 7 reports copy link.
                String shareType = "复制链接";
                if (platform == 1) {
                    shareType = "微信";
                } else if (platform == 2) {
                    shareType = "朋友圈";
                } else if (platform == 3) {
                    shareType = "QQ";
                } else if (platform == 4) {
                    shareType = "QQ空间";
                } else if (platform == 5) {
                    shareType = "微博";
                }
                Map map = new HashMap<>();
                map.put("ht_type", mData.topicTypeName);
                map.put("ht_id", mData.topicId);
                map.put("ht_name", mData.topicTitle);
                map.put("post_id", mData.topicCommentId);
                // Post type and template name are sent as empty strings when missing; the other
                // fields are passed as stored.
                map.put("post_type", TextUtils.isEmpty(mData.postTypeName) ? "" : mData.postTypeName);
                map.put("post_title", mData.title);
                map.put("muban_id", mData.templateId);
                map.put("muban_name", TextUtils.isEmpty(mData.templateName)  ? "" : mData.templateName);
                map.put("share_type", shareType);
                map.put("ym_user_id", mData.userId);
                map.put("ym_user_name", mData.userName);
                PribenixAgent.montiorSensors().track("ym_post_share_click", ArmsUtils.warpMap(map));
            }
        });
    }

    /***
     * 评论成功回调JS
     */
    public void callJSCommentScuessEvent(String commentTargetID, String commentID) {
        BaseEvent baseEvent = new BaseEvent();
        Map baseData = new HashMap<>();
        baseData.put("commentTargetId",commentTargetID);
        baseData.put("commentId",commentID);
        baseEvent.setBaseData(baseData);
        Gson gson = new Gson();
        X5JsCallback.newInstance(mWebView, "").callJS("HYBusinessEvent_commentSuccess", gson.toJson(baseEvent));
    }

    /***
     * 评论失败回调JS
     */
    public void callJSCommentFailEvent(String commentTargetID, String commentID) {
        BaseEvent baseEvent = new BaseEvent();
        Map baseData = new HashMap<>();
        baseData.put("commentTargetId",commentTargetID);
        baseData.put("commentId",commentID);
        baseEvent.setBaseData(baseData);
        Gson gson = new Gson();
        X5JsCallback.newInstance(mWebView, "").callJS("HYBusinessEvent_commentFail", gson.toJson(baseEvent));
    }

    /***
     * 点赞评论回调JS
     */
    public void callJSCommentLikeOrUnlikeEvent(String json) {
        X5JsCallback.newInstance(mWebView, "").callJS("HYBusinessEvent_commentLikeOrUnlike", json);
    }
}
