/*
 * Data layer for the person-guide screen. Each request method passes its string parameter map
 * unchanged to the PassportApi Retrofit service, which it obtains from the repository manager. It
 * returns the resulting Observable without subscribing to it. Gson and Application are set as
 * fields after construction and are cleared in onDestroy.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.bean.CommonBean;
import com.pribenix.passport.bean.SimplePersonInfo;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.mvp.contract.PersonGuideContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PersonGuideModel extends BaseModel implements PersonGuideContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PersonGuideModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these references after the base cleanup lets them be released along with the
        // screen; any code that reads the fields after teardown gets null.
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 随机展示一个用户新手引导角色
     */
    @Override
    public Observable<BaseDataBean<SimplePersonInfo>> randomPersonInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).randomPersonInfo(params);
    }

    /**
     * 图片上传
     */
    @Override
    public Observable<BaseDataBean<CommonBean>> uploadImage(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).uploadImage(params);
    }


}
