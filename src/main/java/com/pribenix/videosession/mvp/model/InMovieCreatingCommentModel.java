/*
 * Model for the in-movie creating screen with two remote calls. One queries the state of a magic
 * task and one loads a model's details, each forwarding its parameter map to the Api Retrofit
 * service. Both results arrive as Observables of BaseDataBean, and the injected Gson and
 * Application are cleared on destroy.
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
import com.pribenix.videosession.bean.InMovieModelBean;
import com.pribenix.videosession.mvp.contract.InMovieCreatingCommentContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class InMovieCreatingCommentModel extends BaseModel implements InMovieCreatingCommentContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public InMovieCreatingCommentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy both references are null, so nothing here may touch them later.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<CreateMovieTaskBean>> queryMagicTask(Map<String, String> params) {
        // Maps queryMagicTask to the Api's getUploadMagicState and returns a CreateMovieTaskBean
        // payload. The parameter map passes through untouched.
        return mRepositoryManager.obtainRetrofitService(Api.class).getUploadMagicState(params);
    }

    @Override
    public Observable<BaseDataBean<InMovieModelBean>> getModelDetail(Map<String, String> map) {
        // Maps getModelDetail to the Api's selectModelDetail, with an InMovieModelBean inside
        // BaseDataBean. The service is obtained anew on each call.
        return mRepositoryManager.obtainRetrofitService(Api.class).selectModelDetail(map);
    }
}
