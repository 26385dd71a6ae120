/*
 * Backs the VideoDetailContract screen and has the same four calls as VideoDetail2Model, without
 * getFilmRoomV3. Each method passes the caller's map unchanged to the matching TicketApi call
 * through the repository manager's Retrofit service and returns that Observable untransformed.
 * getVideoDetail and getSKUInfo keep a typed payload in BaseDataBean. shareFilmGetPoint and
 * likeFilmDetail use the raw BaseDataBean type, so those two give subscribers no typed result.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.api.TicketApi;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.VideoDetailBean;
import com.pribenix.mainticket.mvp.contract.VideoDetailContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class VideoDetailModel extends BaseModel implements VideoDetailContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public VideoDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Clears both injected references after the base cleanup; any use of mGson or mApplication
     * afterwards would throw NullPointerException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<VideoDetailBean>> getVideoDetail(Map<String, String> map) {
        Observable<BaseDataBean<VideoDetailBean>> observable = mRepositoryManager.obtainRetrofitService(TicketApi.class).getVideoDetail(map);
        return observable;
    }

    @Override
    public Observable<BaseDataBean<SkuInfoBean>> getSKUInfo(Map<String, String> queryMap) {
        // Same service call as SellTicketModel.getSKUInfo, with the query map passed through as
        // given.
        Observable<BaseDataBean<SkuInfoBean>> sKUInfo = mRepositoryManager.obtainRetrofitService(TicketApi.class).getSKUInfo(queryMap);
        return sKUInfo;
    }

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
}
