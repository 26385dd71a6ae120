/*
 * Fragment-scoped model for NewPrivateRoomFansFriendContract.Model that forwards four calls to the
 * Api service and returns the Observables without subscribing. Three take a caller-built parameter
 * map, and getFanPrivateRoomList takes none. Several contract method names differ from the Api
 * methods they call, so a search for one name will not find the other.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.NewRoomFriendBean;
import com.pribenix.videosession.bean.NewRoomHistoryFatherBean;
import com.pribenix.videosession.mvp.contract.NewPrivateRoomFansFriendContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class NewPrivateRoomFansFriendModel extends BaseModel implements NewPrivateRoomFansFriendContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public NewPrivateRoomFansFriendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Maps to the Api method getFansUserFriendList; params pass through unchanged.
     */
    @Override
    public Observable<BaseDataBean<NewRoomFriendBean>> getFanFriendList(Map<String, String> params) {

        return mRepositoryManager.obtainRetrofitService(Api.class).getFansUserFriendList(params);
    }

    /**
     * Takes no parameters and calls getLatelyPackUserList.
     */
    @Override
    public Observable<BaseDataBean<NewRoomHistoryFatherBean>> getFanPrivateRoomList() {
        return mRepositoryManager.obtainRetrofitService(Api.class).getLatelyPackUserList();
    }

    @Override
    public Observable<BaseDataBean> friendApply(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).friendApply(params);
    }

    /**
     * Routes to the Api method pullFriendBlack, not to one named deleteFriend, and passes the map
     * unchanged.
     */
    @Override
    public Observable<BaseDataBean> deleteFriend(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).pullFriendBlack(params);
    }
}
