/*
 * Runs native actions for a web-view screen and returns their results. createGiveCode, friendApply
 * and getAfsResult call app endpoints with retries and report to the view or over EventBus.
 * uploadToOSS sends a local file to OSS storage and announces the outcome through EventBus events.
 * The four H5 request methods proxy a page's HTTP call, either through the model with Rx or
 * directly through OkHttp3Util. Each hands a JSON string back via backH5Request, keyed by the
 * bean's mH5Sid, and failures are turned into an ErrorMsg so they reach the page as JSON too.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.hybrid.SCHYSliderInterface;
import cn.melvono.mingzhi.motv.mvp.contract.WebContract;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.bean.H5RequestParamsBean;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.OkHttp3Util;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.GiveCodeBean;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class WebPresenter extends BasePresenter<WebContract.Model, WebContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public WebPresenter(WebContract.Model model, WebContract.View rootView) {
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
     * 获取 创建 givecode
     */
    public void createGiveCode(final int platform, String skuId, String channelId, String roomId) {
        Log.i(TAG, "createGiveCode_skuId=" + skuId);
        mRootView.showLoading();
        mModel.createGiveCode(new GetParamsUtill()
                .add("skuId", skuId)
                .add("ticketNum", String.valueOf(1))
                .add("channelId", channelId)
                .add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//重试
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GiveCodeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<GiveCodeBean> dataBean) {
                        mRootView.hideLoading();
                        // Code 0 with null data only hides loading: no event is posted and the
                        // view gets no code. A non-zero code shows the server's msg as a toast.
                        if (dataBean.code == 0) {
                            Log.i(TAG, "createGiveCode_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg + ",givecode=" + (dataBean.data != null ? dataBean.data.giveCode : null));
                            if (dataBean.data != null) {
                                //发成功消息
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_GIVE_TICKET_SUCCESS, null, null));
                                mRootView.whenGetCode(platform, dataBean.data);
                            }
                        } else {
                            Log.i(TAG, "createGiveCode_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "createGiveCode_error_t=" + t.getMessage());
                        mRootView.hideLoading();
                        LogUtils.d("=====", "发送失败");

                    }
                });
    }

    /**
     * The loading indicator is shown here but hidden only in onFailure; onSuccess does not hide
     * it. sourceIdentityHashCode travels in both events so the receiver can match the result to
     * the request that started it.
     */
    public void uploadToOSS(String object, String localFile, String sourceIdentityHashCode) {
        mRootView.showLoading();
        Log.d(TAG, "uploadToOSS: " + object + " " + localFile);
        OssManager.initOSS().asyncUploadFile(object, localFile, new OssService.UploadListener() {
            @Override
            public void onSuccess(String url) {
                Log.d(TAG, "onSuccess: " + url);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.JS_SHOW_PICTURE_PICKER_SUCCESS, url, sourceIdentityHashCode));
            }

            @Override
            public void onFailure() {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.JS_SHOW_PICTURE_PICKER_FAIL, null, sourceIdentityHashCode));
                mRootView.hideLoading();

            }
        });
    }

    /**
     * Checks connectivity first and, when offline, returns after a toast without sending anything.
     * The request goes through the Api Retrofit service from the app component, not through the
     * model. sid comes back to frendApply with 1 on success or 0 when the server refuses. A
     * transport error after retries only shows a toast and never calls frendApply.
     */
    public void friendApply(final String sid, String friendId, String content) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "friendApply_friendId=" + friendId);
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(Api.class).friendApply(
                new GetParamsUtill()
                        .add("friendId", friendId)
                        .add("friendVerify", content).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//重试
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG, "friendApply_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            ToastUtil.showToast(mContext, "已申请");
                            mRootView.frendApply(sid, 1);
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                            mRootView.frendApply(sid, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "friendApply_onError_e=" + t.getMessage());
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.network_error));
                    }
                });
    }


    /**
     * headers, url and data come from the page's bean. The parsed BaseDataBean is serialized again
     * with Gson, so the page receives only the fields BaseDataBean declares, not the raw response
     * text.
     */
    public void getH5Request(final H5RequestParamsBean pBean) {
        mModel.getH5Request(pBean.headers, pBean.url, pBean.data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//重试
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.backH5Request(pBean.mH5Sid, new Gson().toJson(dataBean));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A message that parses as an integer becomes the code; any other gives -1.
                        // The message text is the msg.
                        try {
                            ErrorMsg msg = new ErrorMsg();
                            try { msg.code = Integer.parseInt(t.getMessage()); } catch (NumberFormatException e) { msg.code = -1; }
                            msg.msg = t.getMessage();
                            mRootView.backH5Request(pBean.mH5Sid, new Gson().toJson(msg));
                        } catch (Exception e) {
                            // An exception while building or delivering the reply is only printed,
                            // so in that case the page gets no answer.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Same flow as getH5Request but through the model's POST call. On error, a message "404"
     * becomes code 404. A message such as "timeout", or a null message, makes parseInt throw
     * NumberFormatException, so the code becomes -1 and msg carries that message.
     */
    public void postH5Request(final H5RequestParamsBean pBean) {
        mModel.postH5Request(pBean.headers, pBean.url, pBean.data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//重试
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.backH5Request(pBean.mH5Sid, new Gson().toJson(dataBean));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        try {
                            ErrorMsg msg = new ErrorMsg();
                            try { msg.code = Integer.parseInt(t.getMessage()); } catch (NumberFormatException e) { msg.code = -1; }
                            msg.msg = t.getMessage();
                            mRootView.backH5Request(pBean.mH5Sid, new Gson().toJson(msg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Skips the Rx model and calls OkHttp3Util directly, so there is no retry and no lifecycle
     * binding on this path. Only status 200 forwards the body text unchanged. Any other status
     * sends an ErrorMsg whose code is that status, so 500 gives code 500 with an empty-text msg.
     */
    public void getH5RequestNoSDN(final H5RequestParamsBean jBean) {
        OkHttp3Util.doGet(jBean, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 200) {
                        // string() reads the body and closes it, which is why only the non-200
                        // branch closes the response explicitly.
                        mRootView.backH5Request(jBean.mH5Sid, response.body().string());
                    } else {
                        ErrorMsg msg = new ErrorMsg();
                        msg.code = response.code();
                        msg.msg = "";
                        response.close();
                        mRootView.backH5Request(jBean.mH5Sid, new Gson().toJson(msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure has no HTTP status, so the reply uses code -1 and the
                // IOException's message.
                ErrorMsg msg = new ErrorMsg();
                msg.code = -1;
                msg.msg = e.getMessage();
                mRootView.backH5Request(jBean.mH5Sid, new Gson().toJson(msg));
            }
        });

    }

    /**
     * POST counterpart of getH5RequestNoSDN with the same handling: raw body on 200, an ErrorMsg
     * carrying the status on other codes, and code -1 with the exception message on IOException.
     */
    public void postH5RequestNoSDN(final H5RequestParamsBean pBean) {
        OkHttp3Util.doPost(pBean, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 200) {
                        mRootView.backH5Request(pBean.mH5Sid, response.body().string());
                    } else {
                        ErrorMsg msg = new ErrorMsg();
                        msg.code = response.code();
                        msg.msg = "";
                        response.close();
                        mRootView.backH5Request(pBean.mH5Sid, new Gson().toJson(msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ErrorMsg msg = new ErrorMsg();
                msg.code = -1;
                msg.msg = e.getMessage();
                mRootView.backH5Request(pBean.mH5Sid, new Gson().toJson(msg));
            }
        });
    }

    /**
     * Every error reply sent to the page has this shape. Gson writes it as a JSON object with the
     * fields code and msg.
     */
    class ErrorMsg {
        public int code;
        public String msg;
    }

    /**
     * Sends the slider verification's session id, signature and token to the server. The server's
     * msg is shown as a toast for every reply. Success, or code 10600702 handled the same way,
     * runs the static slider callback, posts SLIDER_SIG_SUC and closes the screen. Any other code
     * leaves the screen open.
     */
    public void getAfsResult(String sessionId, String sig, String token) {
        mRootView.showLoading();
        HashMap<String, String> params = new HashMap<>(3);
        params.put("sessionId", sessionId);
        params.put("sig", sig);
        params.put("token", token);
        mModel.getAfsResult(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//重试
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext, dataBean.msg);
                        // Both the static callback and the event fire before killMyself, so
                        // listeners are told before the screen finishes.
                        if (dataBean.success() || dataBean.code == 10600702) {
                            SCHYSliderInterface.sliderCallBack();
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.SLIDER_SIG_SUC, null, null));
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the retries are used up, any error shows the no-network message,
                        // whatever its actual cause.
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.no_available_net));
                        mRootView.hideLoading();
                    }
                });
    }
}
