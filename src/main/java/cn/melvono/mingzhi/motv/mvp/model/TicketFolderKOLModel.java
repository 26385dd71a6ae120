/*
 * Fragment-scoped model for the ticket-folder video-hall features, unlike the activity-scoped
 * models beside it. Each of its thirteen request methods asks the repository manager for the
 * HallApi Retrofit service and forwards the caller's map unchanged. Each returns that service's
 * Observable without subscribing, so timing and threading belong to the caller. The injected Gson
 * and Application are held until onDestroy clears them.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderKOLContract;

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
public class TicketFolderKOLModel extends BaseModel implements TicketFolderKOLContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TicketFolderKOLModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup comes first, then both injected references become null; none of the request
        // methods read them, so calls after this still reach the service.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<PlayShowListBean>> getShowList(Map<String, String> map) {
        // Every method fetches the service again from the repository manager instead of keeping it
        // in a field, so there is no service reference here for onDestroy to release.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getShowList(map);
    }

    @Override
    public Observable<BaseDataBean<VideoHallListBean>> getVideoHallList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getVideoHallList(map);
    }

    @Override
    public Observable<BaseDataBean<NewGetCacheUrlBean>> getFilmCacheUrl(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getFilmCacheUrl(map);
    }

    /**
     * cleanCache, ticketProgress, premierePlay, ticketDelete and roomDismiss return a raw
     * BaseDataBean with no type argument, so callers get no typed payload from them.
     */
    @Override
    public Observable<BaseDataBean> cleanCache(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).cleanCache(map);
    }

    @Override
    public Observable<BaseDataBean<CacheCompleteBean>> completeCache(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).completeCache(map);
    }

    @Override
    public Observable<BaseDataBean> ticketProgress(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).ticketProgress(map);
    }

    @Override
    public Observable<BaseDataBean<NewGetCacheUrlBean>> getVideoInfo(Map<String, String> map) {
        // This returns the same NewGetCacheUrlBean type as getFilmCacheUrl, so both responses are
        // read through one bean.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getVideoInfo(map);
    }

    @Override
    public Observable<BaseDataBean> premierePlay(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).premierePlay(map);
    }

    /**
     * The premiere status and the live count arrive together in one PremiereStatusBean from a
     * single call.
     */
    @Override
    public Observable<BaseDataBean<PremiereStatusBean>> getStatusAndLiveNum(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getStatusAndLiveNum(map);
    }

    @Override
    public Observable<BaseDataBean<VideoHallShareBean>> share(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).share(map);
    }

    @Override
    public Observable<BaseDataBean> ticketDelete(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).ticketDelete(map);
    }

    @Override
    public Observable<BaseDataBean> roomDismiss(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).roomDismiss(map);
    }

    @Override
    public Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String, String> map) {
        // The map is forwarded to checkTicket as given; any needed keys are the caller's
        // responsibility, since nothing here adds or checks them.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).checkTicket(map);
    }

}
