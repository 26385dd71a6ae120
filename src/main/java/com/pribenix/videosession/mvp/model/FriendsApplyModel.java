/*
 * Model for the friend request list. It fetches friend requests, accepts one and marks requests
 * read, each time by obtaining the Api Retrofit service from the base class's repository manager
 * and returning the Observable without changes. Gson and Application arrive by field injection
 * after construction and are cleared in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.FriendApplyResult;
import com.pribenix.videosession.mvp.contract.FriendsApplyContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * ================================================
 * Description:
 * <p>
 * 加好友申请 Model
 * </P>
 */
@FragmentScope
public class FriendsApplyModel extends BaseModel implements FriendsApplyContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public FriendsApplyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Base cleanup runs first, then both injected references are dropped; none of the three
     * request methods reads them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 查询添加好友申请列表
     * @param map
     * @return
     */
    @Override
    public Observable<BaseDataBean<FriendApplyResult>> getFriendApplyList(Map<String, String> map) {
        // The reply's data is typed as FriendApplyResult.
        return mRepositoryManager.obtainRetrofitService(Api.class).getFriendApplyList(map);
    }

    /**
     * 同意加好友
     * @param map
     * @return
     */
    @Override
    public Observable<BaseDataBean> agreeAddFriend(Map<String, String> map) {
        // Shares its Api call with FriendsApplyDetialModel.agreeAddFriend, and the reply has no
        // typed data.
        return mRepositoryManager.obtainRetrofitService(Api.class).agreeAddFriend(map);
    }

    /**
     * 已读
     * @param map
     * @return
     */
    @Override
    public Observable<BaseDataBean> applyRead(Map<String, String> map) {
        // Like agreeAddFriend, the reply carries no typed data, only the raw BaseDataBean.
        return mRepositoryManager.obtainRetrofitService(Api.class).applyRead(map);
    }
}
