/*
 * Loads the group-viewing list for a coupon and checks whether a user can join a group.
 * getCrowdByCoupon loads page 1 and reports coupon info, a title, the list and a status code to
 * the view. getCrowdByCouponOld then loads later pages, sharing the mPageIndex counter with it.
 * Requests run on the io scheduler, are delivered on the main thread and are tied to the view's
 * lifecycle, with no retries. Status code 3 is shown when offline or on error, 2 when the first
 * page has nothing, and 1 otherwise.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CrowdByCouponResult;
import com.pribenix.videosession.bean.CrowdCanJoinBean;
import com.pribenix.videosession.mvp.contract.CrowdReleaseListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class CrowdReleaseListPresenter extends BasePresenter<CrowdReleaseListContract.Model, CrowdReleaseListContract.View> {
    private String TAG = "CrowdReleaseListPresenter";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Page most recently requested. getCrowdByCoupon resets it to 1 and getCrowdByCouponOld
     * advances it. Its starting value is 0, so calling getCrowdByCouponOld first asks for page 1.
     */
    private int mPageIndex;

    @Inject
    public CrowdReleaseListPresenter(CrowdReleaseListContract.Model model, CrowdReleaseListContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    // 根据卡券获取站内共赏列表
    public void getCrowdByCoupon(String couponId, boolean isRefresh) {
        // Offline: status 3 is shown at once, with no loading and no request.
        if (!NetUtils.isAvailable(mContext)) {
            mRootView.showViteStatus(3);
            return;
        }
        // A refresh shows no loading dialog, but the doFinally below calls hideLoading in both
        // cases.
        if (!isRefresh) {
            mRootView.showLoading();
        }
        // Every call restarts from page 1, so later getCrowdByCouponOld calls continue from page
        // 2.
        mPageIndex = 1;
        Log.i(TAG, "getCrowdByCoupon_couponId=" + couponId + ",pageIndex=" + mPageIndex);
        mModel.getCrowdByCoupon(new GetParamsUtill()
                .add("couponId", couponId)
                .add("pageIndex", String.valueOf(mPageIndex))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdByCouponResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdByCouponResult> dataBean) {
                        Log.i(TAG, "getCrowdByCoupon_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // A success with null data returns without changing the status, and an
                        // unsuccessful code is ignored entirely.
                        if (dataBean.success()) {
                            if (dataBean.data == null) return;
                            if (dataBean.data.getCouponInfo() != null) {
                                mRootView.couponInfo(dataBean.data.getCouponInfo());
                            }
                            if (!TextUtils.isEmpty(dataBean.data.getInfo())) {
                                mRootView.crowdTitle(dataBean.data.getInfo());
                            }
                            if (!CollectionsUtils.isEmpty(dataBean.data.getList())) {
                                mRootView.crowdByCouponList(dataBean.data.getList(), dataBean.data.isShowMore());
                            }
                            // Status 2 only when coupon info, title and list are all missing or
                            // empty. For example a result with a title but an empty list still
                            // gets status 1.
                            if (dataBean.data.getCouponInfo() == null && TextUtils.isEmpty(dataBean.data.getInfo()) && CollectionsUtils.isEmpty(dataBean.data.getList())) {
                                mRootView.showViteStatus(2);
                            } else {
                                mRootView.showViteStatus(1);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "getCrowdByCoupon_onError_e=" + t.getMessage());
                        super.onError(t);
                        // The error text is shown as a toast and status 3 is set, as in the
                        // offline case.
                        ToastUtil.showToast(mContext,t.getMessage());
                        mRootView.showViteStatus(3);
                    }
                });
    }

    // 根据卡券获取站内共赏列表
    public void getCrowdByCouponOld(String couponId) {
        if (!NetUtils.isAvailable(mContext)) {
            mRootView.showViteStatus(3);
            return;
        }
        // Raised before the request and lowered again on failure, so the next call asks for the
        // same page once more.
        mPageIndex++;
        // Captured so the rollback below undoes only this call's increment. If page 2 fails while
        // a later call has already moved the counter to 3, or getCrowdByCoupon has reset it, the
        // counter is left as it is.
        final int requestedPage = mPageIndex;
        Log.i(TAG, "getCrowdByCoupon_couponId=" + couponId + ",pageIndex=" + mPageIndex);
        mModel.getCrowdByCoupon(new GetParamsUtill()
                .add("couponId", couponId)
                .add("pageIndex", "" + mPageIndex)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // hideLoading is called even though this method never shows loading itself.
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdByCouponResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdByCouponResult> dataBean) {
                        Log.i(TAG, "getCrowdByCoupon_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // A success with null data returns without rolling back, so the next call
                        // moves on to the following page.
                        if (dataBean.success()) {
                            if (dataBean.data == null) return;
                            // A non-empty page is appended through crowdByCouponListOld; an empty
                            // page is reported separately, and the counter stays advanced either
                            // way.
                            if (!CollectionsUtils.isEmpty(dataBean.data.getList())) {
                                mRootView.crowdByCouponListOld(dataBean.data.getList(), dataBean.data.isShowMore());
                            } else {
                                mRootView.crowdByCouponListOldEmpty();
                            }
                        } else if (mPageIndex == requestedPage) {
                            mPageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error the counter is rolled back first, then the message is toasted
                        // and status 3 is shown.
                        if (mPageIndex == requestedPage) {
                            mPageIndex--;
                        }
                        Log.i(TAG, "getCrowdByCoupon_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                        mRootView.showViteStatus(3);
                    }
                });
    }

    /**
     * 检查是否可以加入共赏
     *
     * @param kolId   星创达人id
     * @param isShowLoading 是否弹出等待框
     */
    public void crowdCanJoin(String kolId, boolean isShowLoading) {
        if (isShowLoading) {
            mRootView.showLoading();
        }
        // The kolId parameter is sent under the key "userId".
        mModel.crowdCanJoin(new GetParamsUtill().add("userId", String.valueOf(kolId)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // The view may have been released before the request ends, so it is checked
                    // before hiding the loading.
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCanJoinBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCanJoinBean> dataBean) {
                        // Code 0 with null data does nothing. Any other code toasts the server's
                        // message and asks the view to reload its data.
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                mRootView.crowdCanJoinSuccess(dataBean.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                            mRootView.reloadData();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network errors show a fixed network-error string rather than the
                        // exception text.
                        ToastUtil.showToast(mContext,mContext.getString(R.string.login_network_error));
                    }
                });
    }
}
