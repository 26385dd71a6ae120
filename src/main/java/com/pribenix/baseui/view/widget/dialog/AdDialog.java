/*
 * A dialog that hosts an X5DialogWebView loading the given URL and answers login callbacks from
 * that page. onCreate inflates dialog_main_page_hint and starts the load. show applies
 * display-cutout window flags through reflection. While the dialog is registered with EventBus, a
 * LOGIN_SUCCESS event carrying a callback id in arg2 sends the current user back to the page
 * through X5JsCallback. close dismisses the dialog and then destroys the web view, so the web
 * content cannot be shown again afterwards.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.obvano.jsbridge.core.X5JsCallback;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.pribenix.baseui.R;
import com.pribenix.baseui.bean.UserInfo;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.utils.ObjectTransf;
import com.pribenix.baseui.view.widget.webview.X5DialogWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class AdDialog extends AppCompatDialog {
    private Context mContext;
    private String mUrls;
    private X5DialogWebView mWebview;
    private View view;
    private RelativeLayout webParentView;

    public AdDialog(Context context, String urls) {
        super(context, R.style.show_dialog_main_page_animation);
        this.mUrls = urls;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_main_page_hint,null);
        setContentView(view);
        initWebView();
        // Registered in onCreate and again in show after a dismiss; unregistered in dismiss.
        EventBus.getDefault().register(this);
    }

    /**
     * Unlike dismiss, it also turns off JavaScript, clears history and cache, and destroys the web
     * view. The null check covers close being called before onCreate has run.
     */
    public void close() {
        dismiss();
        if(mWebview != null) {
            mWebview.getSettings().setJavaScriptEnabled(false);
            mWebview.clearHistory();
            mWebview.clearCache(true);
            mWebview.onPause();
            mWebview.removeAllViews();
            mWebview.destroyDrawingCache();
            mWebview.destroy();
        }
    }

    private void initWebView(){
        mWebview = (X5DialogWebView) findViewById(R.id.webview);
        // The same URL is then passed to JSHookAop.loadUrl.
        mWebview.loadUrl(mUrls);
        JSHookAop.loadUrl(mWebview, mUrls);
    }
    @Override
    public void show() {
        super.show();
        // On the first show, super.show runs onCreate, which has already registered. This check
        // stops a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The flags are set after super.show. A failure in either helper is caught and only
        // logged.
        setMIUINotchFlag();
        setFullScreenWindowLayoutInDisplayCutout(getWindow());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here stops login events from reaching a dismissed dialog.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.code == MessageEvent.LOGIN_SUCCESS) {
            // arg2 is used as the page's callback id. Without it the event is ignored.
            if (!TextUtils.isEmpty(event.arg2)) {
                try {
                    UserInfo userInfo = ObjectTransf.transfUser(LoginUtil.getUser());
                    UserInfo callbackInfo = null;
                    if(userInfo != null) {
                        userInfo.setU_token(LoginUtil.getUserToken());
                        callbackInfo = userInfo;
                        // callbackInfo is sent as null when no user is logged in. A null userInfo
                        // skips the callback altogether.
                        if (!LoginUtil.haveUser()) {
                            callbackInfo = null;
                        }
                        X5JsCallback.newInstance(mWebview, event.arg2).
                                call(callbackInfo, "HY_SUCCESS");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }
    /**
     * 全面屏
     */

    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        // It is static, so it can be applied to any window. A null window is ignored.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        try {
            // A vendor class is loaded by name and its addHwFlags is called with a fixed flag.
            // Where that class is absent, the exception is caught and logged.
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor<?> con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, 0x00010000);
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

        private void setMIUINotchFlag(){
            try {
                // Window.addExtraFlags is looked up by reflection and called with three bits ORed
                // together. Where that method is absent, the call throws and is only logged.
                Method method = Window.class.getMethod("addExtraFlags", int.class);
                int FLAG_NOTCH_SUPPORT = 0x00000100 | 0x00000200 | 0x00000400;
                method.invoke(getWindow(), FLAG_NOTCH_SUPPORT);
            } catch (Exception e) {
                Log.i("AdDialog", "addExtraFlags not found.");
            }
        }
}
