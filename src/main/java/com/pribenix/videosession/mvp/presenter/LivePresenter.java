/*
 * Drives the live room screen. It fetches room playback data, host data, hot words and welcome
 * phrases through the injected model, and it calls the countdown and play-state operations. It
 * also joins the IM chat room, sends chat and welcome messages, and uploads voice files to OSS
 * before posting them as messages. Almost every request is built with GetParamsUtill, runs on the
 * io scheduler, is delivered on the main thread, is retried by RetryWithDelay(2, 2) and reports
 * back through a method on mRootView. joinChatRoom stores the room id that uploadToOss later uses
 * as the message target, so a join must come before any upload.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.util.NetworkUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.callback.OperationCallback;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;
import com.pribenix.videosession.listener.LowFrequencyCallBack;
import com.pribenix.videosession.mvp.contract.LiveContract;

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
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class LivePresenter extends BasePresenter<LiveContract.Model, LiveContract.View> {

    public static final String TAG = "LivePresenter";

    /**
     * These four fields are filled by member injection after the constructor runs and are cleared
     * again in onDestroy.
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
     * Model and view go to BasePresenter, which exposes them as mModel and mRootView for every
     * request below.
     */
    @Inject
    public LivePresenter(LiveContract.Model model, LiveContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // These references are released only after super.onDestroy has run, so the screen's
        // injected objects are not held past its life.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 主播和入驻主播信息
     *
     * @param roomId
     */
    public void getStarAndOwnerList(String roomId) {
        // The fetch itself is in allowPerf of lowFrequencyCallBack below. LowFrequencyCallBack
        // decides whether and when this request reaches it.
        lowFrequencyCallBack.request(roomId);
    }

    /**
     * handle Im msg
     */
    private static final int HANDLER_REFRESH_RECYCLER_VIEW = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter. View
     * updates therefore run there, whichever thread calls handlerMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == HANDLER_REFRESH_RECYCLER_VIEW) {
                if ((msg.obj instanceof ScImMessage)) {
                    // 只展示 0、200、201 和 100 类型的消息
                    ScImMessage imMessage = (ScImMessage) msg.obj;

                    // Text chat, voice and voice-text messages reach the view unchanged. Image
                    // messages are rewritten first, and every other type is dropped silently.
                    if (imMessage.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT || imMessage.getMsgType() == ImConstans.MESSAGE_VOICE || imMessage.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
                        mRootView.addBubbleMsg((ScImMessage) msg.obj);
                    } else if (imMessage.getMsgType() == ImConstans.MESSAGE_IMAGE) {

                        // The image's content is replaced by a fixed prefix plus the image URL, so
                        // the bubble shows text instead of the picture.
                        imMessage.setContent("图片回调url=" + imMessage.getImgInfo().getUrl());

                        mRootView.addBubbleMsg(imMessage);
                    }
                }
            }

        }
    };

    /**
     * 刷新气泡
     *
     * @param scImMessage
     */
    public void handlerMessage(ScImMessage scImMessage) {
        // Wraps the IM message in a Message so that it is handled on the Handler's thread instead
        // of the caller's.
        Message message = new Message();

        message.what = HANDLER_REFRESH_RECYCLER_VIEW;
        message.obj = scImMessage;
        handler.sendMessage(message);

    }

    /**
     * 低频调用
     */
    private LowFrequencyCallBack lowFrequencyCallBack = new LowFrequencyCallBack() {
        @Override
        public void allowPerf(String roomId) {
            Log.i(TAG, "getRoomPlayInfo_roomId=" + roomId);
            // The roomId sent to the server is the value passed into allowPerf, not the roomId
            // field that joinChatRoom sets.
            mModel.getStarAndOwnlist(new GetParamsUtill()
                    .add("roomId", roomId)
                    .getParams()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .retryWhen(new RetryWithDelay(2, 2))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<StarAndOwnListBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseDataBean<StarAndOwnListBean> dataBean) {
                            // The view gets null whenever the code is non-zero, so
                            // onStarAndOwnData must accept null as a "no data" result.
                            if (dataBean.code == 0) {
                                mRootView.onStarAndOwnData(dataBean.data);
                            } else {
                                mRootView.onStarAndOwnData(null);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // This runs only after both retries have failed and RxErrorHandler has
                            // seen the error. The view again receives null, so it hears back on
                            // every path.
                            mRootView.onStarAndOwnData(null);
                        }
                    });
        }
    };

    public void getRoomPlayInfo(String roomId, String ticketNo) {

        GetParamsUtill getParamsUtill = new GetParamsUtill();
        // ticketNo goes into the request only when it is neither null nor empty. roomId is always
        // sent.
        if (!TextUtils.isEmpty(ticketNo)) {
            getParamsUtill.add("ticketNo", ticketNo);
        }
        getParamsUtill.add("roomId", roomId);


        mModel.getRoomPlayInfo(getParamsUtill.getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomPlayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomPlayBean> dataBean) {
                        // A non-zero code is ignored without any callback, so the view gets
                        // roomPlayInfo only on success.
                        if (dataBean.code == 0) {
                            RoomPlayBean roomPlayBean = dataBean.data;
                            mRootView.roomPlayInfo(roomPlayBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    /**
     * 倒计时
     *
     * @param roomId 房间id
     */
    public void countDown(String roomId) {
        GetParamsUtill param = new GetParamsUtill();
        param.add("roomId", roomId);
        // Asks the server to start the room countdown.
        mModel.countDown(param.getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // onResultCountDown fires on any delivered response, without checking its
                        // code, and also after a final error. The view is therefore told once the
                        // call ends, whatever its outcome.
                        mRootView.onResultCountDown();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.onResultCountDown();
                    }
                });
    }

    /**
     * @param roomId 房间id
     * @param type   操作类型
     */
    public void liveOperation(String roomId, String type) {
        // When no network is available, the method shows a toast, hides the view's loading state
        // itself and returns without sending anything.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        GetParamsUtill param = new GetParamsUtill();
        param.add("roomId", roomId);
        param.add("type", type);
        mModel.liveOperation(param.getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // The view gets back the same type string it passed in, but only when the
                        // response is non-null and success() holds.
                        if (dataBean != null && dataBean.success()) {
                            mRootView.onChangePlayState(type);

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    /**
     * 获取热词
     */
    public void getHotWordsList(String type) {
        // One endpoint serves several word lists, chosen by type.
        mModel.getHotowrdsList(new GetParamsUtill().add("type", type).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            // data is cast without checking to a list of maps, and each map's
                            // "word" entry is read as a String. A missing entry adds null to the
                            // list.
                            List<Map<String, Object>> list = (List<Map<String, Object>>) dataBean.data;
                            if (!CollectionsUtils.isEmpty(list)) {
                                // Type "0" feeds hotWordsList and "3" feeds welcomList. Any other
                                // type, a non-zero code or an empty list leads to no view callback
                                // at all.
                                if ("0".equals(type)) {
                                    List<String> strings = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        String word = (String) list.get(i).get("word");
                                        strings.add(word);
                                    }
                                    mRootView.hotWordsList(strings);
                                } else if ("3".equals(type)) {// 3,欢迎语
                                    List<String> strings = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        String word = (String) list.get(i).get("word");
                                        strings.add(word);
                                    }
                                    mRootView.welcomList(strings);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Limits automatic rejoins. Retries are allowed while the counter is 1, 2 or 3. It is raised
     * after each recursive join and never reset in this class, so the limit spans every join this
     * presenter makes.
     */
    private int rejoinTimes = 1; //重连次数
    /**
     * The chat room joined most recently. uploadToOss sends voice messages to it, and it stays
     * null until joinChatRoom is called.
     */
    private String roomId;

    /**
     * ScImChatRoom
     *
     * @param chatRoomId
     * @param skuId
     */
    public void joinChatRoom(String chatRoomId, int skuId, String type) {
        Log.i(TAG, "joinChatRoom_chatRoomId=" + chatRoomId);
        roomId = chatRoomId;
        // The same type string is passed on to the IM client.
        ScImClient.getInstance().joinExistChatRoom(chatRoomId, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                //加入直播间消息
                if (LoginUtil.getUser() == null) {
                    return;
                }
                // On a successful join, a welcome message with the user's nickname is sent through
                // the normal message API without a loading indicator. Nothing is sent when there
                // is no user or no nickname.
                if (LoginUtil.getUser().getuNickname() != null) {
                    multiWatchSendMessage(chatRoomId, ImConstans.MESSAGE_WELCOME, "", "", "", String.format(mContext.getString(R.string.multi_welcome), LoginUtil.getUser().getuNickname()), false);

                }

            }

            @Override
            public void onError(String errorCode) {
                // A rejoin is tried only while the IM connection is CONNECTED and the limit allows
                // it. Errors under any other connection status are dropped.
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED && rejoinTimes <= 3) {
                    joinChatRoom(chatRoomId, skuId, type);
                    rejoinTimes++;
                }
            }
        }, type);
    }

    /**
     * 发送评论
     *
     * @param targetId
     * @param type
     * @param title
     * @param content
     */
    public void multiWatchSendMessage(String targetId, int type, String title, String voiceText, String duration, String content, boolean isLoading) {
        // Only text chat and welcome messages are URL-encoded as UTF-8, and on an encoding error
        // they are sent with empty content. Voice and voice-text content, such as an OSS URL, goes
        // out unchanged.
        if (type == ImConstans.MESSAGE_TEXT_CHAT || type == ImConstans.MESSAGE_WELCOME) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
                // Duration defaults to "0" only for these two types. For other types an empty
                // duration is sent as given.
                if (TextUtils.isEmpty(duration)) {
                    duration = "0";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                content = "";
            }
        }
        // The loading state is shown before the null-model check, and it is hidden in doFinally
        // only when the request actually runs.
        if (isLoading && mRootView != null) {
            mRootView.showLoading();
        }
        if (mModel == null) {
            return;
        }
        mModel.multiWatchSendMessage(new GetParamsUtill().add("targetId", targetId)
                .add("type", String.valueOf(type))
                .add("title", title).add("duration", duration).add("content", content).add("voiceText", voiceText).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2)).doFinally(() -> {
            // Runs once the stream ends, whether it succeeded, failed after retries or was
            // disposed by the lifecycle binding.
            if (isLoading && mRootView != null) {
                mRootView.hideLoading();
            }

        }).subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean dataBean) {
                // A non-zero code shows the server's msg as a toast. Success shows nothing,
                // because the sent message comes back through the IM channel, if at all.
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

    public void reportScene(String targetId, String id) {
        // The request bypasses mModel: it gets the Api service and RxErrorHandler from the
        // application component and has no lifecycle binding. It therefore keeps running after the
        // view is gone.
        Api retrofitService = ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class);
        // 举报
        retrofitService.reportScene(new GetParamsUtill().add("reported", targetId).add("reportReason", id).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // The fixed success toast appears only for code 0. Other codes show
                        // nothing.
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

    /**
     * 上传阿里云服务器
     *
     * @param objectKey     云服务标志
     * @param localFile     文件路径
     * @param msgType       语音或图片
     * @param duration      语音时长
     * @param txetTranslate 语音翻译
     */
    public void uploadToOss(String objectKey, String localFile, int msgType, int duration, String txetTranslate) {
        // Uploads asynchronously through the OSS client returned by OssManager.initOSS.
        OssManager.initOSS().asyncUploadFile(objectKey, localFile, new OssService.UploadListener() {
            @Override
            public void onSuccess(String url) {
                // Only voice-text uploads are turned into a chat message: the uploaded URL becomes
                // the content, the transcription the voiceText and the duration a string. Other
                // msgType values just end the upload.
                if (msgType == ImConstans.MESSAGE_VOICE_TEXT) {
                    multiWatchSendMessage(roomId, ImConstans.MESSAGE_VOICE_TEXT, "", txetTranslate, String.valueOf(duration), url, false);
                }
            }

            @Override
            public void onFailure() {
                if (mContext == null) {
                    return;
                }
                // The failure toast depends on connectivity: one message when a network is
                // connected but the upload failed, another when there is no network at all.
                if (NetworkUtils.isConnected(mContext)) {
                    ToastUtil.showToast(mContext, R.string.live_network_connect_error);
                } else {
                    ToastUtil.showToast(mContext, R.string.live_no_network_error);
                }
            }


        });
    }
}
