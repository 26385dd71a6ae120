/*
 * Data layer for the user-friend contract. Each request method takes a map of string request
 * parameters, gets the Api Retrofit service from the inherited repository manager, and returns
 * that call's Observable unchanged. The request is sent only when a subscriber attaches. Gson and
 * Application arrive by field injection after construction and are cleared in onDestroy, after the
 * base-class teardown.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.UserFriendBean;
import cn.melvono.mingzhi.motv.mvp.contract.UserFriendContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class UserFriendModel extends BaseModel implements UserFriendContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public UserFriendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs before the injected references are dropped; a request method called
     * afterwards would depend on what that teardown left in mRepositoryManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<UserFriendBean>> getBookUserFriendList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getBookUserFriendList(params);
    }

    @Override
    public Observable<BaseDataBean> applySeatFriend(Map<String, String> params) {
        return  mRepositoryManager.obtainRetrofitService(Api.class).applySeatFriend(params);
    }

    /**
     * Goes to the Api method pullFriendBlack and passes the parameter map through untouched.
     */
    @Override
    public Observable<BaseDataBean> deleteFriend(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).pullFriendBlack(params);
    }
}
