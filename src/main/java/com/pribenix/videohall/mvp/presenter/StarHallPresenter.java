/*
 * Drives a hall screen: it loads the star room list and handles joining a crowd, sending friend
 * requests and checking a ticket for a room. mContext must be set, for example through
 * initContext, before any method that tests the network or shows a toast. Each request subscribes
 * on the io scheduler, delivers on the main thread and is bound to the view's lifecycle. Results
 * go back through StarHallContract.View callbacks.
 */
package com.pribenix.videohall.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.CheckTicketBean;
import com.pribenix.videohall.bean.CrowdCanJoinBean;
import com.pribenix.videohall.bean.HallStartResult;
import com.pribenix.videohall.mvp.contract.StarHallContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class StarHallPresenter extends BasePresenter<StarHallContract.Model, StarHallContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    private static final String TAG = "StarHallTAG";

    @Inject
    public StarHallPresenter(StarHallContract.Model model, StarHallContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references after the base teardown. Code that reads them
        // afterwards gets null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Supplies the context used for network checks, resources and toasts in the methods below.
     */
    public void initContext(Context context) {
        this.mContext = context;
    }

    /**
     * Fetches the whole star room list in one request, with no paging.
     */
    public void getHallStarList(boolean showLoading) {
        // When offline, nothing is sent. The view receives status 3 and the list failure callback.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
            mRootView.showViteStatus(3);
            mRootView.setStarRoomListFail();
            return;
        }
        if (showLoading) {
            mRootView.showLoading();
        }
        Log.i(TAG, "LargeHallPresenter::getHallStarList()");
        // The request always carries type 2, whatever the caller passes.
        mModel.getHallStarList(new GetParamsUtill()
                .add("type", String.valueOf(2))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // Hides loading on every termination, including when showLoading was not
                    // called.
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<HallStartResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<HallStartResult> bean) {
                        Log.i(TAG, "getHallStarList()::onNext()::code=" + bean.code + ",msg=" + bean.msg);
                        if (bean.success() && bean.data != null) {
                            mRootView.setStarRoomList(bean.data);
                        } else {
                            // Unlike the network error path, an unsuccessful response shows the
                            // server's own msg before reporting failure.
                            Toast.makeText(mContext, bean.msg, Toast.LENGTH_SHORT).show();
                            mRootView.setStarRoomListFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getHallStarList()::onError()::e=" + t.getMessage());
                        mRootView.setStarRoomListFail();
                    }
                });
    }

    /**
     * Checks whether a user's crowd can be joined. Loading is shown, and later hidden, only when
     * loadFlag is true.
     */
    public void crowdCanJoin(String kolId, boolean loadFlag) {
        if (loadFlag) {
            mRootView.showLoading();
        }
        // On error the request is retried twice more, 2 seconds apart, before onError runs.
        mModel.crowdCanJoin(new GetParamsUtill()
                .add("userId", String.valueOf(kolId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // Skips hiding when this call never showed loading or when no view is
                    // attached.
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCanJoinBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCanJoinBean> dataBean) {
                        // Code 0 with null data ends silently. Any other code shows the server
                        // message through the application context and calls crowdJoinFail.
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                mRootView.crowdCanJoinSuccess(dataBean.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                            mRootView.crowdJoinFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the retries are used up, only the network toast appears and no
                        // view failure callback is made.
                        super.onError(t);
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends a friend request carrying a verification text. Loading is never shown here, only
     * hidden.
     */
    public void friendApply(String friendId, String content) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        Log.i(TAG, "friendApply_friendId=" + friendId);
        mModel.friendApply(new GetParamsUtill()
                .add("friendId", friendId)
                .add("friendVerify", content)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // Loading is hidden inside the callbacks because this chain has no
                        // doFinally.
                        mRootView.hideLoading();
                        Log.i(TAG, "friendApply_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            // Gson maps an untyped object to a LinkedTreeMap and JSON numbers to
                            // Double. A null map or a missing status returns with no callback.
                            LinkedTreeMap dataMap = (LinkedTreeMap) dataBean.data;
                            Double statusObj = dataMap == null ? null : (Double) dataMap.get("status");
                            if (statusObj == null) {
                                return;
                            }
                            // Any status is passed on. Statuses 1 and 0 each also get their own
                            // fixed toast, and other values show none.
                            mRootView.friendApplySuccess(friendId, statusObj.intValue());
                            if (statusObj.intValue() == 1) {
                                ToastUtil.showToast(mContext, "发送成功");
                            } else if (statusObj.intValue() == 0) {
                                ToastUtil.showToast(mContext, "成为好友");
                            }
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "friendApply_onError_e=" + t.getMessage());
                        super.onError(t);
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    /**
     * Asks the server to validate the ticket for roomId and reports success only when the returned
     * state equals 1.
     */
    public void checkTicket(String roomId) {
        mRootView.showLoading();
        // subscribeOn written after observeOn still subscribes on the io scheduler, and results
        // still arrive on the main thread. Errors are retried twice with a 2-second delay.
        mModel.checkTicket(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2)).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // The null check lets the cleanup run safely when no view is attached.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CheckTicketBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CheckTicketBean> mCheckTicketBean) {
                        // A null bean or null data leaves the screen unchanged apart from hiding
                        // loading.
                        if (mCheckTicketBean != null && mCheckTicketBean.data != null) {
                            if (mCheckTicketBean.data.state == 1) {
                                mRootView.checkTicketSuccess(roomId);
                            } else {
                                ToastUtil.showToast(mContext, "检票失败!");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport errors show the same fixed failure toast as a non-1 state.
                        super.onError(t);
                        ToastUtil.showToast(mContext, "检票失败!");
                    }
                });
    }
}
