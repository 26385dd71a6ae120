/*
 * Presenter for a one-to-one chat screen. It turns view actions into server requests and feeds the
 * results back to the view. The actions are loading pages of chat history, sending and resending
 * messages, read receipts, friend requests, room entry checks, seat applications and invitations,
 * and replies to room requests. Every request is built as a parameter map with GetParamsUtill,
 * runs on the io scheduler, is delivered on the main thread, and hands its errors to the injected
 * RxErrorHandler through ErrorHandleSubscriber. All calls except sendVoiceMessageRetry go through
 * mModel and report back through mRootView callbacks or toasts; some are bound to the view
 * lifecycle and retried on error, and others are not, as noted at each method.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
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
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.MessagePrivateResult;
import com.pribenix.videosession.bean.RoomPrivateList;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.mvp.contract.ChatPrivateOldContract;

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
 * Activity-scoped presenter that Dagger builds through the injected constructor. The model and
 * view it receives are used throughout as mModel and mRootView.
 */
@ActivityScope
public class ChatPrivateOldPresenter extends BasePresenter<ChatPrivateOldContract.Model, ChatPrivateOldContract.View> {
    /**
     * Every ErrorHandleSubscriber in this class is constructed with this handler, and each onError
     * passes the error to it through super.onError.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    String userId;

    /**
     * Dagger calls this constructor and passes the contract's model and view on to BasePresenter.
     */
    @Inject
    public ChatPrivateOldPresenter(ChatPrivateOldContract.Model model, ChatPrivateOldContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The base teardown runs first, then the injected references are dropped so the presenter no
     * longer holds them after the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


    /**
     * Loads one page of the conversation with targetId, where msgId is the paging cursor, and
     * always sends targetType as "1". Only a first-page load shows the loading view. The doFinally
     * step still hides loading and ends the refresh on every termination, whether success, error
     * or disposal.
     */
    public void getChatContentList(String targetId, int msgId) {
        // With no network, no request is made; the view gets showViteStatus(3) and its refresh is
        // finished so the refresh indicator does not stay active.
        if(!NetUtils.isAvailable(mContext)) {
            mRootView.showViteStatus(3);
            mRootView.finishRefresh();
            return;
        }
        if(msgId == 0) {
            mRootView.showLoading();
        }
        Log.i(TAG, "getChatContentList");
        mModel.chatContentList(new GetParamsUtill()
                .add("targetId", targetId)
                .add("msgId", String.valueOf(msgId))
                .add("targetType", "1")
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // Both calls run on every termination, so a pull-to-refresh gesture is ended
                    // even when no page arrived.
                    mRootView.hideLoading();
                    mRootView.finishRefresh();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessagePrivateResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MessagePrivateResult> dataBean) {
                        Log.i(TAG, "getChatContentList_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        // A nonzero code or null data is only logged; the view receives nothing,
                        // and its list stays as it was.
                        if (dataBean.code == 0) {
                            MessagePrivateResult data = dataBean.data;
                            if(data != null) {
                                Log.i(TAG, "getChatContentList_onNext_status="+data.getRelationStatus());
                                // msgId 0 is the first page, anything else loads older messages
                                if (msgId == 0) {
                                    // Only the first page updates the remark name and relation
                                    // status and replaces the list through chatContentList; later
                                    // pages go to chatContentListOld instead.
                                    mRootView.remarkName(dataBean.data.getUserRemark());
                                    mRootView.relationStatus(data.getRelationStatus(), data.getFriendVerify());
                                    mRootView.chatContentList(data.getList());
                                }
                                else {
                                    mRootView.chatContentListOld(data.getList());
                                }
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors reach the global handler and are also toasted with the raw
                        // exception message.
                        Log.i(TAG, "getChatContentList_onError_t="+t.getMessage());
                        super.onError(t);
                        Toast.makeText(mContext,t.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends a new text message (type "0") to targetId. The view only hears back on success,
     * through strangerMessage. A server error code is toasted, and a failed request goes to the
     * handler and a toast with no view callback.
     */
    public void sendMessage(String targetId, String content) {
        // Without network, the user gets the network_error toast and nothing is sent. The same
        // guard opens sendMessageRetry, sendVoiceMessageRetry, friendApply, agreeApply and
        // roomAccess.
        if(!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.network_error),Toast.LENGTH_SHORT).show();
            return;
        }
        // The content is URL-encoded as UTF-8 before sending, so "hi there" goes out as
        // "hi+there". Every Java platform must support UTF-8, so the exception branch is not
        // expected to run in practice.
        String enContent = "";
        try {
            enContent = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "sendMessagePrivate_targetId="+targetId+",content="+content);
        // targetType "1" and type "0" are fixed; only targetId and the encoded content vary
        // between calls.
        mModel.sendMessagePrivate(new GetParamsUtill()
                .add("targetId", targetId)
                .add("targetType", "1")
                .add("type", "0")
                .add("content", enContent)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessagePrivate>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MessagePrivate> dataBean) {
                        Log.i(TAG, "sendMessagePrivate_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if (dataBean.code == 0) {
                            // Besides code 0, the data must be non-null and success() must hold
                            // before the view is handed the sent message.
                            if(dataBean.data != null && dataBean.success()) {
                                mRootView.strangerMessage(dataBean.data);
                            }
                        }else {
                            Toast.makeText(mContext,dataBean.msg,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "sendMessagePrivate_onError_e="+t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                    }
                });
    }

    /**
     * Resends a stored message, reusing its msgId, type and content. The content goes out exactly
     * as msg.getContent() returns it, without the URLEncoder step of sendMessage. Outcomes reach
     * the view through sendMessageRetryResult, keyed by the original msgId: the server's message
     * on success, or null on an error code or a failed request.
     */
    public void sendMessageRetry(String targetId, MessagePrivate msg) {
        if(!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.network_error),Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "sendMessageRetry_targetId="+targetId+",msgId="+msg.getMsgId());
        mModel.sendMessagePrivate(new GetParamsUtill()
                .add("msgId", String.valueOf(msg.getMsgId()))
                .add("targetId", targetId)
                .add("targetType", "1")
                .add("type", String.valueOf(msg.getMsgType()))
                .add("content", msg.getContent())
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessagePrivate>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MessagePrivate> dataBean) {
                        Log.i(TAG, "sendMessagePrivate_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        // With code 0 but null data, the view gets no callback for this msgId.
                        if (dataBean.code == 0) {
                            if(dataBean.data != null) {
                                mRootView.sendMessageRetryResult(msg.getMsgId(), dataBean.data);
                            }
                        }else {
                            mRootView.sendMessageRetryResult(msg.getMsgId(), null);
                            Toast.makeText(mContext,dataBean.msg,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "sendMessagePrivate_onError_e="+t.getMessage());
                        // The view is told of the failure before the error goes to the global
                        // handler. This runs only after RetryWithDelay has used up its retries.
                        mRootView.sendMessageRetryResult(msg.getMsgId(), null);
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                    }
                });
    }

    /**
     * Voice-message variant of sendMessageRetry. It sends no content field and gets the Api
     * service straight from the app component instead of mModel. It has no lifecycle binding and
     * no retryWhen, so a failure is reported after a single attempt. Its result callbacks match
     * sendMessageRetry.
     */
    public void sendVoiceMessageRetry(String targetId, MessagePrivate msg) {
        if(!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.network_error),Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "sendMessageRetry_targetId="+targetId+",msgId="+msg.getMsgId());
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(Api.class).sendMessagePrivate(new GetParamsUtill()
                .add("msgId", String.valueOf(msg.getMsgId()))
                .add("targetId", targetId)
                .add("targetType", "1")
                .add("type", String.valueOf(msg.getMsgType()))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessagePrivate>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MessagePrivate> dataBean) {
                        Log.i(TAG, "sendMessagePrivate_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if (dataBean.code == 0) {
                            if(dataBean.data != null) {
                                mRootView.sendMessageRetryResult(msg.getMsgId(), dataBean.data);
                            }
                        }else {
                            mRootView.sendMessageRetryResult(msg.getMsgId(), null);
                            Toast.makeText(mContext,dataBean.msg,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "sendMessagePrivate_onError_e="+t.getMessage());
                        mRootView.sendMessageRetryResult(msg.getMsgId(), null);
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                    }
                });
    }

    /**
     * Sends a receipt for msgId in the conversation with userId, without a network check. On code
     * 0, a MessageEvent of type RECEIPT carrying userId is posted on the default EventBus for
     * other subscribers to handle; the view itself is not called.
     */
    public void receipt(String userId, String msgId) {
        Log.i(TAG, "receipt_userId="+userId+",msgId="+msgId);
        mModel.chatReceipt(new GetParamsUtill()
                .add("targetId", userId)
                .add("msgId", msgId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean dataBean) {
                Log.i(TAG, "receipt_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                if (dataBean.code == 0) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.RECEIPT, userId));
                }
            }

            @Override
            public void onError(Throwable t) {
                Log.i(TAG, "receipt_onError_e="+t.getMessage());
                super.onError(t);
                ToastUtil.showToast(mContext,t.getMessage());
            }
        });
    }

    /**
     * Sends a friend request to friendId, with content as the verification text. On code 0 the
     * view is told first, and then the response's status is read.
     */
    public void friendApply(String friendId, String content) {
        if(!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.network_error),Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "friendApply_friendId="+friendId);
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
                        Log.i(TAG, "friendApply_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(dataBean.code == 0) {
                            mRootView.friendApplySuccess();
                            // The response type is the raw BaseDataBean, so Gson leaves data as a
                            // LinkedTreeMap and parses JSON numbers as Double, which is why the
                            // casts are needed. A status of 1 (parsed as 1.0, then intValue 1)
                            // adds a fixed toast on top of friendApplySuccess.
                            if(((Double)((LinkedTreeMap)dataBean.data).get("status")).intValue() == 1) {
                                ToastUtil.showToast(mContext, "已申请");
                            }
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "friendApply_onError_e="+t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                    }
                });
    }

    /**
     * Accepts a friend request from userId. Success calls agreeApplySuccess and an error code is
     * toasted. A failed request goes only to the global handler, with no toast or log, and no
     * retries are applied.
     */
    public void agreeApply(String userId) {
        if(!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.network_error),Toast.LENGTH_SHORT).show();
            return;
        }

        mModel.agreeApply(new GetParamsUtill()
                .add("friendId", userId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if(dataBean.code == 0) {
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
     * Checks whether the user may enter roomId and routes by the answer. The loading view is shown
     * before the request and hidden in doFinally whatever the outcome.
     */
    public void roomAccess(String roomId) {
        if(!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.network_error),Toast.LENGTH_SHORT).show();
            return;
        }

        Log.i(TAG, "roomAccess_roomId="+roomId);
        mRootView.showLoading();
        mModel.roomAccess(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomAccess>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomAccess> dataBean) {
                        Log.i(TAG, "roomAccess_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        // A response that is not success() or carries no data is dropped with no
                        // message to the user.
                        if(dataBean == null || !dataBean.success()) {
                            return;
                        }
                        if(dataBean.data == null) {
                            return;
                        }
                        RoomAccess data = dataBean.data;
                        // Routing works like this: access 0 toasts the server's reason. Otherwise,
                        // status 0 opens Premiere1V1Activity through ARouter with roomId as an
                        // extra, status 1 hands off to the view's gotoLive, and any other status,
                        // such as 2, toasts the reason.
                        if(data.getAccess() == 0) {
                            Toast.makeText(mContext, data.getReason(), Toast.LENGTH_LONG).show();
                        } else {
                            if(data.getStatus() == 0) {
                                ARouter.getInstance().build("/videosession/Premiere1V1Activity").withString("roomId", roomId).navigation();
                            } else if(data.getStatus() == 1) {
                                mRootView.gotoLive(roomId);
                            } else {
                                Toast.makeText(mContext, data.getReason(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "roomAccess_onError_t="+t.getMessage());
                    }
                });
    }

    /**
     * Fetches the room list for targetId and hands a non-empty list to roomPrivateResult. There is
     * no network check and no binding to the view lifecycle. A failed, data-less or empty response
     * leaves the view untouched.
     */
    public void getNoShowRoomList(String targetId) {
        Log.i(TAG, "getNoShowRoomList_targetId="+targetId);
        mModel.getNoShowRoomList(new GetParamsUtill()
                .add("targetId", targetId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomPrivateList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomPrivateList> dataBean) {
                        Log.i(TAG, "getNoShowRoomList_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if(dataBean == null || !dataBean.success()) {
                            return;
                        }
                        if(dataBean.data == null) {
                            return;
                        }
                        if(!CollectionsUtils.isEmpty(dataBean.data.getRoomList())){
                            mRootView.roomPrivateResult(dataBean.data.getRoomList());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getNoShowRoomList_onError_t="+t.getMessage());
                    }
                });
    }

    /**
     * Sends the same request as getNoShowRoomList; only the view callback differs, so results
     * arrive at refreshRrivateResult instead of roomPrivateResult.
     */
    public void refreshNoShowRoomList(String targetId){
        Log.i(TAG, "getNoShowRoomList_targetId="+targetId);
        mModel.getNoShowRoomList(new GetParamsUtill()
                .add("targetId", targetId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomPrivateList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomPrivateList> dataBean) {
                        Log.i(TAG, "getNoShowRoomList_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(dataBean == null || !dataBean.success()) {
                            return;
                        }
                        if(dataBean.data == null) {
                            return;
                        }
                        if(!CollectionsUtils.isEmpty(dataBean.data.getRoomList())){
                            mRootView.refreshRrivateResult(dataBean.data.getRoomList());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getNoShowRoomList_onError_t="+t.getMessage());
                    }
                });

    }

    /**
     * Applies for a seat in roomId, with the loading view shown until the request ends. On success
     * applySeatSuccess gets the same roomId; otherwise the server's msg is toasted. There is no
     * network check first.
     */
    public void applySeat(String roomId) {
        Log.i(TAG, "applySeat_targetId="+roomId);
        mRootView.showLoading();
        mModel.applySeat(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "applySeat_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(dataBean == null || !dataBean.success()) {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mRootView.applySeatSuccess(roomId);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "applySeat_onError_t="+t.getMessage());
                    }
                });
    }

    /**
     * Invites targetId to a seat in roomId. It is handled like applySeat, but success goes to
     * inviteSeatSuccess.
     */
    public void inviteSeat(String roomId, String targetId) {
        Log.i(TAG, "inviteSeat_roomId="+roomId+",targetId="+targetId);
        mRootView.showLoading();
        mModel.inviteSeat(new GetParamsUtill()
                .add("roomId", roomId)
                .add("targetId", targetId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "inviteSeat_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(dataBean == null || !dataBean.success()) {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mRootView.inviteSeatSuccess(roomId);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "inviteSeat_onError_t="+t.getMessage());
                    }
                });
    }

    /**
     * Accepts a room request identified by msgId and passes type through unchanged. Success
     * produces no view callback and no toast; only a failure is toasted. Unlike applySeat, it is
     * not bound to the view lifecycle.
     */
    public void roomAgreeApply(int msgId, String roomId, String targetId, String type) {
        Log.i(TAG, "roomAgreeApply_roomId="+roomId+",targetId="+targetId+",type="+type);
        mRootView.showLoading();
        mModel.roomAgreeApply(new GetParamsUtill()
                .add("roomId", roomId)
                .add("targetId", targetId)
                .add("type", type)
                .add("msgId", String.valueOf(msgId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "roomAgreeApply_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(dataBean == null || !dataBean.success()) {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "roomAgreeApply_onError_t="+t.getMessage());
                    }
                });
    }

    /**
     * Rejects a room request the same way as roomAgreeApply, and also sends timeOut as given.
     * Success is silent and a failure toasts the server's msg.
     */
    public void roomRejectApply(int msgId, String roomId, String targetId, String type, String timeOut) {
        Log.i(TAG, "roomRejectApply_roomId="+roomId+",targetId="+targetId+",type="+type+",timeout="+timeOut);
        mRootView.showLoading();
        mModel.roomRejectApply(new GetParamsUtill()
                .add("roomId", roomId)
                .add("targetId", targetId)
                .add("type", type)
                .add("timeOut", timeOut)
                .add("msgId", String.valueOf(msgId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "roomRejectApply_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(dataBean == null || !dataBean.success()) {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "roomRejectApply_onError_t="+t.getMessage());
                    }
                });
    }

    /**
     * Reports a timed-out apply message to the server. The three timeOutReject methods call the
     * same endpoint and differ only in the msgType constant taken from ImConstans. None of them
     * shows loading or binds to the lifecycle, and success is silent in each.
     */
    public void timeOutRejectApply(String roomId, String targetId, int msgId) {
        Log.i(TAG, "timeOutRejectApply_roomId="+roomId+",targetId="+targetId+",msgType=302,msgId="+msgId);
        // msgType is sent as the decimal string of the constant, alongside the room, target and
        // message ids.
        mModel.timeOutReject(new GetParamsUtill()
                .add("roomId", roomId)
                .add("targetId", targetId)
                .add("msgType", String.valueOf(ImConstans.MESSAGE_RICHTEXT_APPLY))
                .add("msgId", String.valueOf(msgId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "timeOutRejectApply_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(dataBean == null || !dataBean.success()) {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "timeOutRejectApply_onError_t="+t.getMessage());
                    }
                });
    }

    /**
     * Same request as timeOutRejectApply, but with the invite message-type constant.
     */
    public void timeOutRejectInvite(String roomId, String targetId, int msgId) {
        Log.i(TAG, "timeOutRejectInvite_roomId="+roomId+",targetId="+targetId+",msgType=301,msgId="+msgId);
        mModel.timeOutReject(new GetParamsUtill()
                .add("roomId", roomId)
                .add("targetId", targetId)
                .add("msgType", String.valueOf(ImConstans.MESSAGE_RICHTEXT_INVITE))
                .add("msgId", String.valueOf(msgId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "timeOutRejectInvite_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(dataBean == null || !dataBean.success()) {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "timeOutRejectInvite_onError_t="+t.getMessage());
                    }
                });
    }

    /**
     * Same request again, with the remind message-type constant.
     */
    public void timeOutRejectRemind(String roomId, String targetId, int msgId) {
        Log.i(TAG, "timeOutRejectRemind_roomId="+roomId+",targetId="+targetId+",msgType=303,msgId="+msgId);
        mModel.timeOutReject(new GetParamsUtill()
                .add("roomId", roomId)
                .add("targetId", targetId)
                .add("msgType", String.valueOf(ImConstans.MESSAGE_RICHTEXT_REMIND))
                .add("msgId", String.valueOf(msgId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "timeOutRejectRemind_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(dataBean == null || !dataBean.success()) {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "timeOutRejectRemind_onError_t="+t.getMessage());
                    }
                });
    }
}
