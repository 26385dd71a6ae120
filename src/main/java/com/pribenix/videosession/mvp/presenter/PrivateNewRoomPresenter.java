/*
 * Drives a private viewing room screen by asking the model for the room list, room info, room
 * access, the star and owner roles, hot words and film detail. Most requests run on the io
 * scheduler, deliver on the main thread and are bound to the view's lifecycle. Chat messages from
 * the messaging layer pass through a Handler, which forwards only text and voice types to the
 * bubble display. Room messages are sent through multiWatchSendMessage, which joinChatRoom uses
 * for a welcome line and uploadToOss uses after a voice upload. onDestroy drops the injected
 * references.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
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
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PrivateNewRoomIdList;
import com.pribenix.videosession.bean.PrivateRoomFilmDetailBean;
import com.pribenix.videosession.bean.PrivateRoomInfoBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.callback.OperationCallback;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;
import com.pribenix.videosession.listener.LowFrequencyCallBack;
import com.pribenix.videosession.mvp.contract.PrivateNewRoomContract;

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

/**
 * One presenter per activity scope. Dagger builds it through the injected constructor and then
 * fills the four injected fields, so those fields are not yet set while the constructor runs.
 */
@ActivityScope
public class PrivateNewRoomPresenter extends BasePresenter<PrivateNewRoomContract.Model, PrivateNewRoomContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Starts as an empty string, so getFilmName returns null only if null was passed to
     * setFilmName.
     */
    private String filmName = "";

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmName() {
        return filmName;
    }

    public final String TAG = "PrivateNewTAG";

    @Inject
    public PrivateNewRoomPresenter(PrivateNewRoomContract.Model model, PrivateNewRoomContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // These references are cleared after the base class has torn down, so the presenter no
        // longer holds the Application or the managers once the activity is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


    /**
     * The only message code the handler acts on. Any other value falls through to the default
     * branch and is ignored.
     */
    private static final int HANDLER_REFRESH_RECYCLER_VIEW = 0;

    /**
     * A Handler built with no Looper argument is tied to the Looper of the thread that creates the
     * presenter, and handleMessage runs on that same thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_REFRESH_RECYCLER_VIEW:
                    // 刷新泡泡窗
                    if (msg.obj != null && msg.obj instanceof ScImMessage) {
                        ScImMessage bean = (ScImMessage) msg.obj;
                        // The view is checked for null because the message is handled later, from
                        // the queue, and by then the view may already be gone.
                        if ((bean.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT || bean.getMsgType() == ImConstans.MESSAGE_VOICE || bean.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) && mRootView != null) {
                            mRootView.addBubbleMsg((ScImMessage) msg.obj);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Queues the message rather than showing it directly, so the bubble is added on the handler's
     * thread after this call returns, not during it.
     */
    public void handlerMessage(ScImMessage scImMessage) {
        Message message = new Message();
        message.what = HANDLER_REFRESH_RECYCLER_VIEW;
        message.obj = scImMessage;
        handler.sendMessage(message);
    }

    /**
     * 房间列表
     */
    public void getRoomIdlist(boolean isRefresh, int index) {
        // The index argument is sent as the "roomId" parameter. isRefresh is never sent; it is
        // only handed back to the view with the result.
        mModel.getPrivateRoomIdList(new GetParamsUtill().add("roomId", String.valueOf(index)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseDataBean<PrivateNewRoomIdList>>bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PrivateNewRoomIdList>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<PrivateNewRoomIdList> voiceActorListBeanBaseDataBean) {
                        // This branch uses success(), while the other room requests test code ==
                        // 0. The list is logged only when it is non-empty, but it is passed on
                        // even when null or empty.
                        if (voiceActorListBeanBaseDataBean.success() && voiceActorListBeanBaseDataBean.data != null) {
                            if (!CollectionsUtils.isEmpty(voiceActorListBeanBaseDataBean.data.getRoomList())) {
                                Log.i(TAG, "getRoomIdlist()::onNext()::code=" + voiceActorListBeanBaseDataBean.code + ",list_size=" + voiceActorListBeanBaseDataBean.data.getRoomList().size());
                            }
                            mRootView.getRoomListSuccess(isRefresh, voiceActorListBeanBaseDataBean.data.getRoomList());
                        } else {
                            // Failure and error both report a null list, so the view gets a
                            // getRoomListSuccess call on every outcome and can end its refresh.
                            mRootView.getRoomListSuccess(isRefresh, null);
                            ToastUtil.showToast(mContext, voiceActorListBeanBaseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getRoomIdlist()::onError()::e=" + t.getMessage());
                        mRootView.getRoomListSuccess(isRefresh, null);
                        ToastUtil.showToast(mContext, R.string.video_hall_network_error);
                    }
                });
    }

    /**
     * 获取房间信息
     */
    public void getRoomInfo(int roomId) {
        mModel.getPrivateRoomInfo(new GetParamsUtill().add("roomId", String.valueOf(roomId)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseDataBean<PrivateRoomInfoBean>>bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PrivateRoomInfoBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<PrivateRoomInfoBean> baseDataBean) {
                        // Failure gives only a toast with the server message, and the view gets no
                        // callback.
                        if (baseDataBean.code == 0 && baseDataBean.data != null) {
                            Log.i(TAG, "getRoomInfo()::onNext()::roomId=" + roomId + ",code=" + baseDataBean.code);
                            // Puts the requested id onto the bean, so the view receives the id
                            // together with the info.
                            baseDataBean.data.setRoomId(roomId);
                            mRootView.getRoomInfoSuccess(baseDataBean.data);
                        } else {
                            ToastUtil.showToast(mContext, baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getRoomInfo()::onError()::e=" + t.getMessage());
                        ToastUtil.showToast(mContext, R.string.video_hall_network_error);
                    }
                });
    }

    /**
     * 进入房间
     */
    public void roomAccess(int roomId) {
        Log.i(TAG, "roomAccess()::roomId=" + roomId);
        mModel.roomAccess(new GetParamsUtill().add("roomId", String.valueOf(roomId)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseDataBean<RoomAccess>>bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomAccess>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomAccess> baseDataBean) {
                        if (baseDataBean.code == 0 && baseDataBean.data != null) {
                            Log.i(TAG, "roomAccess()::onNext()::code=" + baseDataBean.code);
                            // A null RoomAccess on a bad code and on an error means the view
                            // always hears back for the roomId it asked about.
                            mRootView.roomAccessSuccess(roomId, baseDataBean.data);
                        } else {
                            mRootView.roomAccessSuccess(roomId, null);
                            ToastUtil.showToast(mContext, baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "roomAccess()::onError()::e=" + t.getMessage());
                        mRootView.roomAccessSuccess(roomId, null);
                        ToastUtil.showToast(mContext, R.string.video_hall_network_error);
                    }
                });
    }

    /**
     * 举报
     */

    public void reportScene(String videoId, String type) {
        // Takes the Api service and the error handler straight from the app component, not from
        // the model. The request has no lifecycle binding, so it still completes after the view is
        // destroyed.
        Api service = ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class);
        // The reported video id and the reason are sent as "reported" and "reportReason". With
        // RetryWithDelay(2, 2), a failure is retried at most twice, two seconds apart, so there
        // are up to three attempts in all.
        service.reportScene(new GetParamsUtill().add("reported", videoId).add("reportReason", type).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // Only code 0 shows the success toast. Any other code ends quietly with no
                        // message.
                        if (baseDataBean.code == 0) {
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
     * @Description 角色列表刷新接口（明星和属主）
     * @Params roomId
     */
    public void getStarAndOwnlist(String roomId) {
        // The roomId string is passed through unchanged. The retry sits after the lifecycle
        // binding, so disposing the view also stops any pending retry.
        mModel.getStarAndOwnlist(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseDataBean<StarAndOwnListBean>>bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<StarAndOwnListBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<StarAndOwnListBean> dataBean) {
                        // Code 0 forwards data as it is, even if it is null. Any other code and
                        // any error both send null, so the view gets exactly one onStarAndOwnData
                        // per request.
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

    /**
     * 获取用户列表
     */
    public void getStarAndOwnerList(String roomId) {
        // Does not call getStarAndOwnlist directly. It hands the roomId to lowFrequencyCallBack,
        // and only its allowPerf callback issues the request.
        lowFrequencyCallBack.request(roomId);
    }

    /**
     * Shared by every joinChatRoom call and never reset in this class. Starting at 1 and checked
     * with <= 3, it allows three rejoins in total: the first error sees 1, and the third sees 3
     * and is the last to retry.
     */
    private int rejoinTimes = 1;

    /**
     * 进入融云房间
     */
    public void joinChatRoom(final String id, String liveType) {
        // The same id is reused as the welcome target on success, and the liveType is reused on
        // each rejoin.
        ScImClient.getInstance().joinExistChatRoom(id, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                // With no logged-in user the join still counts as done, but no welcome message is
                // sent.
                if (LoginUtil.getUser() == null) {
                    return;
                }

                UserInfoBean userInfo = LoginUtil.getUser();
                // The welcome goes out as MESSAGE_WELCOME with the user's nickname put into the
                // multi_welcome string and no loading indicator. multiWatchSendMessage URL-encodes
                // it and sets its duration to "0".
                multiWatchSendMessage(id, ImConstans.MESSAGE_WELCOME, "", "", "", String.format(mContext.getString(R.string.multi_welcome), userInfo != null ? userInfo.getuNickname() : ""), false);
            }

            @Override
            public void onError(String code) {
                // A rejoin is tried only while the connection reports CONNECTED. Errors while
                // disconnected are dropped, and the counter is raised after the rejoin call has
                // been issued.
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED && rejoinTimes <= 3) {
                    joinChatRoom(id, liveType);
                    rejoinTimes++;
                }
            }
        }, liveType);
    }


    /**
     * 获取热词列表
     */
    public void getHotWordsList(String type) {
        Log.i(TAG, "getHotWordsList()::type=" + type);
        // Three attempts in the worst case, like the other retried requests. An error is only
        // logged, and the view gets nothing.
        mModel.getHotowrdsList(new GetParamsUtill().add("type", type).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseDataBean>bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // A non-empty list reaches hotWordsList here for types other than "0" and
                        // "3". Type "0" delivers the words to hotWordsList below, and type "3"
                        // delivers them to welTextList.
                        if (dataBean.code == 0) {
                            Log.i(TAG, "getHotWordsList()::onNext()::code=" + dataBean.code);
                            // The data is read as a list of maps, and each entry's "word" value is
                            // cast to String.
                            List<Map> wordsList = (List<Map>) dataBean.data;

                            // Example: type "1" with two entries gives a two-word list to
                            // hotWordsList. The same type with an empty list calls nothing.
                            if (!"0".equals(type) && !"3".equals(type) && !CollectionsUtils.isEmpty(wordsList)) {
                                List<String> words = new ArrayList<>();
                                for (int i = 0; i < wordsList.size(); i++) {
                                    words.add((String) wordsList.get(i).get("word"));
                                }
                                mRootView.hotWordsList(words);
                            }

                            if ("0".equals(type)) {
                                if (!CollectionsUtils.isEmpty(wordsList)) {
                                    List<String> words = new ArrayList<>();
                                    for (int i = 0; i < wordsList.size(); i++) {
                                        words.add((String) wordsList.get(i).get("word"));
                                    }
                                    mRootView.hotWordsList(words);
                                }
                            } else if ("3".equals(type)) {
                                List<String> voiceWords = new ArrayList<>();
                                if (!CollectionsUtils.isEmpty(wordsList)) {
                                    for (int i = 0; i < wordsList.size(); i++) {
                                        voiceWords.add((String) wordsList.get(i).get("word"));
                                    }
                                    mRootView.welTextList(voiceWords);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getHotWordsList()::onError()::e=" + t.getMessage());
                    }
                });
    }


    /**
     * 多人观影-房间内发送消息
     */
    public void multiWatchSendMessage(String targetId, int type, String title, String voiceText, String time, String content, final boolean showLoading) {
        // Only text chat and welcome content is URL-encoded, and for these the duration is forced
        // to "0". For example, "hi there" is sent as "hi+there". Voice-text content and its
        // duration are sent as given.
        if (type == ImConstans.MESSAGE_TEXT_CHAT || type == ImConstans.MESSAGE_WELCOME) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
                time = "0";
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the content is sent empty and the request still goes out.
                content = "";
                e.printStackTrace();
            }
        }

        // The loading indicator is shown only when the caller asks for it. The doFinally block
        // hides it again, with the same flag.
        if (showLoading) {
            if (mRootView != null) {
                mRootView.showLoading();
            }
        }
        // With no model there is no request. This check comes after showLoading, so the flag
        // decides only whether the indicator is shown.
        if (mModel == null) {
            return;
        }
        // The time argument is sent as "duration". uploadToOss passes its joinRoomType through the
        // voiceText argument.
        mModel.multiWatchSendMessage(new GetParamsUtill().add("targetId", targetId).add("type", String.valueOf(type))
                .add("title", title).add("duration", time).add("content", content).add("voiceText", voiceText).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseDataBean>bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // doFinally runs on completion, on error and on disposal, so the indicator is
                    // hidden even when the lifecycle cuts the request short.
                    if (showLoading) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            mRootView.sendMessageSuccess();
                        } else {
                            // The failure toast uses the Application context, not mContext.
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
     * The bridge between getStarAndOwnerList and getStarAndOwnlist. Whenever request leads to
     * allowPerf, the real role list request runs with the same roomId.
     */
    private LowFrequencyCallBack lowFrequencyCallBack = new LowFrequencyCallBack() {
        @Override
        public void allowPerf(String roomId) {
            getStarAndOwnlist(roomId);
        }
    };


    /**
     * 上传语音文件到OSS，成功后发送语音消息
     */
    public void uploadToOss(String id, String fileName, String localPath, int reviewType, int duration, String joinRoomType) {
        // Returns at once with a toast when the device reports no network, so no upload is
        // started.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        OssManager.initOSS().asyncUploadFile(fileName, localPath, new OssService.UploadListener() {
            @Override
            public void onSuccess(String content) {
                // The content returned by the upload becomes the message content. Only
                // MESSAGE_VOICE_TEXT sends a message, with the duration turned into a string. Any
                // other reviewType uploads the file and sends nothing.
                if (reviewType == ImConstans.MESSAGE_VOICE_TEXT) {
                    multiWatchSendMessage(id, ImConstans.MESSAGE_VOICE_TEXT, "", joinRoomType, String.valueOf(duration), content, false);
                }
            }

            @Override
            public void onFailure() {
                // The upload callback can arrive after the context is gone, so it returns without
                // a toast in that case.
                if (null == mContext) {
                    return;
                }
                // Tells an upload failure while connected apart from a failure with no connection,
                // and shows a different message for each.
                if (NetworkUtils.isConnected(mContext)) {
                    ToastUtil.showToast(mContext, R.string.live_network_connect_error);
                } else {
                    ToastUtil.showToast(mContext, R.string.live_no_network_error);
                }
            }
        });
    }

    /**
     * @description 详情接口
     */
    public void getFilmDetail(String filmId) {
        // Handed to the base class's addSubscribe. The data is given to the view without checking
        // the response code and may be null. Errors go only to the injected error handler.
        addSubscribe(mModel.getFilmDetail(new GetParamsUtill().add("filmId", filmId).getParams()), new ErrorHandleSubscriber<BaseDataBean<PrivateRoomFilmDetailBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<PrivateRoomFilmDetailBean> privateRoomFilmDetailBeanBaseDataBean) {
                mRootView.getFilmDetailIntro(privateRoomFilmDetailBeanBaseDataBean.data);
            }
        });
    }


    /**
     * @description 上报房间视频
     */
    public void reportHallVideo(int roomId, int videoId) {
        // Reports which video the room is playing. The result is ignored, with the same retry
        // policy of at most two retries two seconds apart.
        mModel.reportHallVideo(new GetParamsUtill().add("roomId", String.valueOf(roomId)).add("videoId", String.valueOf(videoId)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseDataBean>bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    // Success is intentionally silent. The request only informs the server.
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                    }
                });

    }
}
