/*
 * Drives the premiere live room. It fetches room play info, the star and owner list, hot and
 * welcome words and activity info, changes and reports play state, and handles the room's chat.
 * Chat starts with joinChatRoom, which on success posts a welcome through multiWatchSendMessage.
 * Outgoing text, welcome and voice-text messages reach the server through that same method,
 * voice-text ones only after uploadToOss has stored the file. Incoming messages enter through
 * handlerMessage and are passed by the handler to the view as bubbles. Most server calls share one
 * chain: io scheduler, main thread, view lifecycle, retry, then an error-handling subscriber.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.callback.OperationCallback;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;
import com.pribenix.videosession.listener.LowFrequencyCallBack;
import com.pribenix.videosession.mvp.contract.PremiereLiveContract;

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
public class PremiereLivePresenter extends BasePresenter<PremiereLiveContract.Model, PremiereLiveContract.View> {
    public static final String TAG = "PremiereLivePresenter";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;


    /**
     * The only what value the handler acts on; any other value is ignored.
     */
    private static final int HANDLER_REFRESH_RECYCLER_VIEW = 0;

    /**
     * Built with the no-argument Handler constructor, so it delivers on the Looper of the thread
     * that creates the presenter. handlerMessage can therefore be called from another thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_REFRESH_RECYCLER_VIEW:
                    // The mRootView check drops messages that arrive after the view is gone. An
                    // obj that is not a ScImMessage is ignored.
                    if (msg.obj instanceof ScImMessage && mRootView != null) {
                        ScImMessage scImMessage = (ScImMessage) msg.obj;
                        // Text, voice and voice-text messages go to the view unchanged. Image
                        // messages have their content replaced by a label plus the image URL.
                        // Every other type is dropped.
                        if (scImMessage.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT || scImMessage.getMsgType() == ImConstans.MESSAGE_VOICE || scImMessage.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
                            mRootView.addBubbleMsg((ScImMessage) msg.obj);
                        } else if (scImMessage.getMsgType() == ImConstans.MESSAGE_IMAGE) {
                            scImMessage.setContent("图片回调url=" + scImMessage.getImgInfo().getUrl());
                            mRootView.addBubbleMsg(scImMessage);
                        }
                    }
                    break;
            }
        }
    };
    private LowFrequencyCallBack lowFrequencyCallBack = new LowFrequencyCallBack() {
        @Override
        public void allowPerf(String key) {
            // Performs the actual star and owner fetch, sending the key it receives as roomId. A
            // non-zero code and an error both pass null to the view, so the view hears back on
            // success and failure alike.
            mModel.getStarAndOwnlist(new GetParamsUtill().add("roomId", key).getParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .retryWhen(new RetryWithDelay(2, 2))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<StarAndOwnListBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseDataBean<StarAndOwnListBean> dataBean) {
                            if (dataBean.code == 0) {
                                mRootView.onStarAndOwnData(dataBean.data);
                            } else {
                                mRootView.onStarAndOwnData(null);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            mRootView.onStarAndOwnData(null);
                        }
                    });
        }
    };
    /**
     * Counts chat-room join attempts over the presenter's whole life. It starts at 1 and nothing
     * resets it, not even a successful join, so at most three rejoins happen in total.
     */
    private int rejoinTimes = 1;

    @Inject
    public PremiereLivePresenter(PremiereLiveContract.Model model, PremiereLiveContract.View rootView) {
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

    //获取主演和点赞数
    public void getStarAndOwnerList(String roomId) {
        // Goes through lowFrequencyCallBack.request rather than the model, so the fetch runs from
        // allowPerf with this roomId as the key.
        this.lowFrequencyCallBack.request(roomId);
    }

    /**
     * 上报播放倒计时
     *
     * @param roomId
     */
    public void countDown(String roomId) {
        GetParamsUtill utill = new GetParamsUtill().add("roomId", roomId);
        // onResultCountDown runs after success and after final failure alike, so the view is told
        // either way. The empty doFinally adds nothing.
        mModel.countDown(utill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.onResultCountDown();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.onResultCountDown();
                    }
                });
    }

    public void getRoomPlayInfo(String roomId, String ticketNo) {
        GetParamsUtill utill = new GetParamsUtill();
        // ticketNo is sent only when it is non-empty; roomId is always added.
        if (!TextUtils.isEmpty(ticketNo)) {
            utill.add("ticketNo", ticketNo);
        }
        utill.add("roomId", roomId);

        mModel.getRoomPlayInfo(utill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomPlayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomPlayBean> dataBean) {
                        // Only code 0 reaches roomPlayInfo, possibly with null data. A non-zero
                        // code, like an error, leaves the view without a callback.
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
     * 修改房间的播放状态
     */
    public void liveOperation(String roomId, String type) {
        // Offline, no request is made: a network-error toast is shown and loading is hidden.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        mModel.liveOperation(new GetParamsUtill()
                .add("roomId", roomId)
                .add("type", type).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // On success the view is told the type that was requested, not a value
                        // taken from the response.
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
        // The request's type also picks who gets the result: "0" feeds hotWordsList and "3" feeds
        // welWordsList. Other types, an empty list or a non-zero code give the view nothing.
        mModel.getHotowrdsList(new GetParamsUtill()
                .add("type", type).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            // data is untyped here and is cast to a list of string maps. Each
                            // entry's "word" value is taken in order, and a map without that key
                            // adds null. For example, [{"word":"a"},{"word":"b"}] with type "0"
                            // gives hotWords [a, b].
                            List<Map<String, String>> resultList = (List<Map<String, String>>) dataBean.data;
                            if (!CollectionsUtils.isEmpty(resultList)) {
                                if ("0".equals(type)) {
                                    List<String> hotWords = new ArrayList<>();
                                    for (int i = 0; i < resultList.size(); i++) {
                                        Map<String, String> dataMap = resultList.get(i);
                                        String content = dataMap.get("word");
                                        hotWords.add(content);
                                    }
                                    mRootView.hotWordsList(hotWords);
                                } else if ("3".equals(type)) {
                                    List<String> welWords = new ArrayList<>();
                                    for (int i = 0; i < resultList.size(); i++) {
                                        Map<String, String> dataMap = resultList.get(i);
                                        String content = dataMap.get("word");
                                        welWords.add(content);
                                    }
                                    mRootView.welWordsList(welWords);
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

    public void joinChatRoom(String chatRoomId, String playType) {
        // On error, a rejoin is tried only while the IM connection reports CONNECTED and
        // rejoinTimes is at most 3. The counter is bumped after the recursive call starts, so the
        // values 1, 2 and 3 each allow one retry and 4 stops.
        ScImClient.getInstance().joinExistChatRoom(chatRoomId, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                // The welcome goes out only when a logged-in user has a nickname. The nickname
                // fills the format string, and the message is sent without showing loading.
                if (LoginUtil.getUser() != null && LoginUtil.getUser().getuNickname() != null) {
                    String content = String.format(mContext.getString(R.string.multi_welcome), LoginUtil.getUser().getuNickname());
                    multiWatchSendMessage(chatRoomId, ImConstans.MESSAGE_WELCOME, "", "", "", content, false);//欢迎信息
                }
            }

            @Override
            public void onError(String errorCode) {
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED && rejoinTimes <= 3) {
                    joinChatRoom(chatRoomId, playType);
                    rejoinTimes++;
                }
            }
        }, playType);
    }

    public void handlerMessage(ScImMessage scImMessage) {
        // Wraps the message for the handler, so the view is touched on the handler's thread
        // instead of the caller's.
        Message message = new Message();
        message.what = HANDLER_REFRESH_RECYCLER_VIEW;
        message.obj = scImMessage;
        handler.sendMessage(message);
    }

    /**
     * 多屏媒体信息发送接口
     *
     * @param targetId
     * @param type
     * @param title
     * @param voiceText
     * @param duration
     * @param content
     * @param showLoading
     */
    public void multiWatchSendMessage(String targetId, int type, String title, String voiceText, String duration, String content, boolean showLoading) {
        // Text and welcome content is URL-encoded as UTF-8 and duration is forced to "0"; for
        // example, "hi you" becomes "hi+you". Other types are sent as given, such as voice-text,
        // whose content is the uploaded file URL.
        if (type == ImConstans.MESSAGE_TEXT_CHAT || type == ImConstans.MESSAGE_WELCOME) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
                duration = "0";
            } catch (UnsupportedEncodingException e) {
                content = "";
                e.printStackTrace();
            }
        }
        // Loading is shown only when requested and is hidden in doFinally, which runs after
        // success or error.
        if (showLoading && mRootView != null) mRootView.showLoading();
        if (mModel == null) {
            return;
        }
        mModel.multiWatchSendMessage(new GetParamsUtill()
                .add("targetId", targetId)
                .add("type", String.valueOf(type))
                .add("title", title)
                .add("duration", duration)
                .add("content", content)
                .add("voiceText", voiceText).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {//请求结束-后续处理
                    if (showLoading && mRootView != null) mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // A non-zero code shows the server's msg through the Application context;
                        // success is silent.
                        if (baseDataBean.code != 0) ToastUtil.showToast(mApplication, baseDataBean.msg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void reportScene(String targetId, String reason) {
        // Unlike the other calls, this one bypasses mModel. It gets Api and the error handler from
        // the app component, and the stream is not bound to the view's lifecycle, so it is not
        // disposed with the view.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                .repositoryManager().obtainRetrofitService(Api.class)
                .reportScene(new GetParamsUtill()
                        .add("reported", targetId)
                        .add("reportReason", reason).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // Only code 0 gives feedback to the user; other codes are silent.
                        if (dataBean.code == 0) {//成功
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
     * oss上传文件
     *
     * @param filePath
     */
    public void uploadToOss(String roomId, String filePath, String localPath, int type, int duration, String voiceText) {
        // After upload, only voice-text messages are sent, with the uploaded URL as content and
        // the duration as a string. Other types are uploaded but not sent, and a failed upload
        // does nothing.
        OssManager.initOSS().asyncUploadFile(filePath, localPath, new OssService.UploadListener() {
            @Override
            public void onSuccess(String url) {
                // 201: 语音消息
                if (type == ImConstans.MESSAGE_VOICE_TEXT) {
                    multiWatchSendMessage(roomId, ImConstans.MESSAGE_VOICE_TEXT, "",
                            voiceText, String.valueOf(duration),
                            url, false);
                }
            }

            @Override
            public void onFailure() {

            }
        });

    }

    public void getActivityInfo(String roomId) {
        // Subscribes through the base class's addSubscribe instead of the chain used elsewhere.
        // The view gets data only when success() holds.
        addSubscribe(mModel.getActivityInfo(new GetParamsUtill().add("roomId", roomId).getParams())
                , new ErrorHandleSubscriber<BaseDataBean<ScoreBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<ScoreBean> o) {
                        if (o != null && o.success()){
                            mRootView.getActivityInfo(o.data);
                        }
                    }
                });
    }
}
