/*
 * Activity-scoped model that passes a parameter map to the film room request on the TicketApi
 * service, which it gets from the repository manager. Its Gson and Application fields are filled
 * after construction and cleared on destroy.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.api.TicketApi;
import com.pribenix.mainticket.bean.AllTimesRoomBean;
import com.pribenix.mainticket.mvp.contract.AllTimesContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AllTimesModel extends BaseModel implements AllTimesContract.Model {
    /**
     * Null until the injector sets it after construction, and null again after onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AllTimesModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Passes the map through unchanged and returns the Observable without subscribing. A Retrofit
     * Observable is cold, so the request starts only when the caller subscribes.
     */
    @Override
    public Observable<BaseDataBean<AllTimesRoomBean>> getFilmRoomData(Map<String, String> origin) {
        return mRepositoryManager.obtainRetrofitService(TicketApi.class).getFilmRoomData(origin);
    }
}
