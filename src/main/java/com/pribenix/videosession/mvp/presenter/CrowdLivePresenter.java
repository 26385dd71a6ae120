/*
 * Drives a multi-viewer live room screen. Server calls (room play info, countdown, play-state
 * operations, hot and welcome words, star and owner list, chat messages) go through the injected
 * model. Each runs on the io scheduler, is delivered on the main thread and is tied to the view's
 * lifecycle; most also retry up to two times with a two-second delay. joinChatRoom enters the IM
 * chat room through ScImClient and stores the room id in roomId, and uploadToOss later sends the
 * uploaded voice url to that room. Incoming IM messages reach the view through a main-thread
 * Handler that shows chat, voice and image messages as bubbles.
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
import com.pribenix.videosession.mvp.contract.CrowdLiveContract;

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
public class CrowdLivePresenter extends BasePresenter<CrowdLiveContract.Model, CrowdLiveContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * The what code that handleMessage checks for; it is also the only code handlerMessage posts.
     */
    private static final int HANDLER_REFRESH_RECYCLER_VIEW = 0;
    /**
     * Chat room id saved by joinChatRoom and read by uploadToOss when it sends a voice-text
     * message; it is null until joinChatRoom has run.
     */
    private String roomId;

    //异步消息处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Messages with another what, or whose obj is not a ScImMessage, are dropped silently.
            if (message.what == HANDLER_REFRESH_RECYCLER_VIEW && message.obj instanceof ScImMessage) {
                ScImMessage msg = (ScImMessage) message.obj;
                // Text, voice and voice-text messages go to the view unchanged; every other type
                // except image is ignored.
                if (msg.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT ||
                        msg.getMsgType() == ImConstans.MESSAGE_VOICE ||
                        msg.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
                    // The view may already be detached when a queued message is handled, so each
                    // delivery checks it first.
                    if (null != mRootView) {
                        mRootView.addBubbleMsg((ScImMessage) message.obj);
                    }
                } else if (msg.getMsgType() == ImConstans.MESSAGE_IMAGE) {
                    // Image messages are shown as text: the content of the same message object is
                    // overwritten with a fixed prefix followed by the image url.
                    msg.setContent("图片回调url=" + msg.getImgInfo().getUrl());
                    if (null != mRootView) {
                        mRootView.addBubbleMsg(msg);
                    }
                }
            }
        }
    };

    @Inject
    public CrowdLivePresenter(CrowdLiveContract.Model model, CrowdLiveContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Injected references are dropped after the base cleanup; any work still using them must
        // finish before this point.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    //低频请求
    private LowFrequencyCallBack lowFrequencyCallBack = new LowFrequencyCallBack() {
        @Override
        public void allowPerf(String roomId) {
            mModel.getStarAndOwnlist(new GetParamsUtill()
                    .add("roomId", roomId)
                    .getParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .retryWhen(new RetryWithDelay(2, 2))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<StarAndOwnListBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseDataBean<StarAndOwnListBean> dataBean) {
                            // A non-zero code and a failed request both hand null to the view, so
                            // onStarAndOwnData must accept null.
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

    //加锁，避免前端多次请求接口,获取多人观看星主和单占
    public void getStarAndOwnerList(String roomId) {
        // The call goes through lowFrequencyCallBack rather than straight to the model, which
        // keeps repeated taps from each firing a request.
        lowFrequencyCallBack.request(roomId);
    }

    //获取直播房间信息
    public void getRoomPlayInfo(String roomId, String ticketno) {
        GetParamsUtill params = new GetParamsUtill();
        // ticketNo is sent only when non-empty; roomId is always sent.
        if (!TextUtils.isEmpty(ticketno)) {
            params.add("ticketNo", ticketno);
        }
        params.add("roomId", roomId);
        mModel.getRoomPlayInfo(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomPlayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomPlayBean> dataBean) {
                        Log.i(TAG,"getRoomPlayInfo_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        // Only code 0 reaches the view. Other codes and network errors are just
                        // logged, so the view gets no failure callback.
                        if (dataBean.code == 0) {
                            RoomPlayBean roomPlayBean = dataBean.data;
                            mRootView.roomPlayInfo(roomPlayBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG,"getRoomPlayInfo_onError="+t.getMessage());
                    }
                });
    }


    /**
     * 多人观影——直播倒计时
     *
     * @param roomId
     */
    public void countDown(String roomId) {
        GetParamsUtill params = new GetParamsUtill().add("roomId", roomId);
        mModel.countDown(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // The view is told the countdown finished whatever the response code;
                        // onError below does the same, so the view sees one callback either way.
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
     * 多人观影——直播操作
     *
     * @param roomId 房间id
     * @param type   操作类型
     */
    public void liveOperation(String roomId, String type) {
        // When offline the request is skipped: a toast is shown and the loading state is cleared,
        // because the caller may already have shown it.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        mModel.liveOperation(new GetParamsUtill()
                .add("roomId", roomId)
                .add("type", type)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // A null or unsuccessful response leaves the play state unchanged; on
                        // success the view gets back the same type string that was sent.
                        if (dataBean == null || !dataBean.success()) {
                            return;
                        }
                        mRootView.onChangePlayState(type);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    //获取多人观影热词、欢迎词
    public void getHotWordsList(String type) {
        mModel.getHotowrdsList(new GetParamsUtill()
                .add("type", type)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            List list = (List) dataBean.data;
                            // An empty or missing list leaves the view untouched.
                            if (CollectionsUtils.isEmpty(list)) {
                                return;
                            } else {
                                // Type "0" fills the hot-word list and "3" the welcome-word list,
                                // any other type is dropped. Each element is read as a map and
                                // only its "word" value is kept, for example [{word: "hi"}]
                                // becomes ["hi"].
                                if ("0".equals(type)) {
                                    List<String> hotList = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        Map<String, String> map = (Map<String, String>) list.get(i);
                                        String hot = map.get("word");
                                        hotList.add(hot);
                                    }
                                    mRootView.hotWordsList(hotList);
                                } else if ("3".equals(type)) {
                                    List<String> welComList = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        Map<String, String> map = (Map<String, String>) list.get(i);
                                        String welCom = map.get("word");
                                        welComList.add(welCom);
                                    }
                                    mRootView.welComWordsList(welComList);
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

    // 进入聊天室
    public void joinChatRoom(final String chatRoomId, final int skuId, final int userType, final String playType) {
        Log.i(TAG, "joinChatRoom_chatRoomId=" + chatRoomId);
        // Stored before joining so that uploadToOss can address voice messages to this room.
        roomId = chatRoomId;
        ScImClient.getInstance().joinExistChatRoom(chatRoomId, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "joinChatRoom_onSuccess");
                // 发送进房消息
                if (LoginUtil.getUser() == null) {
                    return;
                }
                // A welcome message is sent only for a logged-in user with a nickname and userType
                // 2. The nickname goes into the multi_welcome template, and the text is
                // URL-encoded inside multiWatchSendMessage.
                if (null != LoginUtil.getUser().getuNickname() && userType == 2) {
                    multiWatchSendMessage(chatRoomId, ImConstans.MESSAGE_WELCOME, "", "",
                            "", String.format(mContext.getString(R.string.multi_welcome), LoginUtil.getUser().getuNickname()), false);
                }
            }

            @Override
            public void onError(String error) {
                // 加入聊天室不成功时，在已连接的情况下重新加入
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    // Rejoining is tried only while the IM connection is CONNECTED. rejoinTimes
                    // starts at 1 and grows after each attempt (1, 2 and 3 pass the check, 4 does
                    // not), so at most three rejoins are made.
                    if (rejoinTimes <= 3) {
                        // 加入聊天室
                        joinChatRoom(chatRoomId, skuId, userType, playType);
                        rejoinTimes += 1;
                    }
                }
            }
        }, playType);

    }

    /**
     * The counter is shared by every joinChatRoom call and never reset, so the three-rejoin limit
     * covers the presenter's whole life, not one join.
     */
    private int rejoinTimes = 1;

    // 监听消息  handler 更新UI
    public void handlerMessage(ScImMessage scImMessage) {
        Message message = new Message();
        message.what = HANDLER_REFRESH_RECYCLER_VIEW;
        message.obj = scImMessage;
        handler.sendMessage(message);
    }

    public void multiWatchSendMessage(String targetId, int type, String title, String voiceText, String duration, String originContent, boolean showLoading) {

        String content;
        // Text and welcome content is URL-encoded as UTF-8, so "a b" is sent as "a+b", and
        // duration is forced to "0". All other types send content and duration as given.
        if (type == ImConstans.MESSAGE_TEXT_CHAT || type == ImConstans.MESSAGE_WELCOME) {
            //内容做UTF-8编码
            try {
                content = URLEncoder.encode(originContent, "UTF-8");
                //duration不能为空，设置为0
                duration = "0";
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run; if it did, an empty content would be sent.
                content = "";
                e.printStackTrace();
            }
        } else {
            content = originContent;
        }
        // The loading indicator appears only when asked for, and the doFinally below hides it
        // again on success and on error alike.
        if (showLoading && mRootView != null) {
            mRootView.showLoading();
        }
        // With no model no request is made, and the loading shown above is then left visible.
        if (mModel != null) {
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
                    .doFinally(() -> {
                        if (showLoading && mRootView != null) {
                            mRootView.hideLoading();
                        }
                    })
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                        @Override
                        public void onNext(BaseDataBean dataBean) {
                            // A successful send is silent; a non-zero code shows the server's
                            // message as a toast.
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
    }

    /**
     * 举报 api
     *
     * @param targetid 被举报对象
     * @param id       具体的举报项
     */
    public void reportScene(String targetid, String id) {
        // The request goes to the Api service from the application component instead of mModel,
        // and is not tied to the view's lifecycle, so it still finishes after the screen closes.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .reportScene(new GetParamsUtill().add("reported", targetid)
                        .add("reportReason", id)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // Only code 0 shows the success toast; other codes and errors show nothing
                        // here beyond the shared error handler.
                        if (baseDataBean.code == 0) {
                            Toast.makeText(mContext,"举报成功",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    // 上传到oss
    public void uploadToOss(String dir, String url, final int type, final int duration, final String voiceText) {
        // 初始化OssService
        OssService ossService = OssManager.initOSS();
        // 开始上传
        ossService.asyncUploadFile(dir, url,
                new OssService.UploadListener() {
                    @Override
                    public void onSuccess(String url) {
                        // Only voice-text uploads produce a chat message: the uploaded url becomes
                        // the content, sent to the roomId saved by joinChatRoom with the duration
                        // as text. Other types upload without any message.
                        if (type == ImConstans.MESSAGE_VOICE_TEXT) {
                            multiWatchSendMessage(roomId, ImConstans.MESSAGE_VOICE_TEXT, "", voiceText,
                                    String.valueOf(duration), url, false);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // On failure the toast tells a broken connection (device still online)
                        // apart from having no network at all.
                        if (mContext == null) return;
                        if (NetworkUtils.isConnected(mContext)) {
                            ToastUtil.showToast(mContext, R.string.live_network_connect_error);
                        } else {
                            ToastUtil.showToast(mContext, R.string.live_no_network_error);
                        }
                    }
                });
    }

}
