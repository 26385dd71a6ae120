/*
 * Presenter for a one-to-one chat screen. It loads message history, sends and resends messages,
 * posts read receipts and friend requests, and drives room actions: access checks, seat
 * applications and invites, and accepting, rejecting or timing out those requests. Each public
 * method builds a parameter map with GetParamsUtill and calls the model, except voice resends,
 * which call the Retrofit Api directly. The request runs on the io scheduler and its result is
 * handled on the main thread. Results reach the screen through mRootView callbacks, toasts or one
 * EventBus event, and failures first go to the injected RxErrorHandler through super.onError.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.internal.LinkedTreeMap;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.MessagePrivateResult;
import com.pribenix.videosession.bean.RoomPrivateList;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.mvp.contract.ChatPrivateContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance lives per activity scope. Every request method is fire-and-forget: it returns at
 * once, and the outcome arrives later on the main thread through the view callbacks. Calls made
 * twice in a row start two separate requests, with nothing here to suppress duplicates.
 */
@ActivityScope
public class ChatPrivatePresenter extends BasePresenter<ChatPrivateContract.Model, ChatPrivateContract.View> {
    /**
     * Used as the Log.i tag for every request trace in this presenter.
     */
    public static String TAG = "ChatPrivatePresenter";
    /**
     * Passed to every ErrorHandleSubscriber below, so all network errors are routed through it
     * before each method's own onError logging or toast.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Read once when the presenter is built. The methods below take their user or target ids as
     * parameters, and receipt's parameter of the same name hides this field.
     */
    String userId;

    /**
     * Built by Dagger with the model and view for this screen. The base class keeps them as mModel
     * and mRootView, which every method uses.
     */
    @Inject
    public ChatPrivatePresenter(ChatPrivateContract.Model model, ChatPrivateContract.View rootView) {
        super(model, rootView);
        // The value is fixed at construction, so a login change after this point is not picked up
        // by this instance.
        userId = LoginUtil.getUserId();
    }

    @Override
    public void onDestroy() {
        // The base class tears down first, then the injected helpers are dropped so this presenter
        // no longer holds references to them.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Loads one page of private chat history with targetId. msgId 0 means the first load: it shows
     * the loading view and, on success, sets the remark name and relation status and replaces the
     * list. Any other msgId fetches an older page, which is handed to chatContentListOld. For
     * example, opening the chat passes 0, and pulling for more passes a nonzero msgId so that only
     * the list changes.
     */
    public void getChatContentList(String targetId, int msgId) {
        if (!NetUtils.isAvailable(mContext)) {
            // Offline returns before any request, so doFinally never runs; the pull is ended here.
            mRootView.showViteStatus(3);
            mRootView.finishRefresh();
            return;
        }
        // Only the first load shows the loading view; paging loads rely on the refresh indicator.
        // Both are closed in doFinally below.
        if (msgId == 0) {
            mRootView.showLoading();
        }
        Log.i(TAG, "getChatContentList");
        // targetType is always "1" in this request and in the send requests, and msgId is sent as
        // its decimal string. Binding to the view lifecycle stops the callbacks once the screen is
        // gone.
        mModel.chatContentList(new GetParamsUtill().add("targetId", targetId).add("msgId", String.valueOf(msgId)).add("targetType", "1").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // Runs after success, error or disposal alike. Hiding the loading view and
                    // ending the pull here means neither callback has to do it.
                    mRootView.hideLoading();
                    mRootView.finishRefresh();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessagePrivateResult>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<MessagePrivateResult> dataBean) {
                        Log.i(TAG, "getChatContentList_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // A non-zero code, or a null data object, ends here silently. The loading
                        // and refresh state are still cleared by doFinally.
                        if (dataBean.code == 0) {
                            MessagePrivateResult data = dataBean.data;
                            if (data != null) {
                                Log.i(TAG, "getChatContentList_onNext_status=" + data.getRelationStatus());
                                // msgId is the method argument captured by this callback, so the
                                // branch matches the kind of request that was made.
                                if (msgId == 0) {
                                    mRootView.remarkName(dataBean.data.getUserRemark());
                                    mRootView.relationStatus(data.getRelationStatus(),data.getFriendVerify());
                                    mRootView.chatContentList(data.getList());
                                }else {
                                    mRootView.chatContentListOld(data.getList());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "getChatContentList_onError_t=" + t.getMessage());
                        super.onError(t);
                        // The toast shows the raw exception message after the error handler has
                        // run, so the user may get both this toast and whatever the handler shows.
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends a new text message to targetId. There is no loading view and no local echo here; the
     * view only hears back through strangerMessage when the server returns a message object.
     */
    public void sendMessage(String targetId, String content) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // If UTF-8 encoding throws, s keeps this initial value and that is what gets sent as
        // content.
        String s = "";
        try {
            // The content is URL-encoded with UTF-8 before it goes into the parameter map.
            s = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "sendMessagePrivate_targetId=" + targetId + ",content=" + content);
        // type "0" is the text message type for a new send. A failed request is retried with
        // RetryWithDelay(2, 2), so up to two more attempts with a delay between them before
        // onError fires.
        mModel.sendMessagePrivate(new GetParamsUtill().add("targetId", targetId)
                .add("targetType", "1").add("type", "0")
                .add("content", s).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessagePrivate>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<MessagePrivate> dataBean) {
                        Log.i(TAG, "sendMessagePrivate_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            // Both a non-null payload and success() must hold. A code of 0 with a
                            // null payload shows nothing at all.
                            if (dataBean.data != null && dataBean.success()) {
                                mRootView.strangerMessage(dataBean.data);
                            }
                        } else {
                            // For any non-zero code the server's msg text is shown as a long
                            // toast.
                            Toast.makeText(mContext,dataBean.msg,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "sendMessagePrivate_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                    }
                });
    }

    /**
     * Resends an existing message, passing its msgId, type and stored content so the server can
     * match the earlier attempt. The view is told the outcome through sendMessageRetryResult,
     * keyed by the same msgId, so it can update that message's row.
     */
    public void sendMessageRetry(String targetId, MessagePrivate msg) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "sendMessageRetry_targetId=" + targetId + ",msgId=" + msg.getMsgId());
        // The content is taken as held on msg and is not URL-encoded here, while sendMessage
        // encodes its input.
        mModel.sendMessagePrivate(new GetParamsUtill().add("msgId", String.valueOf(msg.getMsgId())).add("targetId", targetId)
                .add("targetType", "1").add("type", String.valueOf(msg.getMsgType()))
                .add("content", msg.getContent()).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessagePrivate>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<MessagePrivate> dataBean) {
                        Log.i(TAG, "sendMessagePrivate_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // Code 0 with a null payload produces no callback, so the view
                                // gets no result for that msgId in this case.
                                mRootView.sendMessageRetryResult(msg.getMsgId(), dataBean.data);
                            }
                        } else {
                            // A null result tells the view the resend failed. The server message
                            // is then shown as a toast.
                            mRootView.sendMessageRetryResult(msg.getMsgId(), null);
                            Toast.makeText(mContext,dataBean.msg,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "sendMessagePrivate_onError_e=" + t.getMessage());
                        // The view is told of the failure before the error handler and the toast
                        // run, so the message row is updated even if a later step throws.
                        mRootView.sendMessageRetryResult(msg.getMsgId(), null);
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                    }
                });
    }

    /**
     * Resends a voice message by msgId and type only, with no content parameter. It reports
     * through sendMessageRetryResult in the same way as sendMessageRetry.
     */
    public void sendVoiceMessageRetry(String targetId, MessagePrivate msg) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "sendMessageRetry_targetId=" + targetId + ",msgId=" + msg.getMsgId());
        // Fetches the Api Retrofit service from the app component instead of going through mModel.
        // This chain is not bound to the view lifecycle and has no retryWhen, so it fails on the
        // first error and its callbacks can still run after the screen is gone.
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(Api.class)
                .sendMessagePrivate(new GetParamsUtill().add("msgId", String.valueOf(msg.getMsgId())).add("targetId", targetId)
                        .add("targetType", "1").add("type", String.valueOf(msg.getMsgType()))
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessagePrivate>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<MessagePrivate> dataBean) {
                        Log.i(TAG, "sendMessagePrivate_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                mRootView.sendMessageRetryResult(msg.getMsgId(), dataBean.data);
                            }
                        } else {
                            mRootView.sendMessageRetryResult(msg.getMsgId(), null);
                            Toast.makeText(mContext,dataBean.msg,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "sendMessagePrivate_onError_e=" + t.getMessage());
                        mRootView.sendMessageRetryResult(msg.getMsgId(), null);
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                    }
                });
    }

    /**
     * Reports that messages from userId up to msgId have been read. There is no network check, so
     * offline calls go straight to the request and end in onError after the retries.
     */
    public void receipt(String userId, String msgId) {
        Log.i(TAG, "receipt_userId=" + userId + ",msgId=" + msgId);
        // targetId carries the userId parameter, and msgId is passed through as the caller's
        // string.
        mModel.chatReceipt(new GetParamsUtill().add("targetId", userId).add("msgId", msgId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "receipt_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            // On success a RECEIPT event carrying userId is posted on the default
                            // EventBus, so other subscribers can react without going through this
                            // view.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.RECEIPT, userId));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "receipt_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                    }
                });
    }

    /**
     * Sends a friend request to friendId with content as the verification text. friendApplySuccess
     * is called for any code 0 reply, before the status in the reply is looked at.
     */
    public void friendApply(String friendId, String content) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "friendApply_friendId=" + friendId);
        // Retried like the send requests, and bound to the view lifecycle.
        mModel.friendApply(new GetParamsUtill().add("friendId", friendId).add("friendVerify", content).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "friendApply_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            mRootView.friendApplySuccess();
                            // The untyped BaseDataBean leaves data as the generic map Gson builds
                            // for a JSON object, so the fields are read by key.
                            LinkedTreeMap map = (LinkedTreeMap) dataBean.data;
                            // Gson stores JSON numbers in such maps as Double, hence the cast and
                            // intValue. For example, a status of 1 in the reply arrives as 1.0 and
                            // becomes 1.
                            int status = ((Double) map.get("status")).intValue();
                            // Only status 1 shows the extra toast; any other status value shows
                            // nothing beyond friendApplySuccess.
                            if (status == 1) {
                                ToastUtil.showToast(mContext,"已申请");
                            }
                        } else {
                            ToastUtil.showToast(mContext,dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "friendApply_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                    }
                });
    }

    /**
     * Accepts a friend request from userId. On code 0 agreeApplySuccess is called; any other code
     * shows the server msg.
     */
    public void agreeApply(String userId) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Neither retried nor given its own error toast; errors only reach the RxErrorHandler.
        mModel.agreeApply(new GetParamsUtill().add("friendId", userId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            mRootView.agreeApplySuccess();
                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Checks whether the user may enter roomId and routes accordingly. The loading view shows for
     * the whole request and is closed in doFinally.
     */
    public void roomAccess(String roomId) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "roomAccess_roomId=" + roomId);
        mRootView.showLoading();
        mModel.roomAccess(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomAccess>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomAccess> dataBean) {
                        Log.i(TAG, "roomAccess_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // The result is judged by success() here rather than by code, and a
                        // missing payload ends the check with no message.
                        if (dataBean != null && dataBean.success()) {
                            if (dataBean.data == null) {
                                return;
                            }
                            RoomAccess data = dataBean.data;
                            // An access value of 0 means entry is refused, and the server's reason
                            // is shown. Any other access value goes on to the status check.
                            if (data.getAccess() == 0) {
                                Toast.makeText(mContext, data.getReason(), Toast.LENGTH_LONG).show();
                            } else {
                                    if (data.getStatus() == 0) {   //0:前往彩排 1:前往直播间
                                        // Status 0 opens the Premiere1V1Activity route through
                                        // ARouter, passing roomId under the "roomId" key.
                                        ARouter.getInstance().build("/videosession/Premiere1V1Activity")
                                                .withString("roomId",roomId)
                                                .navigation();
                                    } else if (data.getStatus() == 1) {
                                       // Status 1 leaves the navigation to the view.
                                       mRootView.gotoLive(roomId);
                                    }else {
                                        // Any status other than 0 or 1 is treated like a refusal
                                        // and shows the server's reason.
                                        Toast.makeText(mContext, data.getReason(), Toast.LENGTH_LONG).show();
                                    }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "roomAccess_onError_t=" + t.getMessage());
                    }
                });
    }

    /**
     * Fetches the room list for targetId and hands a non-empty list to roomPrivateResult. It is
     * not bound to the view lifecycle, so the callback can arrive after the screen has closed.
     */
    public void getNoShowRoomList(String targetId) {
        Log.i(TAG, "getNoShowRoomList_targetId=" + targetId);
        // There is no network check and no loading view; this runs quietly in the background.
        mModel.getNoShowRoomList(new GetParamsUtill().add("targetId", targetId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomPrivateList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomPrivateList> dataBean) {
                        Log.i(TAG, "getNoShowRoomList_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean != null && dataBean.success()) {
                            if (dataBean.data != null) {
                                RoomPrivateList data = dataBean.data;
                                // An empty or missing list leaves the view unchanged, so earlier
                                // results stay on screen.
                                if (!CollectionsUtils.isEmpty(data.getRoomList())) {
                                    mRootView.roomPrivateResult(dataBean.data.getRoomList());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getNoShowRoomList_onError_t=" + t.getMessage());
                    }
                });
    }

    /**
     * Same flow as getNoShowRoomList but through the model's getNewRoomList call. It also delivers
     * to roomPrivateResult, so the view cannot tell which of the two filled its list.
     */
    public void getNewRoomList(String targetId) {
        // The log lines in this method reuse the getNoShowRoomList labels, so logs from the two
        // methods look alike.
        Log.i(TAG, "getNoShowRoomList_targetId=" + targetId);
        mModel.getNewRoomList(new GetParamsUtill().add("targetId", targetId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomPrivateList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomPrivateList> dataBean) {
                        Log.i(TAG, "getNoShowRoomList_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean != null && dataBean.success()) {
                            if (dataBean.data != null) {
                                RoomPrivateList data = dataBean.data;
                                if (!CollectionsUtils.isEmpty(data.getRoomList())) {
                                    // This is the only list callback here that checks mRootView
                                    // for null first. It matters because the chain is not
                                    // lifecycle-bound and may finish after the view has been
                                    // released.
                                    if (mRootView != null)
                                        mRootView.roomPrivateResult(dataBean.data.getRoomList());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getNoShowRoomList_onError_t=" + t.getMessage());
                    }
                });
    }

    /**
     * Re-fetches the same list as getNoShowRoomList but sends it to refreshRrivateResult, so the
     * view can tell a refresh apart from a first fill.
     */
    public void refreshNoShowRoomList(String targetId) {
        Log.i(TAG, "getNoShowRoomList_targetId=" + targetId);
        // An empty or null targetId stops here before any request is made.
        if(TextUtils.isEmpty(targetId)){
            return;
        }
        mModel.getNoShowRoomList(new GetParamsUtill().add("targetId", targetId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomPrivateList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomPrivateList> dataBean) {
                        Log.i(TAG, "getNoShowRoomList_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean != null && dataBean.success()) {
                            if (dataBean.data != null) {
                                RoomPrivateList data = dataBean.data;
                                if (!CollectionsUtils.isEmpty(data.getRoomList())) {
                                    // An empty result again leaves the view unchanged instead of
                                    // clearing it.
                                    mRootView.refreshRrivateResult(dataBean.data.getRoomList());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getNoShowRoomList_onError_t=" + t.getMessage());
                    }
                });
    }

    /**
     * Applies for a seat in roomId. The loading view covers the request and is closed in doFinally
     * on every outcome.
     */
    public void applySeat(String roomId) {
        Log.i(TAG, "applySeat_targetId=" + roomId);
        // There is no network check, so offline the loading view stays up until the request fails
        // and doFinally runs.
        mRootView.showLoading();
        mModel.applySeat(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "applySeat_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean != null && dataBean.success()) {
                            // On success the view gets roomId back. On failure the server msg is
                            // shown, while transport errors go only to the error handler and the
                            // log.
                            mRootView.applySeatSuccess(roomId);
                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "applySeat_onError_t=" + t.getMessage());
                    }
                });
    }

    /**
     * Invites targetId to a seat in roomId. Loading, lifecycle binding and result handling follow
     * the same pattern as applySeat.
     */
    public void inviteSeat(String roomId, String targetId) {
        Log.i(TAG, "inviteSeat_roomId=" + roomId + ",targetId=" + targetId);
        mRootView.showLoading();
        // The view receives roomId on success through inviteSeatSuccess.
        mModel.inviteSeat(new GetParamsUtill().add("roomId", roomId).add("targetId", targetId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "inviteSeat_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean != null && dataBean.success()) {
                            mRootView.inviteSeatSuccess(roomId);
                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "inviteSeat_onError_t=" + t.getMessage());
                    }
                });
    }

    /**
     * Accepts a room request identified by applyId and the chat message msgId. type is passed
     * through to the server as given.
     */
    public void roomAgreeApply(String applyId,int msgId,String roomId, String targetId, String type) {
        Log.i(TAG, "roomAgreeApply_roomId=" + roomId + ",targetId=" + targetId + ",type=" + type);
        mRootView.showLoading();
        // This chain is not bound to the view lifecycle, so doFinally and the callbacks can still
        // reach mRootView after the screen has closed.
        mModel.roomAgreeApply(new GetParamsUtill().add("applyId",applyId).add("roomId", roomId).add("targetId", targetId).add("type", type).add("msgId", String.valueOf(msgId)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "roomAgreeApply_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean != null && dataBean.success()) {
                            // Only type "2" triggers agreeInvite. For any other type a success
                            // changes nothing on the view beyond hiding the loading view.
                            if (type.equals("2")) {
                                mRootView.agreeInvite(roomId);
                            }
                        } else {
                            // On failure the view gets msgId and roomId with the server msg, so it
                            // can update that specific request message instead of showing a toast.
                            mRootView.agreeInviteFail(msgId, roomId, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "roomAgreeApply_onError_t=" + t.getMessage());
                    }
                });
    }

    /**
     * Rejects a room request. timeOut is sent along with the other fields so the server receives
     * it as part of the same call.
     */
    public void roomRejectApply(String applyId, int msgId,String roomId, String targetId, String type, String timeOut) {
        Log.i(TAG, "roomRejectApply_roomId=" + roomId + ",targetId=" + targetId + ",type=" + type + ",timeout=" + timeOut);
        mRootView.showLoading();
        // Not bound to the view lifecycle; the loading view is still cleared in doFinally.
        mModel.roomRejectApply(new GetParamsUtill().add("applyId",applyId).add("roomId", roomId).add("targetId", targetId).add("type", type).add("timeOut", timeOut).add("msgId", String.valueOf(msgId)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "roomRejectApply_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // Success needs no view update; only a failure is surfaced, as a toast.
                        if (dataBean != null && dataBean.success()) {

                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "roomRejectApply_onError_t=" + t.getMessage());
                    }
                });
    }

    /**
     * Reports to timeOutReject that the application request message msgId was left unanswered. The
     * three timeOutReject* methods differ only in the msgType constant taken from ImConstans and
     * in their log labels.
     */
    public void timeOutRejectApply(String roomId, String targetId,int msgId) {
        Log.i(TAG, "timeOutRejectApply_roomId=" + roomId + ",targetId=" + targetId + ",msgType=302,msgId=" + msgId);
        // None of these time-out calls shows loading or checks the network, and none is bound to
        // the lifecycle, so they can run in the background without the user seeing them.
        mModel.timeOutReject(new GetParamsUtill().add("roomId", roomId).add("targetId", targetId).add("msgType", String.valueOf(ImConstans.MESSAGE_RICHTEXT_APPLY)).add("msgId", String.valueOf(msgId)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "timeOutRejectApply_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean != null && dataBean.success()) {

                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "timeOutRejectApply_onError_t=" + t.getMessage());
                    }
                });
    }

    /**
     * Same request as timeOutRejectApply, but with the invite message type from ImConstans.
     */
    public void timeOutRejectInvite(String roomId, String targetId,int msgId) {
        Log.i(TAG, "timeOutRejectInvite_roomId=" + roomId + ",targetId=" + targetId + ",msgType=301,msgId=" + msgId);
        mModel.timeOutReject(new GetParamsUtill().add("roomId", roomId).add("targetId", targetId).add("msgType", String.valueOf(ImConstans.MESSAGE_RICHTEXT_INVITE)).add("msgId", String.valueOf(msgId)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "timeOutRejectInvite_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean != null && dataBean.success()) {

                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "timeOutRejectInvite_onError_t=" + t.getMessage());
                    }
                });
    }

    /**
     * Same request again, with the remind message type from ImConstans. A failure shows only the
     * server msg as a toast.
     */
    public void timeOutRejectRemind(String roomId, String targetId,int msgId) {
        Log.i(TAG, "timeOutRejectRemind_roomId=" + roomId + ",targetId=" + targetId + ",msgType=303,msgId=" + msgId);
        mModel.timeOutReject(new GetParamsUtill().add("roomId", roomId).add("targetId", targetId).add("msgType", String.valueOf(ImConstans.MESSAGE_RICHTEXT_REMIND)).add("msgId", String.valueOf(msgId)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "timeOutRejectRemind_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean != null && dataBean.success()) {

                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "timeOutRejectRemind_onError_t=" + t.getMessage());
                    }
                });
    }
}
