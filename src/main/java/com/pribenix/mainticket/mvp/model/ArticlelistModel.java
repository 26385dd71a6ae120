/*
 * Activity-scoped model that fetches the latest feed list by passing a parameter map to TicketApi
 * through the repository manager. Its Gson and Application fields are injected after construction
 * and cleared when the model is destroyed.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.api.TicketApi;
import com.pribenix.mainticket.bean.ArticlelistBean;
import com.pribenix.mainticket.mvp.contract.ArticlelistContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ArticlelistModel extends BaseModel implements ArticlelistContract.Model {
    /**
     * Filled by the injector once the constructor has returned, and cleared by onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ArticlelistModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Hands the params map to the service as it is and returns the Observable unsubscribed. The
     * request runs only when a caller subscribes, and the result is wrapped in BaseDataBean.
     */
    @Override
    public Observable<BaseDataBean<ArticlelistBean>> getLatestFeedlist(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(TicketApi.class).getLatestFeedlist(params);
    }
}
