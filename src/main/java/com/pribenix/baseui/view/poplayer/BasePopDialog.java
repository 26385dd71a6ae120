/*
 * Hosts one popup's web page in a dialog and acts as the native side of its JavaScript bridge.
 * onCreate inflates the layout, wires the prompt handler and loads the popup URL, then registers
 * for EventBus events; dismiss unregisters, and close dismisses and then tears the web view down.
 * Prompt messages from the page are parsed into a target interface, a method, a callback id and
 * JSON arguments. They are then routed to popup actions (onAction, filled in by subclasses), to an
 * HTTP request made on the page's behalf, or to the generic bridge. Proxied request results and
 * login results go back to the page through a callback keyed by the id the page sent.
 */
package com.pribenix.baseui.view.poplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.MMLog;
import com.obvano.jsbridge.core.X5JsCallJava;
import com.obvano.jsbridge.core.X5JsCallback;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.pribenix.baseui.R;
import com.pribenix.baseui.bean.H5RequestParamsBean;
import com.pribenix.baseui.bean.PopsBean;
import com.pribenix.baseui.bean.UserInfo;
import com.pribenix.baseui.core.BaseUiApi;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.OkHttp3Util;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.utils.ObjectTransf;
import com.pribenix.baseui.view.widget.webview.X5DialogWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BasePopDialog extends AppCompatDialog {

    /**
     * Popup configuration; its url is both the page that is loaded and the origin from which
     * bridge calls are accepted.
     */
    public PopsBean mPopsBean;
    public MMLog mmLog = new MMLog("PopLayerLog");
    public Context mContext;
    public View view;
    /**
     * Assigned in initWebView during onCreate, so it is null until the dialog has been created.
     */
    public X5DialogWebView webview;

    public BasePopDialog(Context context, PopsBean pPopsBean){
        super(context, R.style.show_dialog_main_page_animation);
        mPopsBean = pPopsBean;
        mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 指定dialog对应的layout文件
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_main_page_hint,null);
        setContentView(view);
        // 初始化webview
        initWebView();

        // Paired with the unregister in dismiss, so onEvent receives login results only between
        // create and dismiss.
        EventBus.getDefault().register(this);

    }

    /**
     * Dismisses first, which also unregisters from EventBus. It then turns off scripts, clears
     * history and cache, and destroys the web view, so this dialog's page cannot be reused
     * afterwards.
     */
    public void close(){
        dismiss();
        if(webview != null){
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearHistory();
            webview.clearCache(true);
            webview.onPause();
            webview.removeAllViews();
            webview.destroyDrawingCache();
            webview.destroy();
        }
    }

    private void initWebView(){
        webview = findViewById(R.id.webview);
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsPrompt(WebView pWebView, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                // The prompt is confirmed at once, so the page's prompt call returns immediately;
                // bridge results reach the page later through the callback, not as the prompt's
                // value.
                result.confirm();
                String scheme = "schybrid";
                Uri page = Uri.parse(String.valueOf(url)), own = Uri.parse(mPopsBean.url);
                // only a page of the popup's own origin (scheme, host, port) may call the bridge
                if(!message.startsWith(scheme) || !(page.getScheme() + "://" + page.getHost() + ":" + page.getPort())
                        .equalsIgnoreCase(own.getScheme() + "://" + own.getHost() + ":" + own.getPort())){
                    return true;
                }
                Uri uri = Uri.parse(message);
                String host = uri.getHost();
                String method = uri.getPath();
                method = TextUtils.isEmpty(method) ? "" : method.replace("/", "");
                String sid = String.valueOf(uri.getPort());
                JSONObject args;
                try {
                    // A missing or malformed query falls back to empty arguments, so actions still
                    // run with their defaults.
                    args = new JSONObject(uri.getQuery());
                } catch (Exception e) {
                    args = new JSONObject();
                }
                // Built before routing so that popup actions can reply to the page's callback id.
                X5JsCallback callback = X5JsCallback.newInstance(pWebView,sid);

                //以下为调用本地方法
                if(host.equals("SCHYUIInterface") && method.equals("h5RequestNative")  ){
                    // The request path gets the raw query text rather than the parsed args and
                    // decodes it itself with Gson.
                    h5RequestByNative(uri.getQuery(), sid);
                }else if(host.equals("SCHYPoplayerInterface")){
                    onAction(host,method, pWebView, args, callback);
                }else{
                    // Any other interface is passed as the whole message to the generic bridge
                    // dispatcher.
                    X5JsCallJava.newInstance().call(pWebView,message);
                }

                return true;
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                // Confirm dialogs from the page are always answered as cancelled, and nothing is
                // shown to the user.
                jsResult.cancel();
                return true;
            }
        });
        // Loading starts while the dialog is only created and still hidden; it is shown later,
        // when the page calls showPoplayer (see PopCommonDialog).
        webview.loadUrl(mPopsBean.url);
        JSHookAop.loadUrl(webview,mPopsBean.url);
    }

	/**
	 * Empty hook for calls to the popup interface. pMClassName is the bridge host, pMMethodName is
	 * the path without slashes, and pJsCallback replies to the page's callback id.
	 */
	public void onAction(String pMClassName, String pMMethodName, WebView pView, JSONObject pMParams, X5JsCallback pJsCallback){

    }

    /**
     * Dialog显示的方法
     */
    @Override
    public void show() {
        super.show();
        mmLog.v("show-AdDialog");
    }

    /**
     * Dialog取消的方法
     */
    public void dismiss() {
        // Unregistering here means close, which goes through dismiss, also stops login events from
        // arriving.
        EventBus.getDefault().unregister(this);
        super.dismiss();
        mmLog.v("show-AdDismiss");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // A login success with a non-empty arg2 is treated as a pending bridge callback id. The
        // stored user, with its token attached, is sent back to the page, or null when no user is
        // stored.
        if (messageEvent.code == MessageEvent.LOGIN_SUCCESS) {
            if(!TextUtils.isEmpty(messageEvent.arg2)) {
                try {
                    // Failures while reading or converting the stored user are printed, and no
                    // reply is sent.
                    UserInfo user = ObjectTransf.transfUser(LoginUtil.getUser());
                    if (user != null) {
                        user.setU_token(LoginUtil.getUserToken());
                        X5JsCallback jsCallback = X5JsCallback.newInstance(webview, messageEvent.arg2);
                        jsCallback.call(!LoginUtil.haveUser() ? null : user, "HY_SUCCESS");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private void h5RequestByNative(String data, String sid){
        // Both the query text and the callback id are required, because the result is routed back
        // by that id; a missing port still passes, since it yields "-1".
        if(TextUtils.isEmpty(data) || TextUtils.isEmpty(sid)) return;
        mmLog.v(data);
        // A non-empty baseUrl sends the request straight through OkHttp3Util; otherwise it goes
        // through the app's Retrofit service. Any method other than exactly "GET" (null or
        // lowercase "get" included) is sent as a POST.
        H5RequestParamsBean pBean = new Gson().fromJson(data, H5RequestParamsBean.class);
        if(!TextUtils.isEmpty(pBean.baseUrl)){
            pBean.mH5Sid = sid;
            mmLog.v("mH5Sid=" + pBean.mH5Sid);
            if("GET".equals(pBean.method)){
                getH5RequestNoSDN(pBean);
            }else{
                postH5RequestNoSDN(pBean);
            }
        }else {
            pBean.mH5Sid = sid;
            mmLog.v("mH5Sid=" + pBean.mH5Sid);
            if ("GET".equals(pBean.method)) {
                getH5Request(pBean);
            } else {
                postH5Request(pBean);
            }
        }
    }

    /**
     * Runs on the IO scheduler and delivers on the main thread; the decoded response is turned
     * back into JSON with Gson and returned under the request's callback id.
     */
    private void getH5Request(final H5RequestParamsBean pBean){
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(BaseUiApi.class)
                .getH5Request(pBean.headers, pBean.url, pBean.data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean pHomeBean) {
                        backH5Request(pBean.mH5Sid, new Gson().toJson(pHomeBean));
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handler runs first, and then the page still gets a reply. A
                        // message of "404" becomes code 404, while a non-numeric or null message
                        // becomes code -1; the message text is used as msg.
                        super.onError(t);
                        try {
                            ErrorMsg bean = new ErrorMsg();
                            try { bean.code = Integer.parseInt(t.getMessage()); } catch (NumberFormatException e) { bean.code = -1; }
                            bean.msg = t.getMessage();
                            backH5Request(pBean.mH5Sid, new Gson().toJson(bean));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow and error reply shape as getH5Request, using the POST endpoint.
     */
    private void postH5Request(final H5RequestParamsBean pBean){
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(BaseUiApi.class)
                .postH5Request(pBean.headers, pBean.url, pBean.data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean pHomeBean) {
                        backH5Request(pBean.mH5Sid, new Gson().toJson(pHomeBean));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        try {
                            ErrorMsg bean = new ErrorMsg();
                            try { bean.code = Integer.parseInt(t.getMessage()); } catch (NumberFormatException e) { bean.code = -1; }
                            bean.msg = t.getMessage();
                            backH5Request(pBean.mH5Sid, new Gson().toJson(bean));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only status 200 counts as success, and its body text goes to the page unchanged. Any other
     * status becomes {"code":status,"msg":""}, and a transport failure becomes code -1 with the
     * exception message.
     */
    public void getH5RequestNoSDN(final H5RequestParamsBean jBean){
        OkHttp3Util.doGet(jBean, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 200) {
                        backH5Request(jBean.mH5Sid, response.body().string());
                    }else{
                        ErrorMsg bean = new ErrorMsg();
                        bean.code = response.code();
                        bean.msg = "";
                        // This branch never reads the body, so it closes the response itself;
                        // string() in the success branch already closes it.
                        response.close();
                        backH5Request(jBean.mH5Sid, new Gson().toJson(bean));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ErrorMsg bean = new ErrorMsg();
                bean.code = -1;
                bean.msg = e.getMessage();
                backH5Request(jBean.mH5Sid, new Gson().toJson(bean));
            }

        });
    }

    /**
     * POST counterpart of getH5RequestNoSDN, with the same status and failure handling.
     */
    public void postH5RequestNoSDN(final H5RequestParamsBean pBean){
        OkHttp3Util.doPost(pBean, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 200) {
                        backH5Request(pBean.mH5Sid, response.body().string());
                    }else{
                        ErrorMsg bean = new ErrorMsg();
                        bean.code = response.code();
                        bean.msg = "";
                        response.close();
                        backH5Request(pBean.mH5Sid, new Gson().toJson(bean));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ErrorMsg bean = new ErrorMsg();
                bean.code = -1;
                bean.msg = e.getMessage();
                backH5Request(pBean.mH5Sid, new Gson().toJson(bean));
            }
        });
    }

    /**
     * Replies always carry the HY_SUCCESS status, error payloads included, so the page tells
     * failures apart by the code field. Exceptions while calling into the web view are printed and
     * dropped.
     */
    public void backH5Request(String mSid, String data){
        try {
            X5JsCallback jsCallback = X5JsCallback.newInstance(webview, mSid);
            jsCallback.call(data, "HY_SUCCESS");

        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Serialized by Gson into error payloads such as {"code":-1,"msg":"..."}.
     */
    class ErrorMsg{
        public int code;
        public String msg;
    }

    /**
     * 让widnow全屏可以覆盖刘海区域
     * */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //华为刘海屏相关
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con=layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj=con.newInstance(layoutParams);
            Method method=layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, 0x00010000); //FLAG_NOTCH_SUPPORT
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

    /**
     * Adds MIUI notch extra flags to the window via reflection.
     */
    private void setMIUINotchFlag() {
        // Calls Window.addExtraFlags by reflection where the platform build has it; when the
        // method is absent, the lookup throws and only a log line is written.
        try {
            Window.class
                    .getMethod("addExtraFlags", int.class)
                    .invoke(this.getWindow(), (1 << 8 | 1 << 9 | 1 << 10));
        } catch (Exception e) {
            Log.i("PopCommonDialog", "addExtraFlags not found.");
        }
    }
}
