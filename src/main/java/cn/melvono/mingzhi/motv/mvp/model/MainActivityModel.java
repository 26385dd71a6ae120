/*
 * Gives the main screen's presenter its network calls. Each request method takes a map of
 * parameters, asks the repository manager for the Retrofit service built from Api, and returns
 * that service's Observable unchanged, so no request is sent until someone subscribes. The Gson
 * and Application fields are filled in after construction and cleared again in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.ReadPointBean;
import cn.melvono.mingzhi.motv.mvp.contract.MainActivityContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.ConfigBean;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.baseui.view.widget.webview.H5CacheConfigBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class MainActivityModel extends BaseModel implements MainActivityContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;


    /**
     * The repository manager goes to BaseModel, which keeps it as mRepositoryManager; every
     * request method below reads that field to reach Api.
     */
    @Inject
    public MainActivityModel(IRepositoryManager repositoryManager) {

        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The fields are nulled after the base teardown, so the model no longer references the
        // Application; any later use of either field sees null.
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<VersionBean>> checkVersion(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).checkVersion(map);
    }

    @Override
    public Observable<BaseDataBean<ConfigBean>> config(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).config(map);
    }

    @Override
    public Observable<BaseDataBean> getServiceCode(Map<String, String> map) {
        // Returns an untyped BaseDataBean, so callers get the payload without a declared data
        // type.
        return mRepositoryManager.obtainRetrofitService(Api.class).getServiceCode(map);
    }


    @Override
    public Observable<BaseDataBean<List<ReadPointBean>>> getReadPoint(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getReadPoint(params);
    }

    @Override
    public Observable<BaseDataBean> setReadPoint(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).setReadPoint(params);
    }

    @Override
    public Observable<BaseDataBean> uploadCid(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).uploadCid(params);
    }

    /**
     * 获取H5离线文件表信息
     */
    @Override
    public Observable<BaseDataBean<H5CacheConfigBean>> getWebView(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getWebView(params);
    }

}
