/*
 * Drives a screen that shows a paged star list and offers two actions: applying for a seat in a
 * room and sending a friend request. Before sending, each request method checks that the network
 * is available; getStarList does this only for pages after the first. Parameters go through mModel
 * on the IO scheduler, and results are handled on the main thread, bound to the view's lifecycle.
 * The loading indicator is hidden when a result or an error arrives. getStarList passes page data
 * to the view or switches it to its empty or error state, while the other two methods report
 * through toasts, a dialog or friendApplySuccess.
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
import com.pribenix.videosession.bean.TycoonListBean;
import com.pribenix.videosession.mvp.contract.StarContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class StarPresenter extends BasePresenter<StarContract.Model, StarContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public StarPresenter(StarContract.Model model, StarContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 获取大咖列表
     */
    public void getStarList(int pageIndex, boolean isRefresh) {
        // When offline on a later page, the request is skipped with a toast and the indicator
        // hidden. Page 1 is sent anyway, so an offline first load ends in the error view.
        if (!NetUtils.isAvailable(mContext) && pageIndex > 1) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        // Failed attempts are resubmitted by RetryWithDelay(2, 2), up to two retries two seconds
        // apart, before onError runs.
        mModel.getStarList(
                new GetParamsUtill().add("pageIndex", pageIndex + "").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))

                .retryWhen(new RetryWithDelay(2, 2))

                .subscribe(new ErrorHandleSubscriber<BaseDataBean<TycoonListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<TycoonListBean> dataBean) {
                        // The indicator is hidden before any branch, so every response clears it.
                        mRootView.hideLoading();
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // The empty view appears only for page 1 with a non-null, empty
                                // list. A later empty page or a null list still goes to
                                // notifyDataSetChanged together with the isShowMore flag.
                                if (pageIndex == 1 && dataBean.data.getList() != null && dataBean.data.getList().size() == 0) {
                                    mRootView.showEmptyView();
                                } else {
                                    mRootView.notifyDataSetChanged(dataBean.data, isRefresh, dataBean.data.isShowMore());
                                }
                            } else {
                                // A success code without data counts as empty, while a non-zero
                                // code shows the error view.
                                mRootView.showEmptyView();
                            }
                        } else {
                            mRootView.showErrorView();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the base error handling, the view switches to its error state.
                        mRootView.hideLoading();
                        mRootView.showErrorView();
                    }

                });
    }

    /**
     * 包房申请上麦
     */
    public void applySeat(int roomId) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        // Unlike the other two requests, no retry is attached here, so a failed application is
        // reported after a single attempt.
        mModel.applySeat(
                new GetParamsUtill().add("roomId", roomId + "").getParams()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))

                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        // A non-zero code shows the server message in an alert dialog; mContext
                        // must be an Activity for the cast in this branch to succeed.
                        if (dataBean.code == 0) {
                            ToastUtil.showToast(mContext, "申请成功");
                        } else {
                            //弹出提示框
                            DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext,
                                    dataBean.msg,
                                    mContext.getString(R.string.alert_ok),
                                    "",
                                    true,
                                    new AlertDialog.ClickListener() {
                                        @Override
                                        public void onLeftClick() {

                                        }

                                        @Override
                                        public void onRightClick() {
                                            // The right button asks the view to load its data
                                            // again; the left button does nothing.
                                            mRootView.reLoadData();
                                        }
                                    }));
                        }

                    }

                    @Override
                    public void onError(Throwable t) {

                        // Loading is hidden before the base error handler runs.
                        mRootView.hideLoading();
                        super.onError(t);
                    }
                });
    }

    public void friendApply(String friendId, String content, int position) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        Log.i(TAG, "friendApply_friendId=" + friendId);
        mModel.friendApply(
                new GetParamsUtill().add("friendId", friendId).add("friendVerify", content).getParams()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))

                .retryWhen(new RetryWithDelay(2, 2))

                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        Log.i(TAG, "friendApply_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // position is never sent to the server; it is handed back unchanged so the
                        // view can update the row the request came from.
                        if (dataBean.code == 0) {
                            //申请成功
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
                        // The toast shows the throwable's own message, after the base handler has
                        // run and the indicator has been hidden.
                        ToastUtil.showToast(mContext, t.getMessage());
                    }

                });
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the injected helpers are released.
        super.onDestroy();
        mErrorHandler = null;
        mAppManager = null;
        mImageLoader = null;
        mApplication = null;
    }
}
