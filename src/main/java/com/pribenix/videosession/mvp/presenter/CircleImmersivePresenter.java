/*
 * Loads the user's own videos page by page and deletes a video by its id, reporting results to the
 * view. getVideoList restarts at page 1 and getVideoListMore requests the following pages, both
 * through the shared mPage counter. Requests run on the IO scheduler, deliver results on the main
 * thread, are tied to the view's lifecycle and hide the loading indicator when they end. Errors go
 * to RxErrorHandler first.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.util.Log;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.videosession.bean.MyVideoResult;
import com.pribenix.videosession.bean.VideoMadeProcess;
import com.pribenix.videosession.mvp.contract.CircleImmersiveContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class CircleImmersivePresenter extends BasePresenter<CircleImmersiveContract.Model, CircleImmersiveContract.View> {
    public static final String TAG = "CircleImmersiveTAG";

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Last page requested. getVideoList sets it to 1 and getVideoListMore raises it, lowering it
     * again only if no other call has changed it in the meantime.
     */
    private int mPage = 1;

    @Inject
    public CircleImmersivePresenter(CircleImmersiveContract.Model model, CircleImmersiveContract.View rootView) {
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

    public void getVideoList(boolean showLoad) {
        //是否有网络
        if (!NetUtils.isAvailable(mContext)) {
            // With no network, the view gets status 3 and the failure callback. No toast is shown
            // here and nothing is requested.
            mRootView.showViteStatus(3);
            mRootView.setVideoListFail();
            return;
        }

        Log.i(TAG, "getTopicList()::page=" + mPage);
        if (showLoad)
            mRootView.showLoading();

        // Every refresh asks for page 1 with 10 items, whatever paging happened before.
        mPage = 1;
        mModel.getMyVideoList(new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .add("size", String.valueOf(10))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MyVideoResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MyVideoResult> result) {
                        Log.i(TAG, "getTopicList()::onNext()::code=" + result.code + ",msg=" + result.msg);
                        // A success with null data counts as a failure. A null list inside the
                        // data is still passed on; only the size log is skipped.
                        if (result.success() && result.data != null) {
                            if (result.data.getList() != null) {
                                Log.i(TAG, "getTopicList()::size=" + result.data.getList().size());
                            }
                            mRootView.setVideoList(result.data);
                        } else {
                            mRootView.setVideoListFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "getTopicList()::onError()::e=" + t.getMessage());
                        super.onError(t);
                        mRootView.setVideoListFail();
                    }
                });
    }

    public void getVideoListMore() {
        // Incremented before the request and rolled back if it fails. The next refresh returns
        // it to 1.
        mPage++;
        // Captures the page this request is for, so the callbacks can tell whether mPage has moved
        // since.
        final int page = mPage;
        Log.i(TAG, "getTopicListMore()::page=" + mPage);
        mModel.getMyVideoList(new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .add("size", String.valueOf(10))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MyVideoResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MyVideoResult> result) {
                        Log.i(TAG, "getTopicListMore()::onNext()::code=" + result.code + ",msg=" + result.msg);
                        if (result.success() && result.data != null) {
                            mRootView.setVideoListMore(result.data);
                        } else {
                            // Rolls back only while mPage still equals this request's page. If
                            // page 3 fails after a refresh has reset mPage to 1, mPage stays 1
                            // instead of becoming 2. With no change in between, it drops from 3 to
                            // 2 and the next call retries page 3.
                            if (mPage == page) mPage = page - 1;
                            mRootView.setVideoListFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "getTopicListMore()::onError()::e=" + t.getMessage());
                        // Same guarded rollback as for an unsuccessful result, done before the
                        // error handler sees the error.
                        if (mPage == page) mPage = page - 1;
                        super.onError(t);
                        mRootView.setVideoListFail();
                    }
                });
    }

    /**
     * Clears the list and fills it with six VideoMadeProcess entries sharing the same picture,
     * type name, title and made-time string. It sends no request.
     */
    public void initTest(List<VideoMadeProcess> list) {
        list.clear();
        for (int i = 0; i < 6; i++) {
            VideoMadeProcess data = new VideoMadeProcess();
            data.setVideoBgPictureUrl("http://www.chinanews.com/2020/03-19/U855P4T8D9130862F107DT20200319151906.jpg");
            data.setTopicTypeName("测试");
            data.setTopicTitle("战狼出击");
            data.setMadeTime("21234324243242");
            list.add(data);
        }
    }

    /**
     * Sends the id as templateVideoId. Only a successful result calls delMyVideoSuccess with that
     * id; neither an unsuccessful result nor an error gives the view a failure callback.
     */
    public void delMyVideo(int tempId) {
        Log.i(TAG, "delMyVideo()::tempId=" + tempId);
        mRootView.showLoading();
        mModel.delMyVideo(new GetParamsUtill()
                .add("templateVideoId", String.valueOf(tempId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean result) {
                        Log.i(TAG, "delMyVideo()::onNext()::code=" + result.code + ",msg=" + result.msg);
                        if (result.success()) {
                            mRootView.delMyVideoSuccess(tempId);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "delMyVideo()::onError()::e=" + t.getMessage());
                        super.onError(t);
                    }
                });
    }
}
