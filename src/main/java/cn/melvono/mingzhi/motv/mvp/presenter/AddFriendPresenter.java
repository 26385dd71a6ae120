/*
 * Fetches share information for the add-friend screen and passes it to the view together with the
 * caller's type. getShareInfo shows loading, then requests share info without adding any
 * parameters of its own. On the main thread it either hands the data to the view or toasts the
 * server message. Unlike the list requests, this one is not retried.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.AddFriendContract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.share.bean.ShareInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class AddFriendPresenter extends BasePresenter<AddFriendContract.Model, AddFriendContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public AddFriendPresenter(AddFriendContract.Model model, AddFriendContract.View rootView) {
        super(model, rootView);
    }

    public void getShareInfo(String type) {
        mRootView.showLoading();
        // type is not sent with the request. It is only carried through to shareInfo, so the view
        // can tell separate calls apart.
        mModel.getShareInfo(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ShareInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<ShareInfoBean> shareBean) {
                        // Loading is hidden before the code check, so it stops for both success
                        // and failure codes.
                        mRootView.hideLoading();
                        if (shareBean.code == 0) {
                            // data is forwarded without a null check, so the view gets whatever
                            // the server returned for code 0.
                            mRootView.shareInfo(shareBean.data, type);
                        } else {
                            ToastUtil.showToast(mContext, shareBean.msg);

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // With no retry, the first failure ends here and only stops the loading
                        // state.
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * Clears the injected references after the base class cleanup. getShareInfo must not be called
     * after this, because a new subscriber would receive a null error handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
