/*
 * Runs the one-tap phone-number login page from the gateway auth SDK. A custom row on that page
 * offers switching to password login or to third-party login. onCreate reads the routing extras,
 * builds the custom row, configures the SDK and requests a login token. A token goes to the login
 * API, while a failed token either closes the page or falls back to LoginActivity. Third-party
 * logins go through ThirdUtil and a callback shared in MMDataUtils, and their results reach the
 * same API or the phone-binding screen. Every successful login passes through registerOrLogin,
 * which routes onward and posts FINISH_PHONELOGIN on EventBus; this activity receives that event
 * itself and closes.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.app.MMDataUtils;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.ToastUtil;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MMUrls;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.R;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.share.third.ThirdLoginCallback;
import com.pribenix.share.third.ThirdUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.common.DeviceUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Other screens open this activity through this ARouter path, passing the optional extras path,
 * schemeUrl, sid and fromWhere that initExtra reads.
 */
@Route(path = "/passport/PhoneAuthActivity")
public class PhoneAuthActivity extends AppCompatActivity {
    private static final String TAG = "PhoneAuthDialog";

    /**
     * Created in initPhoneAuth. The third-party buttons and the FINISH_PHONELOGIN event call
     * quitLoginPage on it to close the SDK's own login page.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    private TokenResultListener mTokenListener;
    private View mLoading;
    /**
     * The custom third-party row. configLoginTokenPort hands it to the SDK, so initDynamicView
     * must run before initPhoneAuth.
     */
    private View mDynamicView;
    /**
     * Destination after login. mToPath is used with mToBundle as its extras, and mSchemeUrl is
     * used only when no path is set. Both are also forwarded to LoginActivity by
     * openPassportLogin.
     */
    private String mToPath;
    private String mSchemeUrl;
    /**
     * Copied onto the LoginDataBean only after a successful third-party login.
     */
    private String mSid;
    private Bundle mToBundle;
    /**
     * These are filled by thirdLoginSuccess so that gotoBindPhone can forward them to the
     * verification screen when the server asks for a phone binding.
     */
    private String uIdentity;
    private String uNickname;
    private String uType;
    private String uWbId;
    private String uImage;
    /**
     * Set to "wx", "qq" or "wb" by the button that was clicked, then passed to loginThirdpart.
     */
    private String thirdLoginType;
    private String userAgreementUrl;
    private String privacyAgreementUrl;
    private ThirdLoginCallback mThirdLoginCallback;
    private ThirdUtil thirdUtil;
    /**
     * Starts false, so the SDK checkbox starts unchecked and the third-party buttons stay blocked.
     * Only the UI click listener changes it, from the isChecked field of events with code 700003.
     */
    private boolean isAgreedPrivacy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * android 8.0 上，系统对透明主题或悬浮窗主题的Activity设置屏幕方向做了限制，
         * 因此需在 super.onCreate 之前通过 fixOrientation 取消固定方向
         */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. While registered, onEvent receives
        // FINISH_PHONELOGIN and LOGIN_SUCCESS on the main thread.
        EventBus.getDefault().register(this);
        Log.i(TAG, "onCreate");
        initExtra();
        setContentView(R.layout.dialog_phone_author);
        mLoading = findViewById(R.id.loading);
        // Both URLs fall back to the MMUrls constants. They must be read before initPhoneAuth,
        // because configLoginTokenPort places them in the privacy clauses.
        userAgreementUrl = BaseSharePreferenceUtill.getStringData(this, "userAgreementUrl", MMUrls.AGREEMENT);
        privacyAgreementUrl = BaseSharePreferenceUtill.getStringData(this, "privacyAgreementUrl", MMUrls.PRIVACY);
        // Order matters here. mLoading must be found before showLoadingDialog, and mDynamicView
        // must exist before initPhoneAuth registers it with the SDK.
        initDynamicView();
        showLoadingDialog();
        initPhoneAuth();
        // thirdUtil stays null until this line, which is why the click handlers and
        // onActivityResult check it for null.
        initThirdUtil();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initExtra() {
        if (null == getIntent()) {
            return;
        }
        if (getIntent().hasExtra("path")) {
            mToPath = getIntent().getStringExtra("path");
            // The whole extras bundle is kept only when a path is given. It is then forwarded
            // unchanged, including the path key, to the destination route.
            mToBundle = getIntent().getExtras();
        }
        if (getIntent().hasExtra("schemeUrl")) {
            mSchemeUrl = getIntent().getStringExtra("schemeUrl");
        }
        if (getIntent().hasExtra("sid")) {
            mSid = getIntent().getStringExtra("sid");
        }
        // fromWhere defaults to 1. Only the value 3 with an existing user shows the toast saying
        // the token expired and asking for a new login.
        int fromWhere = getIntent().getIntExtra("fromWhere", 1);
        if (fromWhere == 3 && LoginUtil.haveUser()) {
            ToastUtil.showToast(this, "您的token已失效，请重新登录");
        }
    }

    /**
     * Uses reflection to reach Activity's private mActivityInfo field and sets screenOrientation
     * to -1, which is SCREEN_ORIENTATION_UNSPECIFIED. Any reflection failure prints the trace and
     * returns false; the caller does not look at the result.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On 8.0 with a translucent or floating theme, every orientation request is dropped
        // silently. In all other cases it passes through to the platform.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Only fullscreen opaque activities can request orientation
            return;
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Reads the internal Window styleable array, obtains the current theme's values for it, and
     * calls the hidden static ActivityInfo.isTranslucentOrFloating. Any reflection failure yields
     * false, so both 8.0 orientation workarounds are then skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (Boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            isTranslucentOrFloating = false;
        }
        return isTranslucentOrFloating;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != thirdUtil) {
            // Hands every activity result to ThirdUtil, which started the third-party login from
            // this activity.
            thirdUtil.activityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (null != thirdUtil) {
            thirdUtil.destroy();
        }
        // The callback map is keyed by class simple name, so a newer instance of this activity may
        // have replaced the entry. Removing the entry only when it is still this instance's
        // callback keeps the newer one intact.
        if (mThirdLoginCallback != null
                && MMDataUtils.getInstance().mLoginCallbacks.get(getClass().getSimpleName()) == mThirdLoginCallback) {
            MMDataUtils.getInstance().mLoginCallbacks.remove(getClass().getSimpleName());
        }
    }

    @Override
    public void finish() {
        // The first time any instance finishes, the preference flag is still false. It is then set
        // and MainActivity is opened, so the first exit from this page lands on the main screen.
        // Later finishes just close. Cancel, token failure and the finish events all pass through
        // here.
        if (!BaseSharePreferenceUtill.getBooleanData(getBaseContext(), "login_look_boolean", false)) {
            BaseSharePreferenceUtill.saveBooleanData(getBaseContext(), "login_look_boolean", true);
            ARouter.getInstance().build("/app/MainActivity").navigation(this);
        }
        super.finish();
    }

    private void openPassportLogin() {
        // Called from the switch button and from the token-failure branches, which finish right
        // after. The bundle goes in first, and the path and schemeUrl strings are then written on
        // top of it. schemeUrl reaches LoginActivity even when no bundle was kept.
        Postcard postcard = ARouter.getInstance().build("/passport/LoginActivity");
        if (null != mToBundle) {
            postcard.with(mToBundle);
        }
        if (!TextUtils.isEmpty(mToPath)) {
            postcard.withString("path", mToPath);
        }
        if (!TextUtils.isEmpty(mSchemeUrl)) {
            postcard.withString("schemeUrl", mSchemeUrl);
        }
        postcard.navigation(this);
    }

    private void initDynamicView() {
        // Inflated with no parent so the SDK can attach it. It gets RelativeLayout params by hand:
        // -1 is RelativeLayout.TRUE for both rules, centred horizontally, 330dp below the top.
        mDynamicView = LayoutInflater.from(getBaseContext()).inflate(R.layout.login_thirdpart_view, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParams.setMargins(0, dp2px(getBaseContext(), 330), 0, 0);
        mDynamicView.setLayoutParams(layoutParams);

        mDynamicView.findViewById(R.id.switch_btn).setOnClickListener(v -> {
            openPassportLogin();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Blocked until the privacy box is checked. Unlike qq and wb, this login type also checks
        // that the app is installed before calling login with type 3. The SDK page is quit in
        // either case, even when only the not-installed toast is shown.
        mDynamicView.findViewById(R.id.login_wx).setOnClickListener(v -> {
            if (!checkPrivacyAgreedState()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (null == thirdUtil) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (thirdUtil.isWeixinAppInstalled()) {
                // Records this class's simple name in the shared MMDataUtils before each
                // third-party login, in the same way as the qq and wb handlers.
                MMDataUtils.getInstance().mActivityName = getClass().getSimpleName();
                thirdUtil.login(3);
            } else {
                ToastUtil.showToast(getBaseContext(), "您还没有安装微信");
            }
            thirdLoginType = "wx";
            if (mAlicomAuthHelper != null) {
                mAlicomAuthHelper.quitLoginPage();
            }
            // Every exit path of each handler calls the tracking helper, so each click is reported
            // exactly once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Same flow as wx but with login type 4 and no install check.
        mDynamicView.findViewById(R.id.login_qq).setOnClickListener(v -> {
            if (!checkPrivacyAgreedState()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (thirdUtil != null) {
                MMDataUtils.getInstance().mActivityName = getClass().getSimpleName();
                thirdUtil.login(4);
            }
            thirdLoginType = "qq";
            if (mAlicomAuthHelper != null) {
                mAlicomAuthHelper.quitLoginPage();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Same flow with login type 5.
        mDynamicView.findViewById(R.id.login_sina).setOnClickListener(v -> {
            if (!checkPrivacyAgreedState()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (thirdUtil != null) {
                MMDataUtils.getInstance().mActivityName = getClass().getSimpleName();
                thirdUtil.login(5);
            }
            thirdLoginType = "wb";
            if (mAlicomAuthHelper != null) {
                mAlicomAuthHelper.quitLoginPage();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private boolean checkPrivacyAgreedState() {
        // Returns the agreement state and, when it is false, shows a toast asking the user to read
        // and accept the agreements first.
        if (!isAgreedPrivacy) {
            ToastUtil.showToast(this, "请先阅读并同意协议");
            return false;
        }
        return true;
    }

    /**
     * dp转px
     *
     * @param context 全局
     * @param dpValue dp值
     * @return px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale;
        try {
            // If resources cannot be read, the dp value is returned truncated and unscaled instead
            // of throwing.
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dpValue;
        }

        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 330dp at density
        // 2.75 gives 907.5 + 0.5 = 908.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initPhoneAuth() {
        showLoadingDialog();
        /*
         * 获取AccessToken的结果回调
         */
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                PhoneAuthActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "onTokenSuccess");
                        hideLoadingDialog();
                        TokenRet tokenRet = null;
                        try {
                            // A parse failure leaves tokenRet null. Nothing else then happens, and
                            // the loading view is already hidden.
                            tokenRet = JSON.parseObject(s, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A success callback with code 600001 sends nothing. Any other code passes
                        // the token to login, which itself ignores an empty token.
                        if (tokenRet != null && !"600001".equals(tokenRet.getCode())) {
                            login(tokenRet.getToken());
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(String s) {
                PhoneAuthActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "onTokenFailed:" + s);
                        hideLoadingDialog();
                        TokenRet tokenRet = null;
                        try {
                            tokenRet = JSON.parseObject(s, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mAlicomAuthHelper.hideLoginLoading();
                        if (tokenRet != null) {
                            // These two codes close the page without opening the fallback login
                            // screen.
                            if ("700000".equals(tokenRet.getCode()) || "-72931".equals(tokenRet.getCode())) {
                                finish();
                                return;
                            }
                            // The listed codes open LoginActivity and finish. The catch-all below
                            // does the same for every other code except -10001, which leaves the
                            // page open. A null tokenRet also leaves it open.
                            if ("600002".equals(tokenRet.getCode())
                                    || "600005".equals(tokenRet.getCode())
                                    || "600011".equals(tokenRet.getCode())
                                    || "600012".equals(tokenRet.getCode())
                                    || "600015".equals(tokenRet.getCode())
                                    || "600021".equals(tokenRet.getCode())
                                    || "-8004".equals(tokenRet.getCode())) {
                                openPassportLogin();
                                finish();
                                return;
                            }
                            if (!"-10001".equals(tokenRet.getCode())) {
                                openPassportLogin();
                                finish();
                            }
                        }
                    }
                });
            }
        };
        // The same listener is given both to getInstance and to setAuthListener.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenListener);
        // The SDK info must be set before getLoginToken at the end of this method.
        mAlicomAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET");
        mAlicomAuthHelper.setAuthListener(mTokenListener);
        //设置对协议的监听方法
        mAlicomAuthHelper.setUIClickListener(new AuthUIControlClickListener() {

            @Override
            public void onClick(String code, Context context, String jsonString) {
                Log.i(TAG, "OnUIControlClick:code=" + code + ", jsonString=" + (jsonString == null ? "" : jsonString));

                if ("700003".equals(code)) {
                    try {
                        JSONObject jsonObj = JSONObject.parseObject(jsonString);
                        isAgreedPrivacy = jsonObj.getBoolean("isChecked");
                    } catch (Throwable t) {
                    }
                }
            }

        });
        // The page must be configured before getLoginToken so that it shows the custom row and the
        // clauses.
        configLoginTokenPort();
        showLoadingDialog();
        // The second argument is the timeout in milliseconds, here 5000.
        mAlicomAuthHelper.getLoginToken(this, 5000);
    }

    private void configLoginTokenPort() {
        // Clears earlier XML and view registrations so that only one copy of mDynamicView is
        // registered, under the key switch_acc_tv.
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();
        mAlicomAuthHelper.addAuthRegistViewConfig("switch_acc_tv", new AuthRegisterViewConfig.Builder()
                .setView(mDynamicView)
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    // Left empty because the row's buttons have their own listeners from
                    // initDynamicView.
                    @Override
                    public void onClick(Context context) {
                    }

                }).build());
        // On 8.0 the page follows the activity behind it, in line with the orientation workaround
        // above. Elsewhere it is locked to sensor portrait.
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        // Image and background resources are given by name. The privacy clauses link the URLs read
        // in onCreate. setPrivacyState receives isAgreedPrivacy, which is still false because this
        // runs once from onCreate.
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavTextColor(Color.parseColor("#000000"))
                .setNavColor(Color.parseColor("#00000000"))
                .setNavReturnImgPath("iv_black_close")
                .setStatusBarColor(Color.parseColor("#000000"))
                // 授权页背景
                .setPageBackgroundPath("mm_login_background")
                // logo配置
                .setLogoImgPath("iv_login_logo")
                // 授权页标语
                .setSloganText("使用此手机号")
                .setLogoHeight(63)
                .setLogoWidth(135)
                .setLogBtnWidth(300)
                .setLogBtnHeight(45)
                .setLogoOffsetY(20)
                // 设置授权页号码掩码颜色
                .setNumberColor(Color.parseColor("#E4CD95"))
                // 设置登录按钮文字颜色
                .setLogBtnTextColor(Color.parseColor("#594B34"))
                // 设置登录按钮背景
                .setLogBtnBackgroundPath("bg_login_submit")
                // 设置切换到其他方式按钮字体颜色
                .setSwitchAccTextColor(Color.parseColor("#A89055"))
                // 隐藏默认的切换按钮
                .setSwitchAccHidden(true)
                // 授权页条款
                .setAppPrivacyOne("《移动电影院用户协议》", userAgreementUrl)
                .setAppPrivacyTwo("《移动电影院隐私政策》", privacyAgreementUrl)
                .setPrivacyBefore("我已阅读并同意")
                .setPrivacyEnd("并授权移动电影院获取本机号码")
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#FFFFFF"))
                // 设置条款勾选框初始状态
                .setPrivacyState(isAgreedPrivacy)
                // 设置隐私条款的勾选框是否隐藏
                .setCheckboxHidden(false)
                .setCheckedImgPath("ic_agree")
                .setUncheckedImgPath("ic_disgree")
                .setWebNavColor(Color.parseColor("#111111"))
                .setScreenOrientation(screenOrientation)
                .create());

    }

    /**
     * Builds the ThirdUtil bound to this activity and the callback that receives its results.
     * Success goes to thirdLoginSuccess, and both cancel and error finish the activity, since the
     * SDK page was already quit on click.
     */
    public void initThirdUtil() {
        Log.i(TAG, "initThirdUtil");
        thirdUtil = new ThirdUtil(this);
        mThirdLoginCallback = new ThirdLoginCallback() {
            @Override
            public void success(int type, String key, String name, String headUrl, String uid) {
                Log.i(TAG, "initThirdUtil::success");
                //登录成功
                thirdLoginSuccess(String.valueOf(type), key, name, headUrl, uid);
            }

            @Override
            public void cancel() {
                finish();
            }

            @Override
            public void error(String errorMsg) {
                finish();
            }
        };
        // Every instance uses the same key, so a newer instance overwrites this entry. onDestroy's
        // identity check depends on that.
        MMDataUtils.getInstance().mLoginCallbacks.put(this.getClass().getSimpleName(), mThirdLoginCallback);
        thirdUtil.registerLoginCallBack(mThirdLoginCallback);
    }

    public void showLoadingDialog() {
        // Requires mLoading, which is found in onCreate before the first call.
        mLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoadingDialog() {
        mLoading.setVisibility(View.GONE);
    }

    /**
     * An empty token is ignored. Otherwise the token is sent with the device id, uLgtype "7" and
     * uMbtype "2". The request runs on the io scheduler and its result arrives on the main thread.
     * doFinally hides the loading view on both success and error.
     */
    public void login(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Log.i(TAG, "login");
        ArmsUtils.obtainAppComponentFromContext(getBaseContext())
                .repositoryManager()
                .obtainRetrofitService(PassportApi.class)
                .login(new GetParamsUtill()
                        .add("uDvcid", DeviceUtils.getDeviceId(getBaseContext()))
                        .add("uLgtype", "7")
                        .add("uMbtype", "2")
                        .add("accessToken", token)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoadingDialog();
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<LoginDataBean>>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
            @Override
            public void onNext(BaseDataBean<LoginDataBean> data) {
                Log.i(TAG, "login::onNext_code=" + data.code + ",msg=" + data.msg);
                // Navigates only when the bean is present and success() holds. Otherwise the
                // server's msg is shown as a toast and the page stays open.
                if (data.data != null && data.success()) {
                    registerOrLogin(data.data);
                } else {
                    ToastUtil.showToast(getBaseContext(), data.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's error handler runs first, then the network-error string is
                // shown.
                super.onError(e);
                Log.i(TAG, "login::onError_e=" + e.getMessage());
                ToastUtil.showToast(getBaseContext(), getBaseContext().getResources().getString(R.string.login_network_error));
            }
        });
    }

    private void thirdLoginSuccess(String thirdType, String key, String name, String headUrl, String uid) {
        Log.i(TAG, "thirdLoginSuccess");
        // These values are kept so gotoBindPhone can forward them. The numeric type arrives as a
        // string; for example, type 3 becomes "3".
        this.uIdentity = key;
        this.uNickname = name;
        this.uImage = headUrl;
        this.uType = thirdType;
        this.uWbId = uid;
        loginThirdpart(thirdType, key, name, headUrl, uid, thirdLoginType);
    }

    public void loginThirdpart(String thirdType, String identity, String name, String headUrl, String uid, String thirdLoginType) {
        Log.i(TAG, "loginThirdpart");
        // Name, image and uid are added only when non-empty, while uLgtype and uIdentity are
        // always added. A failed request is retried with RetryWithDelay(2, 2) before onError runs.
        // There is no doFinally here, so the loading view is not touched.
        GetParamsUtill params = new GetParamsUtill();
        if (!TextUtils.isEmpty(name)) {
            params.add("uNickname", name);
        }
        if (!TextUtils.isEmpty(headUrl)) {
            params.add("uImage", headUrl);
        }
        if (!TextUtils.isEmpty(uid)) {
            params.add("uWbId", uid);
        }

        ArmsUtils.obtainAppComponentFromContext(getBaseContext())
                .repositoryManager()
                .obtainRetrofitService(PassportApi.class)
                .login(params.add("uLgtype", thirdType).add("uIdentity", identity).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LoginDataBean>>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<LoginDataBean> data) {
                        Log.i(TAG, "loginThirdpart::onNext_code=" + data.code + ",msg=" + data.msg);
                        if (null == data) {
                            return;
                        }
                        // Code 0 copies mSid onto the bean and logs in. Codes 300000201 and
                        // 300000202 both lead to phone binding. Any other code shows the server's
                        // msg.
                        if (data.code == 0) {
                            if (null != data.data) {
                                data.data.sid = mSid;
                            }
                            registerOrLogin(data.data);
                        } else if (300000201 == data.code) {
                            gotoBindPhone(data);
                        } else if (300000202 == data.code) {
                            gotoBindPhone(data);
                        } else {
                            ToastUtil.showToast(getBaseContext(), data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.i(TAG, "loginThirdpart::onError_e=" + e.getMessage());
                        ToastUtil.showToast(getBaseContext(), getBaseContext().getResources().getString(R.string.login_network_error));
                    }
                });
    }

    /**
     * Saves the login through LoginUtil, then picks one destination. loginFromWhere 1 or 3 opens
     * MainActivity, then mToPath with its bundle is tried, then mSchemeUrl. With none set, nothing
     * is opened. The FINISH_PHONELOGIN post at the end is received by this activity itself and
     * closes it.
     */
    private void registerOrLogin(LoginDataBean pBean) {
        LoginUtil.whenLoginSuccess(getBaseContext(), pBean);
        if (Nav.loginFromWhere == 1 || Nav.loginFromWhere == 3) {
            ARouter.getInstance().build("/app/MainActivity").navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard pPostcard) {

                }
            });
        } else if (!TextUtils.isEmpty(mToPath)) {
            ARouter.getInstance().build(mToPath).with(mToBundle).navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard pPostcard) {

                }
            });
        } else if (!TextUtils.isEmpty(mSchemeUrl)) {
            // A scheme URL whose query contains roomId=12 calls roomAccess with "12". URLs without
            // roomId go to Nav.toUri.
            Uri uri = Uri.parse(mSchemeUrl);
            if (!TextUtils.isEmpty(uri.getQueryParameter("roomId"))) {
                String roomId = uri.getQueryParameter("roomId");
                LivePlayerRequestCotroller controller = new LivePlayerRequestCotroller(this, roomId);
                controller.roomAccess();
            } else {
                Nav.toUri(getBaseContext(), mSchemeUrl);
            }
        }
        EventBus.getDefault().post(new MessageEvent(MessageEvent.FINISH_PHONELOGIN, "", ""));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.code) {
            // Finishes only when the SDK helper exists, after quitting the SDK page. LOGIN_SUCCESS
            // finishes unconditionally.
            case MessageEvent.FINISH_PHONELOGIN:
                if (mAlicomAuthHelper != null) {
                    mAlicomAuthHelper.quitLoginPage();
                    finish();
                }
                break;
            case MessageEvent.LOGIN_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reached only from loginThirdpart for the two binding codes. The bean is stored under
     * user_bind, and an IOException is ignored. uId and uToken are stored separately, then the
     * verification screen opens with the kept third-party fields and type 4, and this page
     * finishes.
     */
    private void gotoBindPhone(BaseDataBean<LoginDataBean> data) {
        try {
            BaseSharePreferenceUtill.saveObjectToLocal(getBaseContext(), data.data, "user_bind");
        } catch (IOException e) {

        }
        LogUtils.i("存放的临时UID:" + data.data.uId);
        BaseSharePreferenceUtill.saveStringData(getBaseContext(), "uid_bind", data.data.uId);
        BaseSharePreferenceUtill.saveStringData(getBaseContext(), LoginUtil.TOKEN, data.data.uToken);
        ARouter.getInstance().build("/passport/VerificationCodeNewActivity")
                .withString("uIdentity", uIdentity)
                .withString("uNickname", uNickname)
                .withString("uImage", uImage)
                .withString("uType", uType)
                .withString("uWbId", uWbId)
                .withInt("type", 4)
                .navigation(getBaseContext());
        finish();
    }
}
