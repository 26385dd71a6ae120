/*
 * Model behind profile editing. It sends a parameter map either to saveUserInfo, which replies
 * with a UserInfoBean, or to savePersonalInfo, which replies with an untyped BaseDataBean. The
 * injected Gson and Application fields are nulled in onDestroy.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.mvp.contract.ChangeNicknameContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ChangeNicknameModel extends BaseModel implements ChangeNicknameContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ChangeNicknameModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * After the base teardown both injected references are cleared; the instance is not meant to
     * serve requests afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Forwards the map unchanged to PassportApi.saveUserInfo; the caller decides which keys to
     * send.
     */
    @Override
    public Observable<BaseDataBean<UserInfoBean>> saveUserInfo(Map<String, String> parmars) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).saveUserInfo(parmars);
    }

    /**
     * Same pass-through as above, but to a different endpoint whose reply carries no typed
     * payload.
     */
    @Override
    public Observable<BaseDataBean> savePersonalInfo(Map<String, String> parmars) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).savePersonalInfo(parmars);
    }
}
