/*
 * Fragment-scoped model for NewPrivateRoomContract.Model that maps seven contract calls onto Api
 * requests. Each one passes the caller's parameter map unchanged and hands back the Observable for
 * the caller to subscribe to. Four return a BaseDataBean with a typed payload, and three return a
 * raw BaseDataBean whose payload has no declared type. The injected Gson and Application are not
 * read by these methods and are cleared in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.NewChatContentBean;
import com.pribenix.videosession.bean.NewFanListItemBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.mvp.contract.NewPrivateRoomContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class NewPrivateRoomModel extends BaseModel implements NewPrivateRoomContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public NewPrivateRoomModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Superclass teardown comes first; after this, both injected fields are null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Maps to the Api method squareList, not to a method of the same name.
     */
    @Override
    public Observable<BaseDataBean<NewFanListItemBean>> getPrivateRoomList(Map<String, String> params) {

        return mRepositoryManager.obtainRetrofitService(Api.class).squareList(params);
    }

    /**
     * Calls getStarAndOwnList, which differs in letter case from this method's name.
     */
    @Override
    public Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getStarAndOwnList(params);
    }

    @Override
    public Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).multiWatchSendMessage(params);

    }

    /**
     * Calls hotowrdsList, and the raw return type leaves the payload shape to the caller.
     */
    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(params);

    }

    /**
     * RoomAccess comes from the passport package, so this model depends on that package's bean.
     */
    @Override
    public Observable<BaseDataBean<RoomAccess>> roomAccess(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomAccess(params);

    }

    @Override
    public Observable<BaseDataBean> reportFansHorPlay(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).reportFansHorPlay(params);

    }

    @Override
    public Observable<BaseDataBean<NewChatContentBean>> getNewChat(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getNewChat(params);

    }
}
