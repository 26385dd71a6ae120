/*
 * Presents a fragment's comment list and the actions on its comments: loading the first page for a
 * poster or for a target and type, loading further pages, posting, liking, unliking and deleting.
 * Each method checks the network first and then builds a parameter map. It asks the model for an
 * Observable, runs it on the IO scheduler, observes it on the main thread and binds it to the
 * view's lifecycle before passing results to the view. The page cursor mPage is the only state
 * shared across calls: the two first-page loaders reset it to 1 and the load-more method advances
 * it.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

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
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CrowdComment;
import com.pribenix.videosession.bean.CrowdCommentListResult;
import com.pribenix.videosession.mvp.contract.CrowdCommentListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class CrowdCommentListPresenter extends BasePresenter<CrowdCommentListContract.Model, CrowdCommentListContract.View> {
    private String TAG = CrowdCommentListPresenter.class.getSimpleName();
    /**
     * Page number of the last list request. It starts at 1, is reset to 1 by the first-page
     * loaders and is raised by one per load-more call. It is lowered again when that call fails
     * while it is still the latest change.
     */
    private int mPage = 1;

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * The model and view come through constructor injection; the field-injected collaborators
     * below are set after construction, so they cannot be used inside this constructor.
     */
    @Inject
    public CrowdCommentListPresenter(CrowdCommentListContract.Model model, CrowdCommentListContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the presenter keeps no references to the error
        // handler, app manager, image loader or application once the view is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 获取用户评论列表
     *
     * @param targetPoster
     */
    public void getPosterCommentList(String targetPoster, boolean isRefresh) {
        // Without a network connection the view is switched to status 3, the same status onError
        // uses, and no request is made.
        if (!NetUtils.isAvailable(mContext)) {
            mRootView.showViteStatus(3);
            return;
        }
        // This logs the page value left by the previous call, because the reset to 1 comes after
        // this line.
        Log.i(TAG, "getCrowdCommentLis_crowdId=" + targetPoster + ",mPage=" + mPage);
        // When isRefresh is true the loading view is not shown, yet doFinally still calls
        // hideLoading, so hideLoading runs for every request either way.
        if (!isRefresh) {
            mRootView.showLoading();
        }
        // A first-page load discards any load-more progress: whatever getCrowdCommentLisOld
        // advanced mPage to, the next load-more after this call asks for page 2.
        mPage = 1;
        // Requests ten items of page 1 for the given poster id. The size must stay equal to the
        // one in getCrowdCommentLisOld so that later page numbers line up with this first page.
        mModel.getPosterCommentList(new GetParamsUtill().add("topicCommentId", targetPoster).add("page", String.valueOf(mPage)).add("size", "10").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // Runs once after completion, error or disposal of the request, including
                    // disposal by the lifecycle binding, so the loading view is always taken down.
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCommentListResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCommentListResult> dataBean) {
                        Log.i(TAG, "getCrowdCommentLis_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // Only a successful response with data reaches the view; any other
                        // response changes neither the list nor the status shown.
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.crowdCommentList(dataBean.data.getTotal(), dataBean.data.getList());
                            // A list that CollectionsUtils reports empty gives status 2, otherwise
                            // status 1: a page with 0 items shows 2, one with 10 items shows 1.
                            if (CollectionsUtils.isEmpty(dataBean.data.getList())) {
                                mRootView.showViteStatus(2);
                            } else {
                                mRootView.showViteStatus(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "getCrowdCommentLis_onError_e=" + t.getMessage());
                        // The base subscriber hands the error to the injected RxErrorHandler
                        // before the message is toasted and the view switches to status 3.
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                        mRootView.showViteStatus(3);
                    }

                });
    }

    /**
     * 获取用户评论列表
     *
     * @param crowdId
     */
    public void getCrowdCommentLis(String crowdId, String type, boolean isRefresh) {
        // Same flow as getPosterCommentList but keyed by commentTargetId plus a type; it feeds the
        // same view callbacks and resets the same page cursor.
        if (!NetUtils.isAvailable(mContext)) {
            mRootView.showViteStatus(3);
            return;
        }
        Log.i(TAG, "getCrowdCommentLis_crowdId=" + crowdId + ",mPage=" + mPage);
        if (!isRefresh) {
            mRootView.showLoading();
        }
        // Resets the cursor so the next getCrowdCommentLisOld call asks for page 2 of this target
        // and type.
        mPage = 1;
        mModel.getCrowdCommentList(new GetParamsUtill().add("commentTargetId", crowdId).add("type", type).add("page", String.valueOf(mPage)).add("size", "10").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCommentListResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCommentListResult> dataBean) {
                        Log.i(TAG, "getCrowdCommentLis_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.crowdCommentList(dataBean.data.getTotal(), dataBean.data.getList());
                            if (CollectionsUtils.isEmpty(dataBean.data.getList())) {
                                mRootView.showViteStatus(2);
                            } else {
                                mRootView.showViteStatus(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "getCrowdCommentLis_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                        mRootView.showViteStatus(3);
                    }

                });
    }

    /**
     * 获取用户评论列表
     */
    public void getCrowdCommentLisOld(String crowdId, String type) {
        // Without network only a toast is shown and mPage is not touched, so a retry asks for the
        // same next page.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // The cursor is advanced before the request and its new value captured. For example, after
        // a first-page load mPage goes from 1 to 2 and requestedPage is 2.
        ++mPage;
        final int requestedPage = mPage;
        Log.i(TAG, "getCrowdCommentLisOld_crowdId=" + crowdId + ",mPage=" + mPage);
        mModel.getCrowdCommentList(new GetParamsUtill().add("commentTargetId", crowdId).add("type", type).add("page", String.valueOf(mPage)).add("size", "10").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCommentListResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCommentListResult> dataBean) {
                        Log.i(TAG, "getCrowdCommentLisOld_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // A good page is handed to crowdCommentListOld; load-more uses no loading
                        // view and no status change.
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.crowdCommentListOld(dataBean.data.getList());
                        } else if (mPage == requestedPage) {
                            --mPage;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "getCrowdCommentLisOld_onError_e=" + t.getMessage());
                        // The same rollback runs on error, before the error handler and toast, so
                        // after a failed page 2 the next load-more asks for page 2 again instead
                        // of page 3.
                        if (mPage == requestedPage) {
                            --mPage;
                        }
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    /**
     * 用户发表评论
     *
     * @param crowdId
     * @param content
     */
    public void commentAdd(String crowdId, String content, String type) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // The content is URL-encoded as UTF-8 before it goes into the parameters. If encoding
        // throws, the stack trace is printed and the request still goes out with the initial
        // value.
        String commencontent = "";
        try {
            commencontent = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The log line shows the content before encoding.
        Log.i(TAG, "commentAdd_crowdId=" + crowdId + ",content=" + content);
        mRootView.showLoading();
        mModel.commentAdd(new GetParamsUtill().add("commentTargetId", crowdId).add("content", commencontent).add("type", type).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdComment>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdComment> dataBean) {
                        Log.i(TAG, "commentAdd_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // A success without data is handled like a failure here: the server
                        // message is toasted and the view gets no success call.
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.commentAddSuccess(dataBean.data);
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "commentAdd_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                        // Only a stream or transport error reaches commentAddFail; an unsuccessful
                        // server response just shows its message.
                        mRootView.commentAddFail();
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
        // commentUnLike sends the same likeTargetId key; the two methods differ only in the model
        // call and the flag passed back to the view.
        mModel.commentLike(new GetParamsUtill().add("likeTargetId", commentId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "commentLike_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // The view marks the comment liked only when the response succeeds and
                        // carries data. On error the view state is left as it was and only a toast
                        // appears.
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.commentLike(commentId, true);
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "commentLike_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }

                });
    }

    /**
     * 取消评论点赞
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
        mModel.commentUnLike(new GetParamsUtill().add("likeTargetId", commentId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "commentUnLike_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.success() && dataBean.data != null) {
                            // Passing false marks the comment as no longer liked through the same
                            // view callback used for liking.
                            mRootView.commentLike(commentId, false);
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "commentUnLike_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }

                });
    }

    /**
     * 评论删除
     *
     * @param commentId
     */
    public void commentDelete(String commentId) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "commentDelete_commentId=" + commentId);
        mRootView.showLoading();
        mModel.commentDelete(new GetParamsUtill().add("commentId", commentId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "commentDelete_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // Unlike the like calls, success alone is enough here: data may be null
                        // and the view still removes the comment by the id passed in.
                        if (dataBean.success()) {
                            mRootView.commentDeleteSuccess(commentId);
                            ToastUtil.showToast(mContext, "删除成功");
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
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
