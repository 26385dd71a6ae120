/*
 * Asks the server whether there are new chat messages and broadcasts the answer over EventBus
 * rather than to the view. getNewChat sends an empty parameter set and runs on the io scheduler.
 * It delivers on the main thread, is bound to the view lifecycle, and retries twice with a
 * two-second delay. onDestroy drops the injected references after the base teardown.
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
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.videosession.bean.NewChatContentBean;
import com.pribenix.videosession.mvp.contract.MovieFanListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class MovieFanListPresenter extends BasePresenter<MovieFanListContract.Model, MovieFanListContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public MovieFanListPresenter(MovieFanListContract.Model model, MovieFanListContract.View rootView) {
        super(model, rootView);
    }

    public void getNewChat() {
        mModel.getNewChat(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<NewChatContentBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<NewChatContentBean> model) {
                        Log.i(TAG, "getNewChat_onNext_code=" + model.code);
                        // A non-zero code is only logged. No event is posted, so listeners get no
                        // update from this call.
                        if (model.code == 0) {
                            // String.valueOf prints "null" when data is missing instead of
                            // throwing.
                            Log.i(TAG, "getNewChat_onNext_num=" + String.valueOf(model.data));
                            NewChatContentBean contentBean = model.data;
                            // The event carries a boolean that is true only when getTotalNewNum()
                            // is above zero, so 3 gives true and 0 gives false. Null data posts
                            // nothing.
                            if (contentBean != null)
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.NEW_MESSAGE, contentBean.getTotalNewNum() > 0));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error handler runs first, then the message is logged. No event is
                        // posted on failure.
                        super.onError(t);
                        Log.i(TAG, "getNewChat_onError=" + t.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
