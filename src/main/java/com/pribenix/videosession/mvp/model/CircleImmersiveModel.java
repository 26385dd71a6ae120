/*
 * Supplies data for a video list. getMyVideoList loads the user's circle videos and delMyVideo
 * removes one. Both take the Api Retrofit service from the repository manager and pass the map
 * through unchanged, and onDestroy clears the injected fields.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.MyVideoResult;
import com.pribenix.videosession.mvp.contract.CircleImmersiveContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class CircleImmersiveModel extends BaseModel implements CircleImmersiveContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CircleImmersiveModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to null after the base cleanup, so these fields are unavailable on this object once
        // it is destroyed.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<MyVideoResult>> getMyVideoList(Map<String, String> map) {
        // Calls getCircleMyVideoList on the service and returns its Observable as is, with no
        // local filtering or caching.
        return mRepositoryManager.obtainRetrofitService(Api.class).getCircleMyVideoList(map);
    }

    @Override
    public Observable<BaseDataBean> delMyVideo(Map<String, String> map) {
        // Returns a raw BaseDataBean with no typed payload, and which video is removed depends
        // entirely on the caller's map.
        return mRepositoryManager.obtainRetrofitService(Api.class).delCircleMyVideo(map);
    }
}
