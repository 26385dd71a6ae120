/*
 * Loads in-movie model data and toggles likes for the model-selection screen. The detail and list
 * calls go to selectModelDetail and selectModelList and share InMovieModelBean, one bean against a
 * list of them. setLike and setUnlike reuse the commentLike and commentUnLike endpoints. Every
 * method forwards its map unchanged to the Api service from the repository manager.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.InMovieModelBean;
import com.pribenix.videosession.mvp.contract.CreateInMovieSelectModelContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CreateInMovieSelectModelModel extends BaseModel implements CreateInMovieSelectModelContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    /**
     * Gson and Application are not available in this constructor; the members injector sets them
     * after it returns.
     */
    @Inject
    public CreateInMovieSelectModelModel(IRepositoryManager repositoryManager) {

        super(repositoryManager);
    }

    /**
     * Base cleanup runs before the two injected references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<InMovieModelBean>> getModelDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).selectModelDetail(params);
    }

    @Override
    public Observable<BaseDataBean<List<InMovieModelBean>>> getModelList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).selectModelList(params);
    }

    /**
     * This hits the same endpoint as the comment like call, so params must take the form
     * commentLike expects.
     */
    @Override
    public Observable<BaseDataBean> setLike(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).commentLike(params);
    }

    /**
     * Mirrors setLike through commentUnLike and returns an untyped BaseDataBean.
     */
    @Override
    public Observable<BaseDataBean> setUnlike(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).commentUnLike(params);
    }
}
