/*
 * Decides how a room of a given type may be created and leads the user there. createRoom asks the
 * server first for types 2, 5 and 6 and goes straight to gotoCreateRoom for any other type. When
 * the server says creation is not allowed, a dialog offers to dismiss the room in the reply; a
 * successful dismissal continues to gotoCreateRoom and then notifies Callback. gotoCreateRoom
 * either opens a creation screen through ARouter or, after createRoomDirect, creates the room on
 * the server, finishes the activity and requests room access. Replies are handled on the main
 * thread, and the loading dialog is used only when loadFlag is set.
 */
package com.pribenix.videosession.scene;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.ExistRoomBean;
import com.pribenix.videosession.bean.RoomCreateBean;
import com.pribenix.videosession.view.SocialDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 创建及展映
 */
public class RoomCreateController {

    private Activity mActivity;
    /**
     * Set only by createRoomDirect and sent only by the direct create request.
     */
    private String skuId;
    private String spuId = "";
    private String targetId = "";//跳转目标id
    private String filmId = "";//创建的电影id
    /**
     * Chooses the server check in createRoom and the screen in gotoCreateRoom; every constructor
     * sets it.
     */
    private int roomType = 1;
    private int fromSource = 1;
    private int fromPosition = 0;
    /**
     * Set by createRoomDirect; makes gotoCreateRoom call the create API instead of opening a
     * screen.
     */
    private boolean directCreate = false;
    /**
     * Called only after a room was dismissed successfully in roomDismiss.
     */
    public Callback mCallback;
    /**
     * Holds the dialog from the latest showLoading call; hideLoading closes that one.
     */
    private Dialog loadingDialog;


    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(mActivity, mActivity.getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }


    /**
     * The constructors chain, each adding one field to the previous one; fields not passed keep
     * their defaults (fromSource 1, fromPosition 0, empty ids).
     */
    public RoomCreateController(Activity activity, int roomType) {
        mActivity = activity;
        this.roomType = roomType;
    }

    public RoomCreateController(Activity activity, int roomType, String filmId) {
        this(activity, roomType);
        this.filmId = filmId;
    }

    public RoomCreateController(Activity activity, int roomType, int fromSource) {
        this(activity, roomType);
        this.fromSource = fromSource;
    }

    public RoomCreateController(Activity activity, int roomType, int fromSource, int fromPosition) {
        this(activity, roomType, fromSource);
        this.fromPosition = fromPosition;
    }

    public RoomCreateController(Activity activity, int roomType, int fromSource, int fromPosition, String targetId) {
        this(activity, roomType, fromSource, fromPosition);
        this.targetId = targetId;
    }

    public RoomCreateController(Activity activity, int roomType, int fromSource, int fromPosition,String spuId, String targetId) {
        this(activity, roomType, fromSource, fromPosition, targetId);
        this.spuId = spuId;
    }


    /**
     * The callback is stored before starting and stays set for later calls on this instance.
     */
    public void createRoom( boolean loadFlag,Callback callback) {
        mCallback = callback;
        createRoom(loadFlag);
    }

    /**
     * 直接创建房间
     */
    public void createRoomDirect(boolean directCreate, String filmId, String skuId, String spuId) {
        // The server check for the room type still runs first; these ids are used only once
        // gotoCreateRoom is reached. No loading dialog is shown on this path.
        this.directCreate = directCreate;
        this.filmId = filmId;
        this.skuId = skuId;
        this.spuId = spuId;
        createRoom(false);
    }

    public void createRoom(boolean loadFlag) {
        if (loadFlag) {
            showLoading();
        }
        // Types 2, 5 and 6 ask the server first; 5 and 6 share one check and the same reply
        // handling.
        switch (roomType) {
            case 2:
                // Multi-room check sending position, target id and source; a failed request is
                // retried through RetryWithDelay(2, 2) before onError runs.
                ArmsUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
                        .obtainRetrofitService(Api.class)
                        .getExistMultiRoom(new GetParamsUtill()
                                .add("position", String.valueOf(fromPosition))
                                .add("targetId", targetId)
                                .add("fieldType", String.valueOf(fromSource))
                                .getParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(new RetryWithDelay(2, 2))
                        .doFinally(() -> {
                            // doFinally runs on success, error or disposal, so a dialog opened
                            // above is closed whenever loadFlag is set.
                            if (loadFlag) {
                                hideLoading();
                            }
                        })
                        .subscribe(new ErrorHandleSubscriber<BaseDataBean<ExistRoomBean>>(ArmsUtils.obtainAppComponentFromContext(mActivity.getApplicationContext()).rxErrorHandler()) {
                            @Override
                            public void onNext(BaseDataBean<ExistRoomBean> dataBean) {
                                // A zero code with data goes on to getExistRoomSuccess; any other
                                // reply shows the server message, or the network error text when
                                // that message is empty.
                                if (dataBean.code == 0) {
                                    if (dataBean.data != null) {
                                        getExistRoomSuccess(dataBean.data);
                                    } else {
                                        ToastUtil.showToast(mActivity, !TextUtils.isEmpty(dataBean.msg) ? dataBean.msg : mActivity.getString(R.string.login_network_error));
                                    }
                                } else {
                                    ToastUtil.showToast(mActivity, !TextUtils.isEmpty(dataBean.msg) ? dataBean.msg : mActivity.getString(R.string.login_network_error));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // super.onError hands the failure to the app's RxErrorHandler; the
                                // toast is shown in addition.
                                super.onError(t);
                                ToastUtil.showToast(mActivity, mActivity.getString(R.string.login_network_error));
                            }
                        });
                break;
            // checkCreateAuth sends no extra parameters.
            case 5:
            case 6:
                ArmsUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
                        .obtainRetrofitService(Api.class)
                        .checkCreateAuth(new GetParamsUtill()
                                .getParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(new RetryWithDelay(2, 2))
                        .doFinally(() -> {
                            if (loadFlag) {
                                hideLoading();
                            }
                        })
                        .subscribe(new ErrorHandleSubscriber<BaseDataBean<ExistRoomBean>>(ArmsUtils.obtainAppComponentFromContext(mActivity.getApplicationContext()).rxErrorHandler()) {
                            @Override
                            public void onNext(BaseDataBean<ExistRoomBean> dataBean) {
                                if (dataBean.code == 0) {
                                    if (dataBean.data != null) {
                                        getExistRoomSuccess(dataBean.data);
                                    } else {
                                        ToastUtil.showToast(mActivity, !TextUtils.isEmpty(dataBean.msg) ? dataBean.msg : mActivity.getString(R.string.login_network_error));
                                    }
                                } else {
                                    ToastUtil.showToast(mActivity, !TextUtils.isEmpty(dataBean.msg) ? dataBean.msg : mActivity.getString(R.string.login_network_error));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                ToastUtil.showToast(mActivity, mActivity.getString(R.string.login_network_error));
                            }
                        });
                break;
            // Other types need no check; navigation is started synchronously, so the dialog can be
            // closed right after.
            default:
                gotoCreateRoom();
                if (loadFlag) {
                    hideLoading();
                }
        }
    }

    /**
     * A create value of 0 blocks creation and shows a dialog offering to dismiss the room in data;
     * any other value goes on to gotoCreateRoom.
     */
    private void getExistRoomSuccess(ExistRoomBean data) {
        if (data.getCreate() == 0) {//不可创建
            String tip = "";
            // Type 6 gets an empty tip.
            if (roomType == 2) {
                tip = mActivity.getString(R.string.create_room_gono_create_tip);
            } else if (roomType == 5) {
                tip = mActivity.getString(R.string.private_goon_create_tip);
            }
            DialogUtils.showDialog(mActivity, new SocialDialog(mActivity)
                    .setIconResource(R.drawable.ic_dialog_social03)
                    .setContent(!TextUtils.isEmpty(data.getText()) ? data.getText() : "")
                    .setTip(tip)
                    .setButtonName(mActivity.getString(R.string.cancel), mActivity.getString(R.string.create_room_gono_create))
                    .setButtonStatus(false, true)
                    .showCheckBox(false)
                    .setOnClickListener(new SocialDialog.OnClickListener() {
                        @Override
                        public void onClickLeft(boolean isChecked) {
                        }

                        @Override
                        public void onClickRight(boolean isChecked) {
                            // Only the right button acts: it dismisses the room from the reply
                            // with a loading dialog; the left and close handlers do nothing.
                            roomDismiss(String.valueOf(data.getRoomId()), true);
                        }

                        @Override
                        public void onClickClose() {

                        }
                    }));
        } else {
            gotoCreateRoom();
        }
    }

    /**
     * Dismisses a room by id; on a zero code it goes on to gotoCreateRoom and then notifies
     * mCallback, otherwise it shows the server message.
     */
    private void roomDismiss(String roomId, boolean loadFlag) {
        if (loadFlag) {
            showLoading();
        }
        ArmsUtils.obtainAppComponentFromContext(mActivity).repositoryManager()
                .obtainRetrofitService(Api.class)
                .roomDismiss(new GetParamsUtill()
                        .add("roomId", roomId)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (loadFlag) {
                        hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mActivity.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            gotoCreateRoom();
                            if (mCallback != null) {
                                mCallback.continueCreate();
                            }
                        } else {
                            ToastUtil.showToast(mActivity, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mActivity, mActivity.getString(R.string.login_network_error));
                    }
                });
    }

    private void gotoCreateRoom() {
        if (!directCreate) {
            // Types 5 and 6 open the same private room screen and pass no extras.
            if (roomType == 5) {
                ARouter.getInstance().build("/videosession/PrivateRoomCreateActivity").navigation(mActivity);
            } else if (roomType == 6) {
                ARouter.getInstance().build("/videosession/PrivateRoomCreateActivity").navigation(mActivity);
            } else {
                // Other types open the general screen with the type as text, plus source,
                // position, spu id and target id.
                ARouter.getInstance().build("/videosession/RoomCreateActivity")
                        .withString("type", String.valueOf(roomType))
                        .withInt("FROM_SOURCE", fromSource)
                        .withInt("FROM_POSITION", fromPosition)
                        .withString("SPU_ID", spuId)
                        .withString("TARGET_ID", targetId)
                        .navigation(mActivity);
            }
        } else {
            // Direct creation sends the stored film, sku and spu ids with fixed type, agreement
            // and hall values; no loading dialog is involved.
            ArmsUtils.obtainAppComponentFromContext(mActivity).repositoryManager().obtainRetrofitService(Api.class)
                    .roomCreate(new GetParamsUtill()
                            .add("filmId", filmId)
                            .add("skuId", skuId)
                            .add("spuId", spuId)
                            .add("type", "5")
                            .add("agreement", "1")
                            .add("hallId", "0")
                            .getParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomCreateBean>>(ArmsUtils.obtainAppComponentFromContext(mActivity.getApplicationContext()).rxErrorHandler()) {
                        @Override
                        public void onNext(BaseDataBean<RoomCreateBean> dataBean) {
                            // A reply that arrives after the activity is gone or finishing is
                            // dropped.
                            if (null == mActivity || mActivity.isFinishing()) {
                                return;
                            }
                            // The current activity is finished for any reply code; a successful
                            // reply with data then starts room access through
                            // LivePlayerRequestCotroller with the new room id.
                            mActivity.finish();
                            if (dataBean.code == 0) {
                                if (dataBean.data != null && !TextUtils.isEmpty(String.valueOf(dataBean.data.getRoomId()))) {
                                    LivePlayerRequestCotroller livePlayerRequestCotroller = new LivePlayerRequestCotroller(mActivity, String.valueOf(dataBean.data.getRoomId()));
                                    livePlayerRequestCotroller.roomAccess();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });
        }
    }

    /**
     * Implemented by callers that need to know that creation went on after a dismissal.
     */
    public interface Callback {
        void continueCreate();
    }
}
