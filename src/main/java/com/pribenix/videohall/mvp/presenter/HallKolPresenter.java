/*
 * Drives the KOL room hall screen. Each public method builds a request map with GetParamsUtill,
 * sends it through the contract model on the IO scheduler, and hands the result back to the view
 * on the main thread. Every subscription is tied to the view's lifecycle. initContext must run
 * before any request method, because the network checks and most toasts read mContext. A failure
 * arrives either as a non-success response body, handled in onNext, or as a thrown error, which
 * goes to the injected RxErrorHandler through super.onError before the view is told.
 */
package com.pribenix.videohall.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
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
import com.pribenix.videohall.mvp.contract.HallKolContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Fragment-scoped, so one fragment's component shares a single instance of this presenter.
 */
@FragmentScope
public class HallKolPresenter extends BasePresenter<HallKolContract.Model, HallKolContract.View> {
    private static final String TAG = "HallKolTAG";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public HallKolPresenter(HallKolContract.Model model, HallKolContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // The base presenter tears down first while these fields are still set; nulling them
        // afterwards means this presenter no longer holds the application-wide objects.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    //初始化上下文
    public void initContext(Context mContext) {
        // Sets the inherited context that the network checks and toasts in every request method
        // depend on.
        this.mContext = mContext;
    }

    // 获取 KOL 房间列表
    public void getHallKolList(boolean loadFlag) {
        // With no network, the view gets status 3 and the list-failure callback, and no request is
        // sent.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.showViteStatus(3);
            mRootView.setKolRoomListFail();
            return;
        }
        // loadFlag only decides whether loading is shown; the doFinally below hides it when the
        // stream ends, errors or is disposed, whether or not it was shown.
        if (loadFlag) mRootView.showLoading();
        Log.i(TAG,"HallKolPresenter::getHallKolList()");
        // Sends type 3 as the only parameter.
        mModel.getHallKolList(new GetParamsUtill()
        .add("type", String.valueOf(3))
        .getParams())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .doFinally(() -> mRootView.hideLoading())
        .subscribe(new ErrorHandleSubscriber<BaseDataBean<HallStartResult>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<HallStartResult> bean) {
                Log.i(TAG,"getHallKolList()::onNext()::code="+bean.code+",msg="+bean.msg);
                // Needs both the success flag and a body; a successful response with null data is
                // treated as a failure and toasts the server message.
                if(bean.success() && bean.data!=null){
                    mRootView.setKolRoomList(bean.data);
                } else {
                    mRootView.setKolRoomListFail();
                    Toast.makeText(mContext, bean.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error goes to the RxErrorHandler first, then the view is told the list
                // failed.
                super.onError(e);
                Log.i(TAG,"getHallKolList()::onError()::e="+e.getMessage());
                mRootView.setKolRoomListFail();
            }
        });
    }

    // 查询用户是否能够参加
    public void crowdCanJoin(String userId, boolean loadFlag) {
        // There is no network check here, so an offline device goes through the retries and ends
        // in onError's network toast.
        if (loadFlag)
            mRootView.showLoading();
        mModel.crowdCanJoin(new GetParamsUtill()
                .add("userId",String.valueOf(userId))
                .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // Hides loading only if this call showed it, and skips a view that has already
                    // been detached.
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCanJoinBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<CrowdCanJoinBean> dataBean) {
                // Code 0 with null data calls neither view callback. Any other code toasts the
                // server message using the application context and reports the failure to the
                // view.
                if(dataBean.code == 0) {
                    if(dataBean.data != null) {
                        mRootView.crowdCanJoinSuccess(dataBean.data);
                    }
                } else {
                    ToastUtil.showToast(mApplication, dataBean.msg);
                    mRootView.crowdJoinFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //申请好友
    public void friendApply(String friendId,String friendVerify) {
        // Closes the loading indicator on every exit path: no network, response and error. It
        // never shows the indicator itself.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        Log.i(TAG,"friendApply_friendId="+friendId);
        mModel.friendApply(new GetParamsUtill()
                .add("friendId",friendId)
                .add("friendVerify",friendVerify)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        Log.i(TAG,"friendApply_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(dataBean.code == 0){
                            // The bean is raw, so Gson decodes data as a LinkedTreeMap with
                            // numbers as Double. For example, status 1.0 gives intValue 1 and the
                            // sent toast, 0 gives the became-friends toast, and any other value
                            // reaches only friendApplySuccess.
                            Double data = ((LinkedTreeMap<String, Double>)dataBean.data).get("status");
                            mRootView.friendApplySuccess(friendId,data.intValue());
                            if(data.intValue() == 1){
                                ToastUtil.showToast(mContext,"发送成功");
                            } else if(data.intValue() == 0){
                                ToastUtil.showToast(mContext,"成为好友");
                            }
                        } else {
                            ToastUtil.showToast(mContext,dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs before handing the error to the RxErrorHandler, then shows the raw
                        // exception message.
                        Log.i(TAG,"friendApply_onError_e="+e.getMessage());
                        super.onError(e);
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext,e.getMessage());
                    }
                });
    }

    // 直播间校验票据
    public void checkTicket(String roomId) {
        // Loading is always shown here, and the doFinally below hides it.
        mRootView.showLoading();
        // subscribeOn still moves the request onto the IO scheduler even though it follows
        // observeOn, and the callbacks arrive on the main thread.
        mModel.checkTicket(new GetParamsUtill().add("roomId", roomId).getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2)).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<CheckTicketBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<CheckTicketBean> mCheckTicketBean) {
                if (mCheckTicketBean != null && mCheckTicketBean.data != null) {
                    // Only state 1 passes the check; state 0, for example, toasts the failure
                    // text. A null bean or null data only hides loading.
                    if (mCheckTicketBean.data.state == 1) {
                        mRootView.checkTicketSuccess(roomId);
                    } else {
                        ToastUtil.showToast(mContext, "检票失败!");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Reached after the retries are used up, and shows the same failure text as a
                // rejected ticket.
                ToastUtil.showToast(mContext, "检票失败!");
            }
        });
    }
}
