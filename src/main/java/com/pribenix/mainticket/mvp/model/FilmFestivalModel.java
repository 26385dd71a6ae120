/*
 * Activity-scoped model for the film festival flow that forwards three requests to TicketApi:
 * loading the festival, submitting an answer, and accepting a ticket. Each request takes a
 * parameter map and returns an unsubscribed Observable wrapped in BaseDataBean. Gson and
 * Application are injected after construction and cleared on destroy.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.api.TicketApi;
import com.pribenix.mainticket.bean.FilmFestivalBean;
import com.pribenix.mainticket.bean.SkuIdResult;
import com.pribenix.mainticket.bean.SubmitAnswerResult;
import com.pribenix.mainticket.mvp.contract.FilmFestivalContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FilmFestivalModel extends BaseModel implements FilmFestivalContract.Model {
    /**
     * Null until field injection runs after construction, and null again after onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public FilmFestivalModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 影视节
     */
    @Override
    public Observable<BaseDataBean<FilmFestivalBean>> getFilmFestival(Map<String, String> params) {
        // Looks up the TicketApi service from the repository manager on each call instead of
        // keeping it in a field. The map is passed through unchanged.
        return mRepositoryManager.obtainRetrofitService(TicketApi.class).getFilmFestival(params);
    }

    /**
     * 提交影视节答案
     */
    @Override
    public Observable<BaseDataBean<SubmitAnswerResult>> submitAnswer(Map<String, String> params) {
        // The answer result comes back as SubmitAnswerResult. As with the other calls, nothing is
        // sent until the returned Observable is subscribed to.
        return mRepositoryManager.obtainRetrofitService(TicketApi.class).submitAnswer(params);
    }

    /**
     * 领取
     */
    @Override
    public Observable<BaseDataBean<SkuIdResult>> acceptTicket(Map<String, String> params) {
        // Accepting returns a SkuIdResult. The request fires only when the caller subscribes to
        // the Observable.
        return mRepositoryManager.obtainRetrofitService(TicketApi.class).acceptTicket(params);
    }
}
