/*
 * Fetches key and stream data for a live session from the server and turns it into playable items
 * for the callback. requestVideo builds the query, calls getKdmContent on an IO thread and handles
 * the reply on the main thread. A successful reply goes through VideoInfoUtil.getLivePlaydata. One
 * server code instead triggers a public certificate upload, followed by a fresh requestVideo with
 * the same listener. Outcomes are reported through PlayStreamUploadUtil.reportLivePlay, and cancel
 * only suppresses results that arrive later.
 */
package com.pribenix.baseplayer.business.filminfo;

import android.content.Context;
import android.text.TextUtils;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.api.BasePlayerApi;
import com.pribenix.baseplayer.bean.Erro;
import com.pribenix.baseplayer.bean.playbean.LiveInfoBean;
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

public class LiveVideoRequest extends PlayRequest {

    private static final String TAG = LiveVideoRequest.class.getSimpleName();
    /**
     * Last list built from a successful reply, handed to onSuccess.
     */
    private List<SplayinfoVideoViewBean> mVideoInfoList = null;
    private Context mContext;
    /**
     * Stored so the certificate-upload path can replay the request or fail with the same listener.
     */
    private IVideoInfoCallBack mListener;
    /**
     * Set by cancel; checked only at the start of onNext and onError, so it does not stop the
     * network call itself.
     */
    private boolean isCancel;

    public LiveVideoRequest(Context context, String ticketNo, String skuid, String mSessionId, String mLiveId) {
        super(ticketNo, skuid, mSessionId, "", mLiveId);
        // Only the application context is kept, so a request that outlives a screen does not keep
        // that screen's context referenced.
        mContext = context.getApplicationContext();
        mPlayType = PlayType.ONLINE;
    }

    @Override
    public void requestVideo(IVideoInfoCallBack listener) {
        mListener = listener;

        GetParamsUtill params = new GetParamsUtill();
        params.add("ticketNo", getTicketNo());
        // liveId and skuId are sent only when non-empty, while ticketNo is always sent.
        if(!TextUtils.isEmpty(getLiveId())){
            params.add("liveId",getLiveId());
        }
        if (!TextUtils.isEmpty(getmSkuid())) {
            params.add("skuId", getmSkuid());
        }
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(BasePlayerApi.class)
                .getKdmContent(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LiveInfoBean>>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<LiveInfoBean> liveInfoBean) {
                        if (isCancel) {
                            return;
                        }
                        if (liveInfoBean.success()) {
                            mVideoInfoList = VideoInfoUtil.getLivePlaydata(mContext, liveInfoBean.data, mPlayType, getTicketNo(), getmSessionId(), getmSkuid());
                            report("video_request",200);
                            mListener.onSuccess(mVideoInfoList, false);
                        } else {
                            // Code 135081001 is not passed to the listener; it starts the
                            // certificate upload in handlePubKeyErro, which replays the request on
                            // success.
                            if (liveInfoBean.codeStr().equals("135081001")) {
                                handlePubKeyErro();
                            } else {
                                report("video_request",liveInfoBean.code,liveInfoBean.code);
                                LogUtils.d(TAG, "errorCode :" + liveInfoBean.code);
                                // The server code goes into both the report and the listener's
                                // detail code; the outer code stays fixed.
                                mListener.onFail(502002004,liveInfoBean.code, liveInfoBean.msg, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (isCancel) {
                            return;
                        }
                        // super.onError hands the throwable to the shared RxErrorHandler; the
                        // detail code derived by Erro is then reported and passed on.
                        super.onError(t);
                        report("video_request",Erro.getDetailErroFromThrowAble(t),Erro.getDetailErroFromThrowAble(t));
                        mListener.onFail(502002005,Erro.getDetailErroFromThrowAble(t),"", false);
                    }
                });
    }

    /**
     * Uploads the public certificate, then on success calls requestVideo again with the stored
     * listener, so the reply arrives on the same callback. A rejected or failed upload ends in
     * onFail. isCancel is not consulted on this path.
     */
    private void handlePubKeyErro() {
        PubCertUploadUtill pubCertUploadUtill = new PubCertUploadUtill(mContext.getApplicationContext());
        pubCertUploadUtill.uploadPubCert(true, new SCallBack() {
            @Override
            public void onSuccess(BaseDataBean baseDataBean) {
                // The 200 report is sent before success is checked, so a rejected upload produces
                // both a 200 report and one carrying the server code.
                report("video_upload_pub_key",200);
                if (baseDataBean.success()) {
                    requestVideo(mListener);
                }else{
                    report("video_upload_pub_key",baseDataBean.code,baseDataBean.code);
                    mListener.onFail(baseDataBean.code,baseDataBean.code, baseDataBean.msg, false);
                }
            }

            @Override
            public void onFail(int errCode, int detailErrCode) {
                report("video_upload_pub_key",detailErrCode,detailErrCode);
                mListener.onFail(-1000,detailErrCode, "", false);
            }
        });
    }

    /**
     * -5 is not positive, so this overload never attaches an ExtraBean.
     */
    private void report(String type,int code) {
        report(type,code,-5);
    }
    private void report(String type,int code, int detailCode) {
        // -4 stays when the sku id is null or not numeric, for example "abc".
        int skuid=-4;
        try {
            skuid=Integer.valueOf(getmSkuid());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        StreamReportBean streamReportBean = new StreamReportBean(mContext).setTicket_no(getTicketNo())
                .setSku_id(skuid).setSession_id(getmSessionId())
                .setPlay_type(2).setEvent_id(type).setCode(code);
        if (detailCode > 0) {
            ExtraBean extraBean = new ExtraBean();
            extraBean.setDetailCode(detailCode);
            streamReportBean.setExtra(extraBean);
        }
        PlayStreamUploadUtil uploadUtill = new PlayStreamUploadUtil();
        uploadUtill.reportLivePlay(streamReportBean);
    }

    @Override
    public void cancel() {
        isCancel = true;
    }
}
