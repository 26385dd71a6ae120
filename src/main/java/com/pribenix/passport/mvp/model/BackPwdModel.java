/*
 * Model for the password-recovery screen. It turns a parameter map into the PassportApi backPwd
 * request and hands back the resulting Observable. It also holds injected Gson and Application
 * references that onDestroy clears.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.mvp.contract.BackPwdContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * 找回密码
 */
@ActivityScope
public class BackPwdModel extends BaseModel implements BackPwdContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public BackPwdModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base cleanup runs first, then the injected references are dropped, so the model should not
     * be used again after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map goes straight to PassportApi.backPwd with no checks or copying here, so the caller
     * must supply every field the server expects.
     */
    @Override
    public Observable<BaseDataBean<LoginDataBean>> backPwd(Map<String, String> parmars) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).backPwd(parmars);
    }
}
