/*
 * Activity-scoped model for the private room detail screen with two requests: roomAppointInfo
 * fetches the appointment details as an AppointInfoBean, and roomDismiss sends the dismiss request
 * and returns an untyped BaseDataBean. Both hand back the Api service's Observable unsubscribed,
 * and onDestroy releases the injected Gson and Application.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.AppointInfoBean;
import com.pribenix.videosession.mvp.contract.PrivateDetailContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PrivateDetailModel extends BaseModel implements PrivateDetailContract.Model {
    /**
     * Injected into the field after construction and set to null again in onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PrivateDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup is called first, then both references are dropped.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<BaseDataBean<AppointInfoBean>> roomAppointInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomAppointInfo(params);
    }

    @Override
    public Observable<BaseDataBean> roomDismiss(Map<String, String> params) {
        // The raw BaseDataBean gives the caller no typed payload, so only the wrapper itself can
        // be inspected.
        return mRepositoryManager.obtainRetrofitService(Api.class).roomDismiss(params);
    }
}
