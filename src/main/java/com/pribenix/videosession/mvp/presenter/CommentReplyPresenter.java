/*
 * Activity-scoped presenter whose only request is receiptRead, which marks items as read on the
 * server and broadcasts the result. It sends an empty parameter map through the model on the IO
 * scheduler, then handles the response on the main thread, bound to the view's lifecycle. Code 0
 * posts EVENT_RECEIPT_READ on the default EventBus; any other code toasts the server message.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.videosession.mvp.contract.CommentReplyContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class CommentReplyPresenter extends BasePresenter<CommentReplyContract.Model, CommentReplyContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public CommentReplyPresenter(CommentReplyContract.Model model, CommentReplyContract.View rootView) {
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
     * No loading indicator is shown, so there is no doFinally to hide one.
     */
    public void receiptRead(){
        Log.i(TAG,"receiptRead");
        Map<String, String> params = new GetParamsUtill()
                .getParams();
        mModel.receiptRead(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG,"receiptRead()::onNext()::code="+dataBean.code);
                        if (dataBean.code==0){
                            // The event carries a null payload; subscribers react to the event
                            // type alone.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECEIPT_READ,null));
                        }else{
                            Toast.makeText(mContext,dataBean.msg,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors go only to the error handler and the log; the view is not
                        // notified.
                        super.onError(t);
                        Log.i(TAG,"receiptRead()::onError()::t="+t.getMessage());
                    }
                });
    }

}
