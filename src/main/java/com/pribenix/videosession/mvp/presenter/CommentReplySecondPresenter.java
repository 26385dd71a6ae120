/*
 * Drives a paged list of comments for one of two feeds, chosen by a page flag: the flag "reply"
 * loads replies, and any other flag loads sent comments. Both loaders append into one list that
 * the adapter holds by reference, so clearing, adding and removing items only needs a notify on
 * that adapter. currentPage starts at 1 and is reset by refresh. It advances only while the server
 * reports more pages; when the server reports the end, a footer view is shown and load-more is
 * disabled. initRecyclerAdapter must run before any response or click arrives, because those
 * handlers use recyclerAdapter directly.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CommentReplyBean;
import com.pribenix.videosession.mvp.contract.CommentReplySecondContract;
import com.pribenix.videosession.mvp.ui.adapter.CommentReplyRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Scoped to the fragment's component, so the list, page counter and adapter persist across
 * refreshes and load-more calls of that fragment.
 */
@FragmentScope
public class CommentReplySecondPresenter extends BasePresenter<CommentReplySecondContract.Model, CommentReplySecondContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Next page to request, starting at 1. getRefreshCardRollList resets it to 1, and it is
     * incremented only when a response has isEnd == 0.
     */
    private int currentPage = 1;

    /**
     * Backing list shared with the adapter. Click positions index straight into it, so it must
     * stay in step with the rows the adapter shows.
     */
    private List<CommentReplyBean.NewListBean> mCommentReplyBeanList = new ArrayList();
    private CommentReplyRecyclerAdapter recyclerAdapter;
    /**
     * Inflated on the first load and reused as the end-of-list footer for both feeds.
     */
    private View footerView;
    /**
     * Page flag value that selects the reply feed; any other value, including null, selects sent
     * comments.
     */
    private final String REPLY_STRING = "reply";


    @Inject
    public CommentReplySecondPresenter(CommentReplySecondContract.Model model, CommentReplySecondContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references after the base teardown, so the scoped presenter stops
        // holding them.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        footerView = null;
    }

    /**
     * The adapter is built only on the first call, so later calls keep the same list and adapter
     * even if mSendOrReply differs. Each call binds it to the view and sets the child-click
     * listener again.
     */
    public void initRecyclerAdapter(String mSendOrReply) {
        if (recyclerAdapter == null) {
            recyclerAdapter = new CommentReplyRecyclerAdapter(mCommentReplyBeanList, mSendOrReply);
        }
        mRootView.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Opens the reply-details screen with showEditor "1". The comment id is sent twice,
            // once as the string commentId and once as the int targetId.
            if (view.getId() == R.id.comment_reply_next) {
                ARouter.getInstance().build("/videosession/CrowdCommentActivity")
                        .withString("host_type", "commentReplyDetails")
                        .withString("commentTargetId", mCommentReplyBeanList.get(position).commentTargetId)
                        .withString("commentId", String.valueOf(mCommentReplyBeanList.get(position).commentId))
                        .withString("showEditor", String.valueOf(1))
                        .withInt("targetId", mCommentReplyBeanList.get(position).commentId)
                        .withString("targetName", mCommentReplyBeanList.get(position).commentTargetName)
                        .withString("type", mCommentReplyBeanList.get(position).type)
                        .navigation(mContext);
            } else if (view.getId() == R.id.comment_reply_delete) {
                // Deletion runs only after the right-hand confirm button. mContext must be a
                // BaseActivity here, or the cast throws ClassCastException.
                DialogUtils.showDialog((BaseActivity) mContext, new AlertDialog(mContext, "确定要删除该评论哦?", mContext.getResources().getString(R.string.alert_cancel),
                        mContext.getResources().getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onRightClick() {
                        DialogUtils.dismissDialog();
                        // Passes the clicked position so the success handler can remove that row
                        // locally without reloading the page.
                        commentDelete(String.valueOf(mCommentReplyBeanList.get(position).commentId), position);
                    }
                }));
            } else if (view.getId() == R.id.comment_reply_source_content) {//帖子或视频
                //部落 - > 帖子
                if ("4".equals(mCommentReplyBeanList.get(position).type)) {
                    // Type 4 opens crowdInfo's link in a web page, so crowdInfo must be present
                    // for this type; types 6 and 7 read roomInfo the same way.
                    Nav.geToWEB(mContext, mCommentReplyBeanList.get(position).crowdInfo.crowdTitle, mCommentReplyBeanList.get(position).crowdInfo.crowdRouteLink);
                } else if ("6".equals(mCommentReplyBeanList.get(position).type) || "7".equals(mCommentReplyBeanList.get(position).type)) {
                    //直播间 - > 直播视频
                    Nav.geToWEB(mContext, mCommentReplyBeanList.get(position).roomInfo.roomTitle, mCommentReplyBeanList.get(position).roomInfo.roomRouteLink);
                } else if ("8".equals(mCommentReplyBeanList.get(position).type)) {
                    //海报话题
                    if (mCommentReplyBeanList.get(position).topicComment != null) {
                        // Only type 8 checks its nested object, so a missing topicComment makes
                        // the click do nothing. Types other than 4, 6, 7 and 8 also do nothing.
                        ARouter.getInstance().build("/videosession/PosterDetailActivity").withString("topicCommentId", String.valueOf(mCommentReplyBeanList.get(position).topicComment.topicCommentId)).withInt("seek", 0).navigation();
                    }
                }
            } else if (view.getId() == R.id.comment_reply_photo) {//个人或专家页
                // An avatar tap opens userLink in a web page titled with userName.
                Nav.geToWEB(mContext, mCommentReplyBeanList.get(position).userName, mCommentReplyBeanList.get(position).userLink);
            }
        });
    }

    /**
     * Starts again from page 1 and clears the list before the request, so the response replaces
     * rather than appends. The adapter is notified of the clear right away.
     */
    public void getRefreshCardRollList(String pageFlag, boolean isRefresh) {
        // Example: after three pages load, currentPage is 4; refresh sets it back to 1, so the
        // next request asks for page 1 again.
        currentPage = 1;
        mCommentReplyBeanList.clear();
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
        // With isRefresh false the loader shows the blocking loading indicator; with true it ends
        // with onRefreshComplete instead.
        if (REPLY_STRING.equals(pageFlag)) {
            getReplyCommentList(isRefresh);
        } else {
            getSendCommentList(isRefresh);
        }
    }

    /**
     * Keeps currentPage and the list, so the response appends the next page. It always passes
     * true, so the response ends with onRefreshComplete rather than hideLoading.
     */
    public void getLoadMoreCardRollList(String pageFlag) {
        if (REPLY_STRING.equals(pageFlag)) {
            getReplyCommentList(true);
        } else {
            getSendCommentList(true);
        }
    }

    /**
     * Requests page currentPage with 10 items. The footer is inflated here, before any response
     * can need it.
     */
    private void getSendCommentList(boolean isRefresh) {
        if (!isRefresh) {
            mRootView.showLoading();
        }
        if (footerView == null) {
            footerView = LayoutInflater.from(mContext).inflate(R.layout.load_more_end_show_view, null);
        }
        // Sends page, size 10 and type 6. getReplyCommentList sends the same parameters to the
        // model's reply call.
        mModel.getSendComments(new GetParamsUtill().add("page", String.valueOf(currentPage))
                .add("size", "10")
				.add("type","6")
                .getParams())
                // 在subscribeOn()指定的是上游发送事件的线程, 在observeOn()指定的则是下游的线程, 一次数据发送只使用一次
                // 当使用多次 subscribeOn() 线程调度器的时候, 上游会选择离它最近的 subscribeOn() 操作符所指定的线程进行线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 使用buildLifecycle() lifecycleProvider可以感知activity的生命周期并且在 "destroy" 时中断请求
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))  //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doFinally(() -> {
                    // The null check covers a view that is already detached. doFinally hides the
                    // loading indicator on success, error and disposal alike.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                // 在主线程中订阅触发订阅
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CommentReplyBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CommentReplyBean> dataBean) {
                        if (!isRefresh) {
                            mRootView.hideLoading();
                        } else {
                            mRootView.onRefreshComplete();
                        }
                        // Code 0 means success. Any other code toasts msg and shows status 2, the
                        // same status as a failed request.
                        if (dataBean.code == 0) {
                            // A non-empty page shows status 0 and appends the rows. data is
                            // checked for null, but data.list must be non-null whenever data is
                            // present.
                            if (dataBean.data != null && dataBean.data.list.size() > 0) {
                                mRootView.showViewStatus(0);
                                mCommentReplyBeanList.addAll(dataBean.data.list);
                                recyclerAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page shows status 1 only on page 1, so an empty later
                                // page leaves the rows already shown in place.
                                if (currentPage == 1) {
                                    mRootView.showViewStatus(1);
                                }
                            }
                            // The footer is removed first, so repeated end responses never stack
                            // more than one footer.
                            recyclerAdapter.removeAllFooterView();
                            // isEnd 0 means more pages exist: on page 2 with isEnd 0, the next
                            // load asks for page 3. Any other value, or null data, adds the end
                            // footer and disables load-more without advancing currentPage.
                            if (dataBean.data != null && dataBean.data.isEnd == 0) {
                                currentPage++;
                            } else {
                                recyclerAdapter.addFooterView(footerView);
                                mRootView.setEnableLoadMoreStatus(false);
                            }
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                            mRootView.showViewStatus(2);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the error to mErrorHandler before the view is
                        // updated.
                        super.onError(t);
                        if (!isRefresh) {
                            mRootView.hideLoading();
                        } else {
                            mRootView.onRefreshComplete();
                        }
                        // Status 2 is shown even when rows from earlier pages are still in the
                        // list.
                        mRootView.showViewStatus(2);
                    }
                });
    }

    /**
     * Runs the same request and result handling as getSendCommentList against the model's reply
     * call; its onError also clears the footer.
     */
    private void getReplyCommentList(boolean isRefresh) {
        if (!isRefresh) {
            mRootView.showLoading();
        }
        if (footerView == null) {
            footerView = LayoutInflater.from(mContext).inflate(R.layout.load_more_end_show_view, null);
        }
        mModel.getReplyComments(new GetParamsUtill().add("page", String.valueOf(currentPage))
                .add("size", "10")
				.add("type","6")
                .getParams())
                // 在subscribeOn()指定的是上游发送事件的线程, 在observeOn()指定的则是下游的线程, 一次数据发送只使用一次
                // 当使用多次 subscribeOn() 线程调度器的时候, 上游会选择离它最近的 subscribeOn() 操作符所指定的线程进行线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 使用buildLifecycle() lifecycleProvider可以感知activity的生命周期并且在 "destroy" 时中断请求
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))  //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                // 在主线程中订阅触发订阅
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CommentReplyBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CommentReplyBean> dataBean) {
                        if (!isRefresh) {
                            mRootView.hideLoading();
                        } else {
                            mRootView.onRefreshComplete();
                        }
                        if (dataBean.code == 0) {
                            if (dataBean.data != null && dataBean.data.list.size() > 0) {
                                mRootView.showViewStatus(0);
                                mCommentReplyBeanList.addAll(dataBean.data.list);
                                recyclerAdapter.notifyDataSetChanged();
                            } else {
                                if (currentPage == 1) {
                                    mRootView.showViewStatus(1);
                                }
                            }
                            recyclerAdapter.removeAllFooterView();
                            if (dataBean.data != null && dataBean.data.isEnd == 0) {
                                currentPage++;
                            } else {
                                recyclerAdapter.addFooterView(footerView);
                                mRootView.setEnableLoadMoreStatus(false);
                            }
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                            mRootView.showViewStatus(2);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (!isRefresh) {
                            mRootView.hideLoading();
                        } else {
                            mRootView.onRefreshComplete();
                        }
                        mRootView.showViewStatus(2);
                        // Only this loader removes the end footer on error, so the footer is not
                        // left showing under the error status.
                        if (recyclerAdapter.getFooterLayoutCount() > 0) {
                            recyclerAdapter.removeAllFooterView();
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Deletes one comment on the server, then removes it locally by index. When the network is
     * unavailable it toasts and returns before showing loading or sending anything.
     */
    public void commentDelete(String commentId, int positon) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "commentDelete_" + "commentId=" + commentId);
        mRootView.showLoading();
        // Unlike the two loaders, this request has no retryWhen, so a failed delete is reported
        // once through the toast below.
        mModel.commentDelete(new GetParamsUtill().add("commentId", commentId)
                .getParams())
                // 在subscribeOn()指定的是上游发送事件的线程, 在observeOn()指定的则是下游的线程, 一次数据发送只使用一次
                // 当使用多次 subscribeOn() 线程调度器的时候, 上游会选择离它最近的 subscribeOn() 操作符所指定的线程进行线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 使用buildLifecycle() lifecycleProvider可以感知activity的生命周期并且在 "destroy" 时中断请求
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                // 在主线程中订阅触发订阅
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            ToastUtil.showToast(mContext, "删除成功");
                            // positon is an int, so this calls List.remove(int) and removes by
                            // index, not by value; it must still match the row that was confirmed.
                            mCommentReplyBeanList.remove(positon);
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The throwable's message is toasted after mErrorHandler has handled the
                        // error.
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

}
