/*
 * Exposes four photo-related requests for MovieTakePhotoFirstContract.Model. Each method fetches
 * the Api Retrofit service from the inherited repository manager and hands the request map over
 * unchanged. It returns the endpoint's Observable, still wrapped in BaseDataBean.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.bean.TakePhotoPicBean;
import com.pribenix.videosession.bean.TakePhotoTips;
import com.pribenix.videosession.mvp.contract.MovieTakePhotoFirstContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class MovieTakePhotoFirstModel extends BaseModel implements MovieTakePhotoFirstContract.Model {

    @Inject
    Gson mGson;

    @Inject
    Application mApplication;

    @Inject
    public MovieTakePhotoFirstModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base cleanup runs before the injected fields are nulled, and none of the request methods
     * reads those fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * No result handling is applied here, so the caller must inspect the returned BaseDataBean.
     */
    @Override
    public Observable<BaseDataBean> delPhoto(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).delPhoto(map);
    }

    /**
     * Delegates to getPicUseList, an endpoint whose name differs from this method's name.
     */
    @Override
    public Observable<BaseDataBean<TakePhotoPicBean>> getPhotoList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPicUseList(map);
    }

    /**
     * Forwards the map to getPrivacyTips, and the TakePhotoTips payload stays inside BaseDataBean.
     */
    @Override
    public Observable<BaseDataBean<TakePhotoTips>> getPrivacyTips(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPrivacyTips(map);
    }

    /**
     * Delegates to magicFaceServer, whose response carries a CreateMovieTaskBean payload inside
     * BaseDataBean.
     */
    @Override
    public Observable<BaseDataBean<CreateMovieTaskBean>> magicFace(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).magicFaceServer(map);
    }
}
