/*
 * Issues the passport requests for sending a code, logging in, registering and checking a code.
 * Each method forwards its map of request fields to the matching PassportApi Retrofit service
 * method and returns the resulting Observable as is. The repository manager supplies the service
 * on every call, and the injected Gson and Application fields are released in onDestroy.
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
import com.pribenix.passport.mvp.contract.VerificationCodeContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class VerificationCodeModel extends BaseModel implements VerificationCodeContract.Model {
    /**
     * Set by field injection after construction and cleared in onDestroy, so it is non-null only
     * between the two.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public VerificationCodeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Nulls the injected references so the model does not keep the Application or Gson after
        // it is destroyed.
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
    public Observable<BaseDataBean<LoginDataBean>> register(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).register(map);
    }


    @Override
    public Observable<BaseDataBean<VerificationCodeBean>> verificationCode(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).retrieveCode(map);
    }
}
