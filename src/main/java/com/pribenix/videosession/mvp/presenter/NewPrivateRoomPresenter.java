/*
 * Presenter for a private-room screen: it turns view requests into network and IM actions and
 * pushes the results back through the view contract. Most requests go through the injected model
 * on an IO thread and are observed on the main thread. They are bound to the view's lifecycle and
 * retried twice with a delay, and their subscribers hand results, or nulls, to mRootView. Incoming
 * chat arrives through handlerMessage, which hops onto the handler so that only bubble-worthy
 * message types reach the view. Joining a chat room posts a welcome message through
 * multiWatchSendMessage, and a finished voice-text upload posts a message carrying the uploaded
 * URL the same way.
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
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.util.NetworkUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.NewChatContentBean;
import com.pribenix.videosession.bean.NewFanListItemBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.im.ScImClient;
import com.pribenix.videosession.im.callback.OperationCallback;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;
import com.pribenix.videosession.listener.LowFrequencyCallBack;
import com.pribenix.videosession.mvp.contract.NewPrivateRoomContract;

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

import org.greenrobot.eventbus.EventBus;

@FragmentScope
public class NewPrivateRoomPresenter extends BasePresenter<NewPrivateRoomContract.Model, NewPrivateRoomContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    private static final int HANDLER_REFRESH_RECYCLER_VIEW =0;
    /**
     * Built with the no-argument Handler constructor, so handleMessage runs on the looper of the
     * thread that creates the presenter. handlerMessage relies on this to deliver IM messages
     * there, whichever thread calls it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HANDLER_REFRESH_RECYCLER_VIEW:
                    if(msg.obj instanceof ScImMessage){
                        ScImMessage scImMessage = (ScImMessage)msg.obj;

                        // Only text chat, voice and voice-text messages become bubbles. Every
                        // other type, and any obj that is not a ScImMessage, is dropped without
                        // reaching the view.
                        if( scImMessage.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT||
                                scImMessage.getMsgType() == ImConstans.MESSAGE_VOICE||
                                scImMessage.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT
                        )
                            mRootView.addBubbleMsg((ScImMessage)msg.obj);

                    }
                    break;

            }
        }
    };



    @Inject
    public NewPrivateRoomPresenter(NewPrivateRoomContract.Model model, NewPrivateRoomContract.View rootView) {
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
     * Wraps the IM message in a Message tagged HANDLER_REFRESH_RECYCLER_VIEW and queues it, so the
     * bubble is added later on the handler's thread rather than inside the caller.
     */
    public void handlerMessage(ScImMessage scImMessage){
        Message message = new Message();
        message.what = HANDLER_REFRESH_RECYCLER_VIEW;
        message.obj = scImMessage;
        handler.sendMessage(message);
    }


    /**
     * 获取首页内容
     */
    public void getFanHomeData(int pageIndex) {
        // Requests one page of the room list; pageIndex is sent as a string, so 2 becomes "2".
        addSubscribe(mModel.getPrivateRoomList(new GetParamsUtill().add("pageIndex",pageIndex+"").getParams()), new ErrorHandleSubscriber<BaseDataBean<NewFanListItemBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<NewFanListItemBean> newFanListItemBeanBaseDataBean) {
                // A null or unsuccessful response returns silently, so the view gets neither a
                // list nor an error call. Only a thrown error reaches errorGetData.
                if (newFanListItemBeanBaseDataBean==null||!newFanListItemBeanBaseDataBean.success()){

                    return;
                }
                mRootView.getPrivateRoomList(newFanListItemBeanBaseDataBean.data);

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mRootView.errorGetData(t.getMessage());

            }
        });
    }

    /**
     * 主播拼房间
     *
     * @param roomId
     */

    public void roomAccess(int roomId) {
        LogUtils.d(TAG, "roomAccess111: ");
        // enterStatus is always sent as "0". RetryWithDelay(2, 2) retries a failed request up to
        // two more times, two seconds apart, before onError runs.
        mModel.roomAccess(new GetParamsUtill().add("roomId", String.valueOf(roomId)).add("enterStatus", String.valueOf(0)).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomAccess>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomAccess> dataBean) {
                        // The view always hears back through roomAccessSuccess: with the
                        // RoomAccess only when data is present and code is 0, otherwise with null.
                        // This includes onError after the retries are used up.
                        if (dataBean.data == null || dataBean.code != 0) {
                            mRootView.roomAccessSuccess(null);
                            return;
                        }
                        mRootView.roomAccessSuccess(dataBean.data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.roomAccessSuccess(null);
                    }
                });


    }

    /**
     * Fire-and-forget report for the room: a successful response is ignored, and only a final
     * error is shown as a toast.
     */
    public void reportFansHorPlay(int roomId) {
        mModel.reportFansHorPlay(new GetParamsUtill().add("roomId", String.valueOf(roomId)).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    /**
     * 直播间内举报
     *
     * @param id 举报类型
     */
    public void reportScene(String targetId, String id) {
        // Unlike the other calls, this one takes the Api service and the error handler from the
        // application component. It is not composed with the view lifecycle binding.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class)
                .reportScene(new GetParamsUtill().add("reported", targetId).add("reportReason", id).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // The success toast appears only for code 0; any other code shows nothing.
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
     * Holds the star-and-owner fetch, with allowPerf receiving the room id as its argument. Each
     * response or error ends in one onStarAndOwnData call: with data for code 0, and with null for
     * any other code or an error.
     */
    private LowFrequencyCallBack lowFrequencyCallBack = new LowFrequencyCallBack() {
        @Override
        public void allowPerf(String add) {
            mModel.getStarAndOwnlist(new GetParamsUtill().add("roomId",add).getParams()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                    .retryWhen(new RetryWithDelay(2, 2))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<StarAndOwnListBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseDataBean<StarAndOwnListBean> dataBean) {
                            if (dataBean.code == 0) {
                                mRootView.onStarAndOwnData(dataBean.data);
                            }else {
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
     * 获取明星和主播网络请求
     *
     * @param roomId
     */
    public void getStarAndOwnerList(String roomId) {
        // Routes the room id through lowFrequencyCallBack.request instead of calling the model
        // here; the fetch for a room lives in that callback's allowPerf.
        lowFrequencyCallBack.request(roomId);
    }


    /**
     * Counts rejoin attempts for joinChatRoom. It starts at 1 and is shared by every join made
     * through this presenter.
     */
    private int rejoinTimes = 1;

    // 加入聊天室
    public void joinChatRoom(final String chatRoomId, String playType) {
        ScImClient.getInstance().joinExistChatRoom(chatRoomId, -1, new OperationCallback() {
            @Override
            public void onSuccess() {
                // After a successful join, posts a welcome message through the server. The user's
                // nickname fills the multi_welcome format, or an empty string is used when there
                // is no logged-in user.
                UserInfoBean user = LoginUtil.getUser();
                multiWatchSendMessage(chatRoomId, ImConstans.MESSAGE_WELCOME, "",
                        "", "", String.format(mContext.getString(R.string.multi_welcome), user != null ? user.getuNickname() : ""), false);
            }

            @Override
            public void onError(String errorCode) {
                // Rejoins only while the IM connection is CONNECTED and rejoinTimes is at most 3.
                // A retry is made with the counter at 1, 2 and 3, so three failed rejoins raise it
                // to 4 and stop further retries.
                if (ScImClient.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED && rejoinTimes <= 3) {
                    joinChatRoom(chatRoomId, playType);
                    rejoinTimes++;
                }
            }
        }, playType);
    }


    /**
     * 获取热词
     *
     * @param type
     */
    public void getHotWordsList(String type) {
        // Fetches the hot words of the given type and keeps only each entry's "word" value.
        mModel.getHotowrdsList(new GetParamsUtill().add("type", type).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            // data is untyped in this response and is cast to a list of string
                            // maps. For example, [{"word":"hi"},{"word":"ok"}] yields ["hi","ok"],
                            // and an entry without "word" adds null.
                            List<Map<String, String>> data = (List<Map<String, String>>) dataBean.data;
                            // An empty or null list, or a non-zero code, leaves the view
                            // untouched.
                            if (!CollectionsUtils.isEmpty(data)) {
                                List<String> hotWords = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                    hotWords.add(data.get(i).get("word"));
                                }
                                mRootView.hotWordsList(hotWords);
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
     * 发送消息
     */
    public void multiWatchSendMessage(String targetId, int type, String title, String voiceText, String duration, String content, boolean loadFlag) {
        // duration is sent as given for voice messages; text and welcome messages override it with
        // "0".
        String voiceContent = duration;
        if (type == ImConstans.MESSAGE_TEXT_CHAT || type == ImConstans.MESSAGE_WELCOME) {
            try {
                // Text and welcome content is URL-encoded in UTF-8 before sending, so "hi there"
                // becomes "hi+there". If encoding throws, the content is sent empty while the
                // duration keeps the value passed in.
                content = URLEncoder.encode(content, "UTF-8");
                voiceContent = "0";
            } catch (UnsupportedEncodingException e) {
                content = "";
                e.printStackTrace();
            }
        }
        // The loading indicator is shown only when loadFlag is set. The doFinally below hides it
        // under the same condition after success, error or disposal.
        if (loadFlag) {
            if (mRootView != null)
                mRootView.showLoading();
        }
        if (mModel != null) {
            mModel.multiWatchSendMessage(new GetParamsUtill().add("targetId", targetId).add("type", String.valueOf(type)).add("title", title).add("duration", voiceContent).add("content", content).add("voiceText",voiceText).getParams()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                    .retryWhen(new RetryWithDelay(2, 2))
                    .doFinally(() -> {
                        if (loadFlag) {
                            if (mRootView != null)
                                mRootView.hideLoading();
                        }
                    }).subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                @Override
                public void onNext(BaseDataBean dataBean) {
                    // A non-zero code shows the server's msg as a toast through the application
                    // context; code 0 is silent.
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
     * 上传
     *
     * @param object
     * @param localFile
     * @param type
     */
    public void uploadToOss(String roomId, String object, String localFile, int type, final int duration, final String voiceText) {
        // Checks connectivity before uploading and stops with a toast when there is none.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        OssManager.initOSS().asyncUploadFile(object, localFile, new OssService.UploadListener() {
            @Override
            public void onSuccess(String url) {
                // Only MESSAGE_VOICE_TEXT uploads are followed by a chat message, with the
                // uploaded URL as content, voiceText as the transcript and duration as a string.
                // Other types are uploaded without sending anything.
                if (type == ImConstans.MESSAGE_VOICE_TEXT) {
                    multiWatchSendMessage(roomId, ImConstans.MESSAGE_VOICE_TEXT, "",
                            voiceText, String.valueOf(duration), url, false);
                }
            }

            @Override
            public void onFailure() {
                if (mContext == null) return;
                // The failure toast depends on whether the device is still connected: one message
                // when it is, another when it is not.
                if (NetworkUtils.isConnected(mContext))
                    ToastUtil.showToast(mContext, R.string.live_network_connect_error);
                else
                    ToastUtil.showToast(mContext, R.string.live_no_network_error);

            }
        });
    }

    /**
     * 是否有新消息
     */

    public void getNewChat() {
        // Asks the server whether there are new private messages, sending only the default
        // parameters.
        addSubscribe(mModel.getNewChat(new GetParamsUtill().getParams()), new ErrorHandleSubscriber<BaseDataBean<NewChatContentBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<NewChatContentBean> NewChatContentBeanBaseDataBean) {

                Log.i(TAG,"getNewChat_onNext_code="+NewChatContentBeanBaseDataBean.code);
                if (NewChatContentBeanBaseDataBean.code==0){
                   NewChatContentBean getData= NewChatContentBeanBaseDataBean.data;
                   if (getData==null){
                       return;
                   }
                    // Broadcasts the result on the EventBus rather than through the view: true
                    // when getTotalNewNum is above 0, false at 0. Null data or a non-zero code
                    // posts nothing.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.NEW_MESSAGE, getData.getTotalNewNum() > 0));
                }




            }
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
        
        
    }
}
