/*
 * Activity-scoped model that fetches mobile info by passing a parameter map to TicketApi through
 * the repository manager. Its Gson and Application fields are injected after construction and
 * cleared in onDestroy.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.api.TicketApi;
import com.pribenix.mainticket.bean.MobileMirInfoBean;
import com.pribenix.mainticket.mvp.contract.MobileMirDetailContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class MobileMirDetailModel extends BaseModel implements MobileMirDetailContract.Model {
    /**
     * Assigned by the injector after the constructor returns, and reset to null by onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MobileMirDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Forwards the map unchanged to the service's getMoibleMirInfo and returns the Observable
     * unsubscribed. The request runs only on subscription, and the result arrives as
     * MobileMirInfoBean inside BaseDataBean.
     */
    @Override
    public Observable<BaseDataBean<MobileMirInfoBean>> getMobileInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(TicketApi.class).getMoibleMirInfo(map);
    }
}
