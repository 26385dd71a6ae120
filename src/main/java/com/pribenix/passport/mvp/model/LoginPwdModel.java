/*
 * Model for password-based login with a verification code. login and sendCode forward their
 * parameter maps to the matching PassportApi calls and return the Observables unchanged. Injected
 * Gson and Application fields are cleared on destroy.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.mvp.contract.LoginPwdContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class LoginPwdModel extends BaseModel implements LoginPwdContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public LoginPwdModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
    /**
     * Clears the two injected references after the base teardown; later use of this model would
     * find them null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Same endpoint as LoginModel.login, so both screens get a LoginDataBean for the same request
     * shape.
     */
    @Override
    public Observable<BaseDataBean<LoginDataBean>> login(Map<String, String> parmars) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).login(parmars);
    }

    /**
     * Passes the map unchanged to PassportApi.sendCode and returns the reply typed as
     * SendCodeBean.
     */
    @Override
    public Observable<BaseDataBean<SendCodeBean>> sendCode(Map<String, String> parmars) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).sendCode(parmars);
    }
}
