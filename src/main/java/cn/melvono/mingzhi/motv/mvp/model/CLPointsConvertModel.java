/*
 * Data layer for point conversion: each of its two methods hands the caller's parameter map to a
 * call on the Api Retrofit service from the inherited repository manager and returns the resulting
 * Observable. Gson and Application are field-injected after construction and nulled in onDestroy,
 * but neither network method uses them.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.CashWithdrawalBean;
import cn.melvono.mingzhi.motv.bean.MyPointBean;
import cn.melvono.mingzhi.motv.mvp.contract.CLPointsConvertContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Activity scope allows the owning component to share one instance for its lifetime.
 */
@ActivityScope
public class CLPointsConvertModel extends BaseModel implements CLPointsConvertContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CLPointsConvertModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After teardown these fields are null; only mRepositoryManager is used by the request
        // methods.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<CashWithdrawalBean>> getCashWithdrawal(Map<String, String> params) {
        // The map is passed unchanged; the request runs when the returned Observable is
        // subscribed.
        return mRepositoryManager.obtainRetrofitService(Api.class).getCashWithdrawal(params);
    }

    @Override
    public Observable<BaseDataBean<MyPointBean>> getShareInfo(Map<String, String> params) {
        // Uses the same getInviteCode endpoint as CLMyPointsModel.getShareInfo, so both screens
        // receive the same MyPointBean shape.
        return mRepositoryManager.obtainRetrofitService(Api.class).getInviteCode(params);
    }
}
