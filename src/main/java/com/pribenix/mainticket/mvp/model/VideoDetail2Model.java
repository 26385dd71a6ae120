/*
 * Backs the VideoDetail2Contract screen. Each of its five methods passes the caller's map
 * unchanged to a TicketApi call through the repository manager's Retrofit service and returns that
 * Observable without transformation. It offers the same four calls as VideoDetailModel plus
 * getFilmRoomV3, which maps to the service method getFilmRoomDataV3. Gson and Application are
 * field-injected after construction and released in onDestroy.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.api.TicketApi;
import com.pribenix.mainticket.bean.FilmRoomResult;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.VideoDetailBean;
import com.pribenix.mainticket.mvp.contract.VideoDetail2Contract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class VideoDetail2Model extends BaseModel implements VideoDetail2Contract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public VideoDetail2Model(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Clearing the fields after the base cleanup means this model must not be used once destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Unlike SellTicketModel.getFilmList, no RxHelper transformer is applied, so the response
     * stays wrapped in BaseDataBean.
     */
    @Override
    public Observable<BaseDataBean<VideoDetailBean>> getVideoDetail(Map<String, String> map) {
        Observable<BaseDataBean<VideoDetailBean>> observable = mRepositoryManager.obtainRetrofitService(TicketApi.class).getVideoDetail(map);
        return observable;
    }

    @Override
    public Observable<BaseDataBean<SkuInfoBean>> getSKUInfo(Map<String, String> queryMap) {
        Observable<BaseDataBean<SkuInfoBean>> sKUInfo = mRepositoryManager.obtainRetrofitService(TicketApi.class).getSKUInfo(queryMap);
        return sKUInfo;
    }

    /**
     * The raw BaseDataBean type carries no payload type, so subscribers get no typed result from
     * sharing; the same holds for likeFilmDetail.
     */
    @Override
    public Observable<BaseDataBean> shareFilmGetPoint(Map<String, String> shareParams) {
        Observable<BaseDataBean> observable = mRepositoryManager.obtainRetrofitService(TicketApi.class).shareFilmGetPoint(shareParams);
        return observable;
    }

    @Override
    public Observable<BaseDataBean> likeFilmDetail(Map<String, String> likeParams) {
        Observable<BaseDataBean> observable = mRepositoryManager.obtainRetrofitService(TicketApi.class).likeFilmDetail(likeParams);
        return observable;
    }

    @Override
    public Observable<BaseDataBean<FilmRoomResult>> getFilmRoomV3(Map<String, String> map) {
        Observable<BaseDataBean<FilmRoomResult>> observable = mRepositoryManager.obtainRetrofitService(TicketApi.class).getFilmRoomDataV3(map);
        return observable;
    }

}
