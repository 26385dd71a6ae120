/*
 * Passes premiere-related network requests from a fragment-scoped presenter on to the HallApi
 * Retrofit service. Every request method takes a map of string parameters, asks the repository
 * manager for the HallApi service, and returns that service's Observable without changes.
 * Scheduling, error handling and reading the response are left to the caller. Gson and Application
 * are injected after construction and cleared in onDestroy, and none of the request methods read
 * them.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderPremiereContract;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.PlayShowListBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.baseui.bean.VideoHallListBean;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.CacheCompleteBean;
import com.pribenix.videohall.bean.CheckTicketBean;
import com.pribenix.videohall.bean.NewGetCacheUrlBean;
import com.pribenix.videohall.bean.PremiereStatusBean;
import com.pribenix.videohall.bean.VideoHallShareBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class TicketFolderPremiereModel extends BaseModel implements TicketFolderPremiereContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TicketFolderPremiereModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy these fields are null. The request methods still work because they use
        // only mRepositoryManager from BaseModel.
        this.mGson = null;
        this.mApplication = null;
    }
    @Override
    public Observable<BaseDataBean<PlayShowListBean>> getShowList(Map<String, String> params) {
        // The service is fetched from the repository manager on each call rather than kept in a
        // field. The map is passed unchanged, so the required keys are set by HallApi's
        // declaration.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getShowList(params);
    }

    @Override
    public Observable<BaseDataBean<VideoHallListBean>> getVideoHallList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getVideoHallList(params);
    }

    @Override
    public Observable<BaseDataBean<NewGetCacheUrlBean>> getFilmCacheUrl(Map<String, String> params) {
        // Same payload type as getVideoInfo below, but through HallApi's getFilmCacheUrl call.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getFilmCacheUrl(params);
    }

    @Override
    public Observable<BaseDataBean> cleanCache(Map<String, String> params) {
        // A raw BaseDataBean carries no payload type, so callers get no typed data back, only the
        // wrapper.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).cleanCache(params);
    }

    @Override
    public Observable<BaseDataBean<CacheCompleteBean>> completeCache(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).completeCache(params);
    }

    /**
     * Same pass-through pattern; the parameter map is only named differently.
     */
    @Override
    public Observable<BaseDataBean> ticketProgress(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).ticketProgress(map);
    }

    @Override
    public Observable<BaseDataBean<NewGetCacheUrlBean>> getVideoInfo(Map<String, String>  params) {
        // Reuses NewGetCacheUrlBean as its payload, the same type that getFilmCacheUrl returns.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getVideoInfo(params);
    }

    @Override
    public Observable<BaseDataBean> premierePlay(Map<String, String>  params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).premierePlay(params);
    }

    @Override
    public Observable<BaseDataBean<PremiereStatusBean>> getStatusAndLiveNum(Map<String, String>  params) {
        // Payload is a PremiereStatusBean that comes back through a single request.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getStatusAndLiveNum(params);
    }

    @Override
    public Observable<BaseDataBean<VideoHallShareBean>> share(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).share(params);
    }

    @Override
    public Observable<BaseDataBean> ticketDelete(Map<String, String> params) {
        // Raw BaseDataBean like cleanCache, so callers see no typed payload.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).ticketDelete(params);
    }

    @Override
    public Observable<BaseDataBean> roomDismiss(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).roomDismiss(params);
    }

    @Override
    public Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String, String> params) {
        // Last pass-through. Its CheckTicketBean payload is returned to the caller unchanged.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).checkTicket(params);
    }


}
