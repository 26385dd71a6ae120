/*
 * Handles third-party account binding. Each method passes its parameter map to the matching call
 * on the Retrofit Api service, which it gets from the repository manager. Bind and unbind return a
 * BaseDataBean without a type argument, and the status query returns the list of bound accounts.
 * Gson and Application are set after construction and cleared in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.BindManageContract;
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
public class BindManageModel extends BaseModel implements BindManageContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public BindManageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs first, and then the injected fields are set to null. None of the
     * three request methods reads them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean> thirdAccountBind(Map<String, String> params) {
        // The result uses the raw BaseDataBean type, so its payload has no compile-time type.
        return mRepositoryManager.obtainRetrofitService(Api.class).thirdAccountBind(params);
    }

    @Override
    public Observable<BaseDataBean<ThirdAccountListBean>> thirdAccountBindStatus(Map<String, String> params) {
        // This call returns the bound-account list wrapped in BaseDataBean, and the parameter map
        // goes through untouched.
        return mRepositoryManager.obtainRetrofitService(Api.class).thirdAccountBindStatus(params);
    }

    @Override
    public Observable<BaseDataBean> thirdAccountUnbind(Map<String, String> params) {
        // This method follows the same raw-type pattern as the bind call, and the caller supplies
        // every request key in the map.
        return mRepositoryManager.obtainRetrofitService(Api.class).thirdAccountUnbind(params);
    }
}
