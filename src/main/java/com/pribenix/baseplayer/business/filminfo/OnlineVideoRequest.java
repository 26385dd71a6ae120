/*
 * Fetches film playback info for a ticket from the server, turns it into playable items, and
 * downloads each item's map file before reporting success. requestVideo sends ticketNo and roomId,
 * handles the reply on the main thread, builds the list with VideoInfoUtil.formatFilmData and
 * starts a MapFileTask. The listener's onSuccess comes from the task's done callback, not from the
 * reply itself. One server code leads to a public certificate upload and a replayed request, and
 * steps are reported through reportDotPlay with play type 1.
 */
package com.pribenix.baseplayer.business.filminfo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DownloadUtils;
import com.jess.arms.utils.FileUtils;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.api.BasePlayerApi;
import com.pribenix.baseplayer.bean.Erro;
import com.pribenix.baseplayer.bean.playbean.GetFilmInfoBean;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.bean.report.ExtraBean;
import com.pribenix.baseplayer.bean.report.StreamReportBean;
import com.pribenix.baseplayer.business.certuplaod.PubCertUploadUtill;
import com.pribenix.baseplayer.business.report.PlayStreamUploadUtil;
import com.pribenix.baseplayer.listener.SCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class OnlineVideoRequest extends PlayRequest {
    private static final String TAG = OnlineVideoRequest.class.getSimpleName();
    /**
     * Defaults to a callback that ignores everything; requestVideo replaces it with the caller's.
     */
    private IVideoInfoCallBack mListener =new IVideoInfoCallBack() {
        @Override
        public void onSuccess(List<SplayinfoVideoViewBean> videoInfoList, boolean isFromCache) {

        }

        @Override
        public void onFail(int errCode, int detailErrocode, String msg, boolean isFromCache) {

        }
    };
    private List<SplayinfoVideoViewBean> mVideoInfoList = null;
    /**
     * Created for each successful reply; a replayed request replaces it.
     */
    private MapFileTask mMpaFileDownloadTask;
    private Context mContext;
    /**
     * Checked in onNext, onError and the map task's done; it does not stop the network call or the
     * downloads.
     */
    private boolean isCancel = false;

    public OnlineVideoRequest(Context context, String ticketNo, String skuid, String mSessionId, String mRoomId) {
        super(ticketNo, skuid, mSessionId, mRoomId, "");
        mContext =context.getApplicationContext();
        mPlayType = PlayType.ONLINE;
        // Creates the disk cache directory if absent; mkdir creates only the last path level, not
        // missing parents.
        File file = new File(BaseSystemUtils.getDiskCacheDir(context));
        if (!file.exists()) {
            file.mkdir();
        }
    }

    @Override
    public void requestVideo(IVideoInfoCallBack listener) {
        this.mListener = listener;
        GetParamsUtill params = new GetParamsUtill();
        params.add("ticketNo", getTicketNo());
        if (!TextUtils.isEmpty(getRoomId())) {
            params.add("roomId", getRoomId());
        } else {
            // roomId is always sent, with "0" when none was given.
            params.add("roomId", "0");
        }
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(BasePlayerApi.class)
                .getVideoInfo(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GetFilmInfoBean>>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<GetFilmInfoBean> getFilmInfoBean) {
                        LogUtils.d(TAG,"OnlineVideoRequest, get info --> isCancel:" + isCancel);
                        if (isCancel) {
                            return;
                        }
                        if (getFilmInfoBean.success()) {
                            // Success is reported before the list is built, so a 200 report can be
                            // followed by the parse failure below.
                            report("video_request",200);
                            mVideoInfoList = VideoInfoUtil.formatFilmData(mContext, getFilmInfoBean.data, mPlayType, getTicketNo(), getmSessionId());
                            // A null or empty list has no map task to wait for, so it fails here
                            // as unusable data; otherwise onSuccess waits until the map task calls
                            // done.
                            if (mVideoInfoList == null || mVideoInfoList.isEmpty()) {
                                mListener.onFail(502002005, Erro.SERVER_JSON_PARSE_ERRO, "", false);
                                return;
                            }
                            // The task is created here on the main thread, so its Handler is bound
                            // to the main looper and its messages and callbacks run there.
                            mMpaFileDownloadTask = new MapFileTask(mVideoInfoList, new MapFileTask.TaskCallBack() {
                                @Override
                                public void done() {
                                    if (isCancel) {
                                        return;
                                    }
                                    mListener.onSuccess(mVideoInfoList, false);
                                }

                                @Override
                                public void onReport(String type, int code, String mapUrl) {
                                    // The report carries the first item's map URL, since the task
                                    // only passes on results for that item's clear type.
                                    reportMapErro("video_map_download",code,code,mapUrl);
                                }
                            });
                            mMpaFileDownloadTask.startDownload();
                        } else {
                            // Code 135081001 is not shown to the listener; handlePubKeyErro
                            // uploads the certificate and replays the request.
                            if (getFilmInfoBean.codeStr().equals("135081001")) {
                                handlePubKeyErro();
                            } else {
                                report("video_request",getFilmInfoBean.code,getFilmInfoBean.code);
                                LogUtils.d(TAG, "errorCode :" + getFilmInfoBean.code);
                                mListener.onFail(502002004,getFilmInfoBean.code, getFilmInfoBean.msg, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (isCancel) {
                            return;
                        }
                        // super.onError hands the throwable to the shared RxErrorHandler before
                        // the Erro detail code is reported and passed on.
                        super.onError(t);
                        report("video_request",Erro.getDetailErroFromThrowAble(t),Erro.getDetailErroFromThrowAble(t));
                        mListener.onFail(502002005,Erro.getDetailErroFromThrowAble(t),"", false);
                    }
                });

    }

    private void report(String type,int code) {
        // -5 is not positive, so reports from this overload carry no ExtraBean, for example
        // report("video_request", 200).
        report(type,code,-5);
    }
    private void report(String type,int code, int detailCode) {
        // -4 stays when the sku id is null or not numeric.
        int skuid=-4;
        try {
            skuid=Integer.valueOf(getmSkuid());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        StreamReportBean streamReportBean = new StreamReportBean(mContext).setTicket_no(getTicketNo())
                .setSku_id(skuid).setSession_id(getmSessionId())
                .setPlay_type(1).setEvent_id(type).setCode(code);
        if (detailCode > 0) {
            ExtraBean extraBean = new ExtraBean();
            extraBean.setDetailCode(detailCode);
            streamReportBean.setExtra(extraBean);
        }
        PlayStreamUploadUtil uploadUtill = new PlayStreamUploadUtil();
        uploadUtill.reportDotPlay(streamReportBean);
    }
    /**
     * Like report, but it always attaches an ExtraBean with the map URL, whatever the detail code.
     */
    private void reportMapErro(String type,int code, int detailCode,String mapUrl) {
        int skuid=-4;
        try {
            skuid=Integer.valueOf(getmSkuid());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        StreamReportBean streamReportBean = new StreamReportBean(mContext).setTicket_no(getTicketNo())
                .setSku_id(skuid).setSession_id(getmSessionId())
                .setPlay_type(1).setEvent_id(type).setCode(code);
        ExtraBean extraBean = new ExtraBean();
        extraBean.setDetailCode(detailCode);
        extraBean.setMap_url(mapUrl);
        streamReportBean.setExtra(extraBean);
        PlayStreamUploadUtil uploadUtill = new PlayStreamUploadUtil();
        uploadUtill.reportDotPlay(streamReportBean);
    }

    /**
     * Uploads the public certificate; on success requestVideo runs again with the stored listener,
     * which also creates a new MapFileTask. Otherwise onFail ends the request. isCancel is not
     * checked on this path.
     */
    private void handlePubKeyErro() {
        PubCertUploadUtill pubCertUploadUtill = new PubCertUploadUtill(mContext.getApplicationContext());
        pubCertUploadUtill.uploadPubCert(true, new SCallBack() {
            @Override
            public void onSuccess(BaseDataBean baseDataBean) {
                // The 200 report comes before success is checked, so a rejected upload yields both
                // a 200 report and one with the server code.
                report("video_upload_pub_key",200);
                if (baseDataBean.success()) {
                    requestVideo(mListener);
                } else {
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

    @Override
    public void cancel() {
        isCancel = true;
    }


    /**
     * Collects map-file results delivered as Messages and calls done when a result for the first
     * item's clear type arrives. Downloads start for every item, but results for other clear types
     * are ignored, so the listener waits only on the first item's map.
     */
    static class MapFileTask extends Handler {
        private List<SplayinfoVideoViewBean> videos;
        private TaskCallBack callBack;
        private int count = -1;
        /**
         * Clear type and map URL of the first video; handleMessage only acts on messages tagged
         * with this clear type.
         */
        private String targetClearty = "";
        private String targetMapUrl="";
        MapFileTask(List<SplayinfoVideoViewBean> videoBeans, TaskCallBack callBack) {
            this.videos = videoBeans;
            this.callBack = callBack;
        }

        void startDownload() {
            // An empty list or a missing callback returns without sending anything, so done is not
            // called; requestVideo fails empty lists before reaching here.
            if (videos == null || videos.size() <= 0) {
                return;
            }
            if (callBack == null) {
                return;
            }
            count = videos.size();
            targetClearty = videos.get(0).getExtras().getClearType();
            targetMapUrl = videos.get(0).getExtras().getMapUrl();
            for (SplayinfoVideoViewBean bean : videos) {
                String mapUrl = bean.getExtras().getMapUrl();
                // An item without a map URL gets an immediate error message instead of a download,
                // so it still produces a result.
                if (TextUtils.isEmpty(mapUrl)) {
                    sendErrorMessage(bean);
                } else {
                    String destFileDir = FileUtils.getMapUrlFilePathByType(mapUrl);
                    // The task itself is passed as the Handler with the clear type; the target
                    // path comes from FileUtils.getMapUrlFilePathByType, the same lookup MapHelper
                    // reads from.
                    DownloadUtils.download(mapUrl, destFileDir, this, bean.getExtras().getClearType());
                }
            }
        }

        private void sendErrorMessage(SplayinfoVideoViewBean bean) {
            Message message = obtainMessage();
            // Negative what marks an error; arg1 -1 is its detail code and obj is the clear type
            // that handleMessage matches on.
            message.what = -1;
            message.arg1 = -1;
            message.obj = bean.getExtras().getClearType();
            sendMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int errorCode = msg.what;
            // A matching message calls done whether the download failed or not, so playback can
            // start without a map.
            if (msg.obj.toString().equals(targetClearty)) {
                if (errorCode < 0) {
                    int detailCode=msg.arg1;
                    // Detail -5 is replaced with 502002009 before reporting; any other negative
                    // detail, such as -1 from sendErrorMessage, is reported unchanged.
                    if(detailCode==-5){
                        detailCode=502002009;
                    }
                    callBack.onReport(msg.obj.toString(), detailCode,targetMapUrl);
                } else {
                    callBack.onReport(msg.obj.toString(), 200,targetMapUrl);
                }
                callBack.done();
            }
        }

        public interface TaskCallBack {
            void done();
            void onReport(String type, int code, String mapUrl);
        }
    }
}
