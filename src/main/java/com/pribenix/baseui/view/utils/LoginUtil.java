/*
 * Keeps the signed-in session in shared preferences under the public key strings declared at the
 * bottom, mostly reading and writing through the context that init stores, so init must run before
 * those methods. whenLoginSuccess writes the ids, tokens, profile fields and a stored
 * UserInfoBean; clearLoginData blanks them and posts a logout event. loginOut sends a server
 * request and then clears locally. updateToken trades the stored refresh token for a new access
 * token, and on failure falls into tokenError, which clears the session and opens a login screen.
 * The class also holds an in-memory temporary login, password and phone checks, and helpers that
 * style submit buttons.
 */
package com.pribenix.baseui.view.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.mvp.IView;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.APMUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.task.UploadPubTask;
import com.pribenix.baseui.R;
import com.pribenix.baseui.bean.NewTokenBean;
import com.pribenix.baseui.core.BaseUiApi;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.module_passport.bean.UserInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {

    /**
     * Set once by init and passed unchecked by most readers and writers here; clearLoginData,
     * loginOut and saveSharePreferenceToken use other contexts instead.
     */
    private static Context appContext;
    public static void init(Context context) {
        appContext = context;
    }

    /**
     * Both values must be non-empty, so after clearLoginData blanks them to "" this returns false.
     */
    public static boolean haveUser() {
        String uid = BaseSharePreferenceUtill.getStringData(appContext, UID, "");
        String token_string = BaseSharePreferenceUtill.getStringData(appContext, TOKEN, "");
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token_string);
    }

    public static String getUserId() {
        String uid = BaseSharePreferenceUtill.getStringData(appContext, UID, "");
        return uid;
    }

    public static String getUserToken() {
        String token_string = BaseSharePreferenceUtill.getStringData(appContext, TOKEN, "");
        return token_string;
    }


    public static void setPhoneNum(String phoneNum) {
        BaseSharePreferenceUtill.saveStringData(appContext, PHONENUM, phoneNum);
    }

    public static String getPhoneNum() {
        String phoneNum = BaseSharePreferenceUtill.getStringData(appContext, PHONENUM, "");
        return phoneNum;
    }


    public static void setLoginMode(boolean login_mode) {
        BaseSharePreferenceUtill.saveBooleanData(appContext, LOGINMODE, login_mode);
    }


    /**
     * Returns true when the flag has never been saved.
     */
    public static boolean getLoginMode() {
        boolean login_mode = BaseSharePreferenceUtill.getBooleanData(appContext, LOGINMODE, true);
        return login_mode;
    }

    /**
     * The context is cast to IView to bind the request to its lifecycle, so a context that does
     * not implement IView throws here. clearLoginData runs straight after subscribing, without
     * waiting for the reply, and onNext ignores the body, so the local logout happens whatever the
     * server answers.
     */
    public static void loginOut(Context context) {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(BaseUiApi.class)
                .loginOut(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) context))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseDataBean loginDataBeanBaseData) {

                    }
                });
        clearLoginData(context);
    }

    /**
     * Writes through the given context rather than appContext. Every key is overwritten with "" or
     * false, and isTokenError is reset. Any exception is only printed, so a failure partway leaves
     * the remaining keys as they were and skips the LOGOUT_SUCCESS event.
     */
    public static void clearLoginData(Context context) {
        APMUtils.trackAPMBizLog("apm.logout", "success");
        try {
            BaseSharePreferenceUtill.saveStringData(context, LoginUtil.UID, "");
            BaseSharePreferenceUtill.saveStringData(context, LoginUtil.TOKEN, "");
            BaseSharePreferenceUtill.saveStringData(context, LoginUtil.U_MOBILE, "");
            BaseSharePreferenceUtill.saveStringData(context, LoginUtil.U_IMAGE, "");
            BaseSharePreferenceUtill.saveStringData(context, U_NICKNAME, "");
            BaseSharePreferenceUtill.saveBooleanData(context, "receive_ticket", false);
            BaseSharePreferenceUtill.saveBooleanData(context, "receive_coupon", false);
            BaseSharePreferenceUtill.saveBooleanData(context, "receive_notify", false);
            BaseSharePreferenceUtill.saveBooleanData(context, "receive_friend", false);
            BaseSharePreferenceUtill.saveBooleanData(context, "receive_invite", false);

            BaseSharePreferenceUtill.saveStringData(context, REFRESH_TOKEN, "");
            BaseSharePreferenceUtill.saveObjectToLocal(context, null, USER);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGOUT_SUCCESS, null,  null));
            isTokenError.set(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false and logs when serialising fails, so callers can tell whether the bean was
     * stored.
     */
    public static boolean saveUser(UserInfoBean userInfoBean) {
        try {
            BaseSharePreferenceUtill.saveObjectToLocal(appContext, userInfoBean, USER);
            return true;
        } catch (Exception e) {
            LogUtils.e("save user info fail", e);
        }

        return false;
    }

    /**
     * Any read or cast failure is logged and turned into null, which callers such as isNeedGuide
     * treat as no user.
     */
    public static UserInfoBean getUser() {
        try {
            return (UserInfoBean) BaseSharePreferenceUtill.getObjectFromLocal(appContext, USER);
        } catch (Exception e) {
            LogUtils.e("read user info fail", e);
        }
        return null;
    }

    /**
     * With no stored user this returns false. Otherwise it returns true unless movieId or role is
     * positive, either on the bean or inside its expand JSON. For example, bean values 0 and
     * expand {"role":0,"movieId":3} give false, while an empty expand gives true. Malformed JSON
     * is printed and also gives true. The local movieId first holds the role value.
     */
    public static boolean isNeedGuide(){
        UserInfoBean userInfoBean = getUser();
        if(userInfoBean != null ){
            try{
                if(userInfoBean.movieId > 0 || userInfoBean.role > 0){
                    return false;
                }
                if(TextUtils.isEmpty(userInfoBean.expand)){
                    return true;
                }
                JSONObject jsonObject = new JSONObject(userInfoBean.expand);
                int movieId = jsonObject.optInt("role");
                if(movieId > 0){
                    return false;
                }else{
                    movieId = jsonObject.optInt("movieId");
                    if(movieId > 0){
                        return false;
                    }
                }
            }catch(JSONException e){
                e.printStackTrace();
            }

            return true;
        }else{
            return false;
        }
    }

    /**
     * Unlike the two variants below, this one returns quietly on a null view.
     */
    public static void setTvState(TextView tvTextView, boolean enabled) {
        if (tvTextView == null) {
            return;
        }
        if(enabled) {
            tvTextView.setBackgroundResource(R.drawable.iv_login_true);
        }else {
            tvTextView.setBackgroundResource(R.drawable.iv_login_false);
        }
        tvTextView.setEnabled(enabled);
    }

    public static void setTvStateNew(TextView tvTextView, boolean enabled) {
        if (enabled) {
            tvTextView.setBackgroundResource(R.drawable.bg_login_submit);
            tvTextView.setTextColor(Color.parseColor("#594B34"));
        } else {
            tvTextView.setBackgroundResource(R.drawable.bg_login_submit_unclick);
            tvTextView.setTextColor(Color.parseColor("#666666"));
        }
        tvTextView.setEnabled(enabled);
    }

    public static void setTvStateColor(TextView tvTextView, boolean enabled) {
        if(enabled) {
            tvTextView.setTextColor(Color.parseColor("#EFCC78"));
        }else {
            tvTextView.setTextColor(Color.parseColor("#D8D8D8"));
        }
        tvTextView.setEnabled(enabled);
    }

    /**
     * Accepts lengths 8 to 16 inclusive. A 7-character "abcdefg" fails, and so does an empty or
     * null string.
     */
    public static boolean isPwdOk( String str) {
        if(android.text.TextUtils.isEmpty(str)){
            return false;
        }
        if (str.length() < 8) {
            return false;
        }
        if (str.length() > 16) {
            return false;
        }
        return true;
    }

    /**
     * Needs at least one ASCII lowercase letter, one uppercase letter and one digit, with no
     * length check. "Abc12345" passes and "abc12345" fails. A null argument throws on the first
     * contains call.
     */
    public static boolean isPwdOk2( String str) {
        if (!str.contains("a") && !str.contains("b") && !str.contains("c") && !str.contains("d")
                && !str.contains("e") && !str.contains("f") && !str.contains("g") && !str.contains("h")
                && !str.contains("i") && !str.contains("j") && !str.contains("k") && !str.contains("m")
                && !str.contains("l")
                && !str.contains("n") && !str.contains("o")
                && !str.contains("p")
                && !str.contains("q") && !str.contains("r") && !str.contains("s") && !str.contains("t")
                && !str.contains("u")
                && !str.contains("v") && !str.contains("w") && !str.contains("x") && !str.contains("y")
                && !str.contains("z")) {
            return false;
        }
        if (!str.contains("A") && !str.contains("B") && !str.contains("C") && !str.contains("D")
                && !str.contains("E") && !str.contains("F") && !str.contains("G") && !str.contains("H")
                && !str.contains("I") && !str.contains("J") && !str.contains("K") && !str.contains("M")
                && !str.contains("L")
                && !str.contains("N") && !str.contains("O") && !str.contains("P") && !str.contains("Q")
                && !str.contains("R")
                && !str.contains("S") && !str.contains("T") && !str.contains("U") && !str.contains("V")
                && !str.contains("W")
                && !str.contains("X") && !str.contains("Y") && !str.contains("Z")) {
            return false;
        }
        if (!str.contains("0") && !str.contains("1") && !str.contains("2") && !str.contains("3")
                && !str.contains("4")
                && !str.contains("5") && !str.contains("6") && !str.contains("7") && !str.contains("8")
                && !str.contains("9")
                ) {
            return false;
        }
        return true;
    }
    /**
     * A full match of 8 to 16 characters drawn from letters, digits and the listed symbols. The
     * lookaheads require at least two of the three classes: letter, digit, symbol. "123456dd"
     * passes (letter and digit, length 8), "12345678" fails, and so does any string containing a
     * space. The pattern is compiled again on each call.
     */
    public static boolean isPwdOkNew( String str){
        String regex="((?=.*[a-zA-Z])(?=.*\\d)|(?=.*[a-zA-Z])(?=.*[~!@#$%^&*()_+`\\-={}:\";'<>?,.\\/])|(?=.*\\d)(?=.*[~!@#$%^&*()_+`\\-={}:\";'<>?,.\\/]))[a-zA-Z\\d~!@#$%^&*()_+`\\-={}:\";'<>?,.\\/]{8,16}";
        Pattern pattern=Pattern.compile(regex);
        Matcher matcher=pattern.matcher(str);
        boolean match= matcher.matches();
        return match;
    }

    /**
     * Runs isPwdOkNew on "123456dd", which passes on letter plus digit, so it prints "d=true".
     */
    public static void main(String[] a){
        String s = "123456dd";
        boolean b = isPwdOkNew(s);
        System.out.println("d="+b);
    }

    /**
     * Only the first character and the total length are checked. Any 13-character string starting
     * with "1" passes, and the other 12 characters are not checked to be digits.
     */
    public static boolean isPhoneOk( String phone) {
        if(TextUtils.isEmpty(phone)){
            return false;
        }
        if (phone.startsWith("1") && phone.length() == 13) {
            return true;
        }
        return false;
    }


    /**
     * Writes through AppGlobal.mApp, not appContext, so it works even if init has not run.
     */
    public static void saveSharePreferenceToken(String uToken)
    {
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, LoginUtil.TOKEN, uToken);
    }

    /**
     * Static and never persisted, so it lives only as long as the process and is unaffected by
     * clearLoginData.
     */
    public static LoginDataBean temporaryLogin;

    public static void saveTemporaryLogin(LoginDataBean temporaryLogin) {
        LoginUtil.temporaryLogin = temporaryLogin;
    }

    public static void clearTemporaryLogin() {
        LoginUtil.temporaryLogin = null;
    }

    public static boolean hasTemporaryLogin() {
        return LoginUtil.temporaryLogin != null;
    }

    public static String getUserMobile() {
        String phoneNum = BaseSharePreferenceUtill.getStringData(appContext, U_MOBILE, "");
        return phoneNum;
    }


    public static String getUserImage() {
        String image = BaseSharePreferenceUtill.getStringData(appContext, U_IMAGE, "");
        return image;
    }

    public static String getUserNickName() {
        String nickName = BaseSharePreferenceUtill.getStringData(appContext, U_NICKNAME, "");
        return nickName;
    }

    /**
     * A null bean returns before the try, so the finally block never dereferences null.
     * Preferences are written first, then the stored UserInfoBean, then analytics. The finally
     * block starts the upload task, posts a sticky LOGIN_SUCCESS event (delivered to subscribers
     * registered later too) and logs APM even when saving threw partway.
     */
    public static void whenLoginSuccess(Context context, LoginDataBean loginDataBean) {
        if (loginDataBean == null) {
            return;
        }
        try {
            BaseSharePreferenceUtill.saveStringData(appContext, UID, loginDataBean.uId);
            BaseSharePreferenceUtill.saveStringData(appContext, TOKEN, loginDataBean.uToken);
            BaseSharePreferenceUtill.saveStringData(context, REFRESH_TOKEN, loginDataBean.refreshToken);
            BaseSharePreferenceUtill.saveStringData(appContext, LoginUtil.U_MOBILE, loginDataBean.uMobile);
            BaseSharePreferenceUtill.saveStringData(appContext, LoginUtil.U_IMAGE, loginDataBean.uImage);
            BaseSharePreferenceUtill.saveStringData(appContext, LoginUtil.U_NICKNAME, loginDataBean.uNickname);

            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setuId(loginDataBean.uId);
            userInfoBean.setuMobile(loginDataBean.uMobile);
            userInfoBean.setuImage(loginDataBean.uImage);
            userInfoBean.setuNickname(loginDataBean.uNickname);
            userInfoBean.setuToken(loginDataBean.uToken);
            userInfoBean.setExpand(loginDataBean.expand);
            userInfoBean.userFlag = loginDataBean.userFlag;

            // idType becomes 1 if any entry has idType 1. Otherwise it is 0 from the last
            // non-matching entry. For example, types [3,1] set 0 and then 1 before the break. A
            // null or empty list leaves the bean's default.
            if (loginDataBean.identifyList != null && loginDataBean.identifyList.size() > 0) {
                for (LoginDataBean.IdentifyListBean ib : loginDataBean.identifyList) {
                    if (ib.idType == 1) {
                        userInfoBean.setIdType(ib.idType);
                        break;
                    } else {
                        userInfoBean.setIdType(0);
                    }
                }
            }
            BaseSharePreferenceUtill.saveObjectToLocal(context, userInfoBean, USER);
            // Set true on login and back to false in clearLoginData.
            isTokenError.set(true);
            LogUtils.i("save user info success");

            PribenixAgent.montiorSensors().login(loginDataBean.uId);
            Map<String, Object> map = new HashMap<>();
            map.put("phone", loginDataBean.uMobile);
            map.put("nickname", loginDataBean.uNickname);
            PribenixAgent.montiorSensors().profileSet(map);
        } catch (Exception e) {
            LogUtils.e("save user info fail", e);
        } finally {
            UploadPubTask.startWork(context);
            EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.LOGIN_SUCCESS, loginDataBean.uId, loginDataBean.sid));
            APMUtils.trackAPMBizLog("apm.login", "success");
        }
    }

    /**
     * Shared across threads as an AtomicBoolean; only the two methods above write it.
     */
    private static final AtomicBoolean isTokenError = new AtomicBoolean(false);

    /**
     * The session is cleared and the user sent to phone authentication or the login screen (both
     * with fromWhere 2) only while haveUser is true. A second call after the first clear therefore
     * skips navigation. The dialog event is still posted on every call with a non-null context.
     */
    public static void tokenError(Context mContext, boolean isOut) {
        if (mContext == null) {
            return;
        }
        if (haveUser()) {
            clearLoginData(mContext);
            if (CommentUtils.isOpenPhoneAuth(mContext)) {
                ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(mContext);
            } else {
                Nav.toLogin(mContext, 2);
            }
        }
        EventBus.getDefault().post(new MessageEvent(MessageEvent.WHEN_TOKEN_ERROR_DIALOG_SHOW, null, null));
    }

    /**
     * Logs the detail code to APM and then delegates to the two-argument form.
     */
    public static void tokenError(Context mContext, boolean isOut, int detailCode) {
        APMUtils.trackAPMBizLog("apm.invalid", "tokenError:" + detailCode);
        tokenError(mContext, isOut);
    }

    /**
     * Marks a refresh in flight. It is set under the class lock but cleared without it, by the
     * timer, onError and the catch block; volatile makes those writes visible across threads.
     */
    public static volatile boolean updateToken = false;

    /**
     * The check-and-set under the class lock lets only one refresh start at a time; later calls
     * return at once. The 20-second timer clears the flag even if the request never answers.
     * onNext does not clear it, so after a success further refreshes are ignored until the timer
     * fires. The timer is created before the empty-token check, so that path must cancel it and
     * reset the flag itself.
     */
    public static void updateToken(Context mContext, IRefreshTokenCallback refreshTokenCallback) {
        try {
            if (!LoginUtil.haveUser()) {
                return;
            }
            synchronized (LoginUtil.class) {
                if (updateToken) {
                    // 本次刷新正在进行中忽略
                    return;
                }

                updateToken = true;
            }
            Timer timer = new Timer();
            String refreshToken = BaseSharePreferenceUtill.getStringData(mContext, REFRESH_TOKEN, "");
            if (TextUtils.isEmpty(refreshToken)) {
                timer.cancel();
                updateToken = false;
                return;
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    updateToken = false;
                }
            }, 20 * 1000);
            ArmsUtils.obtainAppComponentFromContext(mContext)
                    .repositoryManager()
                    .obtainRetrofitService(BaseUiApi.class)
                    .updateToken(new GetParamsUtill().add("refreshToken", refreshToken).getParams())
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<NewTokenBean>>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {

                        @Override
                        public void onNext(BaseDataBean<NewTokenBean> newTokenBeanBaseData) {
                            LogUtils.i("updateToken", "success--->");
                            // A reply without a token is handled like a failed refresh. The
                            // session is torn down and the callback gets "".
                            if(newTokenBeanBaseData.data != null && newTokenBeanBaseData.data.getuToken() != null){
                                BaseSharePreferenceUtill.saveStringData(mContext, LoginUtil.TOKEN, newTokenBeanBaseData.data.getuToken());
                                if(refreshTokenCallback != null){
                                    refreshTokenCallback.updateTokenSuccess(newTokenBeanBaseData.data.getuToken());
                                }
                            }else{
                                tokenError(mContext, true);
                                if(refreshTokenCallback != null){
                                    refreshTokenCallback.updateTokenSuccess("");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            LogUtils.i("updateToken", "onError--->" + t.getMessage());
                            updateToken = false;
                            tokenError(mContext, true);
                            if(refreshTokenCallback != null){
                                refreshTokenCallback.updateTokenSuccess("");
                            }
                        }

                    });
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.i("updateToken", "exception--->" + e.getMessage());
            updateToken = false;
        }
    }

    /**
     * Despite the name, this only stores the flag under "IS_ALLOW_NOTIFY".
     */
    public static void isOpenPush(boolean isOk) {
        BaseSharePreferenceUtill.saveBooleanData(appContext, "IS_ALLOW_NOTIFY", isOk);
    }

    /**
     * These preference keys are public and non-final. Reassigning one moves where every method in
     * the class reads and writes that value.
     */
    public static String PHONENUM = "phone_num";
    public static String LOGINMODE = "login_mode";
    public static String UID = "uid_new";
    public static String TOKEN = "token_new";
    public static String REFRESH_TOKEN = "refresh_token";
    public static String USER = "user_new";

    public static String U_MOBILE = "u_mobile";
    public static String U_IMAGE = "u_image";
    public static String U_NICKNAME = "u_nickname";

    /**
     * Called on both success and failure; an empty string means no new token was obtained.
     */
    public interface IRefreshTokenCallback{
        void updateTokenSuccess(String token);

    }


}
