/*
 * Loads and deletes private chat conversations for its view. The model is called on an IO thread,
 * results arrive on the main thread, and the request is bound to the view's lifecycle. getChatList
 * uses chatTime to decide whether the response is a fresh list, passed to chatList when chatTime
 * is null or empty, or an older batch, passed to chatListOld. delChat asks the view to update the
 * given position only after the server answers with code 0. The presenter keeps no list state of
 * its own.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.videosession.bean.PrivateLetterBean;
import com.pribenix.videosession.mvp.contract.ConversationContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class ConversationPresenter extends BasePresenter<ConversationContract.Model, ConversationContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Log tag used by every log call in this presenter.
     */
    public static final String TAG = "ConversationFragment";

    @Inject
    public ConversationPresenter(ConversationContract.Model model, ConversationContract.View rootView) {
        super(model, rootView);
    }

    /**
     * chatId is sent as a decimal string. When the code is not 0 the server's msg is toasted and
     * the view is not told to change.
     */
    public void delChat(int chatId, int position) {
        Log.i(TAG, "getChatList");
        mModel.delChat(new GetParamsUtill().add("chatId", "" + chatId)
                .getParams())
                // 在subscribeOn()指定的是上游发送事件的线程, 在observeOn()指定的则是下游的线程, 一次数据发送只使用一次
                // 当使用多次 subscribeOn() 线程调度器的时候, 上游会选择离它最近的 subscribeOn() 操作符所指定的线程进行线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 使用buildLifecycle() lifecycleProvider可以感知activity的生命周期并且在 "destroy" 时中断请求
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                // 在主线程中订阅触发订阅
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            mRootView.notifyItemDataSetChanged(position);
                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors go only to mErrorHandler; unlike getChatList, no toast is shown
                        // here.
                        super.onError(t);
                    }
                });
    }

    /**
     * isFirst only controls the loading indicator; doFinally hides it on every outcome.
     */
    public void getChatList(boolean isFirst, String chatTime) {
        Log.i(TAG, "getChatList_" + "isFirst=" + isFirst + "," + "chatTime=" + chatTime);
        if (isFirst) {
            mRootView.showLoading();
        }
        // A null chatTime is sent as the text "null", yet the response still goes to chatList,
        // because TextUtils.isEmpty treats null as empty.
        mModel.getChatList(new GetParamsUtill()
                .add("updateTime", String.valueOf(chatTime))
                .getParams())
                // 在subscribeOn()指定的是上游发送事件的线程, 在observeOn()指定的则是下游的线程, 一次数据发送只使用一次
                // 当使用多次 subscribeOn() 线程调度器的时候, 上游会选择离它最近的 subscribeOn() 操作符所指定的线程进行线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 使用buildLifecycle() lifecycleProvider可以感知activity的生命周期并且在 "destroy" 时中断请求
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                // 在主线程中订阅触发订阅
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PrivateLetterBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<PrivateLetterBean> dataBean) {
                        Log.i(TAG, "getChatList_" + "onNext=");
                        if (dataBean.code == 0) {
                            // Example: chatTime "" routes the data to chatList, while any
                            // non-empty chatTime routes it to chatListOld.
                            if (TextUtils.isEmpty(chatTime)) {
                                mRootView.chatList(dataBean.data);
                            } else {
                                mRootView.chatListOld(dataBean.data);
                            }
                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getChatList_" + "onError_t=" + t);
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references after the base teardown.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
