/*
 * Loads a paged list of likes on a comment and lets the user like or unlike a comment. The list
 * request gathers pages into one list field, clearing it when page 1 arrives, and tells the view
 * which of the three STATE_ display states to show. Like and unlike send the target id, can wrap
 * the call in the view's loading indicator, and only surface the server msg when the code is
 * non-zero. Every call runs on io, delivers on the main thread, follows the view's lifecycle and
 * retries before errors reach the injected handler.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.PremiereCommentLikeBean;
import cn.melvono.mingzhi.motv.bean.PremiereCommentStarDetailBean;
import cn.melvono.mingzhi.motv.bean.PremiereStarBean;
import cn.melvono.mingzhi.motv.mvp.contract.CommentStarListContract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@FragmentScope
public class CommentStarListPresenter extends BasePresenter<CommentStarListContract.Model, CommentStarListContract.View> {
    // 0正常状态
    public static final int STATE_NORMAL = 0;
    // 1为空状态
    public static final int STATE_EMPTY = 1;
    // 2为错误状态
    public static final int STATE_ERROR = 2;

    /**
     * Rows from every page loaded so far; page 1 replaces the contents and later pages append, and
     * this same list instance is handed to the view each time.
     */
    private List<PremiereStarBean> list = new ArrayList<>();

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public CommentStarListPresenter(CommentStarListContract.Model model, CommentStarListContract.View view) {
        super(model, view);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        mAppManager = null;
        mImageLoader = null;
        mApplication = null;
    }

    /*
     *评论点赞列表详情
     * */
    public void getPremiereCommentStarDetail(int page, int pageSize, String commentId, String commentTargetId, String userId, String type, boolean loadFlag) {
        // With loadFlag set this call owns the loading indicator: it shows it here and doFinally
        // hides it; refresh and load-more are finished whatever the flag.
        if (loadFlag && mRootView != null) {
            mRootView.showLoading();
        }
        GetParamsUtill params = new GetParamsUtill();
        // Paging is sent as text, e.g. page 2 with pageSize 20 sends page "2" and size "20".
        params.add("commentTargetId", commentTargetId)
                .add("userId", userId)
                .add("type", type)
                .add("page", String.valueOf(page))
                .add("size", String.valueOf(pageSize));
        mModel.getPremiereCommentStarDetail(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (loadFlag) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                    if (mRootView != null) {

                        mRootView.finishRefresh();
                        mRootView.finishLoadMore();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PremiereCommentStarDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<PremiereCommentStarDetailBean> dataBean) {


                        // Code 0 with a non-empty list gives STATE_NORMAL; code 0 with null data
                        // or an empty list gives STATE_EMPTY; any other code gives STATE_ERROR
                        // plus a toast of msg.
                        if (dataBean.code == 0) {//如果页面应该有数据，正常展示
                            if (null != dataBean.data) {
                                if (dataBean.data.getList() != null && dataBean.data.getList().size() > 0) {
                                    mRootView.showViteStatus(CommentStarListPresenter.STATE_NORMAL);
                                    // Example: page 1 with 10 rows leaves 10 in the list, page 2
                                    // with 10 more leaves 20, and the view is given all 20.
                                    if (page == 1) {
                                        list.clear();
                                    }
                                    list.addAll(dataBean.data.getList());
                                    mRootView.setCommentStarDetail(list);
                                    LogUtils.d("=======STATE_NORMAL");
                                } else {
                                    // An empty later page switches the view to STATE_EMPTY without
                                    // clearing or resending the rows already collected.
                                    mRootView.showViteStatus(CommentStarListPresenter.STATE_EMPTY);
                                    LogUtils.d("=======STATE_EMPTY===1");

                                }
                            } else {
                                mRootView.showViteStatus(CommentStarListPresenter.STATE_EMPTY);
                                LogUtils.d("=======STATE_EMPTY===2");
                            }
                        } else {
                            mRootView.showViteStatus(CommentStarListPresenter.STATE_ERROR);
                            LogUtils.d("=======STATE_ERROR");
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the error handler runs the view shows the error state; the
                        // collected list is left as it was.
                        mRootView.showViteStatus(CommentStarListPresenter.STATE_ERROR);

                    }
                });

    }

    /*
     * 评论点赞
     * */
    public void premiereCommentLike(String likeTargetId, boolean loadFlag) {
        if (loadFlag) {
            mRootView.showLoading();
        }
        GetParamsUtill params = new GetParamsUtill();
        // The comment to like is sent as likeTargetId; the view receives nothing on success, so
        // any change to a like count or icon is up to the caller.
        params.add("likeTargetId", likeTargetId);

        mModel.premiereCommentLike(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PremiereCommentLikeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<PremiereCommentLikeBean> dataBean) {


                        // Only a non-zero code produces feedback, a toast of the server msg; code
                        // 0 is silent.
                        if (dataBean.code != 0) {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });

    }


    /*
     * 取消评论点赞
     * */
    public void premiereCommentUnlike(String likeTargetId, boolean loadFlag) {

        if (loadFlag) {
            mRootView.showLoading();
        }
        GetParamsUtill params = new GetParamsUtill();
        params.add("likeTargetId", likeTargetId);

        // Same pipeline and loadFlag rule as premiereCommentLike, against the unlike call.
        mModel.premiereCommentUnlike(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PremiereCommentLikeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<PremiereCommentLikeBean> dataBean) {


                        if (dataBean.code != 0) {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }
}
