/*
 * Model for the other-coupons contract. getPrizeRecord gets the Api Retrofit service from the
 * repository manager and returns its prize-record Observable for the given parameter map,
 * unchanged. Gson and Application are field-injected after construction and set to null in
 * onDestroy once the base teardown has run.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.OhterCouponBean;
import cn.melvono.mingzhi.motv.mvp.contract.UserOherCouponsContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment scope instead of the activity scope used by the neighbouring models, so the model's
 * reuse is tied to a fragment-level component.
 */
@FragmentScope
public class UserOherCouponsModel extends BaseModel implements UserOherCouponsContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public UserOherCouponsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The request is sent only on subscription, and each subscription issues its own call with the
     * same map.
     */
    @Override
    public Observable<BaseDataBean<OhterCouponBean>> getPrizeRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPrizeRecord(params);
    }
}
