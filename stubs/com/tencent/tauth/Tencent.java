// Stand-in for the QQ open SDK in this project: no QQ app, so sign-in and shares answer "cancelled" unless a test sets signedInAs.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    /** Set by a test only: the QQ answer (access_token, expires_in, openid, nickname, figureurl_qq_2) that makes sign-in succeed. */
    public static JSONObject signedInAs;
    /** What the app last handed over to share (read by tests). */
    public static Bundle lastShare;

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public String getOpenId() {
        return token.openId;
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token.accessToken) && !TextUtils.isEmpty(token.openId);
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        answer(listener, signedInAs);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        answer(listener, null);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        answer(listener, null);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        answer(listener, null);
    }

    /** Answers later on the main thread, as the QQ app would: with the given response, or as cancelled. */
    public static void answer(IUiListener listener, JSONObject response) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response != null) listener.onComplete(response);
            else listener.onCancel();
        });
    }
}
