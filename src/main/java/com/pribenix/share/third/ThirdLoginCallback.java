/*
 * Reports a third-party login outcome: success with loginType, access, openId, avatar and name; an
 * error message; or cancel.
 */
package com.pribenix.share.third;

public interface ThirdLoginCallback {

    void success(int loginType, String access, String openId, String userAvatar, String userName);

    void error(String error);

    void cancel();
}
