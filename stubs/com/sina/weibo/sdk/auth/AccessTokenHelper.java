// Stand-in for the Weibo SDK in this project (the served SDK loads an ARM-only native library): no Weibo app, sign-in answers cancel.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenHelper {
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences("weibo_token", Context.MODE_PRIVATE).edit()
                .putString("access_token", token.getAccessToken()).putString("uid", token.getUid()).apply();
    }
}
