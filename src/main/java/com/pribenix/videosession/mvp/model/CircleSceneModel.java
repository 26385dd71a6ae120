/*
 * Fragment-scoped model that returns Retrofit Observables for a circle's liked scene templates and
 * for the like and unlike actions. Each method fetches the Api service from the repository manager
 * and forwards the caller's params map unchanged. Gson and Application are field-injected after
 * construction and cleared in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.VideoTemplateListBean;
import com.pribenix.videosession.mvp.contract.CircleSceneContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class CircleSceneModel extends BaseModel implements CircleSceneContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CircleSceneModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fields are cleared only after the base teardown has run, so a call made after
        // onDestroy sees null for mGson and mApplication.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<VideoTemplateListBean>> getCircleLikeScene(Map<String, String> params) {
        // The call returns an Observable of the wrapped VideoTemplateListBean. No request is sent
        // until that Observable is subscribed.
        return mRepositoryManager.obtainRetrofitService(Api.class).getCircleLikeScene(params);
    }

    @Override
    public Observable<BaseDataBean> setLike(Map<String, String> params) {
        // setLike is backed by the Api's commentLike call. The response body is read only as an
        // untyped BaseDataBean.
        Observable<BaseDataBean> beanObservable = mRepositoryManager.obtainRetrofitService(Api.class).commentLike(params);
        return beanObservable;
    }

    @Override
    public Observable<BaseDataBean> setUnlike(Map<String, String> params) {
        // setUnlike goes through commentUnLike and gives back an untyped BaseDataBean, matching
        // setLike.
        Observable<BaseDataBean> beanObservable = mRepositoryManager.obtainRetrofitService(Api.class).commentUnLike(params);
        return beanObservable;
    }
}
