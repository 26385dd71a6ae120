/*
 * Handles VR device binding requests. Each of the three methods passes its parameter map to the
 * matching call on the Retrofit Api service, which it gets from the repository manager. Binding
 * returns a BaseDataBean without a type argument, while unbinding and querying return VRDeviceBean
 * data. Gson and Application are set after construction and cleared in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.VRDeviceBean;
import cn.melvono.mingzhi.motv.mvp.contract.BindVRDeviceContract;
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
public class BindVRDeviceModel extends BaseModel implements BindVRDeviceContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public BindVRDeviceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs before the injected fields are set to null, and none of the request
     * methods reads them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean> bindVRDevice(Map<String, String> params) {
        // This call uses the raw BaseDataBean type, so its payload has no compile-time type.
        return mRepositoryManager.obtainRetrofitService(Api.class).bindVRDevice(params);
    }

    @Override
    public Observable<BaseDataBean<VRDeviceBean>> relieveVRDevice(Map<String, String> params) {
        // Unlike binding, the unbind call returns a typed VRDeviceBean result.
        return mRepositoryManager.obtainRetrofitService(Api.class).relieveVRDevice(params);
    }

    @Override
    public Observable<BaseDataBean<VRDeviceBean>> queryMyVRDevice(Map<String, String> map) {
        // The map is passed to the service unchanged, so the caller must supply all query keys.
        return mRepositoryManager.obtainRetrofitService(Api.class).queryMyVRDevice(map);
    }
}
