/*
 * Renames a live room by sending its id and a new theme as the "name" parameter. The request runs
 * on the io scheduler, is retried twice and is bound to the view's lifecycle. The view gets
 * roomModifyInfoSuccess for code 0, and a toast for any other code or a network failure. When
 * isLoading is set, the loading state wraps the request: it is shown before and hidden in
 * doFinally on every ending.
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
import com.pribenix.videosession.R;
import com.pribenix.videosession.mvp.contract.ModifyThemeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class ModifyThemePresenter extends BasePresenter<ModifyThemeContract.Model, ModifyThemeContract.View> {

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
    public ModifyThemePresenter(ModifyThemeContract.Model model, ModifyThemeContract.View rootView) {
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
     * 修改房间信息
     *
     * @param roomId
     * @param roomTheme
     * @param isLoading
     */
    public void roomModifyInfo(String roomId, String roomTheme, boolean isLoading) {
        // The loading state is shown only when requested and when the view is still attached.
        if (isLoading && mRootView != null) {
            mRootView.showLoading();
        }
        mModel.roomModifyInfo(new GetParamsUtill()
                .add("roomId", roomId)
                .add("name", roomTheme)
                .getParams()).subscribeOn(Schedulers.io())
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
                        // A null response ends handling quietly: no success callback and no toast.
                        if (dataBean == null) {
                            return;
                        }
                        if (dataBean.code == 0) {
                            mRootView.roomModifyInfoSuccess();
                        } else {
                            // A non-zero code leaves the view unchanged and shows the server's
                            // msg.
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Runs after both retries have failed and RxErrorHandler has handled the
                        // error, so the user sees the no-network toast.
                        ToastUtil.showToast(mContext, mContext.getString(R.string.no_available_net));
                    }
                });

    }
}
