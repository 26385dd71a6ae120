// Stand-in for the one-tap phone-number login SDK in this project: the answer of getLoginToken, as a JSON string.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
