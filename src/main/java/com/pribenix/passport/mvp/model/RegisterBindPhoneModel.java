/*
 * Data layer for binding a phone during registration. Its single request, sendCode, passes the
 * string parameter map unchanged to PassportApi and returns the SendCodeBean Observable. The
 * injected Gson and Application fields are nulled in onDestroy.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.mvp.contract.RegisterBindPhoneContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class RegisterBindPhoneModel extends BaseModel implements RegisterBindPhoneContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public RegisterBindPhoneModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 发送验证码
     */
    @Override
    public Observable<BaseDataBean<SendCodeBean>> sendCode(Map<String, String> params) {
        // The service is looked up on each call rather than kept in a field, and the Observable is
        // returned as is, leaving subscription and threading to the caller.
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).sendCode(params);
    }
}
