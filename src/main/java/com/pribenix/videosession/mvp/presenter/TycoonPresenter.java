/*
 * Drives a paged list screen and the actions started from it: fetching a page, applying for a seat
 * in a room, sending a friend request and checking whether a crowd can be joined. Each call builds
 * a parameter map with GetParamsUtill and passes it to the model. Each request then runs on the io
 * scheduler, is observed on the Android main thread, and is bound to the view's lifecycle before
 * its reply is routed to the view. A reply code of 0 counts as success; any other code shows the
 * server message or an error state. onDestroy clears the injected helpers after the base teardown.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CrowdCanJoinBean;
import com.pribenix.videosession.bean.TycoonListBean;
import com.pribenix.videosession.mvp.contract.TycoonContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class TycoonPresenter extends BasePresenter<TycoonContract.Model, TycoonContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public TycoonPresenter(TycoonContract.Model model, TycoonContract.View rootView) {
        super(model, rootView);
    }


    /**
     * pageIndex starts at 1 and isRefresh is forwarded unchanged to the view. The offline check
     * only stops later pages, so a first-page load still sends its request while offline.
     */
    public void getTycoonList(final int pageIndex, final boolean isRefresh) {
        if (!NetUtils.isAvailable(mContext) && pageIndex > 1) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        // RetryWithDelay(2, 2) resubscribes after a failure, so onError is reached only once its
        // retries are used up.
        mModel.getShotList(new GetParamsUtill().add("pageIndex", pageIndex + "").getParams())
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<TycoonListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<TycoonListBean> dataBean) {
                        mRootView.hideLoading();
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // Only a first page with a non-null, empty list counts as empty.
                                // For example, page 3 returning [] still goes to
                                // notifyDataSetChanged, where isShowMore tells the view whether
                                // more pages exist. A first page whose list is null takes the same
                                // path.
                                if (pageIndex == 1 && dataBean.data.getList() != null && dataBean.data.getList().size() == 0) {
                                    mRootView.showEmptyView();
                                } else {
                                    mRootView.notifyDataSetChanged(dataBean.data, isRefresh, dataBean.data.isShowMore());
                                }
                            } else {
                                // A null data body shows the empty view on any page, not only the
                                // first.
                                mRootView.showEmptyView();
                            }
                        } else {
                            mRootView.showErrorView();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handler sees the error first; then the spinner is hidden and
                        // the error state replaces the list.
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.showErrorView();
                    }
                });
    }


    /**
     * The connectivity check applies to every call here, and the request has no retry.
     */
    public void applySeat(int roomId) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        mModel.applySeat(new GetParamsUtill().add("roomId", "" + roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        if (dataBean.code == 0) {
                            ToastUtil.showToast(mContext, "申请成功");
                        } else {
                            // A non-zero code shows the server message in a dialog with only an OK
                            // label on the right, and the left label is empty. mContext must be an
                            // Activity for this cast. Pressing OK asks the view to reload its
                            // data.
                            DialogUtils.showDialog(((Activity) mContext), new AlertDialog(mContext, dataBean.msg, mContext.getString(R.string.alert_ok), "", true, new AlertDialog.ClickListener() {
                                @Override
                                public void onRightClick() {
                                    mRootView.reLoadData();
                                }

                                // Dismissing through the left side takes no action.
                                @Override
                                public void onLeftClick() {

                                }
                            }));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The spinner is hidden before the base handler runs, the reverse of the
                        // order in the other onError methods.
                        mRootView.hideLoading();
                        super.onError(t);
                    }
                });
    }

    /**
     * The content is sent as friendVerify. On success, position is handed back to the view so that
     * it can update that row.
     */
    public void friendApply(String friendId, String content, int position) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        Log.i(TAG, "friendApply_friendId=" + friendId);
        mModel.friendApply(new GetParamsUtill().add("friendId", friendId).add("friendVerify", content).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        Log.i(TAG, "friendApply_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            mRootView.friendApplySuccess(position);
                            ToastUtil.showToast(mContext, "已申请");
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "friendApply_onError_e=" + t.getMessage());
                        super.onError(t);
                        mRootView.hideLoading();
                        // After the base handler runs, the raw throwable message is also shown as
                        // a toast.
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }


    /**
     * There is no connectivity check here. loadFlag decides whether a spinner is shown, and kolId
     * is sent under the userId key.
     */
    public void crowdCanJoin(String kolId, boolean loadFlag) {
        if (loadFlag) {
            mRootView.showLoading();
        }
        mModel.crowdCanJoin(new GetParamsUtill().add("userId", String.valueOf(kolId)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // doFinally runs on completion, on error and on disposal, so the spinner is
                    // hidden exactly when loadFlag showed it. The null check covers a view that
                    // has already been released.
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCanJoinBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCanJoinBean> dataBean) {
                        if (dataBean.code == 0) {
                            // A success code with null data is ignored, and the view receives no
                            // callback.
                            if (dataBean.data != null) {
                                mRootView.crowdCanJoinSuccess(dataBean.data);
                            }
                        } else {
                            // The toast uses the application context. The view then reloads, so
                            // its state matches the server's refusal.
                            ToastUtil.showToast(mApplication, dataBean.msg);
                            mRootView.reLoadData();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A fixed network-error string is shown instead of the throwable's
                        // message.
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the injected references are dropped so that they are
        // not held after the screen is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

}
