/*
 * Model for the login screen that wraps three PassportApi calls. sendCode returns a SendCodeBean,
 * checkVersion a VersionBean and login a LoginDataBean, each fed the caller's parameter map
 * unchanged. Gson and Application are field-injected and released in onDestroy.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.mvp.contract.LoginContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class LoginModel extends BaseModel implements LoginContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
    /**
     * The parent's cleanup comes first, then both injected references are set to null, ending the
     * model's usable life.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * No request parameters are added or checked here; whatever map the presenter builds is what
     * PassportApi.sendCode receives.
     */
    @Override
    public Observable<BaseDataBean<SendCodeBean>> sendCode(Map<String, String> parmars) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).sendCode(parmars);
    }

    /**
     * Reuses the same service lookup as the other calls; the version check needs no login state
     * from this class.
     */
    @Override
    public Observable<BaseDataBean<VersionBean>> checkVersion(Map<String, String> parmars) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).checkVersion(parmars);
    }

    /**
     * Returns the login response typed as LoginDataBean, the same payload type backPwd yields in
     * the recovery model.
     */
    @Override
    public Observable<BaseDataBean<LoginDataBean>> login(Map<String, String> parmars) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).login(parmars);
    }
}
