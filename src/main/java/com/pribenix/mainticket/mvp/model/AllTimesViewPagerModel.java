/*
 * Fragment-scoped model that sends the same film room request as the activity-level model, passing
 * its parameter map to TicketApi through the repository manager. Gson and Application are injected
 * into fields after construction and cleared on destroy.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.api.TicketApi;
import com.pribenix.mainticket.bean.AllTimesRoomBean;
import com.pribenix.mainticket.mvp.contract.AllTimesViewPagerContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class AllTimesViewPagerModel extends BaseModel implements AllTimesViewPagerContract.Model {
    /**
     * Set by the injector after the constructor runs, and reset to null by onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AllTimesViewPagerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Forwards the map unchanged and hands back the unsubscribed Observable. Nothing is sent until
     * the caller subscribes, and the AllTimesRoomBean shape comes from the TicketApi declaration.
     */
    @Override
    public Observable<BaseDataBean<AllTimesRoomBean>> getFilmRoomData(Map<String, String> origin) {
        return mRepositoryManager.obtainRetrofitService(TicketApi.class).getFilmRoomData(origin);
    }
}
