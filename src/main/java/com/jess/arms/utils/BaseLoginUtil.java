/*
 * Reads the logged-in user's id, token, phone number and cached profile from the shared
 * preferences file through BaseSharePreferenceUtill, using AppGlobal.mApp as context. It also
 * builds per-user preference keys for a stored key pair. A user counts as logged in only when both
 * uid and token are non-empty.
 */
package com.jess.arms.utils;

import android.text.TextUtils;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.UserInfoBean;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 基础登录信息存取管理类
 */
public abstract class BaseLoginUtil {
    /**
     * The key names are public and not final, so code that writes the login data must use these
     * same values for the reads below to find it.
     */
    public static String UID = "uid_new";
    public static String TOKEN = "token_new";
    public static String USER = "user_new";
    public static String PHONENUM = "phone_num";
    private static final AtomicBoolean isTokenError = new AtomicBoolean(false);

    public static boolean haveUser() {
        String uid = BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, UID, "");
        String token = BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, TOKEN, "");

        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The key is suffixed with the current uid. For uid "123" it is "private_key_kdm123"; with no
     * user the suffix is empty and the key is "private_key_kdm".
     */
    public static String getKDMPrivateKey() {
        String key = "private_key_kdm" + BaseLoginUtil.getUserId();
        return BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, key, "");
    }

    public static String getKDMPublicKey() {
        String key = "public_key_kdm" + BaseLoginUtil.getUserId();
        return BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, key, "");
    }

    /**
     * This must run before the uid changes, because the key names are built from whatever uid is
     * stored at call time.
     */
    public static void removeOldKeys() {
        String privateKey = "private_key_kdm" + BaseLoginUtil.getUserId();
        String publicKey = "public_key_kdm" + BaseLoginUtil.getUserId();
        BaseSharePreferenceUtill.removeKey(AppGlobal.mApp, privateKey);
        BaseSharePreferenceUtill.removeKey(AppGlobal.mApp, publicKey);
    }


    public static String getUserId() {
        return BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, UID, "");
    }

    public static String getUserToken() {
        return BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, TOKEN, "");
    }

    public static String getPhoneNum() {
        return BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, PHONENUM, "");
    }
    
    /**
     * Returns null both when nothing is stored and when deserialisation fails, for example when
     * the stored class no longer matches; a failure is logged.
     */
    public static UserInfoBean getUser() {
        try {
            return (UserInfoBean) BaseSharePreferenceUtill.getObjectFromLocal(AppGlobal.mApp, USER);
        } catch (Exception e) {
            LogUtils.e("read user info fail", e);
        }
        return null;
    }
}
