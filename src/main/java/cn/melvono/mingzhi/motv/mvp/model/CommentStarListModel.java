/*
 * Data layer for a comment star-list fragment: each method sends a caller-built map to the Api
 * Retrofit service taken from the inherited repository manager, and returns that call's
 * Observable. Fields mGson and mApplication are injected after construction and cleared in
 * onDestroy; none of the request methods reads them.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.PremiereCommentLikeBean;
import cn.melvono.mingzhi.motv.bean.PremiereCommentStarDetailBean;
import cn.melvono.mingzhi.motv.mvp.contract.CommentStarListContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment scope lets the owning fragment component keep one instance for its lifetime.
 */
@FragmentScope
public class CommentStarListModel extends BaseModel implements CommentStarListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CommentStarListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references; code that touches these fields after teardown gets null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<PremiereCommentStarDetailBean>> getPremiereCommentStarDetail(Map<String, String> map) {
        // Passes the map through without checks and returns an Observable that performs the
        // request once subscribed.
        return mRepositoryManager.obtainRetrofitService(Api.class).getPremiereCommentStarDetail(map);
    }

    @Override
    public Observable<BaseDataBean<PremiereCommentLikeBean>> premiereCommentLike(Map<String, String> map) {
        // Like and unlike reach separate endpoints but share PremiereCommentLikeBean as the
        // response type, so a subscriber can handle both with the same code.
        return mRepositoryManager.obtainRetrofitService(Api.class).premiereCommentLike(map);
    }

    @Override
    public Observable<BaseDataBean<PremiereCommentLikeBean>> premiereCommentUnlike(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).premiereCommentUnlike(map);
    }

}
