/*
 * Drives the premiere room hall screen with the same request flow as the KOL presenter. The list
 * request sends type 4 and calls the premiere list callbacks. The other three requests check
 * whether a user can join, send a friend request and validate a room ticket. Requests run on the
 * IO scheduler, results reach the view on the main thread, and each subscription ends with the
 * view's lifecycle. The context set by initContext feeds the network checks and toasts, so it must
 * be set before any request. Errors pass through the injected RxErrorHandler before the view or a
 * toast reports them.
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
import com.pribenix.videohall.mvp.contract.HallPremiereContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * One instance is shared within a single fragment's component.
 */
@FragmentScope
public class HallPremierePresenter extends BasePresenter<HallPremiereContract.Model, HallPremiereContract.View> {
    private static final String TAG = "HallPremiereTAG";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public HallPremierePresenter(HallPremiereContract.Model model, HallPremiereContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // The base class is cleaned up first; the injected references are then dropped so the
        // presenter stops holding them.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    //初始化上下文
    public void initContext(Context mContext) {
        // Required before the request methods, which use this context for connectivity checks and
        // toasts.
        this.mContext = mContext;
    }

    // 获取首映房间列表
    public void getHallPremiereList(boolean loadFlag) {
        // If offline, the view is set to status 3 and told the list failed, and nothing is
        // requested.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.showViteStatus(3);
            mRootView.setPremiereRoomListFail();
            return;
        }
        // The flag controls only showing; hideLoading in doFinally runs on completion, error or
        // disposal either way.
        if (loadFlag) mRootView.showLoading();
        Log.i(TAG,"HallPremierePresenter::getHallPremiereList()");
        // The request carries only type 4.
        mModel.getHallPremiereList(new GetParamsUtill()
                .add("type", String.valueOf(4))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<HallStartResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<HallStartResult> bean) {

                        // A response must report success and carry a body. Otherwise the server
                        // message is toasted before the failure callback.
                        if(bean.success() && bean.data!=null){
                            mRootView.setPremiereRoomList(bean.data);
                        } else {
                            Toast.makeText(mContext, bean.msg, Toast.LENGTH_SHORT).show();
                            mRootView.setPremiereRoomListFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The RxErrorHandler sees the error before the failure is logged and the
                        // view is notified.
                        super.onError(e);
                        Log.i(TAG,"getHallPremiereList()::onError()::e="+e.getMessage());
                        mRootView.setPremiereRoomListFail();
                    }
                });
    }

    // 查询用户是否能够参加
    public void crowdCanJoin(String userId, boolean loadFlag) {
        // No connectivity check comes first; offline failures are retried and then reported by the
        // network toast in onError.
        if (loadFlag)
            mRootView.showLoading();
        mModel.crowdCanJoin(new GetParamsUtill()
                .add("userId",String.valueOf(userId))
                .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // Hides loading only when it was shown by this call and the view is still
                    // attached.
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCanJoinBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<CrowdCanJoinBean> dataBean) {
                // A code of 0 with no data does nothing. A nonzero code toasts the server message
                // with the application context, then calls crowdJoinFail.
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
        // Every path hides the loading indicator, though this method never shows it.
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
                            // The raw bean makes Gson decode data as a LinkedTreeMap holding
                            // Double values. For example, status 0.0 becomes 0, calls
                            // friendApplySuccess and then the became-friends toast, while 1 toasts
                            // that the request was sent.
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
                        // The error is logged, handed to the RxErrorHandler, then its message is
                        // toasted after loading is hidden.
                        Log.i(TAG,"friendApply_onError_e="+e.getMessage());
                        super.onError(e);
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext,e.getMessage());
                    }
                });
    }

    // 直播间校验票据
    public void checkTicket(String roomId) {
        // Shows loading unconditionally; the doFinally below removes it.
        mRootView.showLoading();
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
                    // State 1 is the only accepted value; any other state toasts the failure text.
                    // When the body or its data is null, nothing is reported beyond hiding
                    // loading.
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
                // Shown once the retries fail, with the same text as a rejected ticket.
                ToastUtil.showToast(mContext, "检票失败!");
            }
        });
    }
}
