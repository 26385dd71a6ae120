/*
 * Activity-scoped data layer for the splash screen. Each of its three methods hands the caller's
 * parameter map to the app's Api Retrofit service and returns that call's Observable as it is. The
 * three calls fetch VR device adverts, the splash image URL and pop-layer settings. Gson and the
 * Application are injected into fields after construction and set to null in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.PopLayerConfigBean;
import cn.melvono.mingzhi.motv.bean.SplashAdBean;
import cn.melvono.mingzhi.motv.bean.VRDeviceBean;
import cn.melvono.mingzhi.motv.mvp.contract.SplashContract;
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
public class SplashModel extends BaseModel implements SplashContract.Model {
    /**
     * Package-private so that SplashModel_MembersInjector, in the same package, can write it
     * directly. It is null during the constructor.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public SplashModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs before the references are cleared. After this call both fields are
     * null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<VRDeviceBean>> getVRAdvertise(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getVRAdvertise(params);
    }

    @Override
    public Observable<BaseDataBean<SplashAdBean>> getSplashImageUrl(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getSplashImageUrl(params);
    }

    @Override
    public Observable<BaseDataBean<PopLayerConfigBean>> getPoplayerConfig(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPoplayerConfig(params);
    }
}
