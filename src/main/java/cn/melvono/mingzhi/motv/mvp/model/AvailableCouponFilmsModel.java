/*
 * Fetches data for the available-coupon films screen over the network. Each method passes its
 * parameter map to the matching call on the Retrofit Api service, which it gets from the
 * repository manager, and returns that Observable as it is. Gson and Application are set after
 * construction and cleared in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;
import cn.melvono.mingzhi.motv.mvp.contract.AvailableCouponFilmsCouponsContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.bean.SkuInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AvailableCouponFilmsModel extends BaseModel implements AvailableCouponFilmsCouponsContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public AvailableCouponFilmsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs first, and then the injected fields are set to null so the model no
     * longer holds the Application or Gson. Neither query method reads these fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<AvailableCouponBean>> getAvailableCouponBeanList(Map<String, String> params) {
        // The service is looked up again on each call. The map is passed on unchanged, so the
        // caller must supply every request key.
        return mRepositoryManager.obtainRetrofitService(Api.class).getAvailableCouponBeanList(params);
    }

    @Override
    public Observable<BaseDataBean<SkuInfoBean>> getAvailableFilmSku(Map<String, String> params) {
        // This works the same way as the coupon list call but returns SKU information wrapped in
        // BaseDataBean.
        return mRepositoryManager.obtainRetrofitService(Api.class).getAvailableFilmSku(params);
    }
}
