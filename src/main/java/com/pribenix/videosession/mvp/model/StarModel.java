/*
 * Supplies the star screen's data calls: each method hands its parameter map unchanged to the
 * matching Api endpoint and returns that Observable. The Api is obtained from the repository
 * manager inherited from BaseModel. No request logic, threading or error handling lives here; the
 * caller subscribes and handles results. Gson and Application arrive by field injection after the
 * constructor runs and are cleared in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.TycoonListBean;
import com.pribenix.videosession.mvp.contract.StarContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * 明星相关接口
 */
@ActivityScope
public class StarModel extends BaseModel implements StarContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public StarModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 明星列表 接口
     */
    @Override
    public Observable<BaseDataBean<TycoonListBean>> getStarList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getStarList(map);
    }

    /**
     * 上麦申请 接口
     */
    @Override
    public Observable<BaseDataBean> applySeat(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).applySeat(map);
    }

    /**
     * 好友相关请求接口
     */
    @Override
    public Observable<BaseDataBean> friendApply(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).friendApply(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fields are cleared only after super.onDestroy() has run; once this returns, both are
        // null.
        this.mGson = null;
        this.mApplication = null;
    }

}
