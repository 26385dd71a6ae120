/*
 * Model for the video-purchase contract. getVideoListSku gets the Api Retrofit service from the
 * repository manager and returns its Observable of a list of video beans for the given map,
 * unchanged. Gson and Application are field-injected after construction and nulled in onDestroy
 * once the base teardown has run.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.VideoListBean;
import cn.melvono.mingzhi.motv.mvp.contract.VideoBuyContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class VideoBuyModel extends BaseModel implements VideoBuyContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public VideoBuyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Nothing is sent until the Observable is subscribed, and every subscription sends its own
     * request with the same map.
     */
    @Override
    public Observable<BaseDataBean<List<VideoListBean>>> getVideoListSku(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getVideoListSku(map);
    }
}
