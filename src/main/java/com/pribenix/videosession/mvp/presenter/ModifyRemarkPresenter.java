/*
 * Saves a friend's remark name on the server. On success it shows a toast, broadcasts the new name
 * through EventBus and closes the screen. A server error shows the server's message, and a network
 * failure shows a generic network error. The loading state is shown only when the caller asks for
 * it, and it is hidden again in doFinally however the call ends.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.ModifyRemark;
import com.pribenix.videosession.mvp.contract.ModifyRemarkContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class ModifyRemarkPresenter extends BasePresenter<ModifyRemarkContract.Model, ModifyRemarkContract.View> {

    /**
     * These fields are filled by member injection after construction and are cleared in onDestroy.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public ModifyRemarkPresenter(ModifyRemarkContract.Model model, ModifyRemarkContract.View rootView) {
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

    /*
  备注名称
   */
    public void setFriendRemark(String friendId, String remarkName, boolean isLoading) {
        // Unlike the doFinally below, this step does not check mRootView for null.
        if (isLoading)
            mRootView.showLoading();
        mModel.setFriendRemark(new GetParamsUtill().add("friendId", friendId).add("remarkName", remarkName).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (isLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean dataBean) {
                if (dataBean.code == 0) {
                    // The event is posted before killMyself, so subscribers update the remark
                    // while this screen is still closing. The payload carries the friend id and
                    // the name exactly as sent.
                    ToastUtil.showToast(mContext, mContext.getString(R.string.more_remark_modify_success));
                    ModifyRemark modifyRemark = new ModifyRemark(friendId, remarkName);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_MODIFY_REMARK, modifyRemark));
                    mRootView.killMyself();
                } else {
                    // A non-zero code keeps the screen open and shows the server's msg.
                    ToastUtil.showToast(mApplication, dataBean.msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Runs after both retries have failed and RxErrorHandler has handled the error.
                // The toast text comes from mContext but is shown through mApplication.
                ToastUtil.showToast(mApplication, mContext.getString(R.string.network_error));
            }
        });
    }

}
