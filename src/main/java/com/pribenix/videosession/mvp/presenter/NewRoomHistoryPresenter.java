/*
 * Loads the paged list of rooms the user has joined and pushes the results to the view.
 * getRoomHostoryJoin restarts at page 1 and replaces the list, while getRoomHostoryJoinMore
 * advances the shared mIndex counter and appends to it. Both first check connectivity, then run
 * the request on the io scheduler, deliver the result on the main thread, and tie the subscription
 * to the view's lifecycle.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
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
import com.pribenix.videosession.mvp.contract.NewRoomHistoryContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@FragmentScope
public class NewRoomHistoryPresenter extends BasePresenter<NewRoomHistoryContract.Model, NewRoomHistoryContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Page number of the most recent request, starting at 1; a full load resets it to 1 and each
     * load-more raises it before sending.
     */
    private int mIndex = 1;

    @Inject
    public NewRoomHistoryPresenter(NewRoomHistoryContract.Model model, NewRoomHistoryContract.View rootView) {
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
     * When isOther is true no loading indicator is shown, but doFinally still calls hideLoading
     * when the stream completes, errors or is disposed.
     */
    public void getRoomHostoryJoin(boolean isOther) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.network_error),Toast.LENGTH_SHORT).show();
            // Offline path: sets status 3 and calls netWorkError without sending a request,
            // leaving mIndex unchanged.
            mRootView.showViteStatus(3);
            mRootView.netWorkError();
            return;
        }
        if (!isOther) {
            mRootView.showLoading();
        }
        mIndex = 1;
        // RetryWithDelay resubscribes after a failure before any error reaches the subscriber;
        // doFinally checks mRootView for null because the view may already be detached when the
        // stream ends.
        mModel.getRoomHistoryJoin(new GetParamsUtill().add("pageIndex", String.valueOf(mIndex)).getParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).retryWhen(new RetryWithDelay(2, 2)).doFinally(() -> {
            if (mRootView != null) {
                mRootView.hideLoading();
            }
        }).subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomHistoryJoinResult>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<RoomHistoryJoinResult> dataBean) {
                try{
                    // Only code 0 is handled, and any other code leaves the view unchanged. A
                    // non-empty list replaces the content and sets status 1, while an empty list
                    // sets status 2 without clearing what is shown; hasMore is updated in both
                    // cases.
                    if (dataBean.code == 0) {
                        if (dataBean.data != null) {
                            if (!CollectionsUtils.isEmpty(dataBean.data.getList())) {
                                mRootView.getHistoryJoin(dataBean.data.getList());
                                mRootView.showViteStatus(1);
                            }else{
                                mRootView.showViteStatus(2);
                            }
                            mRootView.getHistoryHasMore(dataBean.data.isShowMore());
                        }

                    }
                }catch (Exception e){
                    // Any exception thrown while reading the response or updating the view is
                    // printed and swallowed here.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                // super.onError passes the throwable to the injected RxErrorHandler before its
                // message is toasted and status 2 is shown.
                super.onError(t);
                ToastUtil.showToast(mContext, t.getMessage());
                if(mRootView!=null){
                    mRootView.showViteStatus(2);
                }
            }
        });
    }

    /**
     * Unlike the full load, the offline path here sets no status and leaves mIndex unchanged.
     */
    public void getRoomHostoryJoinMore() {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.network_error),Toast.LENGTH_SHORT).show();
            mRootView.netWorkError();
            return;
        }
        mIndex = mIndex + 1;
        // Captured so that a failure rolls back the page counter only if no later call has changed
        // it since.
        final int requestedIndex = mIndex;
        mModel.getRoomHistoryJoin(new GetParamsUtill().add("pageIndex", String.valueOf(mIndex)).getParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).retryWhen(new RetryWithDelay(2, 2)).subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomHistoryJoinResult>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<RoomHistoryJoinResult> dataBean) {
                if (dataBean.code == 0) {
                    if (dataBean.data != null) {
                        // An empty page appends nothing and sets no status, but hasMore is still
                        // updated.
                        if (!CollectionsUtils.isEmpty(dataBean.data.getList())) {
                            mRootView.getHistoryJoinMore(dataBean.data.getList());
                            mRootView.showViteStatus(1);
                        }
                        mRootView.getHistoryHasMore(dataBean.data.isShowMore());
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Example: with mIndex at 2, load-more sets it to 3; if that request fails, it
                // drops back to 2, so the next attempt asks for page 3 again. If a full load reset
                // mIndex to 1 in the meantime, the values differ and 1 is kept.
                if (mIndex == requestedIndex) {
                    mIndex = requestedIndex - 1;
                }
                ToastUtil.showToast(mContext, t.getMessage());
            }
        });
    }
}
