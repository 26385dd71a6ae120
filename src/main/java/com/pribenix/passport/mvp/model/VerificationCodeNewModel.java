/*
 * Handles the passport requests for sending a code, logging in and checking a code. It matches
 * VerificationCodeModel except that it has no register call. Each method fetches the PassportApi
 * Retrofit service from the repository manager, forwards its map of request fields and returns the
 * Observable unchanged. The injected Gson and Application fields are cleared in onDestroy.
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
import com.pribenix.passport.bean.VerificationCodeBean;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.mvp.contract.VerificationCodeNewContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class VerificationCodeNewModel extends BaseModel implements VerificationCodeNewContract.Model {
    /**
     * Injected after the constructor and nulled in onDestroy, so it holds a value only in between.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public VerificationCodeNewModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<SendCodeBean>> sendCode(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).sendCode(map);
    }

    @Override
    public Observable<BaseDataBean<LoginDataBean>> login(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).login(map);
    }

    @Override
    public Observable<BaseDataBean<VerificationCodeBean>> verificationCode(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).retrieveCode(map);
    }
}
