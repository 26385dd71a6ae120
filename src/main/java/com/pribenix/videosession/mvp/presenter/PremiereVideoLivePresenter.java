/*
 * Presenter for a premiere live-room screen that loads room data, runs the room's IM chat session
 * and reports results to the view. Most server calls go through the model, run on the io
 * scheduler, deliver on the main thread and are bound to the view's lifecycle, with errors passed
 * to the injected RxErrorHandler. getRoomInfo stores the room id in mRoomId, and the guest lists,
 * chat join and quit, message sending, picture-text and share calls all read it, so getRoomInfo
 * must run first. uploadToOss and joinChatRoom finish by calling sendMessage, which posts chat
 * messages through the model rather than through the IM client.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BlurUtil;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.adlib.AdClient;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.LivePicAndText;
import com.pribenix.videosession.bean.RoomInfo;
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.bean.ShareDataResult;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.callback.OperationCallback;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;
import com.pribenix.videosession.mvp.contract.PremiereVideoLiveContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class PremiereVideoLivePresenter extends BasePresenter<PremiereVideoLiveContract.Model, PremiereVideoLiveContract.View> {
    /**
     * Log tag shared by every Log.i call in this presenter.
     */
    private static final String TAG = "PremiereVideoLiveTAGA";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Set only by getRoomInfo, and only after its network check passes. Any method that reads it
     * before then sees null.
     */
    private String mRoomId;

    @Inject
    public PremiereVideoLivePresenter(PremiereVideoLiveContract.Model model, PremiereVideoLiveContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected objects once the base presenter has torn down. Code that runs after
        // this sees these fields as null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 获取直播间信息
     *
     * @param roomId
     */
    public void getRoomInfo(String roomId) {
        //检查网络状态
        if (!NetUtils.isAvailable(mContext)) {
            // Returns before mRoomId or the loading state is touched, so a failed check keeps the
            // previous room id.
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.network_error));
            return;
        }
        Log.i(TAG, "getRoomInfo()::roomId=" + roomId);
        // Saved so that the later room-scoped calls, which take no room id argument, target this
        // room.
        mRoomId = roomId;
        // Paired with hideLoading in doFinally below, which runs on completion, error or disposal.
        // The indicator therefore never stays up after the request ends.
        this.mRootView.showLoading();

        // Fetches on the io scheduler and delivers on the main thread. bindToLifecycle stops
        // delivery once the view's lifecycle ends.
        mModel.getRoomInfo(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // doFinally can run when the subscription is disposed at the end of the
                    // lifecycle, so the view may already be gone.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomInfo> dataBean) {
                        Log.i(TAG, "getRoomInfo()::onNext()::code=" + dataBean.code);
                        // On failure the server's message is shown as a toast and the view is not
                        // called.
                        if (dataBean.success()) {
                            // instanceof is false for null, so this also skips a successful
                            // response that carries no data.
                            if (dataBean.data instanceof RoomInfo) {
                                RoomInfo data = dataBean.data;
                                mRootView.setRoomInfo(data);
                            }
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError hands the throwable to the RxErrorHandler. The extra line
                        // only logs it.
                        super.onError(e);
                        Log.i(TAG, "getRoomInfo()::onError()::e=" + e.getMessage());
                    }
                });

    }

    /**
     * 嘉宾列表
     */
    public void getStarlist() {
        Log.i(TAG, "getStarlist()::roomId=" + mRoomId);
        // Success is judged by code 0 here, not success(). A null list is ignored without
        // notifying the view, and failures are toasted against the Application context.
        mModel.getStarlist(new GetParamsUtill().add("roomId", mRoomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<SessionUserBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<SessionUserBean>> dataBean) {
                        Log.i(TAG, "getStarlist()::onNext()::code=" + dataBean.code);
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                mRootView.setStarlist(dataBean.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.i(TAG, "getCastInfoList_error=" + e.getMessage());
                    }
                });
    }

    /**
     * 嘉宾列表
     */
    public void getStarAndOwnList() {
        Log.i(TAG, "getStarAndOwnList()::roomId=" + mRoomId);
        mModel.getStarAndOwnlist(new GetParamsUtill().add("roomId", mRoomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<StarAndOwnListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<StarAndOwnListBean> dataBean) {
                        Log.i(TAG, "getStarAndOwnList()::onNext()::code=" + dataBean.code);
                        // The view is always called on a response. It gets the user list on
                        // success, and null when the call failed or data is missing, so it can
                        // clear what it shows. A transport error goes only to onError and leaves
                        // the view untouched.
                        if (dataBean.success() && dataBean.data != null) {
                            Log.i(TAG, "getStarAndOwnList()::onNext()::code=" + dataBean.code + ",size=" + dataBean.data.getUserList().size());
                            mRootView.setStarAndOwnList(dataBean.data.getUserList());
                        } else {
                            mRootView.setStarAndOwnList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.i(TAG, "getStarAndOwnList()::onError()::e=" + e.getMessage());
                    }
                });
    }

    /**
     * Counts join failures that happen while IM is connected. Failures one to three call
     * joinRoomFail, moving the count from 0 to 3. Failures four to six call joinRoomTokendie,
     * leaving it at 6. Every failure after that posts a reconnect event without changing the
     * count.
     */
    private int retryJoinCount;

    /**
     * 进入直播间
     */
    public void joinChatRoom(String joinText, String playType) {
        Log.i(TAG, "joinChatRoom()::roomId=" + mRoomId);
        // Joins the room in mRoomId. playType is forwarded to the IM client unchanged.
        ScImClient.getInstance().joinExistChatRoom(mRoomId, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                // Hides the loading indicator only on success. On error, the view's joinRoomFail
                // and joinRoomTokendie handlers receive control instead.
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
                Log.i(TAG, "joinChatRoom()::onSuccess");
                UserInfoBean user = LoginUtil.getUser();
                // The welcome message goes out only for a logged-in user with a nickname. joinText
                // becomes its content and is URL-encoded inside sendMessage.
                if (user != null && user.getuNickname() != null) {
                    sendMessage(ImConstans.MESSAGE_WELCOME, "", "", "", joinText);
                }
            }

            @Override
            public void onError(String errorCode) {
                Log.i(TAG, "joinChatRoom_onError=" + errorCode);
                // When IM is not connected, repeated joins are skipped and a reconnect is
                // requested at once through the event bus.
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    /*重试3次，如果还失败，再请求token*/
                    if (retryJoinCount < 3) {
                        retryJoinCount++;
                        if (mRootView != null) {
                            mRootView.joinRoomFail();
                        }
                    } else if (retryJoinCount >= 3 && retryJoinCount < 6) {
                        retryJoinCount++;
                        if (mRootView != null) {
                            mRootView.joinRoomTokendie();
                        }
                    } else {
                        // Retry and token steps are used up, so a full IM reconnect is requested
                        // from whatever subscribes to EVENT_RECONNECT_IM.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                    }
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECONNECT_IM, ""));
                }
            }
        }, playType);
    }

    /**
     * 退出直播间
     *
     * @param callback
     */
    public void quitChatRoom(OperationCallback callback) {
        Log.i(TAG, "quitChatRoom()::roomId=" + mRoomId);
        // Quits the room in mRoomId, so it targets the last room loaded by getRoomInfo. The
        // caller's callback receives the outcome.
        ScImClient.getInstance().quitChatRoom(mRoomId, callback);
    }

    /**
     * 退出直播间
     */
    public void quitChatRoom() {
        Log.i(TAG, "quitChatRoom()::roomId=" + mRoomId);
        // Fire-and-forget form with a callback that ignores both success and error.
        quitChatRoom(new OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorCode) {
            }
        });
    }

    public void blurBitmap(String image) {
        // Loads the image URL as a Bitmap through Glide, blurs it with BlurUtil using the value
        // 24, and passes the result to the view. Glide calls onResourceReady on the main thread. A
        // failed load simply never reaches the view.
        Glide.with(mContext)
                .asBitmap()
                .load(image)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mRootView.setBlurBackground(BlurUtil.blur(mContext, resource,24));
                    }
                });
    }


    /**
     * 发送IM消息
     *
     * @param type
     * @param title
     * @param duration
     * @param voiceText
     * @param content
     */
    public void sendMessage(int type, String title, String duration, String voiceText, String content) {
        Log.i(TAG, "sendMessage()::roomId=" + mRoomId + ",type=" + type + ",content=" + content);
        // Only text-chat and welcome messages are URL-encoded, and their duration is forced to
        // "0". For example, content "hi there" is sent as "hi+there". Voice-text messages keep the
        // caller's duration and send the OSS response as content without encoding.
        if (type == ImConstans.MESSAGE_TEXT_CHAT || type == ImConstans.MESSAGE_WELCOME) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
                duration = "0";
            } catch (UnsupportedEncodingException e) {
                content = "";
                e.printStackTrace();
            }
        }
        // Guards against a null model when a late IM or OSS callback calls in. Nothing is sent and
        // nothing is reported.
        if (mModel == null) {
            return;
        }
        // The chat room id is sent as targetId. Title and voiceText pass through as given, and the
        // welcome path passes them as empty strings.
        mModel.sendMessage(new GetParamsUtill().add("targetId", mRoomId)
                .add("type", String.valueOf(type))
                .add("title", title)
                .add("duration", duration)
                .add("voiceText", voiceText)
                .add("content", content)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "sendMessage()::onNext()::code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // Code 0 tells the view the send succeeded. Any other code shows the
                        // server message against the Application context.
                        if (dataBean.code == 0) {
                            mRootView.sendMessageSuccess();
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "sendMessage()::onError()::t=" + e);
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取热词列表
     */
    public void getHotWordsList(String type) {
        Log.i(TAG, "getHotWordsList()::type=" + type);
        // The response is an untyped BaseDataBean, so data is cast to a list of maps and each
        // map's "word" value is taken. For example, [{"word":"a"},{"word":"b"}] becomes ["a","b"].
        // Type "3" fills the welcome words and "0" fills the hot words. Other types, empty lists
        // and nonzero codes reach the view never.
        mModel.getHotowrdsList(new GetParamsUtill().add("type", type).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "getHotWordsList()::onNext()::code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            // The two branches are identical apart from the view setter they call.
                            if ("3".equals(type)) {
                                List<String> list = new ArrayList<>();
                                List<Map<String, String>> data = (List<Map<String, String>>) dataBean.data;
                                if (!CollectionsUtils.isEmpty(data)) {
                                    for (int i = 0; i < data.size(); i++) {
                                        list.add(data.get(i).get("word"));
                                    }
                                    mRootView.setWelcomWordlist(list);
                                }
                            } else if ("0".equals(type)) {
                                List<String> list = new ArrayList<>();
                                List<Map<String, String>> data = (List<Map<String, String>>) dataBean.data;
                                if (!CollectionsUtils.isEmpty(data)) {
                                    for (int i = 0; i < data.size(); i++) {
                                        list.add(data.get(i).get("word"));
                                    }
                                    mRootView.setHotWordlist(list);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.i(TAG, "getHotWordsList_onError_t=" + e.getMessage());
                    }
                });
    }

    public void getLivePicAndText(boolean isFirst) {
        Log.i(TAG, "getLivePicAndText()");
        // The request uses only mRoomId. isFirst is passed unchanged to setLivePicAndText on every
        // successful non-null response.
        mModel.getLivePicAndText(new GetParamsUtill().add("roomId", mRoomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<LivePicAndText>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<LivePicAndText>> dataBean) {
                        Log.i(TAG, "getLivePicAndText()::onNext()::code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.setLivePicAndText(dataBean.data, isFirst);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.i(TAG, "getHotWordsList()::onError()::t=" + e.getMessage());
                    }
                });
    }

    /**
     * 获取分享信息
     */
    public void getShareInfo() {
        // Bypasses mModel and the injected handler. It takes the Api service and the
        // RxErrorHandler straight from the app component. No lifecycle binding is applied, so
        // delivery is not tied to the view.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .getShareData(new GetParamsUtill().add("roomId", mRoomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ShareDataResult>>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ShareDataResult> dataBean) {
                        if (dataBean != null && dataBean.success()) {
                              ShareDataResult  shareDataResult = dataBean.data;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors are reported to the handler and also shown raw as a
                        // toast.
                        ToastUtil.showToast(mContext, e.getMessage());
                    }
                });
    }

    public void liveOperation(String roomId, String type) {
        //检查网络状态
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        mRootView.showLoading();
        // The delay value is read from AdClient at call time and sent as a string next to roomId
        // and type. A successful response moves the view to the play screen.
        mModel.liveOperation(new GetParamsUtill().add("roomId", roomId)
                .add("type", type)
                .add("delayTime", String.valueOf(AdClient.getInstance().getDelayTimes()))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean != null && dataBean.success()) {
                            mRootView.gotoPlayScreenSuccess();
                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /*关闭首映*/
    public void closeChampagne(String roomId) {
        //检查网络状态
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        mRootView.showLoading();
        mModel.closeChampagne(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // Hides the loading shown above, whatever the outcome. It is null-checked
                    // because doFinally can run after the view is gone.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean != null && dataBean.success()) {
                            // Success means the premiere was closed on the server, so the view
                            // ends the premiere. Failure shows the server message.
                            mRootView.premiereFinish();
                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Uploads localFile to OSS under the key in file. The response triggers a chat message only
     * for MESSAGE_VOICE_TEXT, with the response as content, duration turned into a string and
     * voiceText attached. For other types the file is uploaded and nothing is sent. A failure is
     * only logged.
     */
    public void uploadToOss(String file, String localFile, int type, int duration,String voiceText) {
        Log.i(TAG, "uploadToOss()::file=" + file + ",localFile=" + localFile + ",type=" + ",duration=" + duration+ ",voiceText=" +voiceText);
        OssManager.initOSS().asyncUploadFile(file, localFile, new OssService.UploadListener() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "uploadToOss()::onSuccess()::response=" + response);
                if (type == ImConstans.MESSAGE_VOICE_TEXT) {
                    sendMessage(ImConstans.MESSAGE_VOICE_TEXT, "", String.valueOf(duration), voiceText, response);
                }
            }

            @Override
            public void onFailure() {
                Log.i(TAG, "uploadToOss()::onFailure()");
            }
        });
    }

    /**
     * Passes the room's status to the view on success. A transport error is handed to the error
     * handler first, then the view shows its status-error dialog.
     */
    public void getRoomStatus(String roomId) {
        mModel.getRoomStatus(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomStatusBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomStatusBean> dataBean) {
                        if (dataBean != null && dataBean.success()) {
                            mRootView.getRoomStatus(dataBean.data.getStatus());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.showGetRoomStatusErrorDialog();
                    }
                });
    }

    /**
     * 获取直播间积分信息
     *
     * @param roomId
     */
    public void getActivityInfo(String roomId) {
        // Uses addSubscribe instead of the explicit subscribeOn, observeOn and bindToLifecycle
        // chain used elsewhere here. Only successful responses reach the view, and errors go to
        // the error handler alone.
        addSubscribe(mModel.getActivityInfo(new GetParamsUtill().add("roomId", roomId).getParams()),
                new ErrorHandleSubscriber<BaseDataBean<ScoreBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<ScoreBean> dataBean) {
                        if (dataBean != null && dataBean.success()) {
                            mRootView.getActivityInfo(dataBean.data);
                        }
                    }
                });
    }
}
