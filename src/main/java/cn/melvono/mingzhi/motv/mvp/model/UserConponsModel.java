/*
 * Model for a fragment-scoped presenter that passes coupon, SKU, read-mark and crowd requests on
 * to Retrofit services. Four methods use the app's own Api service, and crowdCanJoin uses a
 * separate Api interface from another package. Every method takes a map of string parameters, gets
 * the service from the repository manager, and returns its Observable without changes. Gson and
 * Application are injected after construction and cleared on destroy, and no request method reads
 * them.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;
import cn.melvono.mingzhi.motv.bean.CouponListBean;
import cn.melvono.mingzhi.motv.mvp.contract.UserConponsContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.videosession.bean.CrowdCanJoinBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class UserConponsModel extends BaseModel implements UserConponsContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public UserConponsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy these are null. The request methods still work because they use only
        // mRepositoryManager.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<CouponListBean>> getCardRollList(Map<String, String> map) {
        // The service is fetched on every call, and the map is passed unchanged. This method's
        // parameter is simply named map.
        return mRepositoryManager.obtainRetrofitService(Api.class).getCardRollList(map);
    }

    @Override
    public Observable<BaseDataBean<AvailableCouponBean>> getAvailableCouponBeanList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getAvailableCouponBeanList(params);
    }

    @Override
    public Observable<BaseDataBean<SkuInfoBean> > getAvailableFilmSku(Map<String, String> params) {
        // Goes through the app's Api, although the payload type SkuInfoBean comes from another
        // package.
        return mRepositoryManager.obtainRetrofitService(Api.class).getAvailableFilmSku(params);
    }

    @Override
    public Observable<BaseDataBean> setReadPoint(Map<String, String>  params) {
        // Returns a raw BaseDataBean without a typed payload, so callers can only read the
        // wrapper.
        return mRepositoryManager.obtainRetrofitService(Api.class).setReadPoint(params);
    }

    @Override
    public Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> params) {
        // Fully qualified because the simple name Api already refers to the app's imported
        // service. This request goes to a different Retrofit interface from the other four.
        return mRepositoryManager.obtainRetrofitService(com.pribenix.videosession.api.Api.class).crowdCanJoin(params);
    }
}
