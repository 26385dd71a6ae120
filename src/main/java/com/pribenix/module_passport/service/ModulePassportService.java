/*
 * User-session contract that other modules obtain through the ARouter provider mechanism. It
 * covers the stored user and token, saving the user, logout and token-error handling. The
 * room-access and video-info calls take an Activity and return nothing. They hand their hub path
 * back through a RouterHubPathListener, so callers must act inside that callback.
 */
package com.pribenix.module_passport.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.module_passport.listener.RouterHubPathListener;

public interface ModulePassportService extends IProvider {
    String getUserId();

    UserInfoBean getUser();

    boolean save(UserInfoBean userInfo);

    String getUserToken();

    boolean haveUser();

    void loginOut(boolean isNeedReload);

    void tokenError();

    void roomAccess(Activity activity, String roomId, int turnType, String accessSource);

    void roomAccess(Activity activity, String roomId, long skuId, String hubPathType, int livePlayType, RouterHubPathListener hubPathListener);

    void getVideoInfo(Activity activity, String liveId, long skuId, String hubPathType, int livePlayType, RouterHubPathListener hubPathListener);

    boolean isNeedGuide();

}
