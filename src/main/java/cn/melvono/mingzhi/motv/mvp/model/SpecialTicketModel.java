/*
 * Serves as the data layer for a fragment-scoped ticket screen. Every request method takes a
 * string map of parameters, obtains the HallApi Retrofit service from the repository manager, and
 * returns that call's Observable unchanged. No method subscribes to, maps or caches the result, so
 * threading, error handling and disposal are left to the subscriber. Gson and the Application
 * arrive by field injection after the constructor has run, and onDestroy clears both.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.SpecialTicketContract;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.PlayShowListBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.CacheCompleteBean;
import com.pribenix.videohall.bean.CheckTicketBean;
import com.pribenix.videohall.bean.MyTicketsBean;
import com.pribenix.videohall.bean.NewGetCacheUrlBean;
import com.pribenix.videohall.bean.PremiereStatusBean;
import com.pribenix.videohall.bean.VideoHallShareBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Scoped to the fragment component. Presenters see this class only through
 * SpecialTicketContract.Model.
 */
@FragmentScope
public class SpecialTicketModel extends BaseModel implements SpecialTicketContract.Model {
    /**
     * The field is package-private rather than private because SpecialTicketModel_MembersInjector,
     * in the same package, assigns it directly. It is still null inside the constructor and is set
     * only when injection runs afterwards.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    /**
     * Only the repository manager comes through the constructor. BaseModel receives it, and the
     * request methods below reach it as mRepositoryManager.
     */
    @Inject
    public SpecialTicketModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs first, and then the injected references are dropped. Any code that
     * reads these fields after this call gets null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<PlayShowListBean>> getShowList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getShowList(params);
    }

    @Override
    public Observable<BaseDataBean<MyTicketsBean>> getVideoHallList(Map<String, String> params) {
        // The contract's getVideoHallList is served by HallApi.getTicketList, and its payload type
        // is MyTicketsBean.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getTicketList(params);
    }

    @Override
    public Observable<BaseDataBean<NewGetCacheUrlBean>> getFilmCacheUrl(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getFilmCacheUrl(params);
    }

    /**
     * The result is a raw BaseDataBean with no typed payload. The same is true of ticketProgress,
     * premierePlay, ticketDelete, roomDismiss and refundTicket.
     */
    @Override
    public Observable<BaseDataBean> cleanCache(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).cleanCache(params);
    }

    @Override
    public Observable<BaseDataBean<CacheCompleteBean>> completeCache(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).completeCache(params);
    }

    @Override
    public Observable<BaseDataBean> ticketProgress(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).ticketProgress(params);
    }

    @Override
    public Observable<BaseDataBean<NewGetCacheUrlBean>> getVideoInfo(Map<String, String> params) {
        // This has the same NewGetCacheUrlBean payload type as getFilmCacheUrl but calls a
        // separate HallApi endpoint.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getVideoInfo(params);
    }

    @Override
    public Observable<BaseDataBean> premierePlay(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).premierePlay(params);
    }

    @Override
    public Observable<BaseDataBean<PremiereStatusBean>> getStatusAndLiveNum(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getStatusAndLiveNum(params);
    }

    @Override
    public Observable<BaseDataBean<VideoHallShareBean>> share(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).share(params);
    }

    @Override
    public Observable<BaseDataBean> ticketDelete(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).ticketDelete(params);
    }

    @Override
    public Observable<BaseDataBean> roomDismiss(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).roomDismiss(params);
    }

    @Override
    public Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).checkTicket(params);
    }

    @Override
    public Observable<BaseDataBean> refundTicket(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).refundTicket(params);
    }
}
