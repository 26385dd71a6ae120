/*
 * Fragment-scoped model that returns Retrofit Observables for listing users and for deleting one.
 * Both methods fetch the Api service from the repository manager and pass the params map through
 * unchanged. Gson and Application are field-injected after the constructor returns and set to null
 * in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.UserVResult;
import com.pribenix.videosession.mvp.contract.CircleUserContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class CircleUserModel extends BaseModel implements CircleUserContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CircleUserModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these after the base teardown means a call made after onDestroy finds mGson and
        // mApplication null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<UserVResult>> getUserVList(Map<String, String> params) {
        // Goes to the Api's getCircleLikeUserV. The result arrives as the wrapped UserVResult once
        // the Observable is subscribed.
        Observable<BaseDataBean<UserVResult>> call = mRepositoryManager.obtainRetrofitService(Api.class).getCircleLikeUserV(params);
        return call;
    }

    @Override
    public Observable<BaseDataBean> delUser(Map<String, String> params) {
        // Goes to delLikeUserV and reads the response only as an untyped BaseDataBean. No request
        // is made until a subscriber attaches.
        Observable<BaseDataBean> beanObservable = mRepositoryManager.obtainRetrofitService(Api.class).delLikeUserV(params);
        return beanObservable;
    }
}
