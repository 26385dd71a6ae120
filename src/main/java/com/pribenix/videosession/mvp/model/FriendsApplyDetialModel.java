/*
 * Model for the detail view of a friend request. It loads a user's information and accepts the
 * request by obtaining the Api Retrofit service from the base class's repository manager and
 * returning each Observable unchanged. Gson and Application are injected into fields after
 * construction and set to null by onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.mvp.contract.FriendsApplyDetialContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * ================================================
 * Description:
 * <p>
 * 加好友申请 详情 Model
 * </P>
 */
@FragmentScope
public class FriendsApplyDetialModel extends BaseModel implements FriendsApplyDetialContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public FriendsApplyDetialModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Runs base teardown before clearing the fields; the two request methods never use them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 用户详情
     *
     * @param map
     * @return
     */
    @Override
    public Observable<BaseDataBean<SessionUserBean>> getUserInfo(Map<String, String> map) {
        // The user data comes back as a SessionUserBean inside the shared BaseDataBean envelope.
        return mRepositoryManager.obtainRetrofitService(Api.class).getUserInfo(map);
    }

    /**
     * 同意加好友
     *
     * @param map
     * @return
     */
    @Override
    public Observable<BaseDataBean> agreeAddFriend(Map<String, String> map) {
        // Same Api call as FriendsApplyModel.agreeAddFriend, so both screens send the acceptance
        // the same way.
        return mRepositoryManager.obtainRetrofitService(Api.class).agreeAddFriend(map);
    }
}
