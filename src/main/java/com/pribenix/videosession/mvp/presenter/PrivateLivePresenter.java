/*
 * Presenter for a private live room: it loads the room's play stream and the anchor/self info,
 * sends play or pause and report requests, uploads voice files to OSS and posts chat messages to
 * the server, and shows incoming IM messages as bubbles. Requests go through the injected Model or
 * straight through the app's Retrofit Api service, run on the IO scheduler and deliver results to
 * the View on the main thread, retrying up to twice with a two-second delay. Incoming messages
 * pass through handlerMessage and the Handler before the View sees them, and joinChatRoom sends a
 * welcome message once the room is joined.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.util.NetworkUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.callback.OperationCallback;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;
import com.pribenix.videosession.listener.LowFrequencyCallBack;
import com.pribenix.videosession.mvp.contract.PrivateLiveContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class PrivateLivePresenter extends BasePresenter<PrivateLiveContract.Model, PrivateLiveContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    public static final String TAG = "LivePresenter";
    /**
     * The message.what code used by handlerMessage and matched in handleMessage.
     */
    private static final int HANDLER_REFRESH_RECYCLER_VIEW = 0;

    /**
     * Built without a Looper, so messages are handled on the thread that created the presenter;
     * handlerMessage can then be called from any thread and the View is still touched only there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_REFRESH_RECYCLER_VIEW:
                    // Any other payload type is dropped.
                    if (msg.obj instanceof ScImMessage) {
                        final ScImMessage scImMessage = (ScImMessage) msg.obj;

                        // Text, voice, voice-with-text and welcome messages are shown as they are.
                        if (scImMessage.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT || scImMessage.getMsgType() == ImConstans.MESSAGE_VOICE || scImMessage.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT || scImMessage.getMsgType() == ImConstans.MESSAGE_WELCOME) {
                            mRootView.addBubbleMsg((ScImMessage) msg.obj);
                        }
                        // Image messages have their content overwritten with a fixed prefix plus
                        // the image URL before being shown. This changes the object that was
                        // passed in.
                        if (scImMessage.getMsgType() == ImConstans.MESSAGE_IMAGE) {
                            scImMessage.setContent("图片回调url=" + scImMessage.getImgInfo().getUrl());
                            mRootView.addBubbleMsg(scImMessage);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * allowPerf is the override that fetches the anchor/self info. When it runs is up to
     * LowFrequencyCallBack, which getStarAndOwnerList calls through request.
     */
    private LowFrequencyCallBack lowFrequencyCallBack = new LowFrequencyCallBack() {
        @Override
        public void allowPerf(String roomId) {
            mModel.getStarAndOwnlist(new GetParamsUtill().add("roomId", roomId).getParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .retryWhen(new RetryWithDelay(2, 2))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<StarAndOwnListBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseDataBean<StarAndOwnListBean> dataBean) {
                            // The View always gets a callback: the data on code 0, and null on a
                            // server error code.
                            if (dataBean.code == 0) {

                                mRootView.onStarAndOwnData(dataBean.data);
                            } else {
                                mRootView.onStarAndOwnData(null);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // Network or parse failures also reach the View as null, after the
                            // error handler has processed them.
                            mRootView.onStarAndOwnData(null);
                        }
                    });

        }
    };
    /**
     * Counts rejoin attempts in joinChatRoom. It starts at 1 and is never reset, so the limit
     * covers the whole presenter lifetime, not each call.
     */
    private int rejoinTimes = 1;


    @Inject
    public PrivateLivePresenter(PrivateLiveContract.Model model, PrivateLiveContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references when the presenter is destroyed.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


    /**
     * 获取主播和自己的信息
     *
     * @param roomId
     */
    public void getStarAndOwnerList(String roomId) {
        // The room id goes to the rate-limited callback rather than straight to the Model.
        lowFrequencyCallBack.request(roomId);
    }

    /**
     * 获取播放的流
     *
     * @param roomId
     */
    public void getRoomPlayInfo(String roomId) {
        mModel.getRoomPlayInfo(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomPlayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomPlayBean> dataBean) {
                        // Only code 0 reaches the View. Any other code or an error gives no
                        // callback, so the View keeps its previous stream state.
                        if (dataBean.code == 0) {
                            RoomPlayBean data = dataBean.data;
                            mRootView.roomPlayInfo(data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 音频直接上传到oss
     */
    public void uploadToOss(final String roomId, String object, String localFile, final int type, final int duration, final String voiceText) {
        // Without a network, a toast is shown and no upload starts.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        OssManager.initOSS().asyncUploadFile(object, localFile, new OssService.UploadListener() {
            @Override
            public void onSuccess(String imageUrl) {
                // The upload happens for any type, but the resulting URL is sent as a chat message
                // only for MESSAGE_VOICE_TEXT. It goes as the content, with an empty title and the
                // duration as a string, and without a loading indicator.
                if (type == ImConstans.MESSAGE_VOICE_TEXT) {
                    multiWatchSendMessage(roomId, ImConstans.MESSAGE_VOICE_TEXT, "", voiceText, String.valueOf(duration), imageUrl, false);
                }
            }
            @Override
            public void onFailure() {
                // The context may already be gone when the upload fails, so this returns without a
                // toast.
                if (mContext == null) return;
                // The toast tells apart a connected but failing network from no connection at all.
                if (NetworkUtils.isConnected(mContext)) {
                    ToastUtil.showToast(mContext, R.string.live_network_connect_error);
                } else {
                    ToastUtil.showToast(mContext, R.string.live_no_network_error);
                }
            }
        });
    }

    /**
     * 播放暂停
     *
     * @param roomId
     * @param type
     */
    public void liveOperation(String roomId, String type) {

        // This also hides the loading view, because the request never starts and so would never
        // hide it.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }

        // The Api service comes from the app component, not mModel, and the call is not bound to
        // the View's lifecycle. That is why mRootView is null-checked in onNext.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).
                repositoryManager().obtainRetrofitService(Api.class)
                .liveOperation(new GetParamsUtill()
                        .add("roomId", roomId)
                        .add("type", type)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                        .rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // Only a successful response switches the View's play state, to the type
                        // that was requested.
                        if (dataBean != null && dataBean.success()) {

                            if (mRootView != null) {
                                Log.d(TAG, "onNext: " + type);
                                mRootView.onChangePlayState(type);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /***
     * 加入聊天室
     * @param chatRoomId
     */
    public void joinChatRoom(final String chatRoomId, final String playType) {
        // Joins with -1 as the second argument and passes playType through to the IM client.
        ScImClient.getInstance().joinExistChatRoom(chatRoomId, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                // The welcome text is built from a string resource formatted with the user's
                // nickname, or with an empty string when no user is logged in.
                UserInfoBean userInfoBean = LoginUtil.getUser();
                //欢迎语
                multiWatchSendMessage(chatRoomId, ImConstans.MESSAGE_WELCOME, "", "","", String.format(mContext.getString(R.string.multi_welcome), userInfoBean == null ? "" : userInfoBean.getuNickname()), false);
            }

            @Override
            public void onError(String errorCode) {
                // Retries only while the IM connection is CONNECTED. Since rejoinTimes starts at 1
                // and the check is <= 3, at most three rejoins happen in total, for values 1, 2
                // and 3. The counter is bumped after the retry call, which is fine because the
                // retry's callback comes back asynchronously.
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED && rejoinTimes <= 3) {
                    joinChatRoom(chatRoomId, playType);
                    rejoinTimes++;
                }
            }
        }, playType);
    }

    public void handlerMessage(ScImMessage scImMessage) {
        // Wraps the message so it is handled on the Handler's thread, in the order it was posted.
        Message message = new Message();
        message.what = HANDLER_REFRESH_RECYCLER_VIEW;
        message.obj = scImMessage;
        handler.sendMessage(message);
    }

    /**
     * 消息上报
     *
     * @param targetId
     * @param type
     * @param title
     * @param duration  聊天时长
     * @param content   文字信息
     * @param loadFlag  显示进度条
     * @param voiceText
     */
    public void multiWatchSendMessage(String targetId, int type, String title, String voiceText, String duration, String content,
                                      final boolean loadFlag) {
        // Only text and welcome messages are URL-encoded, and their duration is forced to "0". For
        // example, a welcome of "Hi there" is sent as "Hi+there". Voice types keep their content
        // and duration as given.
        if (type == ImConstans.MESSAGE_TEXT_CHAT || type == ImConstans.MESSAGE_WELCOME) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
                duration = "0";
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, an empty content string is sent rather than the raw text.
                content = "";
                e.printStackTrace();
            }
        }
        // loadFlag controls both showing the loading view here and hiding it in doFinally, so the
        // two stay paired whether the call succeeds or fails.
        if (loadFlag && mRootView != null) mRootView.showLoading();
        mModel.multiWatchSendMessage(new GetParamsUtill()
                .add("targetId", targetId)
                .add("type", String.valueOf(type))
                .add("title", title)
                .add("duration", duration)
                .add("content", content)
                .add("voiceText",voiceText)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) mRootView.hideLoading();
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean dataBean) {
                // A non-zero code shows the server's msg text through the application context. A
                // success gives no feedback.
                if (dataBean.code != 0) {
                    ToastUtil.showToast(mApplication, dataBean.msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

            }
        });
    }

    /**
     * 举报
     */
    public void reportScene(String targetId, String id) {
        // Like liveOperation, this uses the app-wide Api service and error handler and is not tied
        // to the View lifecycle.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                .repositoryManager().obtainRetrofitService(Api.class)
                .reportScene(new GetParamsUtill()
                        .add("reported", targetId)
                        .add("reportReason", id)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                        .rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // Code 0 shows a long toast. Other codes show nothing here.
                        if (dataBean.code == 0) {
                            Toast.makeText(mContext, "举报成功", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
