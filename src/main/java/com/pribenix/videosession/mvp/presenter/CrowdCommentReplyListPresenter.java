/*
 * Drives a comment-reply screen. It loads a comment with its first page of replies, pages in more
 * replies, posts a reply, likes or unlikes a comment, and deletes one. Each public method first
 * checks the network, then builds request parameters with GetParamsUtill and calls the matching
 * model method on the IO scheduler. Results are delivered on the main thread to the view, and
 * loading is hidden in doFinally. The only state shared between calls is mPage, so the first-page
 * load must run before paging. Like and unlike outcomes are also posted on the default EventBus as
 * a JSON string.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CrowdCommentReply;
import com.pribenix.videosession.bean.CrowdCommentReplyListResult;
import com.pribenix.videosession.mvp.contract.CrowdCommentReplyListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论回复列表
 */
@FragmentScope
public class CrowdCommentReplyListPresenter extends BasePresenter<CrowdCommentReplyListContract.Model, CrowdCommentReplyListContract.View> {
    /**
     * Passed to every ErrorHandleSubscriber below, so each request's errors reach this handler
     * before the toast in onError. It is nulled in onDestroy, so no request should be started
     * after teardown.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Last requested reply page. getCrowdCommentDetial resets it to 1. getCrowdCommentDetialOld
     * advances it before requesting and rolls it back on failure, so it stays equal to the last
     * page that actually loaded.
     */
    private int mPage;

    @Inject
    public CrowdCommentReplyListPresenter(CrowdCommentReplyListContract.Model model, CrowdCommentReplyListContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, and only then are the injected collaborators released.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 评论详情/评论回复列表（第一页）
     *
     * @param commentId
     * @param crowdId
     * @param type
     */
    public void getCrowdCommentDetial(String commentId, String crowdId, String type, boolean refresh) {
        // When offline, the view gets status 3 and no request is made. mPage keeps its previous
        // value.
        if (!NetUtils.isAvailable(mContext)) {
            mRootView.showViteStatus(3);
            return;
        }

        // Logs mPage before the reset below, so it shows the page reached by the previous session.
        Log.i(TAG, "getCrowdCommentDetial_commentId=" + commentId + ",crowdId=" + crowdId + ",mPage=" + mPage);

        // A refresh skips showing the loading indicator, but doFinally still hides it in both
        // cases.
        if (!refresh) {
            mRootView.showLoading();
        }

        // Every detail load restarts paging, so a later load-more asks for page 2.
        mPage = 1;
        // Page size is fixed at 10. The next-page request sends the same parameters with only page
        // changed, so both must stay in step.
        mModel.getCrowdCommentDetial(new GetParamsUtill()
                .add("commentId", commentId)
                .add("commentTargetId", crowdId)
                .add("type", type)
                .add("page", String.valueOf(mPage))
                .add("size", "10")
                .getParams()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCommentReplyListResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCommentReplyListResult> baseResponse) {
                        Log.i(TAG, "getCrowdCommentDetial_onNext_code=" + baseResponse.code + ",msg=" + baseResponse.msg);
                        // A response that is unsuccessful or carries no data is dropped without a
                        // message. Only loading is hidden.
                        if (baseResponse.success() && baseResponse.data != null) {
                            if (baseResponse.data.getMainComment() != null) {
                                // The response-level total is copied onto the main comment before
                                // the view sees it. This only happens when a main comment exists.
                                baseResponse.data.getMainComment().setTotalAll(baseResponse.data.getTotal());
                            }
                            mRootView.crowdCommentDetial(baseResponse.data.getMainComment(), baseResponse.data.getList());

                            // An empty or null reply list gives status 2. Otherwise status is 1,
                            // even when the main comment is null.
                            if (CollectionsUtils.isEmpty(baseResponse.data.getList())) {
                                mRootView.showViteStatus(2);
                            } else {
                                mRootView.showViteStatus(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "getCrowdCommentDetial_onError_e=" + t.getMessage());
                        // mPage is not rolled back here, because the reset to 1 already happened
                        // and there is no earlier page to return to.
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }


    /**
     * 评论回复列表加载下一页
     *
     * @param commentId
     * @param crowdId
     * @param type
     */
    public void getCrowdCommentDetialOld(String commentId, String crowdId, String type) {
        // Unlike the first-page load, being offline only shows a toast here. The view status is
        // left alone and mPage is not advanced.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        Log.i(TAG, "getCrowdCommentDetialOld_commentId=" + commentId + ",crowdId=" + crowdId + ",mPage=" + mPage);

        // The page is incremented before the request. For example, after the first load mPage is
        // 1, so this asks for page 2.
        mPage++;
        mModel.getCrowdCommentDetial(new GetParamsUtill()
                .add("commentId", commentId)
                .add("commentTargetId", crowdId)
                .add("type", type)
                .add("page", String.valueOf(mPage))
                .add("size", "10")
                .getParams()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCommentReplyListResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCommentReplyListResult> baseResponse) {
                        Log.i(TAG, "getCrowdCommentDetialOld_onNext_code=" + baseResponse.code + ",msg=" + baseResponse.msg);
                        if (baseResponse.success() && baseResponse.data != null) {

                            mRootView.crowdCommentDetialOld(baseResponse.data.getList());
                        } else {
                            // Rolls back the increment when the server reports failure or sends no
                            // data. With the example above mPage returns to 1, so a retry requests
                            // page 2 again.
                            mPage--;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "getCrowdCommentDetialOld_onError_e=" + t.getMessage());
                        // The same rollback is done for transport or parse errors, so a failed
                        // page is never skipped.
                        mPage--;
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });

    }

    /**
     * 评论回复
     *
     * @param crowdId
     * @param commentId
     * @param content
     */
    public void commentReply(String crowdId, String commentId, String content, String type) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // The raw, unencoded content is what gets logged.
        Log.i(TAG, "commentReply_crowdId=" + crowdId + ",content=" + content);

        // If encoding fails, the request is still sent, but with an empty content string.
        String contentTmp = "";
        try {
            // Form-style UTF-8 encoding: a space becomes "+", and non-ASCII characters become %XX
            // byte sequences before being added as a parameter.
            contentTmp = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mRootView.showLoading();
        mModel.commentReply(new GetParamsUtill()
                .add("commentTargetId", crowdId)
                .add("replyCommentId", commentId)
                .add("content", contentTmp)
                .add("type", type)
                .getParams()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCommentReply>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCommentReply> baseResponse) {
                        Log.i(TAG, "commentReply_onNext_code=" + baseResponse.code + ",msg=" + baseResponse.msg);
                        // Success requires both the success flag and a non-null reply object. That
                        // object is handed to the view so it can show the new reply.
                        if (baseResponse.success() && baseResponse.data != null) {
                            mRootView.commentReplySuccess(baseResponse.data);
                        } else {
                            // A server-side rejection only shows the server message.
                            // commentReplyFail is reserved for the onError path below.
                            ToastUtil.showToast(mContext, baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "commentReply_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                        mRootView.commentReplyFail();
                    }
                });
    }

    /**
     * 评论点赞
     *
     * @param commentId
     */
    public void commentLike(String commentId) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        Log.i(TAG, "commentLike_commentId=" + commentId);

        mRootView.showLoading();
        mModel.commentLike(new GetParamsUtill()
                .add("likeTargetId", commentId)
                .getParams()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseResponse) {
                        Log.i(TAG, "commentLike_onNext_code=" + baseResponse.code + ",msg=" + baseResponse.msg);
                        // The view is updated only on confirmed success. Every outcome, success or
                        // not, is also broadcast through postMsg with the like flag set to true.
                        if (baseResponse.success() && baseResponse.data != null) {
                            mRootView.commentLike(commentId, true);

                            postMsg(commentId, true, true);
                        } else {
                            // Failure is broadcast too, so listeners hear about every attempt
                            // along with its result.
                            postMsg(commentId, true, false);
                            ToastUtil.showToast(mContext, baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The failure broadcast is posted before the error is logged and handled.
                        postMsg(commentId, true, false);
                        Log.i(TAG, "commentLike_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    /**
     * 评论取消点赞
     *
     * @param commentId
     */
    public void commentUnLike(String commentId) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        Log.i(TAG, "commentUnLike_commentId=" + commentId);

        mRootView.showLoading();
        mModel.commentUnLike(new GetParamsUtill()
                .add("likeTargetId", commentId)
                .getParams()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseResponse) {
                        Log.i(TAG, "commentUnLike_onNext_code=" + baseResponse.code + ",msg=" + baseResponse.msg);
                        // Mirrors commentLike. The same view callback is reused with false, and
                        // the broadcast carries like set to false.
                        if (baseResponse.success() && baseResponse.data != null) {
                            mRootView.commentLike(commentId, false);

                            postMsg(commentId, false, true);
                        } else {
                            postMsg(commentId, false, false);
                            ToastUtil.showToast(mContext, baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        postMsg(commentId, false, false);
                        Log.i(TAG, "commentUnLike_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    /**
     * 点赞或者取消点赞的状态通知
     *
     * @param commentId
     * @param isLike
     */
    private void postMsg(String commentId, boolean isLike, boolean success) {
        // Packs the three values as strings, not booleans. For example, a failed like on comment
        // 42 serializes as {"commentId":"42","like":"true","success":"false"}, though HashMap
        // gives no fixed key order.
        HashMap rMap = new HashMap(3);
        rMap.put("commentId", commentId);
        rMap.put("like", String.valueOf(isLike));
        rMap.put("success", String.valueOf(success));
        Gson gs = new Gson();
        String rjson = gs.toJson(rMap);

        //发送评论点赞通知消息
        EventBus.getDefault().post(new MessageEvent(MessageEvent.JS_POSTER_DETAIL_COMMENT_LIKEORUNLIKE_EVENT, rjson));
    }

    /**
     * 删除评论
     *
     * @param type
     * @param commentId
     */
    public void commentDelete(int type, String commentId) {
        // When offline, only a toast is shown and the view is not told about the delete.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        Log.i(TAG, "commentDelete_commentId=" + commentId);

        mRootView.showLoading();
        mModel.commentDelete(new GetParamsUtill()
                .add("commentId", commentId)
                .getParams()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseResponse) {
                        Log.i(TAG, "commentDelete_onNext_code=" + baseResponse.code + ",msg=" + baseResponse.msg);
                        // Unlike the other calls, a delete counts as done on the success flag
                        // alone, without needing response data.
                        if (baseResponse.success()) {
                            // The caller's type is passed back unchanged. The server request
                            // itself sends only commentId.
                            mRootView.commentDeleteSuccess(type, commentId);
                            ToastUtil.showToast(mContext, "删除成功");
                        } else {
                            ToastUtil.showToast(mContext, baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "commentDelete_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

}
