/*
 * Activity-scoped data layer for the talk-back screen that uses two Retrofit services. The
 * video-hall list comes from HallApi, while index info and user identity go through the app's own
 * Api. Gson and the Application arrive through the constructor, so both are set before any method
 * can run. onDestroy clears them.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.TalkBackBean;
import cn.melvono.mingzhi.motv.mvp.contract.TalkBackContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.baseui.bean.VideoHallListBean;
import com.pribenix.videohall.api.HallApi;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class TalkBackModel extends BaseModel implements TalkBackContract.Model {
    /**
     * Private because only the constructor sets it. It is not final because onDestroy sets it to
     * null.
     */
    private Gson mGson;
    private Application mApplication;

    /**
     * All three dependencies arrive together. The model is complete as soon as the constructor
     * returns, with no later injection step.
     */
    @Inject
    public TalkBackModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<VideoHallListBean>> getVideoHallList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getVideoHallList(params);
    }

    @Override
    public Observable<BaseDataBean<TalkBackBean>> getIndexInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getIndexInfo(params);
    }

    @Override
    public Observable<BaseDataBean> userIdentity(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).userIdentity(params);
    }
}
