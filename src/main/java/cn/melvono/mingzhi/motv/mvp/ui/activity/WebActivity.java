/*
 * Hosts one hybrid web page in a web view created in code, and acts as the native side of that
 * page's JavaScript bridge. The Intent supplies the URL, the title, the top-bar mode and the share
 * data. initData builds the top bar and the web view. The page then calls back through EventBus
 * HybridEvents, which are filtered by the web view's identity hash so that several open instances
 * never answer each other. Native work such as sharing, photo upload, third-party bind, coupon and
 * buy windows and HTTP calls keeps the page's request id and later answers it through
 * X5JsCallback, while lifecycle changes and global MessageEvents are pushed to the page as named
 * JS events. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;
import cn.melvono.mingzhi.motv.bean.ShareInfo;
import cn.melvono.mingzhi.motv.bean.ThirdBindEntity;
import cn.melvono.mingzhi.motv.component.FilmExchangeComponent;
import cn.melvono.mingzhi.motv.di.component.DaggerWebComponent;
import cn.melvono.mingzhi.motv.di.module.WebModule;
import cn.melvono.mingzhi.motv.listener.LoginCallback;
import cn.melvono.mingzhi.motv.mvp.contract.WebContract;
import cn.melvono.mingzhi.motv.mvp.presenter.WebPresenter;
import cn.melvono.mingzhi.motv.net.Api;
import cn.melvono.mingzhi.motv.pay.PayUtil;
import cn.melvono.mingzhi.motv.utils.CommentUtil;
import cn.melvono.mingzhi.motv.utils.ToastUtil;
import cn.melvono.mingzhi.motv.widget.MyPopShow;
import cn.melvono.mingzhi.motv.widget.dialog.WatchFilmDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.jess.arms.app.MMDataUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.obvano.jsbridge.BaseEvent;
import com.obvano.jsbridge.WarpMap;
import com.obvano.jsbridge.core.X5JsCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.bean.H5RequestParamsBean;
import com.pribenix.baseui.core.HybridEvent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.baseui.view.widget.webview.IWebTitle;
import com.pribenix.baseui.view.widget.webview.X5WebActivityWebView;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.view.FilmBuyComponent;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareByIntentUtil;
import com.pribenix.share.third.ThirdLoginCallback;
import com.pribenix.share.third.ThirdUtil;
import com.pribenix.videohall.player.widget.PlayerRequestCotroller;
import com.pribenix.videosession.bean.GiveCodeBean;
import com.pribenix.videosession.bean.RoomCreateBean;
import com.pribenix.videosession.im.oss.OssConfig;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.view.FrientApplyDialog;
import com.pribenix.videosession.view.SharePortDialog;
import com.pribenix.videosession.view.VerUserDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so that other modules can open the page by route; the extras
 * read in getIntentData are the ones a caller has to put on the Intent.
 */
@Route(path = "/web/WebActivity")
public class WebActivity extends BaseActivity<WebPresenter> implements WebContract.View,
        TakePhoto.TakeResultListener, InvokeListener, SharePortDialog.OnShareItemListener, SharePortDialog.OnShareSuccess, SharePortDialog.ShareClickListener, IWebTitle {
    /**
     * Intent extra key for the first top-bar title; the page can replace the title later through
     * SET_WEBVIEW_TITLE or setTitle.
     */
    private static final String TITLE = "title";
    /**
     * Layout container that initWebView adds the web view to at runtime, since the web view is not
     * part of the XML layout.
     */
    private ViewGroup mViewParent;
    /**
     * Share payload used when the top-bar share icon is tapped; it comes from the Intent and is
     * replaced whenever the page sends SET_WEBVIEW_SHARE_INFO with shareData.
     */
    private ShareInfoBean mShareInfoBean;
    /**
     * Extra share data from the page; its giftTicketParames map reaches the share dialog only when
     * mRoomId and mSkuId are also known.
     */
    private ShareInfo.TicketParames  mExtraData;
    private String mUrls;
    private String mTitle = "";
    /**
     * Right-icon mode of the top bar: "share" sets the share icon, which stays hidden until the
     * page asks for it, and "close" makes the icon finish the activity. getIntentData falls back
     * to "share".
     */
    private String mType = "";
    /**
     * The meaning flips between uses: from the Intent, true hides the top bar, while
     * setTopBarViewVisible reuses the field with true meaning the bar stays shown.
     */
    private boolean isShowTopBarView;

    private TopBarView mTopBarView;

    private X5WebActivityWebView mWebView;
    private SharePortDialog mSharePortDialog;



    /**
     * Set by setOnLoginStatusCallBack and notified on LOGIN_SUCCESS and LOGIN_CANCEL events;
     * nothing happens for those events while it is null.
     */
    private LoginCallback mLoginCallback;

    /**
     * Helper for third-party login used by the bind methods; it is created in initData and
     * receives activity results and destroy.
     */
    private ThirdUtil mThirdUtil;
    private ThirdLoginCallback mThirdLoginCallback;

    /**
     * TakePhoto call held while a runtime permission request is in the WAIT state, so that
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam mInvokeParam;
    private TakePhoto mTakePhoto;


    private LinearLayout mLinearLayout;
    /**
     * Request id of the latest THIRD_AUTHORIZATION call. Bind success and failure replies both go
     * to this id, so a newer request overwrites the older one.
     */
    private String mSid;
    /**
     * Room and SKU ids taken from the page's gift-ticket share data. Both must be non-empty for
     * the gift-ticket share path, and both are passed to createGiveCode.
     */
    private String mRoomId;
    private String mSkuId;
    /**
     * Request id of the latest picture-picker call; the upload success event answers it.
     */
    private String mPictureSid;

    /**
     * Latest loading dialog. Each showLoading call creates a new dialog and overwrites this
     * reference.
     */
    private Dialog mDialog;
    /**
     * Shared parser for bridge payloads. When Gson parses into an untyped HashMap, every JSON
     * number becomes a Double, which is why the numeric reads below cast to Number or go through
     * idString.
     */
    private Gson mGson = new Gson();


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger web component from the app component, with this activity as the view
        // given to WebModule, and injects this activity.
        DaggerWebComponent
                .builder()
                .appComponent(appComponent)
                .webModule(new WebModule(this))
                .build()
                .inject(this);
    }

    /**
     * Only looks up views here; the web view itself is created later in initWebView and added to
     * mViewParent.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = (TopBarView) findViewById(R.id.topbar);
        mLinearLayout = (LinearLayout) findViewById(R.id.container);
        mViewParent = (ViewGroup) findViewById(R.id.webView);
    }
    /**
     * Copies launch extras into fields, and an absent extra leaves the field's default in place.
     * When both "urls" and "stringUrl" are present, "stringUrl" wins because it is read second. A
     * missing "type" falls back to "share": mType starts as "", so the else branch applies on
     * every fresh launch.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("urls")) {
            mUrls = intent.getStringExtra("urls");
        }
        if (intent.hasExtra("stringUrl")) {
            mUrls = intent.getStringExtra("stringUrl");
        }
        if (intent.hasExtra(TITLE)) {
            mTitle = intent.getStringExtra(TITLE);
        }
        if (intent.hasExtra("type")) {
            mType = intent.getStringExtra("type");
        } else if (TextUtils.isEmpty(mType)) {
            mType = "share";
        }
        if (intent.hasExtra("isShowTopBarView")) {
            isShowTopBarView = intent.getBooleanExtra("isShowTopBarView", false);
        }
        if (intent.hasExtra("shareInfo")) {
            // The cast requires the caller to have put a ShareInfoBean under "shareInfo".
            mShareInfoBean = (ShareInfoBean) intent.getSerializableExtra("shareInfo");
        }
        mmlog.v("web=" + mUrls);
    }

    /**
     * Order matters here. The Intent must be read before the top bar is set up with mTitle and
     * mType, and the web view must exist before the third-party callback can answer into it. The
     * callback is registered both with ThirdUtil and in a process-wide map.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        // 开启硬件加速
        try {
            // Build.VERSION.SDK is the API level as a string. Parsing it inside the try means a
            // malformed value only skips the flag and does not stop startup; level 11 is the first
            // one with the hardware-acceleration window flag.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }

        getIntentData();

        mTopBarView.initTopbar(0,mTitle, null, new TopbarClick() {
            // The back arrow walks the page history first and finishes the activity only when
            // there is no page to go back to, the same as the back key in onKeyDown.
            @Override
            public void leftImgClick() {
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }else {
                    killMyself();
                }
            }

            @Override
            public void rightImgClick() {
                // Ignores the tap when another activity is on top, so an instance lower in the
                // stack does not pop a dialog over a different screen.
                if (ActivityUtils.getTopActivity() != WebActivity.this) {
                    return;
                }
                if ("share".equals(mType)) {
                    // The page hears about the tap before any native dialog opens, even when there
                    // is no share data to show.
                    callJSEvent("HYBaseEvent_ShareIconTouchEvent");
                    if (mShareInfoBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "conshare");
                        bundle.putString("url", mWebView.getUrl());
                        if (mSharePortDialog != null) {
                            //初始化礼券
                            if(!TextUtils.isEmpty(mRoomId)&&!TextUtils.isEmpty(mSkuId)&&mExtraData!=null ){
                                // Gift-ticket path: it needs the room id, the SKU id and the extra
                                // data together. It records an analytics event carrying the two
                                // ids, then hands the gift-ticket parameters to the dialog before
                                // the dialog is shown.
                                Map<String,String> value=new HashMap<>();
                                value.put("type","qjy");
                                value.put("event","2");
                                value.put("start","qjy.fx");
                                value.put("end","fxmb");
                                value.put("roomid",mRoomId);
                                value.put("skuid",mSkuId);
                                PribenixAgent.montiorYT().onEvent(value);
                                mSharePortDialog.setShareExtra(mExtraData.giftTicketParames);
                            }
                            // Shown even without gift-ticket data, as a plain share.
                            mSharePortDialog.show();
                        }
                    }
                } else if ("close".equals(mType)) {
                    WebActivity.this.finish();
                }
            }

            @Override
            public boolean shwoDivider() {
                return true;
            }
        });
        // In share mode the icon is set but kept hidden; the page reveals it through
        // SET_WEBVIEW_SHARE_INFO when showShareBtn parses to 1.
        if ("share".equals(mType)) {
            mTopBarView.setTopBarRightImg(R.drawable.ic_share);
            mTopBarView.getTopBarRightImg().setContentDescription("分享");
            mTopBarView.setTopBarRightImgVisible(false);
        } else if ("close".equals(mType)) {
            mTopBarView.setTopBarRightImg(R.drawable.web_close);
            mTopBarView.getTopBarRightImg().setContentDescription("关闭");
        }
        // An Intent flag of true hides the bar. setTopBarViewVisible can then hide it because of
        // the URL, but it never shows the bar again.
        mTopBarView.setVisibility(isShowTopBarView ? View.GONE : View.VISIBLE);
        setTopBarViewVisible(mUrls);
        initWebView();
        // Bind results arrive in this callback and go to the page as replies to mSid. Success
        // forwards the account fields, while cancel and error both report code "1".
        mThirdUtil = new ThirdUtil(this);
        mThirdLoginCallback = new ThirdLoginCallback() {
            @Override
            public void success(int type, String uid, String uName, String userFace, String useridStr) {
                Log.d(TAG, "绑定成功success: " + type + " " + uid + " " + uName + " " + userFace + " " + useridStr);
                callJSThirdAccountBindSuccessEvent(uid, uName, userFace, useridStr);
            }

            @Override
            public void cancel() {
                Log.d(TAG, "绑定取消cancel: ");
                callJSThirdAccountBindFailEvent("1");
            }

            @Override
            public void error(String msg) {
                Log.d(TAG, "绑定错误error: ");
                callJSThirdAccountBindFailEvent("1");
            }
        };
        mThirdUtil.registerLoginCallBack(mThirdLoginCallback);
        // Also stored in a process-wide map under this class's simple name. The bind methods put
        // the same name in mActivityName, and onDestroy removes the entry only while it still
        // points to this instance's callback, because every WebActivity shares that key.
        MMDataUtils.getInstance().mLoginCallbacks.put(getClass().getSimpleName(), mThirdLoginCallback);

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_h5_layout;
    }

    /**
     * Creates the web view in code, gives it the application-wide web cache map, attaches it and
     * turns on the analytics library's web view hook. Loading is posted to mViewParent so that the
     * URL loads on a later pass of the main thread, after the view has been attached.
     * JSHookAop.loadUrl reports the same URL to the analytics library.
     */
    private void initWebView() {
        mWebView = new X5WebActivityWebView(WebActivity.this,WebActivity.this,null);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Black background until the page changes it through SET_WEBVIEW_BACKGROUND_COLOR.
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_000000));
        mWebView.setHashMap(MyApplication.getInstance().mWebCacheMap);
        mViewParent.addView(mWebView);
        PribenixAgent.montiorSensors().showUpX5WebView(mWebView, true);
        mViewParent.post(() -> {
            mWebView.loadUrl(mUrls);
            JSHookAop.loadUrl(mWebView, mUrls);
        });
    }


    /**
     * The back key goes back in the page history when it can and consumes the key. Otherwise, and
     * for every other key, the superclass handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean useFragment() {
        return false;
    }



    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Pauses the web view and sends the page HYBaseEvent_AppDidEnterBackground; onResume sends the
     * matching foreground event. Both are skipped while the web view does not exist yet.
     */
    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
            callJSEvent("HYBaseEvent_AppDidEnterBackground");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
            callJSEvent("HYBaseEvent_AppDidEnterForeground");
        }
        super.onResume();
    }

    /**
     * 回调方法.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to each component that can launch a request here: the share
        // dialog, the photo picker and, once it exists, the third-party helper. Each one sees
        // every request code.
        super.onActivityResult(requestCode, resultCode, data);
        mSharePortDialog.activityResult(requestCode,resultCode,data);
        mTakePhoto.onActivityResult(requestCode, resultCode, data);
        if (mThirdUtil != null) {
            mThirdUtil.activityResult(requestCode, resultCode, data);
        }
    }

    /***********************************三方绑定************************************************/
    /**
     * 微信绑定.
     */
    private void wxBind() {
        // Checks that the app is installed and shows a toast if it is not. It records this class's
        // name for the shared callback map, then starts login type 3, whose result reaches the
        // callback registered in initData.
        if (mThirdUtil == null) {
            return;
        }
        if (mThirdUtil.isWeixinAppInstalled()) {
            MMDataUtils.getInstance().mActivityName = getClass().getSimpleName();
            mThirdUtil.login(3);
        } else {
            ToastUtil.showToast(WebActivity.this, getString(R.string.uninstall_wechat));
        }
    }

    /**
     * QQ绑定.
     */
    private void qqBind() {
        // Same flow as wxBind with login type 4, but without an installation check.
        if (mThirdUtil != null) {
            MMDataUtils.getInstance().mActivityName = getClass().getSimpleName();
            mThirdUtil.login(4);
        }
    }

    /**
     * 微博绑定.
     */
    private void weiboBind() {
        // Same flow as wxBind with login type 5, but without an installation check.
        if (mThirdUtil != null) {
            MMDataUtils.getInstance().mActivityName = getClass().getSimpleName();
            mThirdUtil.login(5);
        }
    }

    /**
     * Unregisters from EventBus first so that no event reaches a destroyed web view, then destroys
     * the web view and the third-party helper. PayUtil.REDIRECT_URL is cleared so that the next
     * page starts with the flag off.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (mThirdUtil != null) {
            mThirdUtil.destroy();
        }
        if (MMDataUtils.getInstance().mLoginCallbacks.get(getClass().getSimpleName()) == mThirdLoginCallback) {
            MMDataUtils.getInstance().mLoginCallbacks.remove(getClass().getSimpleName());
        }
        PayUtil.REDIRECT_URL = false;
        super.onDestroy();

    }

    /**
     * Returns the URL from the Intent, not the page currently shown after in-page navigation.
     */
    protected String getUrl() {
        return mUrls;
    }


    /**
     * Registers for EventBus after super.onCreate, stops any playing video and builds the share
     * dialog, with this activity as its item, success and click listener. mSharePortDialog is
     * never reassigned after this, and onActivityResult and onNewIntent use it without a null
     * check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        onVideoRelase();
        mSharePortDialog = new SharePortDialog(this);
        mSharePortDialog.setOnShareItemListener(this);
        mSharePortDialog.setOnShareSuccess(this);
        mSharePortDialog.shareClickListener(this);
        mTakePhoto = getTakePhoto();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Creates the picker lazily and wraps it in TakePhotoInvocationHandler bound to this activity,
     * so that each picker call first passes through invoke() for a permission check. Later calls
     * return the same instance.
     */
    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }


    /**
     * 释放视频
     */
    private void onVideoRelase() {
        // Stops every video player so that no video keeps playing behind the web page.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Only the share dialog sees the new Intent; the page is not reloaded and the URL extras are
     * not read again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSharePortDialog.onNewIntent(intent);
    }

    /**
     * Shows the loading dialog with the default wait text.
     */
    @Override
    public void showLoading() {
        String text = getString(R.string.loading_wait_tip);
        showLoading(text);

    }

    /**
     * Closes the latest dialog only if one was created and is still showing; a second call in a
     * row does nothing.
     */
    @Override
    public void hideLoading() {
        if (mDialog == null) {
            return;
        }
        if (mDialog.isShowing()) {
            LoadingDialogUtils.getInstance().closeDialog(mDialog);
        }
    }

    private void showLoading(String msg) {
        mDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, msg);
        mDialog.show();
    }

    /**
     * Rejects a null message before it reaches the snackbar.
     */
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


    /**
     * Every live WebActivity is subscribed. Events whose web view identity differs from this
     * instance's are dropped first, and events with empty request parameters are also dropped,
     * even for types that never read them. Each event's request id is the handle used later to
     * answer the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHybridEvent(HybridEvent event) {
        if (event.getWebViewIdentifyHashCode() != System.identityHashCode(mWebView)) {
            return;
        }

        String jsonStr = event.getRequestParams();
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        // default sits between the cases; Java matches by label, so the cases written after it
        // still run when their type matches.
        switch (event.getEventType()) {
            case HybridEvent.SET_WEBVIEW_TITLE:  // 设置标题
                // The page's title replaces the Intent title; missing or empty titles are ignored.
                HashMap<String, Object> info1 = mGson.fromJson(jsonStr, HashMap.class);
                if (info1 == null) {
                    break;
                }
                String title = (String) info1.get("webViewTitle");
                if (!TextUtils.isEmpty(title)) {
                    mTopBarView.setTopBarTitle(title);
                }
                break;
            case HybridEvent.SET_WEBVIEW_SHARE_INFO:  // 设置分享信息
                // Stores the page's share data for the top-bar icon. showShareBtn is parsed as a
                // number, so a value of 1, or a string such as "1.0", shows the icon, and any
                // other number hides it.
                ShareInfo mShareInfo = mGson.fromJson(jsonStr, ShareInfo.class);
                if (mShareInfo != null) {
                    mTopBarView.setTopBarRightImg(R.drawable.ic_share);
                    mTopBarView.setTopBarRightImgVisible(Double.valueOf(Double.valueOf(mShareInfo.showShareBtn)) == 1);
                    if (mShareInfo.shareData != null) {
                        mShareInfoBean = mShareInfo.shareData;
                        mExtraData=mShareInfo.extraData;
                        mSharePortDialog.initShareAction(mShareInfo.shareData);
                        // Gift-ticket parameters turn on the dialog's checkbox and supply mRoomId
                        // and mSkuId. Keys that are absent keep the values from earlier calls.
                        if(mShareInfo.extraData!=null && mShareInfo.extraData.giftTicketParames!=null){
                            if(mShareInfo.extraData.giftTicketParames.containsKey("roomId")){
                                mRoomId=mShareInfo.extraData.giftTicketParames.get("roomId");
                            }
                            if(mShareInfo.extraData.giftTicketParames.containsKey("skuId")){
                                mSkuId=mShareInfo.extraData.giftTicketParames.get("skuId");
                            }
                            mSharePortDialog.isShowCheck(true);
                        }else {
                            mSharePortDialog.isShowCheck(false);
                        }
                    }
                }
                break;
            case HybridEvent.OPEN_SHARE_WINDOW:   // 触发分享
                // Opens sharing at once and, unlike SET_WEBVIEW_SHARE_INFO, leaves the stored
                // share fields alone. Share type 7 instead shares a spreadsheet from
                // extraData.downloadUrl, named after the share title ("Report" gives
                // "Report.xls"), and skips the dialog. A null shareData, or a null extraData for
                // type 7, lands in the catch and is only logged.
                ShareInfo shareInfo = mGson.fromJson(jsonStr, ShareInfo.class);
                if (shareInfo != null) {
                    try {
                        if (shareInfo.shareData.getShareType() == 7) {
                            ShareByIntentUtil.shareExcelFile(WebActivity.this, shareInfo.shareData.getShareTitle() + ".xls", shareInfo.extraData.downloadUrl);
                            return;
                        }
                        mSharePortDialog.initShareAction(shareInfo.shareData);
                        if (shareInfo.extraData != null && shareInfo.extraData.giftTicketParames != null) {
                            mSharePortDialog.isShowCheck(true);
                        } else {
                            mSharePortDialog.isShowCheck(false);
                        }
                        mSharePortDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case HybridEvent.THIRD_AUTHORIZATION://绑定三方
                // uType has to arrive as a JSON string, because Gson turns JSON numbers into
                // Doubles and the cast expects a String; for example "3" starts wxBind. For other
                // values the code only records the request id.
                HashMap<String, Object> info2 = mGson.fromJson(jsonStr, HashMap.class);
                if (info2 == null) {
                    break;
                }
                int type = Integer.valueOf((String) info2.get("uType"));
                if (type == 3) {
                    wxBind();
                    PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.bd.wx", "2", "0");
                }
                mSid = event.getRequestId();
                break;
            default:
                break;
            case HybridEvent.SHOW_PICTURE_PICKER:  // 弹出图片选择器

                // Keeps the request id for the upload reply, turns on image correction and opens
                // the picker. The chosen file comes back in takeSuccess.
                mPictureSid = event.getRequestId();
                configTakePhotoOption(mTakePhoto);
                MyPopShow.SelectImagePopShow(getBaseContext(), mTakePhoto, 2);

                break;

            case HybridEvent.FILM_COMMENT_SERVICE:
                // Shows the native comment view for this request and reloads the page straight
                // away.
                CommentUtil.getInstance().showCommentView(WebActivity.this, mWebView, event.getRequestId(), jsonStr);
                // pull web url
                mWebView.reload();
                break;
            case HybridEvent.SHOW_USER_INFO_CARD:
                // The user's own id is ignored. For anyone else a user card opens with report and
                // block options, and its button type 1 opens a chat with that user by the route
                // that ChatActivityDispatch picks, using an empty name when the card has no user
                // data.
                HashMap sereFriend = mGson.fromJson(jsonStr, HashMap.class);
                if (sereFriend == null) {
                    break;
                }
                String friendId = (String) sereFriend.get("userId");
                if (TextUtils.equals(friendId,LoginUtil.getUserId())) {
                    return;
                }
                new VerUserDialog(this).setData(friendId, "").showReport(5).showPullBlack().addButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void clickBtn(int type, SessionUserBean sessionUserBean) {
                        if (type == 1) {
                            ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext())).withString("targetId", (String) sereFriend.get("userId"))
                                    .withString("targetName", (sessionUserBean == null || TextUtils.isEmpty(sessionUserBean.getUserName())) ? "" : sessionUserBean.getUserName()).withInt("type", 1).navigation();
                        }
                    }

                    @Override
                    public void stayTime(long begin, long end) {

                    }
                });
                break;
            case HybridEvent.H5_REQUEST_NATIVE:
                // A non-empty baseUrl selects the NoSDN presenter calls, and an empty one selects
                // the default calls. Only the exact method "GET" sends a GET; any other value,
                // including none, sends a POST. The request id travels in mH5Sid, and
                // backH5Request answers by sid.
                H5RequestParamsBean bean = new Gson().fromJson(jsonStr, H5RequestParamsBean.class);
                if (!TextUtils.isEmpty(bean.baseUrl)) {
                    bean.mH5Sid = event.getRequestId();
                    mmlog.v("mH5Sid=" + bean.mH5Sid);
                    if ("GET".equals(bean.method)) {
                        mPresenter.getH5RequestNoSDN(bean);
                    } else {
                        mPresenter.postH5RequestNoSDN(bean);
                    }
                } else {
                    bean.mH5Sid = event.getRequestId();
                    mmlog.v("mH5Sid=" + bean.mH5Sid);
                    if ("GET".equals(bean.method)) {
                        mPresenter.getH5Request(bean);
                    } else {
                        mPresenter.postH5Request(bean);
                    }
                }
                break;
            case HybridEvent.WAKEUP_APP_FRIENDS:
                // Asks the user to confirm before sending a friend request; frendApply answers
                // with the same request id.
                HashMap frendInfo = mGson.fromJson(jsonStr, HashMap.class);
                if (frendInfo == null) {
                    break;
                }
                String fid = frendInfo.get("friendId").toString();
                if (!TextUtils.isEmpty(fid)) {
                    showFriendApplyDialog(event.getRequestId(), fid);
                }
                break;
            case HybridEvent.OPEN_COUPON_EXCHANGE_WINDOW:
                // couponType is stored back as a string. The map also gains the request id and
                // this web view's identity, so that getFilmBySkuId can read couponType as a string
                // and answer the right request.
                HashMap skuInfo = mGson.fromJson(jsonStr, HashMap.class);
                if (skuInfo == null) {
                    break;
                }
                skuInfo.put("couponType", skuInfo.get("couponType").toString());
                skuInfo.put("sid", event.getRequestId());
                skuInfo.put("sourceIdentityHashCode", String.valueOf(System.identityHashCode(mWebView)));
                getFilmBySkuId(skuInfo);
                break;
            case HybridEvent.OPEN_COUPON_EXCHANGE_SUCC_WINDOW:
                // Adds the request id and then shows the watch-film dialog, whose choice is sent
                // back to the page.
                HashMap couponInfo = mGson.fromJson(jsonStr, HashMap.class);
                if (couponInfo == null) {
                    break;
                }
                couponInfo.put("sid", event.getRequestId());
                showCouponDialog(couponInfo);
                break;
            case HybridEvent.OPEN_BUY_WINDOW:
                // Builds a string-only map for the buy window. Gson numbers are Doubles, so ids go
                // through idString; for example a roomId of 1024.0 becomes "1024". skuId and spuId
                // are always written, and the optional fields only when present. The identity is
                // added so that replies carrying it back, such as code 108 in onEvent, match this
                // instance.
                HashMap goodsInfo = mGson.fromJson(jsonStr, HashMap.class);
                if (goodsInfo == null) {
                    break;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                Number roomId = (Number) goodsInfo.get("roomId");
                Number roomType = (Number) goodsInfo.get("screenType");
                Number roomBeginTime = (Number) goodsInfo.get("beginTimestamp");
                Number guideType = (Number) goodsInfo.get("guideType");
                Number crowdId = (Number) goodsInfo.get("crowdId");


                hashMap.put("sid", event.getRequestId());
                hashMap.put("skuId", idString(goodsInfo.get("skuId")));
                hashMap.put("spuId", idString(goodsInfo.get("spuId")));
                if (roomId != null) {
                    hashMap.put("roomId", idString(roomId));
                }
                if (roomType != null) {
                    hashMap.put("roomType", idString(roomType));
                }
                if (roomBeginTime != null) {
                    hashMap.put("roomBeginTime", idString(roomBeginTime));
                }
                if (guideType != null) {
                    hashMap.put("guideType", idString(guideType));
                }
                if (crowdId != null) {
                    hashMap.put("crowdId", idString(crowdId));
                }
                hashMap.put("sourceIdentityHashCode", String.valueOf(System.identityHashCode(mWebView)));
                getSKUInfo(hashMap);
                break;
            case HybridEvent.SET_WEBVIEW_BACKGROUND_COLOR:  // 设置背景色
                // Color.parseColor accepts strings such as "#FF0000" or "red"; a string it cannot
                // parse is swallowed, and the current background stays.
                HashMap bgColorInfo = mGson.fromJson(jsonStr, HashMap.class);
                if (bgColorInfo == null) {
                    break;
                }
                String bgColorStr = (String) bgColorInfo.get("bgColor");
                if (bgColorStr != null) {
                    try {
                    mWebView.setBackgroundColor(Color.parseColor(bgColorStr));
                    } catch (Exception e) {
                          }
                }
                break;
        }
    }

    /**
     * Handles app-wide MessageEvents. loginToken is this web view's identity hash as a string, the
     * same token that takeSuccess passes to uploadToOSS and that the coupon and buy maps carry.
     * Events with a different token belong to another page and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        String loginToken = String.valueOf(System.identityHashCode(mWebView));
        switch (messageEvent.code) {
            // Shows the failure toast and closes the loading dialog only for uploads started by
            // this page.
            case MessageEvent.JS_SHOW_PICTURE_PICKER_FAIL://上传失败
                if (messageEvent.arg1 != null && messageEvent.arg1 instanceof String) {
                    if (messageEvent.arg1.equals(loginToken)) {
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.upload_faile), Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }
                }
                break;
            case -103:
            case -102:
                // Reloads only when no reward is pending, that is when REWARD_ID is -1.
                if (PayUtil.REWARD_ID == -1) {
                    mWebView.reload();
                }
                break;
            case 102:
            case 103:
                // Checked in order: a pending reward id is reported first, then a pending pay-pack
                // id, and otherwise the page reloads unless PayUtil.REDIRECT_URL is set.
                if (PayUtil.REWARD_ID != -1) {
                    callJSRewardEvent(PayUtil.REWARD_ID);
                    break;
                }
                if (PayUtil.PAY_PACK_ID != -1) {
                    callJSPayPackEvent(PayUtil.PAY_PACK_ID);
                    break;
                }
                if (!PayUtil.REDIRECT_URL) {
                    mWebView.reload();
                    PayUtil.REDIRECT_URL = false;
                }
                break;
            case MessageEvent.LOGIN_SUCCESS:
                // Passes login results to the callback set by setOnLoginStatusCallBack, if there
                // is one.
                if (mLoginCallback != null) {
                    mLoginCallback.success();
                }
                break;
            case MessageEvent.LOGIN_CANCEL:
                if (mLoginCallback != null) {
                    mLoginCallback.cancel();
                }
                break;
            case MessageEvent.JS_CROWD_COMMENT_SUCCESS:
                // The single-argument form reports a new comment with an empty comment id; the
                // reply form below needs both ids to be non-empty.
                if (messageEvent.getArg() != null && messageEvent.getArg() instanceof String) {
                    String identity = (String) messageEvent.getArg();
                    callJSCommentEvent(identity, "");
                }
                break;
            case MessageEvent.JS_CROWD_REPLY_SUCCESS://评论
                if (!TextUtils.isEmpty(messageEvent.getArg1()) && !TextUtils.isEmpty(messageEvent.getArg2())) {
                    callJSCommentEvent(messageEvent.getArg1(), messageEvent.getArg2());
                }
                break;
            case MessageEvent.JS_CROWD_COMMENT_DEL://删除评论
                if (!TextUtils.isEmpty(messageEvent.getArg1()) && !TextUtils.isEmpty(messageEvent.getArg2())) {
                    callJsCommentDelete(messageEvent.getArg1(), messageEvent.getArg2());
                }
                break;
            case MessageEvent.JS_SHOW_PICTURE_PICKER_SUCCESS:   //上传成功
                // Needs the uploaded path in arg and this page's token in arg1. The page receives
                // the full image URL, the OSS_IMG prefix followed by the path, as the reply to
                // mPictureSid, and then the toast shows and the loading dialog closes. A reply
                // that throws is logged, and the toast still shows.
                if (messageEvent.arg == null) {
                    break;
                }
                String fileUrl = (String) messageEvent.arg;
                if (messageEvent.arg1 == null || !(messageEvent.arg1 instanceof String)) {
                    break;
                }
                if (messageEvent.arg1.equals(loginToken)) {
                    try {
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("imageUrl", OssConfig.OSS_IMG + fileUrl);
                        X5JsCallback cb = X5JsCallback.newInstance(mWebView, mPictureSid);
                        cb.call(paramsMap, "HY_SUCCESS");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
                    hideLoading();
                }
                break;
            case MessageEvent.EVENT_CREATE_CROWD_SUCCESS:  //创建房间成功
                if (messageEvent.arg == null) {
                    break;
                }
                // Forwards the new room's status, or "" when it has none, with the room, crowd and
                // type values turned into strings.
                RoomCreateBean roomBean = (RoomCreateBean) messageEvent.arg;
                callJSCreateRoomEvent(!TextUtils.isEmpty(roomBean.getStatus()) ? roomBean.getStatus() : "", String.valueOf(roomBean.getRoomId()), String.valueOf(roomBean.getCrowdId()), String.valueOf(roomBean.getRoomType()));
                break;
            case MessageEvent.EVENT_MESSAGE_CREATE_LIVE:
                // A logged-in user goes straight to room access with the room id from the carried
                // Intent. Anyone else is sent to phone authentication when it is enabled, or to
                // login otherwise, in both cases with fromWhere 2.
                if (LoginUtil.haveUser()) {  //如果没有登录直接去登录
                    if (messageEvent.arg != null && messageEvent.arg instanceof Intent) {
                        Intent intent = (Intent) messageEvent.arg;
                        String roomId = intent.getStringExtra("roomId");
                        new LivePlayerRequestCotroller(this, roomId).roomAccess();
                    }
                } else {
                    if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                        ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                    } else {
                        Nav.toLogin(getBaseContext(), 2);
                    }
                }
                break;
            case 108:
                // Sends the whole map back to the page as the reply for its sid, but only when the
                // map's sourceIdentityHashCode matches this web view.
                if (messageEvent.arg instanceof HashMap<?, ?>) {
                    HashMap<String, Object> uploadMap = (HashMap<String, Object>) messageEvent.arg;
                    if (uploadMap.containsKey("sid") && uploadMap.containsKey("sourceIdentityHashCode")) {
                        String sid = (String) uploadMap.get("sid");
                        String sourceIdentityHashCode = (String) uploadMap.get("sourceIdentityHashCode");
                        if (sourceIdentityHashCode == null || !(sourceIdentityHashCode instanceof String)) {
                            break;
                        }
                        if (sourceIdentityHashCode.equals(loginToken)) {
                            try {
                                X5JsCallback cb = X5JsCallback.newInstance(mWebView, sid);
                                cb.call(uploadMap, "HY_SUCCESS");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case MessageEvent.FILM_EXCHANGE_SUCCESS:
                // Needs ticketNo, sid and couponFlag. couponFlag must equal this class's name, so
                // exchanges started by other screens are skipped, and the identity check then
                // picks the right WebActivity. Only ticketNo goes back to the page.
                if (messageEvent.arg != null && messageEvent.arg instanceof HashMap<?, ?>) {
                    HashMap<String, String> listData = (HashMap<String, String>) messageEvent.arg;
                    String ticketNo = listData.get("ticketNo");
                    String ticketSid = listData.get("sid");
                    String couponFlag = listData.get("couponFlag");
                    if (TextUtils.isEmpty(ticketNo) || TextUtils.isEmpty(ticketSid) || TextUtils.isEmpty(couponFlag)) {
                        break;
                    }
                    if (!WebActivity.class.getName().equals(couponFlag)) {
                        break;
                    }
                    String sourceIdentityHashCode = listData.get("sourceIdentityHashCode");
                    if (sourceIdentityHashCode == null || !(sourceIdentityHashCode instanceof String)) {
                        break;
                    }
                    if (sourceIdentityHashCode.equals(loginToken)) {
                        try {
                            X5JsCallback cb = X5JsCallback.newInstance(mWebView, ticketSid);
                            HashMap<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("ticketNo", ticketNo);
                            cb.call(paramsMap, "HY_SUCCESS");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Passes the session id, signature and token to the presenter's getAfsResult when a presenter
     * exists.
     */
    public void getAfsResult(String sessionId, String sig, String token) {
        if (mPresenter != null) {
            mPresenter.getAfsResult(sessionId, sig, token);
        }
    }

    /**
     * Reads the URL query. showNavBar=0 hides the top bar and sets the status bar background to 0.
     * For example "page?showNavBar=0&id=5" hides the bar, while a missing key or any other value
     * leaves it as it was.
     */
    private void setTopBarViewVisible(String url) {
        HashMap<String, String> map = parseUrl(url);
        if (null != map) {
            isShowTopBarView = !"0".equals(map.get("showNavBar"));
            if (!isShowTopBarView) {
                mTopBarView.setVisibility(View.GONE);
                SystemUtils.setStatusBarBg(this, 0);
            }

        }
    }

    /**
     * Returns the decoded query parameters, or an empty map. The URL must contain exactly one '?',
     * or no parameters are read. Pairs without a value, such as "a" or "a=", are skipped, and a
     * value keeps only the text up to the next '='. Values are decoded as UTF-8, so "t=a%20b"
     * gives t mapped to "a b". A later duplicate key replaces an earlier one.
     */
    private HashMap<String, String> parseUrl(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            String[] urlParts = url.split("[?]");
            if (urlParts != null && urlParts.length == 2) {
                String query = urlParts[1];
                String[] params = query.split("&");
                if (params != null && params.length > 0) {
                    for (int i = 0; i < params.length; i++) {
                        String param = params[i];
                        if (!TextUtils.isEmpty(param)) {
                            String[] keyValue = param.split("=");
                            if (keyValue != null && keyValue.length > 1) {
                                try {
                                    map.put(keyValue[0], URLDecoder.decode(keyValue[1], "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                }
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Turns on image correction in the picker options before each picker launch.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }




    /**
     * Holds a single callback; a new one replaces the previous one.
     */
    public void setOnLoginStatusCallBack(LoginCallback call) {
        mLoginCallback = call;
    }

    /** Gson reads every JSON number as a Double (12.0, 1.7E12); ids, types and times are whole numbers. */
    private static String idString(Object value) {
        // Any other value passes through toString: a Double of 345.0 gives "345", and the string
        // "abc" stays "abc".
        return value instanceof Number ? String.valueOf(((Number) value).longValue()) : value.toString();
    }

    /**
     * Fetches SKU data by spuId with apiVersion "1.1", retrying up to 2 times with a 2-second
     * delay. On code 0 it opens the buy window with the caller's map, so the sid and identity
     * travel along. A non-zero code shows the server message in an alert. doFinally is empty, so
     * each branch closes the loading dialog itself, including code 0 with null data.
     */
    public void getSKUInfo(HashMap<String, String> map) {
        showLoading();
        GetParamsUtill params = new GetParamsUtill();
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(Api.class)
                .getSKUInfo(params.add("spuId", map.get("spuId")).add("apiVersion","1.1").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SkuInfoBean>>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<SkuInfoBean> data) {
                        if (data.code == 0) {
                            if (data.data != null) {
                                FilmBuyComponent.getInstance().createSKUWindow(WebActivity.this, data.data, map);
                            }
                            hideLoading();
                        } else {
                            hideLoading();
                            DialogUtils.showDialog(WebActivity.this, new AlertDialog(WebActivity.this, data.msg, "我知道了", "", true, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                    }
                });
    }

    /**
     * Looks up coupons usable for couponId and spuId and opens the exchange window for the first
     * item only; an empty list opens nothing. doFinally closes the loading dialog after success
     * and failure alike.
     */
    public void getFilmBySkuId(HashMap<String, String> map) {
        String couponType = map.get("couponType");
        String couponId = map.get("couponId");
        String spuId = map.get("spuId");
        String sid = map.get("sid");
        showLoading();
        GetParamsUtill params = new GetParamsUtill();
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(Api.class)
                .getAvailableCouponBeanList(params.add("couponId", couponId).add("spuId", spuId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<AvailableCouponBean>>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<AvailableCouponBean> data) {
                        if (data.code == 0) {
                            if (data.data != null && data.data.pageBean != null && !CollectionsUtils.isEmpty(data.data.pageBean.item)) {
                                // The page gets operationType 1 with the ticket number after an
                                // exchange, and operationType 0 after a cancel; error and buy send
                                // no reply.
                                FilmExchangeComponent.getInstance().createSKUWindow(WebActivity.this, data.data.couponInfo, data.data.pageBean.item.get(0), new FilmExchangeComponent.CouponExchangeListener() {
                                    @Override
                                    public void exchangeSuccess(String ticketNo, String skuId, String spuId) {
                                        try {
                                            X5JsCallback cb = X5JsCallback.newInstance(mWebView, sid);
                                            HashMap<String, Object> paramsMap = new HashMap<>();
                                            paramsMap.put("operationType", 1);
                                            paramsMap.put("ticketNo", ticketNo);
                                            cb.call(paramsMap, "HY_SUCCESS");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void exchangeError() {
                                    }

                                    @Override
                                    public void exchangeCancel() {
                                        try {
                                            X5JsCallback cb = X5JsCallback.newInstance(mWebView, sid);
                                            HashMap<String, Object> paramsMap = new HashMap<>();
                                            paramsMap.put("operationType", 0);
                                            cb.call(paramsMap, "HY_SUCCESS");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void exchangeToBuy() {

                                    }
                                });
                            }
                        } else {
                            // A non-zero code shows the server message as a toast, and no window
                            // opens.
                            com.jess.arms.utils.ToastUtil.showToast(getBaseContext(), data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Reads the name, ticket number, spu id and the added sid. The play choice replies
     * operationType 1 and then starts playback of that ticket, and a dismissal replies
     * operationType 0.
     */
    private void showCouponDialog(HashMap<String, String> infoMap) {
        String couponName = infoMap.get("content");
        String couponTicketNo = infoMap.get("ticketNo");
        String couponSid = infoMap.get("sid");
        String couponSpuId = infoMap.get("spuId");
        DialogUtils.showDialog(WebActivity.this, new WatchFilmDialog(WebActivity.this, 1, couponName, couponTicketNo, "", couponSpuId, new WatchFilmDialog.WatchFilmListener() {
            @Override
            public void toPlay() {
                try {
                    X5JsCallback cb = X5JsCallback.newInstance(mWebView, couponSid);
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("operationType", 1);
                    cb.call(paramsMap, "HY_SUCCESS");
                    PlayerRequestCotroller filmsPLayerRequestCotroller = new PlayerRequestCotroller(WebActivity.this, couponTicketNo, null);
                    filmsPLayerRequestCotroller.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDismiss() {
                try {
                    X5JsCallback cb = X5JsCallback.newInstance(mWebView, couponSid);
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("operationType", 0);
                    cb.call(paramsMap, "HY_SUCCESS");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Confirmation before creating a give code. On confirm, the presenter gets the platform index
     * twice, once as a number and once as a string, together with mSkuId and mRoomId, and the
     * share dialog closes.
     */
    @Override
    public void shareItemClick(int i) {
        DialogUtils.showDialog(WebActivity.this, new AlertDialog(this, getResources().getString(R.string.play_live_content), "取消", "确认", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                mPresenter.createGiveCode(i, mSkuId, String.valueOf(i),mRoomId);
                mSharePortDialog.dismiss();
            }
        }));
    }

    /**
     * Reports the chosen platform to the page with a consumed-ticket count of "1".
     */
    @Override
    public void onClickPlatform(int platform) {
        callJSShareResult(String.valueOf(platform), "1");
    }

    /**
     * A null bean does nothing. Otherwise the give code is added to the share content, and index i
     * picks the share action: 0 to 5 go to wx, qq, wb, circle, qzone and copy in that order, and
     * any other index only adds the code.
     */
    @Override
    public void whenGetCode(int i, GiveCodeBean giveCodeBean) {
        if (giveCodeBean == null) return;
        Log.i(TAG, "giveCodeBean.giveCode=" + giveCodeBean.giveCode);
        mSharePortDialog.appendGiveCode(giveCodeBean.giveCode);
        if (i == 0) {
            mSharePortDialog.wx();
        } else if (i == 1) {
            mSharePortDialog.qq();
        } else if (i == 2) {
            mSharePortDialog.wb();
        } else if (i == 3) {
            mSharePortDialog.circle();
        } else if (i == 4) {
            mSharePortDialog.qzone();
        } else if (i == 5) {
            mSharePortDialog.copy();
        }

    }


    @Override
    public void shareSuccess() {

    }


    /**
     * Prefers the compressed image path and falls back to the original one. The file is uploaded
     * with this web view's identity token so that the upload events in onEvent can be matched to
     * this page.
     */
    @Override
    public void takeSuccess(TResult result) {
        File saveFile = null;
        if (result.getImage().getCompressPath() != null) {
            saveFile = new File(result.getImage().getCompressPath());
        } else {
            saveFile = new File(result.getImage().getOriginalPath());
        }
        if (saveFile == null) {
            Toast.makeText(getBaseContext(), "图片选择失败", Toast.LENGTH_LONG).show();
            return;
        }
        mPresenter.uploadToOSS(saveFile.getName(), saveFile.getAbsolutePath(), String.valueOf(System.identityHashCode(mWebView)));
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {
    }

    /**
     * Answers the friend-request call by its sid with the status as a string, so 1 becomes "1".
     */
    @Override
    public void frendApply(String sid, int status) {
        try {
            X5JsCallback cb = X5JsCallback.newInstance(mWebView, sid);
            Map<String, Object> resultState = new HashMap<>();
            resultState.put("status", String.valueOf(status));
            cb.call(resultState, "HY_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the raw result string to the page as the success reply for sid.
     */
    @Override
    public void backH5Request(String sid, String result) {
        try {
            X5JsCallback cb = X5JsCallback.newInstance(mWebView, sid);
            cb.call(result, "HY_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the web view with page titles; an empty title keeps the current one.
     */
    @Override
    public void setTitle(String title) {
        if (!title.isEmpty()) {
            mTopBarView.setTopBarTitle(title);
        }
    }

    /**
     * Called by the TakePhoto proxy before each picker action. WAIT means a permission request is
     * in progress, so the call is kept for onRequestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.mInvokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Resumes or drops the stored picker call, depending on the grant result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, mInvokeParam, this);
    }

    /************************************回调js*************************************************/
    public void callJSShareResult(String platformType, String consumeTicketCount) {
        // There are two reply styles. callJS with an event name and an empty sid fires a named
        // page event, while call with a sid answers one request with HY_SUCCESS. This method fires
        // HYBaseEvent_ShareEvent with the platform in the base data and the ticket count in the
        // gift-ticket extra data.
        BaseEvent event = new BaseEvent();
        Map<String, Object> baseData = new HashMap<>();
        baseData.put("platformType", platformType);
        WarpMap map = new WarpMap();
        HashMap<String, Object> giftTicketInfo = new HashMap<>();
        giftTicketInfo.put("consumeTicketCount", consumeTicketCount);
        map.setGiftTicketData(giftTicketInfo);
        event.setBaseData(baseData);
        event.setExtraData(map);
        Gson gson = new Gson();
        String paramsJson = gson.toJson(event);
        X5JsCallback cb = X5JsCallback.newInstance(mWebView, "");
        cb.callJS("HYBaseEvent_ShareEvent", paramsJson);
    }

    /**
     * Fires a named page event with an empty BaseEvent as the payload; the lifecycle and
     * share-icon notices use it.
     */
    public void callJSEvent(String event) {
        BaseEvent baseEvent = new BaseEvent();
        Gson gson = new Gson();
        String paramsJson = gson.toJson(baseEvent);
        X5JsCallback cb = X5JsCallback.newInstance(mWebView, "");
        cb.callJS(event, paramsJson);
    }

    /**
     * The payload is a one-key JSON object, so rewardId 12 gives {"rewardId":12}.
     */
    public void callJSRewardEvent(int rewardId) {
        Map<String, Object> rewardData = new HashMap<>();
        rewardData.put("rewardId", rewardId);
        Gson gson = new Gson();
        String paramsJson = gson.toJson(rewardData);
        X5JsCallback cb = X5JsCallback.newInstance(mWebView, "");
        cb.callJS("SCHYUIInterface_rewardSuccess", paramsJson);
    }

    /**
     * Same shape as the reward event, keyed "packId", so packId 3 gives {"packId":3}.
     */
    public void callJSPayPackEvent(int packId) {
        Map<String, Object> rewardData = new HashMap<>();
        rewardData.put("packId", packId);
        Gson gson = new Gson();
        String paramsJson = gson.toJson(rewardData);
        X5JsCallback cb = X5JsCallback.newInstance(mWebView, "");
        cb.callJS("SCHYUIInterface_payPackSuccess", paramsJson);
    }

    /**
     * commentTargetId carries the identity token from the comment events, and commentId is empty
     * for a new top-level comment.
     */
    public void callJSCommentEvent(String commentIdentityToken, String commentId) {
        BaseEvent baseEvent = new BaseEvent();
        Map<String, Object> baseData = new HashMap<>();
        baseData.put("commentTargetId", commentIdentityToken);
        baseData.put("commentId", commentId);
        baseEvent.setBaseData(baseData);
        Gson gson = new Gson();
        String paramsJson = gson.toJson(baseEvent);
        X5JsCallback cb = X5JsCallback.newInstance(mWebView, "");
        cb.callJS("HYBusinessEvent_commentSuccess", paramsJson);
    }

    /**
     * Both ids are sent as given, so the page can drop that comment under that target.
     */
    public void callJsCommentDelete(String commentTargetId, String commentId) {
        Map<String, Object> rewardData = new HashMap<>();
        rewardData.put("commentTargetId", commentTargetId);
        rewardData.put("commentId", commentId);
        Gson gson = new Gson();
        String paramsJson = gson.toJson(rewardData);
        X5JsCallback cb = X5JsCallback.newInstance(mWebView, "");
        cb.callJS("HYBusinessEvent_commentDeleted", paramsJson);
    }

    /**
     * All four values are already strings, so the page receives string ids and an empty status
     * when none was set.
     */
    public void callJSCreateRoomEvent(String status, String roomId, String crowdId, String roomType) {
        Map<String, Object> rewardData = new HashMap<>();
        rewardData.put("status", status);
        rewardData.put("roomId", roomId);
        rewardData.put("crowdId", crowdId);
        rewardData.put("roomType", roomType);
        Gson gson = new Gson();
        String paramsJson = gson.toJson(rewardData);
        X5JsCallback cb = X5JsCallback.newInstance(mWebView, "");
        cb.callJS("HYBusinessEvent_createContractComplete", paramsJson);
    }

    /**
     * Replies to the latest THIRD_AUTHORIZATION request id with code "0" and the bound account's
     * id, nickname, image and uWbId. A failed reply is only logged.
     */
    public void callJSThirdAccountBindSuccessEvent(String uIdentity, String uNickname, String uImage, String uWbId) {
        try {
            ThirdBindEntity entity = new ThirdBindEntity();
            entity.code = "0";
            entity.result = new ThirdBindEntity.BindData();
            entity.result.uIdentity = uIdentity;
            entity.result.uNickname = uNickname;
            entity.result.uImage = uImage;
            entity.result.uWbId = uWbId;
            Gson gson = new Gson();
            String paramsJson = gson.toJson(entity);
            X5JsCallback cb = X5JsCallback.newInstance(mWebView, mSid);
            cb.call(paramsJson, "HY_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries only the code, with no result object; both cancel and error pass "1".
     */
    public void callJSThirdAccountBindFailEvent(String code) {
        try {
            ThirdBindEntity entity = new ThirdBindEntity();
            entity.code = code;
            Gson gson = new Gson();
            String paramsJson = gson.toJson(entity);
            X5JsCallback cb = X5JsCallback.newInstance(mWebView, mSid);
            cb.call(paramsJson, "HY_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when this activity is not on top. The send button closes the dialog and gives
     * the presenter the request id, the friend id and the typed text, or the default apply_confirm
     * text when nothing was typed.
     */
    private void showFriendApplyDialog(String sid, String friendId) {
        try {
            if (ActivityUtils.getTopActivity() != WebActivity.this) {
                return;
            }
            FrientApplyDialog frientApplyDialog = new FrientApplyDialog(WebActivity.this);
            frientApplyDialog.show();
            frientApplyDialog.setTitle(getResources().getString(R.string.apply_title))
                    .setContent(getResources().getString(R.string.apply_content))
                    .setLeftOnClickListener(getResources().getString(R.string.cancel), (view) -> {
                        frientApplyDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    })
                    .setRightOnClickListener(getResources().getString(R.string.multi_send), (view) -> {
                        frientApplyDialog.dismiss();
                        if (mPresenter != null) {
                            mPresenter.friendApply(sid, friendId, TextUtils.isEmpty(frientApplyDialog.getContent()) ? getResources().getString(R.string.apply_confirm) : frientApplyDialog.getContent());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
