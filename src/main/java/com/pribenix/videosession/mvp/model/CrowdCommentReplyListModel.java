/*
 * Network calls for a comment's reply list. Each method takes a map of request parameters, gets
 * the Api Retrofit service from the repository manager that BaseModel holds, and returns that
 * service's Observable unchanged. Loading the detail, replying, liking, unliking and deleting all
 * follow this one path, and nothing here reads, stores or checks a result. Gson and Application
 * are set by field injection after the constructor returns.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CrowdCommentReply;
import com.pribenix.videosession.bean.CrowdCommentReplyListResult;
import com.pribenix.videosession.mvp.contract.CrowdCommentReplyListContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class CrowdCommentReplyListModel extends BaseModel implements CrowdCommentReplyListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CrowdCommentReplyListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base cleanup first, then clears both injected fields so the model no longer holds
     * the Gson instance or the Application. None of the request methods read these fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<CrowdCommentReplyListResult>> getCrowdCommentDetial(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getCrowdCommentDetial(map);
    }

    /**
     * This response carries a CrowdCommentReply. The like, unlike and delete calls below return a
     * BaseDataBean with no data type.
     */
    @Override
    public Observable<BaseDataBean<CrowdCommentReply>> commentReply(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).commentReply(map);
    }

    //点赞评论
    @Override
    public Observable<BaseDataBean> commentLike(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).commentLike(map);
    }

    //取消点赞评论
    @Override
    public Observable<BaseDataBean> commentUnLike(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).commentUnLike(map);
    }

    //删除评论
    @Override
    public Observable<BaseDataBean> commentDelete(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).commentDelete(map);
    }
}
