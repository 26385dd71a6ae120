// Stand-in for the one-tap phone-number login SDK in this project: no carrier to ask, so getLoginToken fails (the app then offers its own login) unless a test sets token.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    /** Set by a test only: the carrier token that makes one-tap sign-in succeed. */
    public static String token;

    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void getLoginToken(Context context, int timeoutMs) {
        TokenResultListener l = listener;
        String t = token;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (t != null) l.onTokenSuccess("{\"code\":\"600000\",\"token\":\"" + t + "\"}");
            else l.onTokenFailed("{\"code\":\"600008\",\"msg\":\"one-tap login unavailable on this device\"}");
        });
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
