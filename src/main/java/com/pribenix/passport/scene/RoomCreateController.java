/*
 * Decides whether the user can go on to create a room or must first dismiss a room they already
 * have, and then starts the creation. createRoom picks the path from roomType: type 2 asks
 * getExistMultiRoom, types 5 and 6 ask checkCreateAuth, and any other type goes straight to
 * gotoCreateRoom. When the server answers with create == 0, getExistRoomSuccess shows a dialog,
 * and its right button calls roomDismiss. Only a successful dismiss leads to gotoCreateRoom and
 * the optional Callback. gotoCreateRoom either creates the room on the server (directCreate) or
 * navigates with ARouter, and the loading dialog field is shared by every request.
 */
package com.pribenix.passport.scene;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.bean.ExistRoomBean;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.dialog.SocialDialog;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.CommonBean;
import com.pribenix.passport.core.PassportApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class RoomCreateController {
    /**
     * Used as the context for Retrofit lookup, string resources, toasts, dialogs and ARouter
     * navigation. Every request observes on the main thread, so the UI work in the subscribers
     * runs on the UI thread.
     */
    private Activity mActivity;
    /**
     * Set only by createRoom(boolean, Callback) and may stay null, so roomDismiss checks it before
     * calling continueCreate.
     */
    public Callback mCallback;
    /**
     * Holds only the most recent dialog. Calling showLoading twice replaces the reference, and
     * hideLoading then closes only the second dialog.
     */
    private Dialog loadingDialog;

    //默认值
    private String spuId = "";
    private String targetId = "";

    /**
     * Read only by the direct create request and its tracking event, and set only by the filmId
     * constructor.
     */
    private String filmId = "";
    /**
     * Stays null until createRoomDirect is called.
     */
    private String skuId;

    /**
     * Switches gotoCreateRoom from navigation to a server-side roomCreate request.
     */
    private boolean directCreate = false;
    /**
     * Every other constructor chains here, so roomType is always the caller's value and not the
     * field's default of 1.
     */
    public RoomCreateController(Activity activity, int type){
        mActivity = activity;
        roomType = type;
    }
    /**
     * Builds a new dialog on each call instead of reusing loadingDialog.
     */
    public void showLoading(){
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(mActivity, mActivity.getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    public void hideLoading(){
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    /**
     * Leaves fromSource at 1 and fromPosition at 0.
     */
    public RoomCreateController(Activity activity, int type,String filmId){
        this(activity,type);
        this.filmId = filmId;
    }
    private int roomType = 1;

    /**
     * source becomes the fieldType query parameter and the FROM_SOURCE extra.
     */
    public RoomCreateController(Activity activity, int type, int source){
        this(activity,type);
        fromSource = source;
    }

    public RoomCreateController(Activity activity, int type, int source, int position){
        this(activity, type , source);
        fromPosition = position;
    }

    public RoomCreateController(Activity activity, int type, int source, int position, String targetId) {
        this(activity, type , source, position);
        this.targetId = targetId;
    }

    /**
     * Through the chain, targetId is set by the five-argument constructor and spuId last here.
     */
    public RoomCreateController(Activity activity, int type, int source, int position, String spuId, String targetId) {
        this(activity, type , source, position, targetId);
        this.spuId = spuId;
    }

    private int fromSource = 1;

    private int fromPosition = 0;

    /**
     * Stores the callback before starting, so a later successful dismiss can notify the caller.
     */
    public void createRoom(boolean isLoading, Callback callback) {
        this.mCallback = callback;
        createRoom(isLoading);
    }
    private String filmName;

    /**
     * Overwrites any spuId given to a constructor and runs createRoom(false), so no loading dialog
     * appears. The roomType check still runs first, so for types 2, 5 and 6 the direct creation
     * happens only after the server allows creation or a dismiss succeeds.
     */
    public void createRoomDirect(boolean directCreate,String skuId,String spuId,String filmName){
        this.directCreate = directCreate;
        this.skuId = skuId;
        this.spuId = spuId;
        this.filmName = filmName;
        createRoom(false);
    }

    public void createRoom(boolean isLoading){
        if(isLoading){
            showLoading();
        }
        // For example, type 2 with source 3 and position 1 sends position "1", fieldType "3" and
        // the stored targetId.
        if(roomType == 2){
            ArmsUtils.obtainAppComponentFromContext(mActivity).repositoryManager().obtainRetrofitService(PassportApi.class).
                    getExistMultiRoom(new GetParamsUtill()
                    .add("position",String.valueOf(fromPosition))
                    .add("targetId",targetId)
                    .add("fieldType",String.valueOf(fromSource)).getParams())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .doFinally(()->{
                        // doFinally runs on completion, error or disposal, so the dialog closes
                        // even after RetryWithDelay(2, 2) has used up its retries.
                        if(isLoading){
                            hideLoading();
                        }
                    })
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<ExistRoomBean>>(ArmsUtils.obtainAppComponentFromContext(mActivity.getApplicationContext()).rxErrorHandler()) {

                        @Override
                        public void onNext(BaseDataBean<ExistRoomBean> dataBean) {
                            // A code of 0 with null data and a non-zero code both show the server
                            // msg, or the network error string when msg is empty.
                            if(dataBean.code == 0){
                                if(dataBean.data != null){
                                    getExistRoomSuccess(dataBean.data);
                                }else {
                                    ToastUtil.showToast(mActivity,!TextUtils.isEmpty(dataBean.msg)?dataBean.msg:mActivity.getString(R.string.login_network_error));
                                }
                            }else{
                                ToastUtil.showToast(mActivity,!TextUtils.isEmpty(dataBean.msg)?dataBean.msg:mActivity.getString(R.string.login_network_error));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // The error first goes to the shared rxErrorHandler, and then a
                            // network error toast is also shown.
                            super.onError(t);
                            ToastUtil.showToast(mActivity,mActivity.getString(R.string.login_network_error));
                        }
                    });
        }else if(roomType == 5||roomType == 6) {
            // Sends no parameters beyond those that GetParamsUtill adds itself.
            ArmsUtils.obtainAppComponentFromContext(mActivity).repositoryManager().obtainRetrofitService(PassportApi.class).
                    checkCreateAuth(new GetParamsUtill()
                            .getParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .doFinally(()->{
                        if(isLoading){
                            hideLoading();
                        }
                    })
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<ExistRoomBean>>(ArmsUtils.obtainAppComponentFromContext(mActivity.getApplicationContext()).rxErrorHandler()) {

                        @Override
                        public void onNext(BaseDataBean<ExistRoomBean> dataBean) {
                            if(dataBean.code == 0){
                                if(dataBean.data != null){
                                    getExistRoomSuccess(dataBean.data);
                                }else {
                                    ToastUtil.showToast(mActivity,!TextUtils.isEmpty(dataBean.msg)?dataBean.msg:mActivity.getString(R.string.login_network_error));
                                }
                            }else{
                                ToastUtil.showToast(mActivity,!TextUtils.isEmpty(dataBean.msg)?dataBean.msg:mActivity.getString(R.string.login_network_error));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ToastUtil.showToast(mActivity,mActivity.getString(R.string.login_network_error));
                        }
                    });

        }else{
            // No request is needed here, so the loading dialog closes right after gotoCreateRoom
            // starts. With directCreate, the create request keeps running after the dialog has
            // closed.
            gotoCreateRoom();
            if(isLoading){
                hideLoading();
            }
        }
    }

    private void getExistRoomSuccess(ExistRoomBean existMultiBean) {
        // create == 0 means an existing room blocks creation. Any other value goes straight on to
        // gotoCreateRoom.
        if(existMultiBean.getCreate() == 0){
            // Stays empty for any other type, although only types 2, 5 and 6 reach this method.
            String  tip = "";
            if(roomType == 2){
                tip = mActivity.getString(R.string.create_room_gono_create_tip);
            }else if( roomType == 5||roomType == 6){
                tip = mActivity.getString(R.string.private_goon_create_tip);
            }
            // The left and close handlers are empty, so cancelling leaves everything unchanged and
            // the Callback is never called.
            DialogUtils.showDialog(mActivity,new SocialDialog(mActivity)
                    .setIconResource(R.drawable.ic_dialog_social03)
                    .setContent(!TextUtils.isEmpty(existMultiBean.getText())? existMultiBean.getText():"")
                    .setTip(tip)
                    .setButtonName(mActivity.getString(R.string.cancel),mActivity.getString(R.string.create_room_gono_create))
                    .setButtonStatus(false,true)
                    .showCheckBox(false)
                    .setOnClickListener(new SocialDialog.OnClickListener() {
                        @Override
                        public void onClickRight(boolean checked) {
                            // Dismisses the room id from the server, showing the loading dialog
                            // while the request runs.
                            roomDismiss(String.valueOf(existMultiBean.getRoomId()),true);
                        }

                        @Override
                        public void onClickClose() {

                        }

                        @Override
                        public void onClickLeft(boolean isChecked) {
                        }
                    }));
        }else{
            gotoCreateRoom();
        }
    }

    /**
     * The dismiss request is retried like the other requests, and the loading dialog closes in
     * doFinally.
     */
    private void roomDismiss(String roomId,boolean isLoading) {
        if(isLoading){
            showLoading();
        }
        ArmsUtils.obtainAppComponentFromContext(mActivity).repositoryManager().obtainRetrofitService(PassportApi.class).
                roomDismiss(new GetParamsUtill()
                        .add("roomId",roomId)
                        .getParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(()->{
                    if(isLoading){
                        hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mActivity.getApplicationContext()).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if(dataBean.code == 0){
                            // Navigation or creation starts before the caller's continueCreate
                            // runs.
                            gotoCreateRoom();
                            if(mCallback != null){
                                mCallback.continueCreate();
                            }
                        }else {
                            // Unlike the other requests, there is no fallback text when msg is
                            // empty.
                            ToastUtil.showToast(mActivity,dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mActivity,mActivity.getString(R.string.login_network_error));
                    }
                });
    }

    private void gotoCreateRoom(){
        // The request always sends type "5", agreement "1" and hallId "0", whatever roomType is,
        // and has no doFinally or loading dialog.
        if(directCreate){
            /**
             * 直接创建房间，等创建成功，再跳转直播页
             */
            ArmsUtils.obtainAppComponentFromContext(mActivity).repositoryManager().obtainRetrofitService(PassportApi.class).
                    roomCreate(new GetParamsUtill()
                            .add("filmId",filmId)
                            .add("skuId",skuId)
                            .add("spuId",spuId)
                            .add("type","5")
                            .add("agreement","1")
                            .add("hallId","0")
                            .getParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(2, 2))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<CommonBean>>(ArmsUtils.obtainAppComponentFromContext(mActivity.getApplicationContext()).rxErrorHandler()) {

                        @Override
                        public void onNext(BaseDataBean<CommonBean> baseBean) {
                            // Both a non-null data and success() are needed. Otherwise the server
                            // msg is shown.
                            if(baseBean.data != null && baseBean.success()){
                                if(!TextUtils.isEmpty(String.valueOf(baseBean.data.roomId))) {
                                    // The returned room id, as a string, goes to a new
                                    // LivePlayerRequestCotroller, and its roomAccess is called
                                    // before the tracking event is sent.
                                    LivePlayerRequestCotroller playerRequestCotroller = new LivePlayerRequestCotroller(mActivity,String.valueOf(baseBean.data.roomId));
                                    playerRequestCotroller.roomAccess();

                                    Map<String,String> param = new HashMap<>();
                                    param.put("room_id",String.valueOf(baseBean.data.roomId));
                                    param.put("film_id", filmId);
                                    // A null or empty filmName is tracked as an empty string.
                                    param.put("film_name", TextUtils.isEmpty(filmName)?"":filmName);
                                    PribenixAgent.montiorSensors().track("baochang_creating_success", ArmsUtils.warpMap(param));
                                }
                            }else{
                                ToastUtil.showToast(mActivity,baseBean.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Errors only reach the shared handler, and no toast is added here.
                            super.onError(t);
                        }
                    });
        }else {
            // Types 5 and 6 open the same private-room screen with no extras. Every other type
            // opens RoomCreateActivity with the type as a string plus the source, position, spuId
            // and targetId extras.
            switch (roomType) {
                case 5:
                    ARouter.getInstance()
                            .build("/videosession/PrivateRoomCreateActivity")
                            .navigation(mActivity);

                    break;
                case 6:
                    ARouter.getInstance()
                            .build("/videosession/PrivateRoomCreateActivity")
                            .navigation(mActivity);
                    break;
                default:
                    ARouter.getInstance()
                            .build("/videosession/RoomCreateActivity")
                            .withString("type", String.valueOf(roomType))
                            .withInt("FROM_SOURCE", fromSource)
                            .withInt("FROM_POSITION", fromPosition)
                            .withString("SPU_ID", spuId)
                            .withString("TARGET_ID", targetId)
                            .navigation(mActivity);

            }
        }
    }

    /**
     * Implemented by the caller, and called only after roomDismiss succeeds, not when creation
     * goes ahead without a dismiss.
     */
    public interface Callback{
        void continueCreate();
    }
}
