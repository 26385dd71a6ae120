/*
 * Loads the crowdfunding list in pages of ten for the list screen, with a first-page load and a
 * load-more call that share the page counter mIndex. getCrowdList resets the counter to 1 and
 * fills both the unfinished and the finished lists. It then sets a view status from whether both
 * lists came back empty. getCrowdListOld advances the counter and appends only to the finished
 * list, and it undoes its increment when its request fails. With no earlier getCrowdList, mIndex
 * starts at 0, so the first load-more asks for page 1.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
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
import com.pribenix.videosession.bean.CrowdListResult;
import com.pribenix.videosession.mvp.contract.CrowdfundingListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class CrowdfundingListPresenter extends BasePresenter<CrowdfundingListContract.Model,CrowdfundingListContract.View> {
    public static final String TAG = "CrowdfundingListPresenter";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Last page requested: 1 after getCrowdList, then 2, 3 and so on after each getCrowdListOld.
     */
    private int mIndex;

    @Inject
    public CrowdfundingListPresenter(CrowdfundingListContract.Model model, CrowdfundingListContract.View rootView) {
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

    /**
     * 获取众筹列表
     */
    public void getCrowdList(boolean isRefresh) {
        if (!NetUtils.isAvailable(mContext)) {
            // Status 3 is sent when offline and no request is made; statuses 2 and 1 come from the
            // response below.
            mRootView.showViteStatus(3);
            return;
        }
        Log.i(TAG, "getCrowdList()::page=" + mIndex);
        // During a refresh the loading view is not shown, but hideLoading in doFinally still runs
        // either way.
        if (!isRefresh) {
            mRootView.showLoading();
        }
        // Each first-page call restarts paging, so the next load-more asks for page 2.
        mIndex = 1;
        mModel.getCrowdList(new GetParamsUtill().add("page", String.valueOf(mIndex)).add("size", String.valueOf(10)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdListResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdListResult> dataBean) {
                        Log.i(TAG, "getCrowdList()::onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.success() && dataBean.data != null) {
                            //刷新
                            if (isRefresh) {
                                // On refresh the view is notified before it receives the new
                                // lists.
                                mRootView.crowdRefresh();
                            }
                            mRootView.crowdlistNofinish(dataBean.data.getNotFinishList());
                            mRootView.crowdlistfinish(dataBean.data.getList());
                            // Status 2 when both lists are empty, otherwise 1. For example, three
                            // unfinished entries and zero finished entries give 1.
                            if(CollectionsUtils.isEmpty(dataBean.data.getNotFinishList())
                                    &&CollectionsUtils.isEmpty(dataBean.data.getList())){
                                mRootView.showViteStatus(2);
                            }else{
                                mRootView.showViteStatus(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getCrowdList()::onError_e=" + t.getMessage());
                    }
                });
    }

    /**
     * 获取众筹列表（加载更多刷新时调用）
     */
    public void getCrowdListOld() {
        Log.i(TAG, "getCrowdListOld()::page=" + mIndex);
        mIndex += 1;
        // page keeps this call's number, so the error handler can tell whether another call has
        // changed mIndex since.
        final int page = mIndex;
        // This path neither shows nor hides the loading indicator.
        mModel.getCrowdList(new GetParamsUtill().add("page", String.valueOf(mIndex)).add("size", String.valueOf(10)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdListResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdListResult> dataBean) {
                        Log.i(TAG, "getCrowdListOld()::onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.success() && dataBean.data != null) {
                            // Only the finished list is appended; the unfinished list from the
                            // first page is left as it is.
                            mRootView.crowdlistfinishOld(dataBean.data.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getCrowdListOld()::onError_e=" + t.getMessage());
                        // Rolls back only if nothing changed mIndex meanwhile. For example, a
                        // failed page 3 returns mIndex to 2, so the next load-more asks for page 3
                        // again. A refresh in between sets mIndex to 1, and then no rollback
                        // happens.
                        if (mIndex == page) {
                            mIndex = page - 1;
                        }
                    }
                });
    }
}
