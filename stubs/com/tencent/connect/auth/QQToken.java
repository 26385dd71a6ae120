// Stand-in for the QQ open SDK in this project: the session (token and openid) a Tencent instance holds.
package com.tencent.connect.auth;

public class QQToken {
    public String accessToken;
    public String openId;
}
