/*
 * Backs the TicketDrawerListContract screen. getDrawerList forwards the caller's map unchanged to
 * TicketApi.getDrawerList via the repository manager's Retrofit service. It returns the
 * BaseDataBean-wrapped Observable with no transformation, so the caller handles the wrapper.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.api.TicketApi;
import com.pribenix.mainticket.bean.DrawerListBean;
import com.pribenix.mainticket.mvp.contract.TicketDrawerListContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class TicketDrawerListModel extends BaseModel implements TicketDrawerListContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TicketDrawerListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Drops both injected references after the base cleanup; later use of either field here would
     * throw NullPointerException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<DrawerListBean>> getDrawerList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(TicketApi.class).getDrawerList(map);

    }
}
