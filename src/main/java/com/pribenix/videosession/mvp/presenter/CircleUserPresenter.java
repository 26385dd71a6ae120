/*
 * Loads a paged list of users for a fragment view and removes a user from it. getUserVList fetches
 * page 1 and replaces the list, while getUserVListMore raises the shared mPage counter and appends
 * the next page. delUserV tells the server about the removed user and reports the uid back to the
 * view on success. Every request runs on the IO scheduler and delivers results on the main thread.
 * Each one is bound to the view's lifecycle and calls hideLoading in doFinally, whether it
 * succeeds or fails.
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
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.bean.UserV;
import com.pribenix.videosession.bean.UserVResult;
import com.pribenix.videosession.mvp.contract.CircleUserContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class CircleUserPresenter extends BasePresenter<CircleUserContract.Model, CircleUserContract.View> {
    private static final String TAG = "CircleUserTAG";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * getUserVList resets this to 1, and getUserVListMore raises it before each request. It is
     * rolled back when a "more" request errors, so the next "more" call asks for the same page
     * again.
     */
    private int mPage = 1;//页码数 初始为1


    @Inject
    public CircleUserPresenter(CircleUserContract.Model model, CircleUserContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Clears the injected references after the base teardown, so the presenter no longer holds
     * them once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * showload only decides whether the loading indicator is shown; the request itself is the same
     * either way.
     */
    public void getUserVList( boolean showload) {
        // With no network, the view gets status 3 and the failure callback, and no request is
        // sent. mPage is left as it was.
        if (!NetUtils.isAvailable(mContext)) {
            mRootView.showViteStatus(3);
            mRootView.setUserVListFail();
            return;
        }
        // This logs mPage before the reset below, so it shows the previous value; for example, 3
        // after two "more" loads.
        Log.i(TAG,"getUserVList()::page="+mPage);
        if (showload) {
            mRootView.showLoading();
        }
        // The reset comes before the parameters are built, so every call that gets past the
        // network check sends page=1.
        mPage=1;
        Map<String, String> params = new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .add("size", String.valueOf(20))
                .add("queryType", String.valueOf(1))
                .getParams();
        // Results are switched to the main thread so the view callbacks touch the UI on that
        // thread. Because doFinally runs on success, on error and on disposal, the loading
        // indicator is not left showing.
        mModel.getUserVList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<UserVResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<UserVResult> dataBean) {
                        Log.i(TAG,"getUserVList()::onNext()::code="+dataBean.code+",msg="+dataBean.msg);
                        // The list inside data may be null; the null check only guards the size
                        // log, and the view still receives dataBean.data.
                        if (dataBean.success()&&dataBean.data!=null){
                            if (dataBean.data.getList()!=null){
                                Log.i(TAG,"getUserVList()::size="+dataBean.data.getList().size());
                            }
                            mRootView.setUserVList(dataBean.data);
                        }else{
                            mRootView.setUserVListFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG,"getTopicList()::onError()::e="+t.getMessage());
                        // The base handler gets the error first; the toast and the failure
                        // callback follow.
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                        mRootView.setUserVListFail();
                    }

                });
    }

    /**
     * Unlike the first load, there is no network check here. Every page asks for 20 items, the
     * same as the first. hideLoading still runs in doFinally even though this path never
     * shows loading.
     */
    public void getUserVListMore() {
        // The increment happens before the request is sent; for example, after a first load the
        // counter goes from 1 to 2 and page=2 is requested.
        mPage++;
        Log.i(TAG,"getUserVListMore()::page="+mPage);
        Map<String, String> params = new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .add("size", String.valueOf(20))
                .add("queryType", String.valueOf(1))
                .getParams();
        mModel.getUserVList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<UserVResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<UserVResult> dataBean) {
                        Log.i(TAG,"getUserVListMore()::onNext()::code="+dataBean.code+",msg="+dataBean.msg);
                        if (dataBean.success()&&dataBean.data!=null){
                            mRootView.setUserVListMore(dataBean.data);
                        }else{
                            // In this branch mPage stays at the page just requested; only onError
                            // steps it back.
                            mRootView.setUserVListFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG,"getUserVListMore()::onError()::e="+t.getMessage());
                        // For example, if the request for page 3 errors, mPage drops back to 2, so
                        // the next call asks for page 3 again.
                        mPage--;
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                        mRootView.setUserVListFail();
                    }

                });
    }

    /**
     * Sends uid as likeTargetId with likeTargetType 3 through mModel.delUser. Only a success()
     * response calls delUserVSuccess(uid). Any other response, and any error, just ends with
     * hideLoading; errors are also passed to the error handler.
     */
    public void delUserV(int uid) {
        Log.i(TAG,"delUserV()::uid="+uid);
        mRootView.showLoading();
        Map<String, String> params = new GetParamsUtill()
                .add("likeTargetId", String.valueOf(uid))
                .add("likeTargetType", String.valueOf(3))
                .getParams();
        mModel.delUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG,"delUserV()::onNext()::code="+dataBean.code+",msg="+dataBean.msg);
                        if (dataBean.success()){
                            mRootView.delUserVSuccess(uid);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG,"delUserV()::onError()::e="+t.getMessage());
                        super.onError(t);
                    }
                });

    }

    /**
     * Clears the given list, then adds six UserV entries with the same image, name and
     * description.
     */
    private void initTest(List<UserV> list){
        list.clear();
        for (int i = 0; i <6 ; i++) {
            UserV e=new UserV();
            e.setUserImage("http://www.chinanews.com/2020/03-19/U855P4T8D9130862F107DT20200319151906.jpg");
            e.setUserName("哈哈哈哈");
            e.setUserMasterDesc("专注电影视频制作365天专注电影视频制作365天");
            list.add(e);
        }
    }
}
