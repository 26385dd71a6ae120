/*
 * Loads the paged list of completed sessions for one room type and hands each page to the view.
 * setRoomType should run first, because both requests send mRoomType as it stands. mIndex holds
 * the last requested page: the first-page load resets it to 1, and load-more advances it and rolls
 * it back when its page fails. Both requests run on an IO thread, deliver on the main thread, stay
 * bound to the view's lifecycle and hide the loading indicator when they end.
 */
package com.pribenix.videohall.mvp.presenter;

import android.app.Application;
import android.util.Log;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.videohall.bean.RoomCompletedList;
import com.pribenix.videohall.mvp.contract.ScenceListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ScenceListPresenter extends BasePresenter<ScenceListContract.Model, ScenceListContract.View> {
    private static final String TAG = "ScenceListTAG";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * Room type sent with every request; if setRoomType was never called, String.valueOf turns the
     * null into the text "null".
     */
    private String mRoomType;
    private int mIndex = 1;

    @Inject
    public ScenceListPresenter(ScenceListContract.Model model, ScenceListContract.View rootView) {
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

    public void setRoomType(String type){
        this.mRoomType = type;
    }

    public void getScenceCompletedList(boolean isProgressBar){
        // Without network the method returns before touching the loading indicator or mIndex, and
        // the view gets no failure callback.
        if(!NetUtils.isAvailable(mContext)) return;
        if (isProgressBar) mRootView.showLoading();
        // Every refresh asks for page 1 with 30 items.
        mIndex = 1;
        Log.i(TAG, "ScenceListPresenter::getScenceCompletedList()");
        mModel.getScenceCompletedList(new GetParamsUtill()
                .add("roomType",String.valueOf(mRoomType))
                .add("page", String.valueOf(mIndex))
                .add("pageSize", String.valueOf(30))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomCompletedList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomCompletedList> dataBean) {
                        Log.i(TAG, "getScenceCompletedList()::onNext()::code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // Only a successful response with data counts; any other response and any
                        // error go to setCompletedListFail.
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.setCompletedList(dataBean.data);
                        } else {
                            mRootView.setCompletedListFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getScenceCompletedList()::onError()::e=" + t.getMessage());
                        mRootView.setCompletedListFail();
                    }
                });
    }

    public void getScenceCompletedListMore(){
        if(!NetUtils.isAvailable(mContext)) return;
        mIndex += 1;
        // The page is captured so a failure undoes only this increment. Example: mIndex 2 becomes
        // 3 and page 3 fails, so mIndex goes back to 2 and the next call asks for page 3 again,
        // unless a refresh has reset mIndex in the meantime.
        final int page = mIndex;
        Log.i(TAG, "ScenceListPresenter::getScenceCompletedListMore()");
        // hideLoading runs when this stream ends, even though this method never shows the
        // indicator.
        mModel.getScenceCompletedList(new GetParamsUtill()
                .add("roomType",String.valueOf(mRoomType))
                .add("page", String.valueOf(mIndex))
                .add("pageSize", String.valueOf(30))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomCompletedList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomCompletedList> dataBean) {
                        Log.i(TAG, "getScenceCompletedListMore()::onNext()::code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.setCompletedListMore(dataBean.data);
                        } else {
                            // A failed page rolls back mIndex only while it still equals this
                            // page, and it also reports the failure to the view.
                            if (mIndex == page) mIndex = page - 1;
                            mRootView.setCompletedListFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getScenceCompletedListMore()::onError()::e=" + t.getMessage());
                        if (mIndex == page) mIndex = page - 1;
                        mRootView.setCompletedListFail();
                    }
                });
    }
}
