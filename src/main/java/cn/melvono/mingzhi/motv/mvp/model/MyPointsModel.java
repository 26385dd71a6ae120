/*
 * Data layer for the points screen. Each request method obtains the Retrofit service for Api from
 * the repository manager and forwards the parameter map to the matching endpoint. It returns that
 * Observable without subscribing, so the caller controls when the request runs. Gson and
 * Application arrive by field injection after construction and are cleared in onDestroy().
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.MyPointBean;
import cn.melvono.mingzhi.motv.mvp.contract.MyPointsContract;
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
public class MyPointsModel extends BaseModel implements MyPointsContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MyPointsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map is passed through untouched, so its keys must already match what the endpoint
     * expects.
     */
    @Override
    public Observable<BaseDataBean> saveSlogan(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).saveSlogan(map);
    }

    @Override
    public Observable<BaseDataBean<MyPointBean>> getInviteCode(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getInviteCode(map);
    }
}
