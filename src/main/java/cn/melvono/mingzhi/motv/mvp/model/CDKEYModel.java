/*
 * Redeems codes for coupons. addCoupon passes its parameter map to the Retrofit Api service it
 * gets from the repository manager and returns the Observable as it is. Gson and Application are
 * set after construction and cleared in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.CDKEYContract;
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
public class CDKEYModel extends BaseModel implements CDKEYContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CDKEYModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs first, and then the fields are set to null. addCoupon does not read
     * either field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean> addCoupon(Map<String, String> params) {
        // The result uses the raw BaseDataBean type, so its payload has no compile-time type.
        return mRepositoryManager.obtainRetrofitService(Api.class).addCoupon(params);
    }
}
