/*
 * Sends user-info and personal-info save requests for an activity-scoped screen. Each method
 * passes its map of request fields to the PassportApi Retrofit service, taken from the repository
 * manager, and returns that service's Observable unchanged. Gson and Application are set as fields
 * after construction and cleared in onDestroy.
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
import com.pribenix.passport.mvp.contract.SignNameContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class SignNameModel extends BaseModel implements SignNameContract.Model {
    /**
     * Field-injected after the constructor runs and nulled in onDestroy, so it holds a value only
     * between those two points.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public SignNameModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<UserInfoBean>> saveUserInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).saveUserInfo(map);
    }

    @Override
    public Observable<BaseDataBean> savePersonalInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).savePersonalInfo(map);
    }
}
