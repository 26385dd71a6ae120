/*
 * Supplies data for a followed-topics list. It fetches the user's topics and follows or unfollows
 * a topic. Each method obtains the Api Retrofit service from the repository manager and passes its
 * map straight through, returning the service's Observable unchanged. The injected Gson and
 * Application are cleared in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.MyTopicResult;
import com.pribenix.videosession.mvp.contract.CircleFollowsContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class CircleFollowsModel extends BaseModel implements CircleFollowsContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CircleFollowsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so code that reads these fields after onDestroy sees
        // null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<MyTopicResult>> getMyTopicList(Map<String, String> map) {
        // Calls getCircleMyTopicList on the service, and its result is typed
        // BaseDataBean<MyTopicResult>. The map is forwarded without checks or defaults.
        return mRepositoryManager.obtainRetrofitService(Api.class).getCircleMyTopicList(map);
    }

    @Override
    public Observable<BaseDataBean> topicFollow(Map<String, String> map) {
        // Follow and unfollow both return a raw BaseDataBean, so subscribers get only the wrapper
        // with no typed payload. Which topic is affected is set only by the caller's map.
        return mRepositoryManager.obtainRetrofitService(Api.class).topicFollow(map);
    }

    @Override
    public Observable<BaseDataBean> topicUnFollow(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).topicUnFollow(map);
    }
}
