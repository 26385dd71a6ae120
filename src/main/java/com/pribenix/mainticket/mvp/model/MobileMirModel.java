/*
 * Supplies the list data for the MobileMirContract screen. getMobileMirList hands the caller's
 * query map unchanged to TicketApi.getMoibleMirList through the repository manager's Retrofit
 * service. It returns that Observable as is, still wrapped in BaseDataBean.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.api.TicketApi;
import com.pribenix.mainticket.bean.MobileMirBean;
import com.pribenix.mainticket.mvp.contract.MobileMirContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class MobileMirModel extends BaseModel implements MobileMirContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MobileMirModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * After the base cleanup both injected references are cleared, so any later use of mGson or
     * mApplication in this model throws NullPointerException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<MobileMirBean>> getMobileMirList(Map<String, String> map) {
        Observable<BaseDataBean<MobileMirBean>> observable = mRepositoryManager.obtainRetrofitService(TicketApi.class).getMoibleMirList(map);
        return observable;
    }
}
