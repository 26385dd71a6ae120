/*
 * Gives the coupons screen its network calls. Each method passes the parameter map to a Retrofit
 * service obtained from the repository manager and returns that service's Observable unchanged.
 * Three calls go to the app's Api; crowdCanJoin goes to the Api of the video session library
 * instead. Gson and Application are injected after construction and nulled in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;
import cn.melvono.mingzhi.motv.bean.CouponListBean;
import cn.melvono.mingzhi.motv.mvp.contract.MyCouponsContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.bean.CrowdCanJoinBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class MyCouponsModel extends BaseModel implements MyCouponsContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;


    @Inject
    public MyCouponsModel(IRepositoryManager repositoryManager) {

        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }

    /**
     * 查询优惠卷列表
     */
    @Override
    public Observable<BaseDataBean<CouponListBean>> getCardRollList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getCardRollList(map);
    }


    /**
     * 获取可用优惠卷列表
     */
    @Override
    public Observable<BaseDataBean<AvailableCouponBean>> getAvailableCouponBeanList(Map<String, String> parmers) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getAvailableCouponBeanList(parmers);
    }




    @Override
    public Observable<BaseDataBean> setReadPoint(Map<String, String> params) {
        // This is the same read-point request the main screen's model sends, through the same Api
        // method.
        return mRepositoryManager.obtainRetrofitService(Api.class).setReadPoint(params);
    }

    @Override
    public Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> params) {
        // The fully qualified name is needed because the imported Api is the app's own service and
        // both interfaces share the name Api.
        return mRepositoryManager.obtainRetrofitService(com.pribenix.videosession.api.Api.class).crowdCanJoin(params);
    }
}
