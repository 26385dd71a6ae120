/*
 * Gives the friend-search screen two network calls, getSearchList and friendApply; both pass the
 * caller's map unchanged to the Api service from the repository manager and return its Observable,
 * typed with the matching result bean. Gson and Application are field-injected and cleared in
 * onDestroy.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.FindFriendListBean;
import cn.melvono.mingzhi.motv.bean.FriendsApplyBean;
import cn.melvono.mingzhi.motv.mvp.contract.FriendSearchContract;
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
public class FriendSearchModel extends BaseModel implements FriendSearchContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public FriendSearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup first, then the injected references are dropped.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<BaseDataBean<FindFriendListBean>> getSearchList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getSearchList(map);
    }

    @Override
    public Observable<BaseDataBean<FriendsApplyBean>> friendApply(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).friendApply(map);
    }
}
