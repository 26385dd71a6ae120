/*
 * Fetches stream info for a short video by its ticket number and hands the result to an
 * IVideoInfoCallBack. requestVideo calls the player API on an IO thread and handles the response
 * on the main thread, where VideoInfoUtil turns the best stream into a one-item list. One specific
 * server error code triggers a public certificate upload, followed by a fresh requestVideo with
 * the same listener. Each outcome is also reported as a stream event through PlayStreamUploadUtil,
 * and cancel only sets a flag that makes later responses be ignored.
 */
package com.pribenix.baseplayer.business.filminfo;

import android.content.Context;

import com.jess.arms.app.BaseApplication;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.api.BasePlayerApi;
import com.pribenix.baseplayer.bean.Erro;
import com.pribenix.baseplayer.bean.playbean.SmallVideoInfo;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.bean.report.ExtraBean;
import com.pribenix.baseplayer.bean.report.StreamReportBean;
import com.pribenix.baseplayer.business.certuplaod.PubCertUploadUtill;
import com.pribenix.baseplayer.business.report.PlayStreamUploadUtil;
import com.pribenix.baseplayer.listener.SCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SmallVideoRequest extends PlayRequest {

    private static final String TAG = SmallVideoRequest.class.getSimpleName();

    /**
     * Set by cancel and read in both response handlers. The network call keeps running; only its
     * result is dropped once this is true.
     */
    private boolean isCancel;
    private Context mContext;
    /**
     * Starts as a callback that does nothing and is replaced by each requestVideo call. The
     * certificate retry path reuses whichever listener was stored last.
     */
    private IVideoInfoCallBack mListener;

    public SmallVideoRequest(String ticketNo, String skuId, String sessionId, String pubKey, String priKey) {
        super(ticketNo, skuId, sessionId, pubKey, priKey);
        // The application instance is the context for the app component lookup, the certificate
        // upload and every report.
        mContext = BaseApplication.getInstance();
        mListener = new IVideoInfoCallBack() {
            @Override
            public void onSuccess(List<SplayinfoVideoViewBean> infoList, boolean isNeedLoop) {

            }

            @Override
            public void onFail(int errorCode, int detailCode, String erromsg, boolean isNeedLoop) {

            }
        };
    }

    @Override
    public void requestVideo(IVideoInfoCallBack callBack) {
        mListener = callBack;
        GetParamsUtill mail = new GetParamsUtill();
        mail.add("mediaId", getTicketNo());
        mail.add("mediaType", "1");
        // RetryWithDelay(2, 2) resubscribes up to two more times, two seconds apart, before
        // onError is reached.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(BasePlayerApi.class)
                .getSmallVideoInfo(mail.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SmallVideoInfo>>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<SmallVideoInfo> data) {
                        LogUtils.d(TAG, "OnlineVideoRequest, get info --> isCancel:" + isCancel);
                        // A response that arrives after cancel is dropped with no report and no
                        // callback.
                        if (isCancel) return;
                        if (data.success()) {
                            // Success is reported with code 200 before parsing.
                            // getSmallVideoMediaInfo returns null when no vod video stream exists,
                            // and that null is passed to onSuccess as is.
                            report("video_request", 200);
                            List<SplayinfoVideoViewBean> infoList = VideoInfoUtil.getSmallVideoMediaInfo(data.data);
                            mListener.onSuccess(infoList, false);
                        } else {
                            // This one code never reaches onFail here; handlePubKeyErro decides
                            // the outcome, either by requesting again or by failing. Any other
                            // code is reported with the server code as both code and detail.
                            // onFail then gets a fixed error code with the server code as its
                            // detail.
                            if (data.codeStr().equals("135081001")) {
                                handlePubKeyErro();
                            } else {
                                report("video_request", data.code, data.code);
                                LogUtils.d(TAG, "errorCode :" + data.code);
                                mListener.onFail(502002004, data.code, data.msg, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (isCancel) return;
                        // super.onError passes the throwable to the app's RxErrorHandler first.
                        // The failure is then reported and forwarded, with the detail code derived
                        // from the throwable by Erro.
                        super.onError(t);
                        report("video_request", Erro.getDetailErroFromThrowAble(t), Erro.getDetailErroFromThrowAble(t));
                        mListener.onFail(502002005, Erro.getDetailErroFromThrowAble(t), "", false);
                    }
                });
    }

    /**
     * Called only from onNext. When the upload response succeeds, it restarts requestVideo with
     * the stored listener, so the whole request and its reports run again.
     */
    private void handlePubKeyErro() {
        new PubCertUploadUtill(mContext.getApplicationContext()).uploadPubCert(true, new SCallBack() {
            @Override
            public void onSuccess(BaseDataBean bean) {
                report("video_upload_pub_key", 200);
                if (bean.success()) {
                    requestVideo(mListener);
                } else {
                    report("video_upload_pub_key", bean.code, bean.code);
                    // A failed response bean passes its own code as both the error code and the
                    // detail code.
                    mListener.onFail(bean.code, bean.code, bean.msg, false);
                }
            }

            @Override
            public void onFail(int errorCode, int detailCode) {
                report("video_upload_pub_key", detailCode, detailCode);
                // When the upload call itself fails, the listener gets -1000 as the error code and
                // the uploader's detail code.
                mListener.onFail(-1000, detailCode, "", false);
            }
        });
    }

    /**
     * Shorthand for success events. The detail code -5 is not positive, so the full report
     * attaches no ExtraBean.
     */
    private void report(String event_id, int code) {
        report(event_id, code, -5);
    }

    /**
     * Builds and uploads one stream report, always with play type 1.
     */
    private void report(String event_id, int code, int detailCode) {
        int skuid;
        try {
            // A sku id that does not parse as an int, such as "abc" or null, is reported as -4.
            skuid = Integer.valueOf(getmSkuid());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            skuid = -4;
        }
        StreamReportBean reportBean = new StreamReportBean(mContext)
                .setTicket_no(getTicketNo())
                .setSku_id(skuid)
                .setSession_id(getmSessionId())
                .setPlay_type(1)
                .setEvent_id(event_id)
                .setCode(code);
        // Only a positive detail code is attached. For example, 404 is attached, while 0 or -5 is
        // not.
        if (detailCode > 0) {
            ExtraBean extraBean = new ExtraBean();
            extraBean.setDetailCode(detailCode);
            reportBean.setExtra(extraBean);
        }
        new PlayStreamUploadUtil().reportDotPlay(reportBean);
    }

    @Override
    public void cancel() {
        // Does not dispose the subscription; it only makes any pending onNext or onError return
        // early.
        isCancel = true;
    }
}
