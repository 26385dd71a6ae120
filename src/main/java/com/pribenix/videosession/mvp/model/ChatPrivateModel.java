/*
 * Data layer for the private chat screen. Each of its fourteen request methods takes a string map,
 * obtains the Api service from the repository manager inherited from BaseModel, calls one endpoint
 * with that map unchanged and returns its Observable. Results come wrapped in BaseDataBean, typed
 * as MessagePrivate, MessagePrivateResult, RoomAccess or RoomPrivateList where a payload is
 * declared and raw otherwise. Gson and Application are field-injected after construction and
 * cleared in onDestroy, and no method here reads them.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.MessagePrivateResult;
import com.pribenix.videosession.bean.RoomPrivateList;
import com.pribenix.videosession.mvp.contract.ChatPrivateContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ChatPrivateModel extends BaseModel implements ChatPrivateContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ChatPrivateModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after super.onDestroy drops the Application and Gson references when the model
        // is torn down.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<MessagePrivate>> sendMessagePrivate(Map<String, String> map) {
        // The service is obtained on each call instead of being kept in a field. The map is
        // forwarded as received, so its keys and values are entirely the caller's choice.
        return mRepositoryManager.obtainRetrofitService(Api.class).sendMessagePrivate(map);
    }

    @Override
    public Observable<BaseDataBean<MessagePrivateResult>> chatContentList(Map<String, String> map) {
        // The declared payload is MessagePrivateResult, a different type from the MessagePrivate
        // returned by sendMessagePrivate.
        return mRepositoryManager.obtainRetrofitService(Api.class).chatContentList(map);
    }

    @Override
    public Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> map) {
        // Returns a raw BaseDataBean, so the caller gets the wrapper with no typed payload, as
        // with every other method here that returns plain BaseDataBean.
        return mRepositoryManager.obtainRetrofitService(Api.class).multiWatchSendMessage(map);
    }

    @Override
    public Observable<BaseDataBean> chatReceipt(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).chatReceipt(map);
    }

    @Override
    public Observable<BaseDataBean> friendApply(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).friendApply(map);
    }

    @Override
    public Observable<BaseDataBean> agreeApply(Map<String, String> map) {
        // The contract method is named agreeApply, but the request goes to the service's
        // agreeAddFriend, not to the roomAgreeApply used further down.
        return mRepositoryManager.obtainRetrofitService(Api.class).agreeAddFriend(map);
    }

    @Override
    public Observable<BaseDataBean<RoomAccess>> roomAccess(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomAccess(map);
    }

    @Override
    public Observable<BaseDataBean<RoomPrivateList>> getNoShowRoomList(Map<String, String> map) {
        // Has the same return type as getNewRoomList; the two differ only in which service method
        // they call.
        return mRepositoryManager.obtainRetrofitService(Api.class).getNoShowRoomList(map);
    }

    @Override
    public Observable<BaseDataBean> applySeat(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).applySeat(map);
    }

    @Override
    public Observable<BaseDataBean> inviteSeat(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).inviteSeat(map);
    }

    @Override
    public Observable<BaseDataBean> roomAgreeApply(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomAgreeApply(map);
    }

    @Override
    public Observable<BaseDataBean> roomRejectApply(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomRejectApply(map);
    }

    @Override
    public Observable<BaseDataBean> timeOutReject(Map<String, String> map) {
        // Simply forwards the caller's map to the service's timeOutReject; nothing in this method
        // measures time.
        return mRepositoryManager.obtainRetrofitService(Api.class).timeOutReject(map);
    }

    @Override
    public Observable<BaseDataBean<RoomPrivateList>> getNewRoomList(Map<String, String> map) {
        // ChatPrivateOldModel, shown alongside, has no counterpart to this method.
        return mRepositoryManager.obtainRetrofitService(Api.class).getNewRoomList(map);
    }

}
