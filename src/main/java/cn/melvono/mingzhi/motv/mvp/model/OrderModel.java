/*
 * Data layer for the order list. getOrderList() looks up the Retrofit Api service through the
 * repository manager on each call. It returns that service's Observable of BaseDataBean wrapping
 * an OrderListBean and leaves subscription to the caller.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.OrderListBean;
import cn.melvono.mingzhi.motv.mvp.contract.OrderContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class OrderModel extends BaseModel implements OrderContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public OrderModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base cleanup first, then drops the injected Gson and Application references;
     * getOrderList reads only mRepositoryManager, so it does not depend on them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<OrderListBean>> getOrderList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getOrderList(map);
    }
}
