/*
 * Data layer for a web screen: each request method looks up a Retrofit service interface through
 * the inherited repository manager and returns its Observable unchanged. Threading, subscription
 * and error handling are therefore left to the caller. The give-code and AFS-result calls go
 * through Api, while the generic H5 GET and POST calls go through BaseUiApi with the caller's
 * headers, URL and parameters. Gson and Application are field-injected after construction and
 * cleared in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.WebContract;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.baseui.core.BaseUiApi;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.GiveCodeBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class WebModel extends BaseModel implements WebContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public WebModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * After this the two injected fields are null. The request methods below only use
     * mRepositoryManager, so nulling these fields does not affect them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<GiveCodeBean>> createGiveCode(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).createGiveCode(params);
    }

    @Override
    public Observable<BaseDataBean> getAfsResult(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getAfsResult(params);
    }

    @Override
    public Observable<BaseDataBean> getH5Request(Map<String, String> headParams, String url, Map<String, String> params) {
        // headParams, url and params are forwarded untouched and in this order. The returned
        // Observable does nothing until someone subscribes to it.
        return mRepositoryManager.obtainRetrofitService(BaseUiApi.class).getH5Request(headParams, url, params);
    }

    @Override
    public Observable<BaseDataBean> postH5Request(Map<String, String> headParams, String url, Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BaseUiApi.class).postH5Request(headParams, url, params);
    }
}
