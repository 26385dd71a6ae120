/*
 * Serves two network calls for a fan screen, each forwarding a parameter map to the Api service
 * and returning an Observable of BaseDataBean. getFanIndex maps to the Api's getFanHomeData and
 * yields NewHomeFanBean, while getRecommendList maps to getRecommendData and yields
 * ItemFanListBean. The model is fragment-scoped, with Gson and Application field-injected and set
 * to null in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.newfan.ItemFanListBean;
import com.pribenix.videosession.bean.newfan.NewHomeFanBean;
import com.pribenix.videosession.mvp.contract.NewVersionFanContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class NewVersionFanModel extends BaseModel implements NewVersionFanContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public NewVersionFanModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base cleanup runs before the references are dropped; after this, mGson and
        // mApplication read as null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<NewHomeFanBean>> getFanIndex(Map<String, String> map) {
        // The contract method name differs from the Api method it calls: getFanIndex goes to
        // getFanHomeData, with the map passed through unchanged.
        return mRepositoryManager.obtainRetrofitService(Api.class).getFanHomeData(map);
    }

    @Override
    public Observable<BaseDataBean<ItemFanListBean>> getRecommendList(Map<String, String> map) {
        // Likewise, getRecommendList goes to the Api's getRecommendData; the service is looked up
        // from the repository manager on each call.
        return mRepositoryManager.obtainRetrofitService(Api.class).getRecommendData(map);
    }
}
