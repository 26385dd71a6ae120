/*
 * Presenter for a paged list of room history created by the current user: it loads the first page
 * on refresh and appends further pages on load-more. Both paths check the network first and call
 * the same model endpoint, using mIndex as pageIndex. They report back through the view's
 * getHistory or getHistoryMore, getHistoryHasMore and showViteStatus calls. getRoomHostory is
 * expected to run before getRoomHostoryMore, because it resets mIndex to 1 and each load-more
 * moves forward from there.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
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
import com.pribenix.videosession.bean.RoomHistoryJoinResult;
import com.pribenix.videosession.mvp.contract.NewRoomHistoryMeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class NewRoomHistoryMePresenter extends BasePresenter<NewRoomHistoryMeContract.Model, NewRoomHistoryMeContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Page number, starting at 1. A refresh resets it, and each load-more advances it by one,
     * stepping back again if that load-more fails.
     */
    private int mIndex = 1;

    @Inject
    public NewRoomHistoryMePresenter(NewRoomHistoryMeContract.Model model, NewRoomHistoryMeContract.View rootView) {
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

    public void getRoomHostory(boolean isRefresh) {
        // With no network the view gets status 3 and netWorkError, and no request is made.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.showViteStatus(3);
            mRootView.netWorkError();
            return;
        }
        // The loading indicator is shown only for a non-refresh load, but doFinally hides it in
        // either case.
        if (!isRefresh) {
            mRootView.showLoading();
        }
        // Every call here restarts paging, so the next load-more asks for page 2.
        mIndex = 1;
        mModel.getRoomHistoryCreatedByMe(new GetParamsUtill().add("pageIndex", String.valueOf(mIndex)).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .doFinally(() -> {
                            if (mRootView != null)
                                mRootView.hideLoading();
                        }
                ).subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomHistoryJoinResult>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<RoomHistoryJoinResult> dataBean) {
                // A non-zero code returns without touching the view, leaving its status unchanged;
                // doFinally still hides loading.
                if (null == mRootView || dataBean.code != 0)
                    return;
                // A non-empty list is shown with its total text, or with null when that text is
                // empty.
                if (null != dataBean.data && !CollectionsUtils.isEmpty(dataBean.data.getList())) {
                    if (!TextUtils.isEmpty(dataBean.data.getTotalText()))
                        mRootView.getHistory(dataBean.data.getTotalText(), dataBean.data.getList());
                    else
                        mRootView.getHistory(null, dataBean.data.getList());
                }
                // Sets status 2 for a missing or empty list and 1 when rows arrived; onError also
                // sets 2.
                if (null == dataBean.data || CollectionsUtils.isEmpty(dataBean.data.getList())) {
                    mRootView.showViteStatus(2);
                } else {
                    mRootView.showViteStatus(1);
                }
                if (null != dataBean.data)
                    mRootView.getHistoryHasMore(dataBean.data.isShowMore());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showToast(mContext, t.getMessage());
                if (null != mRootView)
                    mRootView.showViteStatus(2);
            }
        });
    }

    /**
     * Load-more advances mIndex before the request, from 1 to 2 right after a refresh.
     */
    public void getRoomHostoryMore() {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.netWorkError();
            return;
        }
        mIndex = mIndex + 1;
        mModel.getRoomHistoryCreatedByMe(new GetParamsUtill().add("pageIndex", String.valueOf(mIndex)).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomHistoryJoinResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomHistoryJoinResult> dataBean) {
                        if(dataBean.code != 0 )
                            return;
                        // A non-null but empty page is still passed to getHistoryMore, but only a
                        // non-empty one sets status 1.
                        if (null != dataBean.data && null != dataBean.data.getList()) {
                            mRootView.getHistoryMore(dataBean.data.getList());
                            if (!CollectionsUtils.isEmpty(dataBean.data.getList())) {
                                mRootView.showViteStatus(1);
                            }
                        }
                        if (null != dataBean.data)
                            mRootView.getHistoryHasMore(dataBean.data.isShowMore());

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only a thrown error steps mIndex back, so the same page is requested
                        // again next time. A response with a non-zero code keeps the advanced
                        // index.
                        mIndex = mIndex - 1;
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }
}
