/*
 * Backs a friend-request detail screen that loads a user, accepts a pending request, or sends a
 * new one. getUserInfo passes the loaded user to the view. agreeAddFriend posts an EventBus
 * MessageEvent carrying the friend id when it succeeds. friendApply reloads the user through
 * getUserInfo after a successful request, so the view is redrawn from fresh server data. The first
 * two calls go through the contract's Model, while friendApply calls the Api service from the app
 * component; all of them are bound to the view's lifecycle.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.mvp.contract.FriendsApplyDetialContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

@FragmentScope
public class FriendsApplyDetialPresenter extends BasePresenter<FriendsApplyDetialContract.Model, FriendsApplyDetialContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public FriendsApplyDetialPresenter(FriendsApplyDetialContract.Model model, FriendsApplyDetialContract.View rootView) {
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
     * The from value is sent to the server as "source". Loading is shown before the call and
     * hidden in doFinally, with a null check for a detached view. A non-zero code shows the server
     * message in a long toast, and failures go only to the injected RxErrorHandler.
     */
    public void getUserInfo(String guid, int from) {
        mRootView.showLoading();
        mModel.getUserInfo(new GetParamsUtill().add("friendId", guid)
                .add("source", String.valueOf(from))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SessionUserBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SessionUserBean> boolResultBaseDataBean) {
                        if (boolResultBaseDataBean.code == 0) {
                            mRootView.resultUser(boolResultBaseDataBean.data);
                        } else {
                            Toast.makeText(mContext, boolResultBaseDataBean.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void agreeAddFriend(String guid) {
        // Without a network the request is skipped: a toast is shown, loading is hidden, and the
        // method returns.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        mRootView.showLoading();
        mModel.agreeAddFriend(new GetParamsUtill()
                .add("friendId", guid)
                .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean boolResultBaseDataBean) {
                        // Loading is also hidden here and in onError, on top of the doFinally
                        // call, so the indicator goes away as soon as a result arrives.
                        mRootView.hideLoading();
                        if (boolResultBaseDataBean.code == 0) {
                            // 4116: close the friend detail page
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.EVENT_AGREE_APPLY, guid));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * The message is sent as the verification text. No network means only a toast, and this
     * request shows no loading indicator of its own.
     */
    public void friendApply(String guid, String message, int from) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "friendApply_friendId=" + guid);
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .boolApplyFriend(new GetParamsUtill()
                        .add("friendId", guid)
                        .add("friendVerify", message)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean boolResultBaseDataBean) {
                        Log.i(TAG, "friendApply_onNext_code=" + boolResultBaseDataBean.code + ",msg=" + boolResultBaseDataBean.msg);
                        // On success, getUserInfo is called again with the same guid and source.
                        // That call shows loading while it runs.
                        if (boolResultBaseDataBean.code == 0) {
                            ToastUtil.showToast(mContext, "已申请");
                            getUserInfo(guid, from);
                        } else {
                            ToastUtil.showToast(mContext, boolResultBaseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "friendApply_onError_e=" + t.getMessage());
                        super.onError(t);
                        // After the error handler runs, the throwable's own message is also shown
                        // as a toast.
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });

    }

}
