/*
 * Backs a fragment's comment list. It fetches pages of crowd or poster comments and adds, likes,
 * unlikes or deletes single comments. Each call forwards its map untouched to the matching Api
 * method from the repository manager and returns that Observable as is. Both list calls resolve to
 * CrowdCommentListResult, and adding a comment resolves to the stored CrowdComment. Like, unlike
 * and delete return an untyped BaseDataBean.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CrowdComment;
import com.pribenix.videosession.bean.CrowdCommentListResult;
import com.pribenix.videosession.mvp.contract.CrowdCommentListContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class CrowdCommentListModel extends BaseModel implements CrowdCommentListContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CrowdCommentListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base model is torn down before the two injected references are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<CrowdCommentListResult>> getCrowdCommentList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getCrowdCommentList(map);
    }

    /**
     * The typed result gives the caller the comment back as a CrowdComment.
     */
    @Override
    public Observable<BaseDataBean<CrowdComment>> commentAdd(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).commentAdd(map);
    }

    @Override
    public Observable<BaseDataBean> commentLike(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).commentLike(map);
    }

    @Override
    public Observable<BaseDataBean> commentUnLike(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).commentUnLike(map);
    }

    /**
     * The map alone identifies the comment to remove; nothing here validates it.
     */
    @Override
    public Observable<BaseDataBean> commentDelete(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).commentDelete(map);
    }

    /**
     * Shares its result type with getCrowdCommentList but goes through a separate Api call.
     */
    @Override
    public Observable<BaseDataBean<CrowdCommentListResult>> getPosterCommentList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPosterCommentList(map);
    }
}
