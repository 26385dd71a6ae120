/*
 * Activity-scoped data layer for the talk-back area screen. Its two methods pass the caller's
 * parameter map to the app's Api service, one for a version check and one for configuration, and
 * return that call's Observable unchanged. Gson and the Application come by field injection after
 * construction and are cleared in onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.TalkBackAreaContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.ConfigBean;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class TalkBackAreaModel extends BaseModel implements TalkBackAreaContract.Model {
    /**
     * Left package-private so that TalkBackAreaModel_MembersInjector can assign it directly once
     * the constructor has finished.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TalkBackAreaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base teardown, then sets both injected fields to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<VersionBean>> checkVersion(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).checkVersion(params);
    }

    @Override
    public Observable<BaseDataBean<ConfigBean>> config(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).config(params);
    }
}
