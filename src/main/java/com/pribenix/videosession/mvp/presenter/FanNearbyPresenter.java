/*
 * Drives the nearby-fans screen: it loads the paged nearby list, requests a seat in a room and
 * sends friend requests, each through the injected model. Every request first checks connectivity,
 * then runs the model's observable on the io scheduler and delivers it on the main thread. Each
 * subscription is bound to the view's lifecycle, so results stop arriving once the view goes away.
 * Responses are BaseDataBean wrappers where code 0 means success, and the presenter turns them
 * into view calls such as hideLoading, showEmptyView, showErrorView or a toast.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.NearbyListBean;
import com.pribenix.videosession.mvp.contract.FanNearbyContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Dagger builds it through the injected constructor with the model and view, then fills the four
 * injected fields below.
 */
@FragmentScope
public class FanNearbyPresenter extends BasePresenter<FanNearbyContract.Model, FanNearbyContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public FanNearbyPresenter(FanNearbyContract.Model model, FanNearbyContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Fetches one page of nearby fans, where pageIndex 1 is the first page and isRefresh is passed
     * through so the view decides whether to replace or append. Offline paging (pageIndex above 1)
     * stops early with a toast. An offline first page still goes to the model and ends in onError,
     * so the error view appears rather than the old list.
     */
    public void getNearByFanList(int pageIndex, boolean isRefresh) {
        if (!NetUtils.isAvailable(mContext) && pageIndex > 1) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        Map<String, String> queryMap = new GetParamsUtill().add("pageIndex", pageIndex + "").getParams();
        mModel.getNearbyList(queryMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<NearbyListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<NearbyListBean> dataBean) {
                        mRootView.hideLoading();
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // An empty list on page 1 means nothing is nearby, so the empty
                                // view shows. A null list, or an empty later page, still reaches
                                // notifyDataSetChanged with the server's showMore flag. For
                                // example, page 3 returning zero items with showMore false lets
                                // the view stop paging.
                                if (pageIndex == 1 && dataBean.data.getList() != null && dataBean.data.getList().size() == 0) {
                                    mRootView.showEmptyView();
                                } else {
                                    mRootView.notifyDataSetChanged(dataBean.data, isRefresh, dataBean.data.isShowMore());
                                }
                            } else {
                                mRootView.showEmptyView();
                            }
                        } else if(dataBean.code == 138001016) {
                            mRootView.permissionFail();
                        } else {
                            mRootView.showErrorView();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the throwable to the RxErrorHandler before the view
                        // is reset to its error state.
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.showErrorView();
                    }
                });
    }
    /**
     * 申请座位
     * @param roomId
     */
    public void applySeat(int roomId) {
        // Unlike the list call, a seat request is blocked whenever the network is down, whatever
        // the page.
        if(!NetUtils.isAvailable(mContext)){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("type","ym");
        params.put("start","ym.fj.sqrz");
        params.put("event","1");
        params.put("end","sl");
        params.put("roomid",roomId+"");
        params.put("userid",LoginUtil.getUserId());
        Map<String, String> queryMap = new GetParamsUtill().add("roomId",""+roomId).getParams();
        mModel.applySeat(queryMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        // Code 0 shows a fixed success toast. Any other code opens a dialog with
                        // the server message, whose right button calls reLoadData and whose left
                        // button does nothing. The cast requires mContext to be an Activity.
                        if (dataBean.code == 0) {
                            ToastUtil.showToast(mContext, "申请成功");
                        } else {
                            DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext, dataBean.msg,
                                    mContext.getString(R.string.alert_ok),"",true, new AlertDialog.ClickListener() {
                                @Override
                                public void onRightClick() {
                                    mRootView.reLoadData();
                                }
                                @Override
                                public void onLeftClick() {
                                }
                            }));
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        mRootView.hideLoading();
                        super.onError(t);
                    }
                });
    }

    public void friendApply(String friendId,String content,int position){
        if(!NetUtils.isAvailable(mContext)){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        Log.i(TAG,"friendApply_friendId="+friendId);
        Map<String, String> queryMap = new GetParamsUtill().add("friendId",friendId).add("friendVerify",content).getParams();
        mModel.friendApply(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2,2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        Log.i(TAG,"friendApply_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(dataBean.code==0){
                            // data is untyped here, so Gson leaves the JSON object as a
                            // LinkedTreeMap with its numbers as Double, which is why status is
                            // cast to Double and reduced with intValue. Status 1 toasts that the
                            // request is pending and 0 that the two are now friends; any other
                            // value only reaches friendApplySuccess.
                            Double status = (Double) ((LinkedTreeMap)dataBean.data).get("status");
                            mRootView.friendApplySuccess(friendId,status.intValue());
                            if(status.intValue() == 1){
                                ToastUtil.showToast(mContext, "已申请");
                            }else if(status.intValue() == 0){
                                ToastUtil.showToast(mContext, "成为好友");
                            }
                        }else{
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG,"friendApply_onError_e="+t.getMessage());
                        super.onError(t);
                        mRootView.hideLoading();
                        // The raw throwable message is logged and toasted only after the error
                        // handler has seen it.
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references after the base teardown so the presenter no longer holds
        // them once its fragment is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
