/*
 * Model for binding, releasing and querying a VR device. Each method forwards its parameter map to
 * the matching PassportApi call and returns that Observable unchanged. Gson and Application are
 * injected into fields and released in onDestroy.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.VRDeviceBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.mvp.contract.BindVRDeviceContract;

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
     * The superclass cleanup happens before the fields are nulled; anything reading mGson or
     * mApplication afterwards gets null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The response here is the raw BaseDataBean, so unlike relieve and query no typed payload
     * comes back.
     */
    @Override
    public Observable<BaseDataBean> bindVRDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).bindVRDevice(map);

    }

    /**
     * Release and query both yield a VRDeviceBean payload, so a caller can read the device state
     * from either response.
     */
    @Override
    public Observable<BaseDataBean<VRDeviceBean>> relieveVRDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).relieveVRDevice(map);

    }

    @Override
    public Observable<BaseDataBean<VRDeviceBean>> queryMyVRDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).queryMyVRDevice(map);
    }
}
