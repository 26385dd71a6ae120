/*
 * Reports ticket playback progress to a server and rebuilds a live-stream model for a registered
 * callback. ticketProgress builds request parameters, adding the optional ones only when they are
 * non-empty or non-zero, then sends them through the PlayerApi Retrofit service on IO threads with
 * retries and logs the returned code. again reads the locally stored private key and fields of a
 * LiveInfoBean into a SwitchVideoModel and passes it to syncLiveCallBack, so setSyncLiveCallBack
 * must run first. A public-key error path re-uploads the certificate and, on success, calls
 * syncLiveProgress with the same arguments.
 */
package com.pribenix.videosession.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.shuyu.gsyvideoplayer.model.SwitchVideoModel;
import com.pribenix.baseplayer.business.certuplaod.LocalKeysUtill;
import com.pribenix.baseplayer.business.certuplaod.PubCertUploadUtill;
import com.pribenix.baseplayer.listener.SCallBack;
import com.pribenix.player.api.PlayerApi;
import com.pribenix.videosession.bean.LiveInfoBean;

import java.util.Map;

import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class WatchProcessUtil {

    public static final int WATCH_PROCESS_SYNC = 0;
    public static final int WATCH_PROCESS_AGAIN = 1;

    /**
     * Receives the model built by again; it stays null until setSyncLiveCallBack is called, and
     * again uses it without a null check.
     */
    private SyncLiveCallBack syncLiveCallBack;

    public void setSyncLiveCallBack(SyncLiveCallBack syncLiveCallBack) {
        this.syncLiveCallBack = syncLiveCallBack;
    }


    /**
     * 上传播放进度
     * type   上报类型
     * serialId  基础票号
     * timeline   当前播放时长（毫秒）
     */
    public void ticketProgress(final Context mContext, final int type, int timeline, String serialId, final String skuId,
                               String codingStandard, String resolution, int playMode, int decodingMode, String networkType) {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        if (!TextUtils.isEmpty(codingStandard)) {
            getParamsUtill.add("codingStandard", codingStandard);
        }
        if (!TextUtils.isEmpty(resolution)) {
            getParamsUtill.add("resolution", resolution);
        }
        if (!TextUtils.isEmpty(networkType)) {
            getParamsUtill.add("networkType", networkType);
        }
        // A playMode or decodingMode of 0 counts as unset, so that key is left out of the request.
        if (playMode != 0) {
            getParamsUtill.add("playMode", String.valueOf(playMode));
        }
        if (decodingMode != 0) {
            getParamsUtill.add("decodingMode", String.valueOf(decodingMode));
        }
        // timeline is in milliseconds and integer division turns it into whole seconds, so 65999
        // ms is sent as "65".
        Map<String, String> params = getParamsUtill.add("reportType", String.valueOf(type))
                .add("phoneSystem", String.valueOf(Build.VERSION.SDK_INT))
                .add("phoneType", Build.MODEL)
                .add("playProgress", String.valueOf(timeline / 1000))
                .add("ticketNo", serialId).getParams();
        // Both subscription and result handling run on the IO scheduler, so the callbacks below
        // must not touch views; RetryWithDelay(2, 2) resubscribes up to two more times, waiting
        // two seconds between attempts, before onError is reached.
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(PlayerApi.class)
                .ticketProgress(params)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean bean) {

                        // Only code 0 is logged as success; any other code is only logged, with
                        // nothing retried or reported.
                        if (bean.code == 0) {
                            LogUtils.i("上送成功 type = " + type);
                        } else {
                            LogUtils.i("上送失败");
                        }
                    }

                    // Overriding onError without calling super means the rxErrorHandler passed to
                    // the subscriber does not handle this failure; it is only logged.
                    @Override
                    public void onError(Throwable t) {
                        LogUtils.d("=====", "发送失败");
                    }
                });
    }


    public void syncLiveProgress(final int type, final Context mContext, String ticketNo, String liveTicketNo, final String skuId) {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("ticketNo", ticketNo).add("liveId", liveTicketNo).add("skuId", skuId);
    }


    public void again(Context mContext, LiveInfoBean liveInfoBean) {
        String priKey = LocalKeysUtill.getPriKey(mContext);
        String kdmContent = liveInfoBean.getKdmContent();
        String m3u8Url;
        String liveTicketNo = liveInfoBean.getKid();
        m3u8Url = liveInfoBean.getM3u8Url();
        // The stream URL, KDM content, kid and private key fill their constructor positions; every
        // other argument is an empty string or zero.
        SwitchVideoModel switchVideoModel = new SwitchVideoModel("", m3u8Url, "", kdmContent, liveTicketNo,
                "", "", "", 0, 0, 0, 0,
                0, 0, priKey, 0, "");
        switchVideoModel.setStreamType(1);
        // The playback position and duration from the live info are copied onto the model after
        // construction.
        switchVideoModel.setCurrentPoint(liveInfoBean.getCurrentPoint());
        switchVideoModel.setVideoTime(liveInfoBean.getVideoTime());
        syncLiveCallBack.onAgain(switchVideoModel);
    }

    /**
     * 处理公钥异常的情况：重新上送公钥后再同步
     */
    private void handlePubKeyErro(final int type, final Context context, final String ticketNo, final String liveId, final String tempskuid) {
        PubCertUploadUtill pubCertUploadUtill = new PubCertUploadUtill(context);
        pubCertUploadUtill.uploadPubCert(true, new SCallBack() {
            // When the upload result reports success, the sync is repeated with the original
            // arguments; otherwise the server message goes to showDialog.
            @Override
            public void onSuccess(BaseDataBean data) {
                if (data.success()) {
                    syncLiveProgress(type, context, ticketNo, liveId, tempskuid);
                } else {
                    showDialog(context, data.msg);
                }
            }

            // A failed upload passes a fixed retry-later message to showDialog, whatever code or
            // detailCode is reported.
            @Override
            public void onFail(int code, int detailCode) {
                showDialog(context, "请稍后再试");
            }
        });
    }


    private void showDialog(Context context, String s) {


    }


    /**
     * Implemented by the caller that plays the stream; onAgain receives the model built by again.
     */
    public interface SyncLiveCallBack {
        void syncCall(int state);

        void onAgain(SwitchVideoModel switchVideoModel);
    }

}
