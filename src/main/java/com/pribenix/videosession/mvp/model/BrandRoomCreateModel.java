/*
 * Supplies the data layer for creating a hall room. createHall forwards a string map to the Api
 * service obtained from the injected repository manager and returns that service's Observable of
 * BaseDataBean wrapping RoomIdResult. The constructor receives the repository manager, the Gson
 * and Application fields are filled in after construction, and onDestroy drops them again.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.RoomIdResult;
import com.pribenix.videosession.mvp.contract.BrandRoomCreateContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class BrandRoomCreateModel extends BaseModel implements BrandRoomCreateContract.Model {

    /**
     * Set by field injection only after the constructor has run, so it is still null inside the
     * constructor.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public BrandRoomCreateModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling both injected references after the base cleanup leaves the model holding neither
        // the Application nor Gson once its scope ends. Any code reading these fields later gets
        // null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<RoomIdResult>> createHall(Map<String, String> map) {
        // The caller's map is passed through unchanged and no request logic lives here. The
        // service is looked up on every call rather than kept in a field.
        return mRepositoryManager.obtainRetrofitService(Api.class).createHallRoom(map);
    }
}
