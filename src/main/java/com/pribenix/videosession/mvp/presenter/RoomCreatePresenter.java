/*
 * Drives the room-creation screen: it loads base data, ticket counts and any existing room,
 * creates, deletes or dismisses rooms, and sets up the pickers and the create button. Every
 * network method follows one pattern. It optionally shows loading, builds a GetParamsUtill map and
 * runs the model call on the IO scheduler. The reply is observed on the main thread, bound to the
 * view's lifecycle, retried twice at a two-second delay, and loading is hidden in doFinally. A
 * code-0 reply with data goes to a matching view callback. Other codes toast the server's msg, and
 * errors toast a network-error string after the injected handler runs. roomCreate also posts an
 * EventBus MessageEvent on each outcome, so other screens learn the creation status.
 */
package com.pribenix.videosession.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.RxScheduler;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.permission.XPermission;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.AvailableTicketNumBean;
import com.pribenix.videosession.bean.ExistRoomBean;
import com.pribenix.videosession.bean.FilmBean;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.bean.RoomCreateBean;
import com.pribenix.videosession.mvp.contract.RoomCreateContract;
import com.pribenix.videosession.mvp.ui.adapter.RoomUserNumAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 房间创建
 */
@ActivityScope
public class RoomCreatePresenter extends BasePresenter<RoomCreateContract.Model, RoomCreateContract.View> {
    /**
     * Passed back unchanged as useType to getRoomDataSuccess, so the view can tell which caller
     * asked for the base data; 0 and 1 are the two defined values.
     */
    public static final int USE_TYPE_ROOM_BASE_DATA = 0;//房间基础数据
    public static final int USE_TYPE_LOCATION = 1;//房间定位
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * These three fields are written only by judgePermission, which stores its arguments before
     * asking for location access.
     */
    private int roomType;
    private String spuId;
    private int fromFlag;

    @Inject
    public RoomCreatePresenter(RoomCreateContract.Model model, RoomCreateContract.View rootView) {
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
     * type and source are ints sent as decimal strings (for example 2 becomes "2"). useType is not
     * sent; the success callback only echoes it back to the view.
     */
    public void roomBaseData(int useType, int type, String spuId, int source, boolean isShowLoading) {
        if (isShowLoading) {
            mRootView.showLoading();
        }
        // Because retryWhen is below subscribeOn and the lifecycle binding, each of the two
        // retries re-runs the whole request, and onError fires only after the third failed
        // attempt.
        mModel.roomBaseData(new GetParamsUtill()
                .add("type", String.valueOf(type))
                .add("spuId", spuId)
                .add("source", String.valueOf(source))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // Runs once per call, after success, final failure or disposal; the null check
                    // skips hiding when the view reference is already gone.
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomBaseDataBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomBaseDataBean> baseDataBean) {
                        // A code-0 reply with null data reaches neither the view nor a toast, so
                        // the screen stays as it was.
                        if (baseDataBean.code == 0) {
                            if (baseDataBean.data != null) {
                                mRootView.getRoomDataSuccess(useType, baseDataBean.data);
                            }
                        } else {
                            // Failure messages use the application context, while network errors
                            // below use mContext.
                            ToastUtil.showToast(mApplication, baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The injected handler processes the throwable first; the generic
                        // network-error string is then shown on every failure, whatever its cause.
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }

    /**
     * Asks how many tickets are available for one spuId and passes a non-null result to
     * getAvailableTicketNumSuccess.
     */
    public void getAvailableTicketNum(String spuId, boolean isShowLoading) {
        if (isShowLoading) {
            mRootView.showLoading();
        }
        mModel.getAvailableTicketNum(new GetParamsUtill()
                .add("spuId", spuId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<AvailableTicketNumBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<AvailableTicketNumBean> baseDataBean) {
                        if (baseDataBean.code == 0) {
                            if (baseDataBean.data != null) {
                                mRootView.getAvailableTicketNumSuccess(baseDataBean.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication,baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }
    /**
     * Looks up an existing multi-person room for the given position, targetId and fieldType; only
     * a non-null result reaches getExistRoomSuccess.
     */
    public void getExistMultiRoom(String position, String targetId, String fieldType, boolean isShowLoading) {
        if (isShowLoading) {
            mRootView.showLoading();
        }
        mModel.getExistMultiRoom(new GetParamsUtill()
                .add("position", position)
                .add("targetId", targetId)
                .add("fieldType", fieldType)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ExistRoomBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<ExistRoomBean> baseDataBean) {
                        if (baseDataBean.code == 0) {
                            if (baseDataBean.data != null) {
                                mRootView.getExistRoomSuccess(baseDataBean.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication,baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }
    /**
     * All values are sent as strings under their own names. type must parse as an int (for example
     * "2") on both server-reply paths, because Integer.valueOf throws on any other text, including
     * null.
     */
    public void roomCreate(String filmId, String skuId, String spuId, String name, String userNum, String beginTime, String remark, String address,String inviteTemplate, String type,String secret,String targetId,String fieldType, boolean isShowLoading) {
        // Returns before showing loading, so a call after the model is released leaves no spinner
        // on screen.
        if (mModel==null){
            return;
        }
        if (isShowLoading) {
            mRootView.showLoading();
        }
        mModel.roomCreate(new GetParamsUtill()
                .add("filmId", filmId)
                .add("skuId", skuId)
                .add("spuId", spuId)
                .add("name", name)
                .add("userNum", userNum)
                .add("beginTime", beginTime)
                .add("remark", remark)
                .add("address", address)
                .add("inviteTemplate", inviteTemplate)
                .add("type", type)
                .add("secret", secret)
                .add("targetId", targetId)
                .add("fieldType", fieldType)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomCreateBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomCreateBean> baseDataBean) {
                        // On success, the same RoomCreateBean object is changed, posted on
                        // EventBus and then given to roomCreateSuccess. Event subscribers and the
                        // view therefore see status "1" and the room type taken from type.
                        if (baseDataBean.code == 0) {
                            if (baseDataBean.data != null) {
                                RoomCreateBean response = baseDataBean.data;
                                response.setStatus("1");
                                response.setRoomType(Integer.valueOf(type));
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_CREATE_CROWD_SUCCESS, response));
                                mRootView.roomCreateSuccess(baseDataBean.data);
                            }
                        } else {
                            // A non-zero code still posts the same event type, but with a new bean
                            // holding status "0". Subscribers must check the status rather than
                            // rely on the event name.
                            RoomCreateBean response = new RoomCreateBean();
                            response.setStatus("0");
                            response.setRoomType(Integer.valueOf(type));
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_CREATE_CROWD_SUCCESS, response));
                            ToastUtil.showToast(mApplication,baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The error path also posts status "0", but sets no room type, because it
                        // does not parse type here.
                        RoomCreateBean response = new RoomCreateBean();
                        response.setStatus("0");
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_CREATE_CROWD_SUCCESS, response));
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }

    /**
     * Deletes the room with the given id; a code-0 reply calls roomDeleteSuccess with no data.
     */
    public void roomDelete(String roomId, boolean isShowLoading) {
        if (isShowLoading) {
            mRootView.showLoading();
        }
        mModel.roomDelete(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        if (baseDataBean.code == 0) {
                            mRootView.roomDeleteSuccess();
                        } else {
                            ToastUtil.showToast(mApplication,baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }
    /**
     * Dismisses the room with the given id; it follows the same pattern as roomDelete but calls
     * roomDismissSuccess.
     */
    public void roomDismiss(String roomId, boolean isShowLoading) {
        if (isShowLoading) {
            mRootView.showLoading();
        }
        mModel.roomDismiss(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        if (baseDataBean.code == 0) {
                            mRootView.roomDismissSuccess();
                        } else {
                            ToastUtil.showToast(mApplication,baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }
    /**
     * Sets a grid of user-count options. A null list, or one with up to 2 items, uses 2 columns;
     * longer lists use 3. For example, 5 options give 3 columns across two rows.
     */
    public void initUserNumRecyclerView(RecyclerView recyclerView,BaseQuickAdapter.OnItemClickListener itemClickListener,List<RoomBaseDataBean.UserNumListBean> data){
        RoomUserNumAdapter adapter=new RoomUserNumAdapter(data);
        adapter.setOnItemClickListener(itemClickListener);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,2);
        if (data!=null){
            if (data.size()<=2){
                gridLayoutManager.setSpanCount(2);
            }else {
                gridLayoutManager.setSpanCount(3);
            }
        }else {
            gridLayoutManager.setSpanCount(2);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // 默认选中第一项
        RxScheduler.doOnUIThreadDelay(0L,()->{
            // Deferred through RxScheduler instead of run straight after setAdapter, because the
            // first item may not be laid out yet. If findViewByPosition still returns null,
            // nothing is marked selected.
            View firstView = gridLayoutManager.findViewByPosition(0);
            if (firstView != null) {
                firstView.setSelected(true);
            }
        });

    }
    /**
     * Builds and shows a new bottom-sheet date-time picker on each call; the chosen time is
     * delivered only through the caller's listener.
     */
    public void initTimePicker(OnTimeSelectListener listener){
        Calendar selectedDate = Calendar.getInstance();
        // Setting only year, month and date keeps the current hour and minute, so the earliest
        // selectable moment passed to setRangDate below is the present time, not midnight.
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        TimePickerBuilder timePickerBuilder=new TimePickerBuilder(mContext,listener)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
                .setType(new boolean[]{true,true,true,true,true,false})
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setRangDate(selectedDate,null)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.GRAY)
                .setContentTextSize(18)
                .isCenterLabel(false);
        // The type array shows year, month, day, hour and minute, and hides seconds. The change
        // listener is empty, and the cancel listener only reports the click to the analytics
        // helper.
        TimePickerView pickerView= timePickerBuilder.build();
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {
            // Stretches the picker's container to full width and pins it to the bottom with zero
            // side margins. The window gravity, slide animation and 0.1 dim are then set, so the
            // dialog reads as a bottom sheet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pickerView.show();
    }
    /**
     * Shows a one-level options picker over data, with the first entry selected at first; the
     * selection reaches the caller through listener.
     */
    public void initNumPicker(List<String> data, OnOptionsSelectListener listener){
        OptionsPickerBuilder builder=new OptionsPickerBuilder(mContext,listener)
                .setSelectOptions(0, 0, 0)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.GRAY)
                .setContentTextSize(18);
        OptionsPickerView numberPickerView=builder.build();
        numberPickerView.setPicker(data);
        numberPickerView.show();
    }

    /**
     * Enables the button with the yellow background when every required field is present;
     * otherwise it is disabled and shown gray. Callers re-run this after each field change.
     */
    public void enableCreateButton(int roomType, Button createButton, FilmBean roomFilmBean, String roomTheme, String roomUserNum,String roomBeginTime, String roomIntro, String roomTemplateId) {
        if (isRoomInfoComplete(roomType, roomFilmBean, roomTheme, roomUserNum, roomBeginTime, roomIntro, roomTemplateId)){
            createButton.setEnabled(true);
            createButton.setBackgroundResource(R.drawable.btn_big_yellow);
        }else{
            createButton.setEnabled(false);
            createButton.setBackgroundResource(R.drawable.btn_big_gray);
        }
    }
    /**
     * TextUtils.isEmpty treats null and "" alike. For example, with a film, theme, user count and
     * template id set but no begin time, roomType 2 returns true, while roomType 1 returns false.
     */
    private boolean isRoomInfoComplete(int roomType, FilmBean roomFilmBean, String roomTheme, String roomUserNum, String roomBeginTime, String roomIntro, String roomTemplateId) {
        boolean isRoomInfoComplete = true;
        // 类型 2 不要求开始时间和简介
        if (roomType == 2) {
            if (roomFilmBean == null || TextUtils.isEmpty(roomTheme) || TextUtils.isEmpty(roomUserNum)||TextUtils.isEmpty(roomTemplateId)) {
                isRoomInfoComplete = false;
            }
        }else {
            if (roomFilmBean == null || TextUtils.isEmpty(roomTheme) || TextUtils.isEmpty(roomUserNum) || TextUtils.isEmpty(roomBeginTime) || TextUtils.isEmpty(roomIntro)||TextUtils.isEmpty(roomTemplateId)) {
                isRoomInfoComplete = false;
            }
        }
        return isRoomInfoComplete;
    }


    /**
     * Stores its arguments in the presenter's fields before anything else. It then calls
     * getUserGPS straight away if fine location is already granted; otherwise it asks at runtime
     * and calls getUserGPS only after the user grants access.
     */
    public void judgePermission(String spuId, int fromFlag,int roomType) {
        this.spuId=spuId;
        this.fromFlag=fromFlag;
        this.roomType=roomType;

        if (!BaseSystemUtils.havaPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            AndPermission.with(mContext)
                    .runtime()
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            getUserGPS(mContext);
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    // On denial, this dialog on the current activity explains that location access
                    // is blocked. The left button does nothing, and the right button opens the
                    // permission settings.
                    DialogUtils.showDialog(mAppManager.getCurrentActivity(), new AlertDialog(mContext, "位置权限已被禁止使用，请手动设置打开权限", "取消", "去设置", false, new AlertDialog.ClickListener() {
                        @Override
                        public void onRightClick() {
                            // Built from the activity that is current when the button is tapped,
                            // not when the dialog was shown.
                            XPermission xPermission = new XPermission(mAppManager.getCurrentActivity());
                            xPermission.gotoMPermission();
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    }));
                }
            }).start();

        } else {
            getUserGPS(mContext);
        }
    }
    private void getUserGPS(Context context) {
    }
}
