/*
 * Supplies data for the user's own posts. getCircleMyPost loads a PostListBean result and
 * postDelete removes a post. Each fetches the Api Retrofit service from the repository manager and
 * returns its Observable without transformation, and onDestroy drops the injected Gson and
 * Application.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PostListBean;
import com.pribenix.videosession.mvp.contract.CircleMyPostContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class CircleMyPostModel extends BaseModel implements CircleMyPostContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CircleMyPostModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after super.onDestroy(), so no code should read these fields once the model is
        // destroyed.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<PostListBean>> getCircleMyPost(Map<String, String> map) {
        // The map is forwarded unchanged, and the typed BaseDataBean<PostListBean> comes straight
        // from the service.
        return mRepositoryManager.obtainRetrofitService(Api.class).getCircleMyPost(map);
    }

    @Override
    public Observable<BaseDataBean> postDelete(Map<String, String> map) {
        // Returns a raw BaseDataBean with no typed payload, and the post to delete is identified
        // only by the caller's map.
        return mRepositoryManager.obtainRetrofitService(Api.class).postDelete(map);
    }
}
