/*
 * Copies a stored UserInfoBean into a UserInfo. Null input gives null. Each string field is copied
 * only when non-empty, so empty values leave the target's defaults in place.
 */
package com.pribenix.baseui.view.utils;

import android.text.TextUtils;

import com.pribenix.baseui.bean.UserInfo;
import com.pribenix.module_passport.bean.UserInfoBean;

public class ObjectTransf {

    public static UserInfo transfUser(UserInfoBean user){
        UserInfo userInfo = null;
        if(user != null) {
            userInfo = new UserInfo();
            if (!TextUtils.isEmpty(user.getuToken())) {
                userInfo.setU_token(user.getuToken());
            }
            if (!TextUtils.isEmpty(user.getuId())) {
                userInfo.setU_id(user.getuId());
            }
            if (!TextUtils.isEmpty(user.getuNickname())) {
                userInfo.setU_nickname(user.getuNickname());
            }
            if (!TextUtils.isEmpty(user.getuDvcid())) {
                userInfo.setU_dvcid(user.getuDvcid());
            }
            if (!TextUtils.isEmpty(user.getuMobile())) {
                userInfo.setU_mobile(user.getuMobile());
            }
            if (!TextUtils.isEmpty(user.getuImage())) {
                userInfo.setU_image(user.getuImage());
            }
            if (!TextUtils.isEmpty(user.getuMbtpe())) {
                userInfo.setU_mbtpe(user.getuMbtpe());
            }
            // The wallet value is copied unconditionally, with no emptiness check.
            userInfo.setU_wallet(user.getuWallet());
        }
        return userInfo;
    }
}
