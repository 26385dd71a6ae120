/*
 * Minimal person profile holding a nickname and an avatar URL.
 */
package com.pribenix.passport.bean;

public class SimplePersonInfo {
    public String nickName;
    public String avatarUrl;
}
