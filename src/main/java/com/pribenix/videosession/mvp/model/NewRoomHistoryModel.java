/*
 * Loads the list of rooms the user joined by forwarding a parameter map to the Api service's
 * getRoomHistoryJoin. The result comes back as an Observable of BaseDataBean wrapping
 * RoomHistoryJoinResult. The model is fragment-scoped; Gson and Application are field-injected
 * after construction and set to null in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.RoomHistoryJoinResult;
import com.pribenix.videosession.mvp.contract.NewRoomHistoryContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class NewRoomHistoryModel extends BaseModel implements NewRoomHistoryContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public NewRoomHistoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base cleanup runs first, then both references are dropped, so later access to mGson
        // or mApplication on this model gives null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<RoomHistoryJoinResult>> getRoomHistoryJoin(Map<String, String> map) {
        // Obtains the Api service from the repository manager on each call and passes the map
        // through unchanged as the request parameters.
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomHistoryJoin(map);
    }
}
