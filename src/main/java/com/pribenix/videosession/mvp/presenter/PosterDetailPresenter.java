/*
 * Backs the poster detail screen. It loads a poster for a topic comment and relays HTTP requests
 * made by an embedded web page back to that page. Model requests run on the io scheduler, come
 * back on the main thread, end with the view's lifecycle and are retried before failing. A relayed
 * request answers the page through backH5Request with the page's sid and a JSON string, so each
 * page call can be matched to its reply.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.bean.H5RequestParamsBean;
import com.pribenix.baseui.utils.OkHttp3Util;
import com.pribenix.videosession.bean.PosterDetailBean;
import com.pribenix.videosession.bean.PosterDetailH5RequestParamsBean;
import com.pribenix.videosession.mvp.contract.PosterDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class PosterDetailPresenter extends BasePresenter<PosterDetailContract.Model, PosterDetailContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public PosterDetailPresenter(PosterDetailContract.Model model, PosterDetailContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Clears the injected references only after the base class has torn down, so the base teardown
     * still sees them.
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
     * 获取海报详情
     */
    public void getPosterDetailData(String topicCommentId, int seekPro) {
        // Loading is shown before the request and hidden in both onNext and onError, so the
        // spinner comes down on success and on final failure. seekPro is not sent to the server.
        mRootView.showLoading();
        // RetryWithDelay(2, 2) resubscribes up to two more times, two seconds apart, before an
        // error reaches the subscriber. bindToLifecycle ends the stream when the view's lifecycle
        // ends.
        mModel.getPosterDetail(new GetParamsUtill().add("topicCommentId", topicCommentId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PosterDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<PosterDetailBean> dataBean) {
                        mRootView.hideLoading();
                        // Code 0 with null data does nothing beyond hiding loading. Any other code
                        // shows the server's msg as a toast.
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // The progress the caller passed in is attached to the returned
                                // bean, so the view receives it together with the poster data.
                                dataBean.data.seekProgress = seekPro;// 设置当前进度
                                mRootView.setPosterData(dataBean.data);
                            }
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    public void getH5Request(final PosterDetailH5RequestParamsBean pBean) {
        // On success the whole BaseDataBean (code, msg and data) is turned back into JSON, so the
        // page sees the server envelope rather than only the data.
        mModel.getH5Request(pBean.headers, pBean.url, pBean.data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.backH5Request(pBean.mH5Sid, new Gson().toJson(dataBean));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The outer catch stops a failure while building or delivering the reply
                        // from escaping onError. In that case the page gets nothing.
                        try {
                            ErrorMsg msg = new ErrorMsg();
                            // A message that is not a number gives code -1 (0 means success); the
                            // page still gets its reply.
                            try { msg.code = Integer.parseInt(t.getMessage()); } catch (NumberFormatException e) { msg.code = -1; }
                            // For example, an error whose message is "500" replies
                            // {"code":500,"msg":"500"}. A null message also falls to -1, since
                            // parseInt rejects null, and Gson then leaves msg out, giving
                            // {"code":-1}.
                            msg.msg = t.getMessage();
                            mRootView.backH5Request(pBean.mH5Sid, new Gson().toJson(msg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void postH5Request(final PosterDetailH5RequestParamsBean pBean) {
        // Same flow as getH5Request except that it calls the model's postH5Request. Success and
        // error replies have the same shape.
        mModel.postH5Request(pBean.headers, pBean.url, pBean.data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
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
     * A request that names its own baseUrl goes out through OkHttp3Util, not the model, whose client
     * puts the app's host into every request. HTTP 200 passes the body text through; any other
     * status replies {"code":status,"msg":""}, a failure {"code":-1,"msg":...}.
     */
    public void h5RequestNoSDN(final H5RequestParamsBean pBean) {
        // The view is read once into a local, so both callbacks use that reference even if
        // mRootView changes before the response arrives.
        final PosterDetailContract.View view = mRootView;
        Callback callback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Only exactly 200 counts as success; for example, a 204 reaches the page as
                    // {"code":204,"msg":""}. string() reads the whole body and closes it.
                    if (response.code() == 200) {
                        view.backH5Request(pBean.mH5Sid, response.body().string());
                    } else {
                        ErrorMsg msg = new ErrorMsg();
                        msg.code = response.code();
                        msg.msg = "";
                        // The body is not read on this path, so the response is closed before
                        // replying.
                        response.close();
                        view.backH5Request(pBean.mH5Sid, new Gson().toJson(msg));
                    }
                } catch (Exception e) {
                    // An exception while reading or replying is only printed, and no reply is sent
                    // for this sid.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport-level IOException replies code -1 with the exception's message,
                // which keeps it apart from real HTTP statuses.
                ErrorMsg msg = new ErrorMsg();
                msg.code = -1;
                msg.msg = e.getMessage();
                view.backH5Request(pBean.mH5Sid, new Gson().toJson(msg));
            }
        };
        // Only the exact string "GET" picks doGet. Lowercase "get", null or any other method goes
        // to doPost.
        if ("GET".equals(pBean.method)) {
            OkHttp3Util.doGet(pBean, callback);
        } else {
            OkHttp3Util.doPost(pBean, callback);
        }
    }

    /**
     * Reply shape for failures: Gson writes the two fields as the JSON keys code and msg, and
     * omits msg when it is null.
     */
    class ErrorMsg {
        public int code;
        public String msg;

    }

}
