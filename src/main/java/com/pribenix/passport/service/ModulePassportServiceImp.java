/*
 * Exposes passport operations to other modules under an ARouter service path. User storage, token,
 * guide and logout calls are forwarded to LoginUtil. The room access and video info calls each
 * build a fresh LivePlayerRequestCotroller and make one request on it. init must run before
 * loginOut or tokenError, because those two pass on the context that init stored.
 */
package com.pribenix.passport.service;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;

import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.module_passport.listener.RouterHubPathListener;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;

@Route(path = "/passport/service/ModulePassportService")
public class ModulePassportServiceImp implements ModulePassportService {
    /**
     * Set only by init; loginOut and tokenError pass it to LoginUtil, so they receive null if init
     * has not been called.
     */
    private Context mContext;
    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public UserInfoBean getUser() {
        return LoginUtil.getUser();
    }

    @Override
    public boolean save(UserInfoBean userInfoBean) {
        return LoginUtil.saveUser(userInfoBean);
    }

    @Override
    public boolean haveUser() {
        return LoginUtil.haveUser();
    }

    @Override
    public String getUserId() {
        return LoginUtil.getUserId();
    }

    @Override
    public String getUserToken() {
        return LoginUtil.getUserToken();
    }

    @Override
    public void loginOut(boolean isJump) {
        // isJump is not read; logout always runs with the stored context.
        LoginUtil.loginOut(mContext);
    }

    @Override
    public void tokenError() {
        LoginUtil.tokenError(mContext,false);
    }

    @Override
    public boolean isNeedGuide() {
        return LoginUtil.isNeedGuide();
    }

    @Override
    public void roomAccess(Activity mActivity, String roomId, int memberAccess, String role) {
        // A new controller is built per call and nothing is kept between calls.
        new LivePlayerRequestCotroller(mActivity,roomId,memberAccess,role).roomAccess();
    }

    @Override
    public void roomAccess(Activity mActivity, String roomId, long currentPlayPosition, String role, int memberAccess, RouterHubPathListener listener) {
        new LivePlayerRequestCotroller(mActivity,roomId,currentPlayPosition,role,memberAccess,listener).roomAccess();
    }

    @Override
    public void getVideoInfo(Activity mActivity, String liveId, long currentPlayPosition, String role, int memberAccess, RouterHubPathListener listener) {
        // liveId fills the constructor's room id slot and is passed again to getVideoInfo,
        // together with role.
        new LivePlayerRequestCotroller(mActivity,liveId,currentPlayPosition,role,memberAccess,listener).getVideoInfo(role,liveId);
    }
}
