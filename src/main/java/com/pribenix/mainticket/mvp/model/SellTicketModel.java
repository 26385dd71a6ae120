/*
 * Backs the SellTicketContract screen and is scoped to a fragment. Each of the four methods passes
 * the caller's map unchanged to the same-named TicketApi call through the repository manager's
 * Retrofit service. Only getFilmList composes RxHelper.handleResult(), and the result is a stream
 * of bare TicketShowBean values. The other three return the BaseDataBean-wrapped response for the
 * caller to unpack. Gson and Application are field-injected after construction and cleared in
 * onDestroy.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.baserx.RxHelper;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.api.TicketApi;
import com.pribenix.mainticket.bean.AvailableCouponBean;
import com.pribenix.mainticket.bean.SkuIdResult;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.contract.SellTicketContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class SellTicketModel extends BaseModel implements SellTicketContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public SellTicketModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Clears the injected references once the base cleanup has run; the model must not be used
     * after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<TicketShowBean> getFilmList(Map<String, String> map) {
        // The RxHelper transformer shapes the service's response into a TicketShowBean stream
        // before it reaches the presenter, which is why this return type differs from the other
        // three methods.
        Observable<TicketShowBean> observable = mRepositoryManager.obtainRetrofitService(TicketApi.class).getFilmList(map)
                .compose(RxHelper.handleResult());
        return observable;
    }

    @Override
    public Observable<BaseDataBean<SkuIdResult>> acceptTicketForShow(Map<String, String> scheduleMap) {
        return mRepositoryManager.obtainRetrofitService(TicketApi.class)
                .acceptTicketForShow(scheduleMap);
    }

    @Override
    public Observable<BaseDataBean<AvailableCouponBean>> getAvailableCouponBeanList(Map<String, String> queryMap) {
        return mRepositoryManager.obtainRetrofitService(TicketApi.class).getAvailableCouponBeanList(queryMap);
    }

    @Override
    public Observable<BaseDataBean<SkuInfoBean>> getSKUInfo(Map<String, String> queryMap) {
        Observable<BaseDataBean<SkuInfoBean>> sKUInfo = mRepositoryManager.obtainRetrofitService(TicketApi.class).getSKUInfo(queryMap);
        return sKUInfo;
    }
}
