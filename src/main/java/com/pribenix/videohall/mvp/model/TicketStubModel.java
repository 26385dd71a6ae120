/*
 * Fetches ticket stub data for the given parameters. Unlike the other models here, it composes the
 * API Observable with RxHelper.handleResult() before returning, so that transformer applies before
 * the caller subscribes. Gson and Application are field-injected after construction and cleared in
 * onDestroy.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.baserx.RxHelper;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.TicketStubBean;
import com.pribenix.videohall.mvp.contract.TicketStubContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class TicketStubModel extends BaseModel implements TicketStubContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TicketStubModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<TicketStubBean> getTicketStubData(Map<String, String> params) {
        // compose attaches the transformer to this chain only; the result is declared as
        // Observable<TicketStubBean>.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getTicketStubData(params).compose(RxHelper.handleResult());
    }
}
