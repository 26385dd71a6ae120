/*
 * Sends profile and microphone requests for a live room and passes the results to a
 * PersonalCallBack. Each public method builds its parameter map with GetParamsUtill and gets the
 * Api Retrofit service through the app component reached from AppGlobal.mApp. The request runs on
 * the io scheduler, and onNext and onError are delivered on the Android main thread, so callbacks
 * may update views. Failures are retried through RetryWithDelay and then handed to the app-wide
 * RxErrorHandler. Only getPersonalInfo checks success() itself; the other methods pass the raw
 * BaseDataBean on, so the caller must check the result code.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Dialog;
import android.util.Log;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PersonalInfoBean;
import com.pribenix.videosession.listener.PersonalCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PersonalModel {

    private Dialog loadingDialog;



    /**
     * Fetches the profile for userId. The callback runs only when the bean is non-null, success()
     * is true and data is present. A successful response with null data shows the server msg as a
     * toast instead, and a failed or null response does nothing. Because callBack is checked
     * first, a null callback suppresses the toast as well.
     */
    public void getPersonalInfo(String userId , PersonalCallBack<PersonalInfoBean> callBack){
        // In RxErrorHandler the RetryWithDelay arguments are maxRetries and retryDelaySecond. On
        // error the chain is resubscribed up to two more times, two seconds apart. With (2, 2),
        // onError runs only after the third failed attempt, about four seconds of waiting later.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class)
                .getPersonalInfo(new GetParamsUtill().add("userId",userId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PersonalInfoBean>>(ArmsUtils
                        .obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean<PersonalInfoBean> dataBean) {
                        if(callBack != null && dataBean != null && dataBean.success()){
                            if(dataBean.data != null) {
                                callBack.call(dataBean.data);
                            }else{
                                // The toast uses the application context from AppGlobal.mApp
                                // rather than an activity.
                                ToastUtil.showToast(AppGlobal.mApp,dataBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base ErrorHandleSubscriber sends the throwable to the RxErrorHandler
                        // given to its constructor. The callback is not called on failure, so the
                        // caller gets no signal from this path.
                        super.onError(t);
                    }
                });
    }

    /**
     * Asks the server to close the microphone of userId in roomId. A server-side refusal reaches
     * call() the same way a success does.
     */
    public void coloseMicroPhone(String roomId , String userId , PersonalCallBack callBack){
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class)
                .coloseMicroPhone(new GetParamsUtill()
                        .add("roomId",roomId)
                        .add("userId",userId)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils
                        .obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if(callBack != null ) callBack.call(dataBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Requests a microphone for roomId, with type sent unchanged as the "type" parameter. Progress
     * is logged under "LivePresenter" before sending, on each response, and after the final
     * failure.
     */
    public void applyMicroPhone(String roomId, String type , PersonalCallBack callBack){
        Log.i("LivePresenter","applyMicroPhone_roomId="+roomId+",type="+type);
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class)
                .applyMicroPhone(new GetParamsUtill()
                        .add("roomId",roomId)
                        .add("type",type)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils
                        .obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i("LivePresenter","applyMicroPhone_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(callBack != null ) callBack.call(dataBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Logged after super.onError, so this line appears after the global
                        // handler has run and the retries are used up.
                        Log.i("LivePresenter","applyMicroPhone_onError_e="+t.getMessage());
                    }
                });
    }


    /**
     * Approves the microphone request of userId in roomId with the given type. The type is logged
     * under "PersonModel" just before the raw response is delivered.
     */
    public void agreeApplyMicroPhone(String roomId, String userId, String type, PersonalCallBack<BaseDataBean> callBack){
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class)
                .agreeApplyMicroPhone(new GetParamsUtill()
                        .add("roomId",roomId)
                        .add("userId",userId)
                        .add("type",type)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils
                        .obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if(callBack != null){ Log.d("PersonModel", "onNext: "+type);callBack.call(dataBean);}
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * userIds goes out as one string parameter, so a request covers several users only if the
     * caller has already joined their ids. status is sent unchanged.
     */
    public void forbiddenUser(String roomId, String userIds, String status, PersonalCallBack<BaseDataBean> callBack) {
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class)
                .forbiddenUser(new GetParamsUtill()
                        .add("roomId",roomId)
                        .add("userIds", userIds)
                        .add("status",status)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils
                        .obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if(callBack != null) callBack.call(dataBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
