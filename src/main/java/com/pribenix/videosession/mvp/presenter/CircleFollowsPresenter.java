/*
 * Loads the user's followed topics page by page and sends follow and unfollow requests for a
 * topic, reporting each outcome to the view. getTopicList restarts at page 1 and getTopicListMore
 * requests the following pages, both through the shared mPage counter. Every request runs on the
 * IO scheduler, delivers its result on the main thread, is tied to the view's lifecycle and hides
 * the loading indicator when it ends. Errors pass through the injected RxErrorHandler before the
 * view is told of the failure.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MyTopicResult;
import com.pribenix.videosession.bean.TopicBean;
import com.pribenix.videosession.mvp.contract.CircleFollowsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class CircleFollowsPresenter extends BasePresenter<CircleFollowsContract.Model, CircleFollowsContract.View> {
    public static final String TAG = "CircleFollowsTAG";

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Last page requested. getTopicList sets it to 1, getTopicListMore raises it, and a failed
     * more-request lowers it again.
     */
    private int mPage = 1;

    @Inject
    public CircleFollowsPresenter(CircleFollowsContract.Model model, CircleFollowsContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the injected references are dropped so the
        // presenter keeps none of them after the view is gone.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Reloads the list from the first page. showLoad only decides whether a loading indicator
     * appears; the request is sent either way.
     */
    public void getTopicList(boolean showLoad) {
        //是否有网络
        if(!NetUtils.isAvailable(mContext)) {
            // With no network, no request is made: the view gets status 3, a failure callback and
            // a toast. The method returns before showLoading, so there is nothing to hide.
            mRootView.showViteStatus(3);
            mRootView.setTopicListFail();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        Log.i(TAG, "getTopicList()::page="+mPage);
        if(showLoad)
            mRootView.showLoading();

        // The reset comes after the log, so the log shows the page left by earlier paging, while
        // the request always asks for page 1 with 10 items.
        mPage = 1;
        // Every callback touches the view, so results are observed on the main thread. doFinally
        // calls hideLoading on success, error or disposal, even when showLoad was false.
        mModel.getMyTopicList(new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .add("size", String.valueOf(10))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MyTopicResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MyTopicResult> result) {
                        Log.i(TAG, "getTopicList()::onNext()::code="+result.code+",msg="+result.msg);
                        // A result counts only when the server reports success and carries data,
                        // so a success with null data is handled as a failure. A null list inside
                        // the data is still passed to setTopicList; only the size log is skipped.
                        if(result.success() && result.data != null) {
                            if(result.data.getList() != null){
                                Log.i(TAG, "getTopicList()::size="+result.data.getList().size());
                            }
                            mRootView.setTopicList(result.data);
                        } else {
                            mRootView.setTopicListFail();
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "getTopicList()::onError()::e="+t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.network_error));
                        mRootView.setTopicListFail();
                    }
                });
    }

    /**
     * Does no network check and shows no loading indicator, unlike getTopicList, though doFinally
     * still calls hideLoading.
     */
    public void getTopicListMore() {
        // The page advances before the request is sent. After a refresh (page 1), the first call
        // asks for page 2, the next for page 3. A failed request steps the page back.
        mPage++;
        Log.i(TAG, "getTopicListMore()::page="+mPage);
        mModel.getMyTopicList(new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .add("size", String.valueOf(10))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MyTopicResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MyTopicResult> result) {
                        Log.i(TAG, "getTopicListMore()::onNext()::code="+result.code+",msg="+result.msg);
                        if(result.success() && result.data != null) {
                            mRootView.setTopicListMore(result.data);
                        } else {
                            // Stepping back lets a retry ask for the same page: if page 3 fails,
                            // mPage returns to 2 and the next call requests 3 again.
                            mPage--;
                            mRootView.setTopicListFail();
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "getTopicListMore()::onError()::e="+t.getMessage());
                        mPage--;
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.network_error));
                        mRootView.setTopicListFail();
                    }
                });
    }

    /**
     * Clears the given list and fills it with six TopicBean entries, ids 0 to 5, all with the same
     * picture, title and description and marked as followed. It sends no request.
     */
    public void initTest(List<TopicBean> list) {
        list.clear();
        for (int i = 0; i < 6; i++) {
            TopicBean data = new TopicBean();
            data.setTopicId(i);
            data.setBgPictureUrl("http://www.chinanews.com/2020/03-19/U855P4T8D9130862F107DT20200319151906.jpg");
            data.setTopicTitle("#视频这样拍");
            data.setTopicDescInfo("专注电影视频制作365天专注电影视频制作365天");
            data.setFollow(true);
            list.add(data);
        }
    }

    /**
     * Only a successful result reaches the view, through topicFollowSuccess with true. An
     * unsuccessful result just ends with the loading indicator hidden, and an error adds only the
     * handler and a toast.
     */
    public void topicFollow(int topicId) {
        Log.i(TAG, "topicFollow()::topicId="+topicId);
        mRootView.showLoading();
        mModel.topicFollow(new GetParamsUtill()
                .add("topicId", String.valueOf(topicId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean result) {
                        Log.i(TAG, "topicFollow()::onNext()::code="+result.code+",msg="+result.msg);
                        if(result.success()) {
                            mRootView.topicFollowSuccess(topicId, true);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "topicFollow()::onError()::e="+t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.network_error));
                    }
                });
    }

    /**
     * Works like topicFollow but calls the unfollow endpoint and reports false, so the view uses
     * one callback for both states.
     */
    public void topicUnFollow(int topicId) {
        Log.i(TAG, "topicUnFollow()::topicId="+topicId);
        mRootView.showLoading();
        mModel.topicUnFollow(new GetParamsUtill()
                .add("topicId", String.valueOf(topicId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean result) {
                        Log.i(TAG, "topicUnFollow()::onNext()::code="+result.code+",msg="+result.msg);
                        if(result.success()) {
                            mRootView.topicFollowSuccess(topicId, false);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "topicUnFollow()::onError()::e="+t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.network_error));
                    }
                });
    }
}
