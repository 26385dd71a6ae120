/*
 * Data layer for the step that saves personal info. savePersonalInfo forwards its parameter map
 * unchanged to PassportApi and returns the untyped BaseDataBean Observable. The injected Gson and
 * Application fields are nulled when the model is destroyed.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.mvp.contract.PersonGuideNextContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PersonGuideNextModel extends BaseModel implements PersonGuideNextContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PersonGuideNextModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These fields are nulled after super.onDestroy(), so they must not be read once teardown
        // has run.
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 保存用户个人信息
     */
    @Override
    public Observable<BaseDataBean> savePersonalInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).savePersonalInfo(params);
    }

}
