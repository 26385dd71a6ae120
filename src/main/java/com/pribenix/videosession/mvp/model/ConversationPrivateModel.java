/*
 * Gives the private-conversation screen its notification requests as RxJava Observables. Each
 * method gets the Api Retrofit service from the repository manager and passes its map through
 * unchanged, so the caller must build every request parameter and handle both result and error.
 * The Gson and Application fields are set by field injection after construction and cleared in
 * onDestroy; none of the request methods read them.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.NotificationListBean;
import com.pribenix.videosession.bean.TotalUnreadResult;
import com.pribenix.videosession.mvp.contract.ConversationPrivateContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ConversationPrivateModel extends BaseModel implements ConversationPrivateContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    /**
     * Dagger passes only the repository manager here; the two injected fields are still null until
     * the members injector runs.
     */
    @Inject
    public ConversationPrivateModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base teardown runs first, and then the model drops its Gson and Application references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<NotificationListBean>> getNotificationList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getNotificationList(map);
    }

    /**
     * msgRead and msgReadSingle call two separate Api methods of the same untyped shape; the keys
     * each one needs are set by the Api declarations.
     */
    @Override
    public Observable<BaseDataBean> msgRead(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).msgRead(map);
    }

    @Override
    public Observable<BaseDataBean> msgReadSingle(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).msgReadSingle(map);
    }

    /**
     * This is the only typed call besides the notification list, and its payload arrives as a
     * TotalUnreadResult.
     */
    @Override
    public Observable<BaseDataBean<TotalUnreadResult>> getTotalUnread(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getTotalUnread(map);
    }

    @Override
    public Observable<BaseDataBean> clearUnread(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).clearUnread(map);
    }
}
