/*
 * Caches films for offline play, keyed by ticket number. It asks the server for the ticket's
 * stream URLs and picks the codec and resolution the device can decode. It passes the stream's kdm
 * content through preProccess, stores the chosen stream as JSON in a local table, and starts one
 * download at a time through SDownloader. Download callbacks come back through the listener field
 * into the handle methods, which update the stored cachStatus and byte count, forward events to
 * the registered SCacheListener and send report events. A finished download is confirmed with a
 * cacheDone request before it becomes CACHE_COMPLETE, and a completed cache is deleted on the
 * server before its local record and files go. Most methods call sCacheListener without a null
 * check, so setsCacheListener must come first.
 */
package com.pribenix.baseplayer.business.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.pribenix.baseplayer.R;
import com.pribenix.baseplayer.api.BasePlayerApi;
import com.pribenix.baseplayer.bean.DecoderSupportBean;
import com.pribenix.baseplayer.bean.Erro;
import com.pribenix.baseplayer.bean.cache.CacheDoneBean;
import com.pribenix.baseplayer.bean.cache.SCachFileInfoBean;
import com.pribenix.baseplayer.bean.cache.SCacheConfig;
import com.pribenix.baseplayer.bean.playbean.GetFilmInfoBean;
import com.pribenix.baseplayer.bean.report.ExtraBean;
import com.pribenix.baseplayer.bean.report.StreamReportBean;
import com.pribenix.baseplayer.business.auth.AuthServerUtill;
import com.pribenix.baseplayer.business.certuplaod.LocalKeysUtill;
import com.pribenix.baseplayer.business.certuplaod.PubCertUploadUtill;
import com.pribenix.baseplayer.business.filminfo.VideoInfoUtil;
import com.pribenix.baseplayer.business.report.PlayStreamUploadUtil;
import com.pribenix.baseplayer.config.Config;
import com.pribenix.baseplayer.listener.SCallBack;
import com.pribenix.baseplayer.listener.SecondScallBack;
import com.pribenix.baseplayer.utils.SFileUtils;
import com.pribenix.baseplayer.utils.SUtill;
import com.pribenix.baseplayer.utils.StoreUtill;
import com.pribenix.baseplayer.widget.HevcdWidget;
import com.pribenix.localdata.entity.kdm.SCacheEntity;
import com.pribenix.localdata.utils.ScacheDaoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.SocketException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FilmCacheUtil {
    /**
     * Created in the constructor with the listener callback below; every download start, pause and
     * task removal in this class goes through it.
     */
    SDownloader sDownloader;
    /**
     * Application context passed by getInstance; used for string resources, local keys, the store
     * and obtaining the network component.
     */
    Context context;
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static FilmCacheUtil cacheUtil;
    /**
     * Local store for cache records: type 0 rows hold a stream's JSON keyed by ticket number, type
     * 2 rows hold the report session id for that ticket.
     */
    private ScacheDaoUtils scacheDaoUtils;
    /**
     * Network states accepted by onNetworkChange.
     */
    public static final int MSG_WIFI = 111;
    public static final int MSG_4G = 112;
    public static final int NETWORK_NO = 113;

    /**
     * Info codes passed to SCacheListener.onInfo; the payload is a ticket number, except for
     * INFO_4G_DOWNLOAD, which carries the remaining byte count.
     */
    public static final int INFO_NO_NET_PAUSE = 1101;
    public static final int INFO_WIFI_AUTO_DOWNLOAD = 1102;
    public static final int INFO_4G_DOWNLOAD = 1103;
    public static final int INFO_DELETE_SUCCESS = 1104;
    public static final int ERRO_DELETE_NOT_EXISTS = 1105;
    public static final int INFO_4G_NOT_ALLOW_DWONLOAD = 1106;
    public static final int INFO_NO_NET_AUTO_STOP = 1107;

    /**
     * Values stored in UrlInfoBean.cachStatus. A finished download moves to CACHE_WAIT_DONE until
     * the server confirms it with cacheDone, and only then to CACHE_COMPLETE.
     */
    public static final int CACHE_WAIT_DONE = 0;
    public static final int CACHE_UNSTART = 1;
    public static final int CACHE_DOWNLOADING = 2;
    public static final int CACHE_PAUSE = 3;
    public static final int CACHE_COMPLETE = 4;
    private static final int CACHE_ERROR = 5;
    private static final int CACHE_SPACE_NOT_ENOUGH = 6;


    private String testHlsUrl = "http://203.0.113.2:8000/api/download/zhuilong/playlist.m3u8?sin=34";
    private final String TAG = "FilmCacheUtil";
    /**
     * Counts retries after an HTTP 403 during download; reset on every progress callback, so a 403
     * that comes after data has flowed again gets its own retry.
     */
    private int retry403Count = 0;
    private SCacheListener sCacheListener;

    /**
     * Stream most recently handed to startDownload; onNetworkChange and adjustContinu act on it.
     */
    private SCachFileInfoBean.UrlInfoBean currentDownloadInfobean;
    /**
     * Sku id from the latest startOne call.
     */
    private long tempSkuid;

    /**
     * True from a download's start or progress callback until its pause, completion or error
     * callback; startOne uses it to decide whether a click pauses.
     */
    private boolean isDownloading;

    /**
     * Counts consecutive re-authentication attempts in doReAuth; reset to zero after a successful
     * authentication.
     */
    private int retryAuthCount = 0;
    private final int maxRetryAuthCount = 5;
    /**
     * Tickets with unfinished caches, filled by put and initDownloadQueue; map keys keep one entry
     * per ticket.
     */
    private Map<String, SCachFileInfoBean.UrlInfoBean> downloadQueue
            =
            new HashMap<>();

    public void setsCacheListener(SCacheListener sCacheListener) {
        this.sCacheListener = sCacheListener;

    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Builds the instance on first call from the application object AppGlobal.mApp and returns
     * that same instance afterwards.
     */
    public static FilmCacheUtil getInstance() {
        if (cacheUtil == null) {
            cacheUtil = new FilmCacheUtil(AppGlobal.mApp);
        }
        return cacheUtil;
    }

    /**
     * Set once the user grants mobile-data downloading in requestConfig, so later downloads on
     * this instance skip the prompt.
     */
    private boolean isUserGrant4g = false;


    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private FilmCacheUtil(Context context) {
        this.context = context;
        scacheDaoUtils = new ScacheDaoUtils(context);
        // The listener field is already set here: instance field initialisers run before the
        // constructor body, even when they are declared below it.
        sDownloader = new SDownloader(listener);
    }


    /**
     * Bridges SDownloader callbacks to the handle methods and keeps isDownloading in step; each
     * handle method runs before the flag changes.
     */
    private SDownloadCallback listener = new SDownloadCallback() {
        @Override
        public void onStart(SCachFileInfoBean.UrlInfoBean downloadingBean, boolean isSilence) {
            handleConnect(downloadingBean, isSilence);
            isDownloading = true;
        }

        @Override
        public void progress(SCachFileInfoBean.UrlInfoBean downloadingBean, long downloadedSize, long totalSize) {
            // Data is flowing again, so a later 403 will get another retry in handleDownloadErro.
            retry403Count = 0;
            isDownloading = true;
            handleProgress(downloadingBean, downloadedSize, totalSize);
        }

        @Override
        public void paused(SCachFileInfoBean.UrlInfoBean downloadingBean) {
            handlePause(downloadingBean);
            isDownloading = false;

        }

        @Override
        public void completed(SCachFileInfoBean.UrlInfoBean downloadingBean) {
            handleComplete(downloadingBean);
            isDownloading = false;

        }

        @Override
        public void error(SCachFileInfoBean.UrlInfoBean downloadingBean, Throwable e) {
            handleDownloadErro(downloadingBean, e);
            isDownloading = false;

        }

        // Warn and pending events are ignored.
        @Override
        public void warn(BaseDownloadTask task) {

        }

        @Override
        public void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

        }

    };

    /**
     * 获取缓存的状态
     *
     * @param ticketNumber
     * @return
     */
    public int getCachStatus(String ticketNumber) {
        // Returns CACHE_UNSTART when no readable record exists. Otherwise, if the finished files
        // are missing (temp files do not count), it repairs the stored record before returning its
        // status. A CACHE_COMPLETE status drops to CACHE_PAUSE, an HLS cache's size is recomputed
        // from its directory, and a single-file cache with neither file nor temp file is reset to
        // 0 bytes.
        SCachFileInfoBean.UrlInfoBean urlInfoBean = getInfobeanAsTicketNumber(ticketNumber);

        if (null == urlInfoBean) {
            return CACHE_UNSTART;
        }
        if (!isVideoFilesAllFinish(urlInfoBean.videoSavePath)) {
            if (urlInfoBean.cachStatus == CACHE_COMPLETE) {
                urlInfoBean.cachStatus = CACHE_PAUSE;
            }
            if (isM3u8(urlInfoBean)) {//m3u8 按目录大小计算，减去五千字节
                // Example: a playlist directory totalling 1,048,581,000 bytes records
                // 1,048,576,000, matching the 5000-byte offset used in handleProgress.
                urlInfoBean.videoDownloadSize = SFileUtils.getDirLength(SFileUtils.getParentPath(urlInfoBean.videoSavePath)) - 5000;
            } else if (!isVideoFilesFullWhithTemp(urlInfoBean.videoSavePath)) {
                urlInfoBean.videoDownloadSize = 0;
            }
            // Persisted only when the files were incomplete; a fully present cache is returned
            // untouched.
            updateSCachEntity(urlInfoBean);
        }

        return urlInfoBean.cachStatus;
    }

    public int getDownloadProgress(String ticketNumber) {

        // Returns a whole percentage of filmSize, which is stored in megabytes.
        LogUtils.i(TAG, "getDownloadProgress");


        SCachFileInfoBean.UrlInfoBean urlInfoBean = getInfobeanAsTicketNumber(ticketNumber);
        if (null == urlInfoBean) {
            LogUtils.i(TAG, "getDownloadProgress urlInfoBean == null");
            return 0;
        }
        // A single-file cache whose file and temp file are both gone is reset to 0 bytes and
        // paused; HLS caches are not checked here.
        if (!SFileUtils.isFileOrTempFileExists(urlInfoBean.videoSavePath) && !isM3u8(urlInfoBean)) {
            LogUtils.i(TAG, "getDownloadProgress 如果文件不存在了");
            urlInfoBean.videoDownloadSize = 0;
            urlInfoBean.cachStatus = CACHE_PAUSE;
            updateSCachEntity(urlInfoBean);
        }
        LogUtils.i(TAG, "getDownloadProgress urlInfoBean ");
        LogUtils.i(TAG, "getDownloadProgress " + urlInfoBean.videoDownloadSize);
        // Cast to long before multiplying: 3000 MB as int would be 3,145,728,000, beyond
        // Integer.MAX_VALUE. Example: filmSize 2000 gives 2,097,152,000 bytes, and 1,048,576,000
        // downloaded returns 50. With filmSize 0 the float division gives NaN or Infinity, which
        // cast to 0 or Integer.MAX_VALUE.
        long filmSize = (long) urlInfoBean.filmSize * 1024 * 1024;
        return (int) (urlInfoBean.videoDownloadSize * 1f / filmSize * 100);
    }

    public void put(String ticketNumber) {
        // Only tickets that already have a readable record are queued, and a ticket already in the
        // queue is left as it is.
        if (!isCacheExists(ticketNumber)) {
            return;
        }

        if (downloadQueue.containsKey(ticketNumber)) {
            return;
        }

        downloadQueue.put(ticketNumber, getInfobeanAsTicketNumber(ticketNumber));
    }

    /**
     * Delegates to SDownloader; every single-ticket pause in this class also goes through here.
     */
    public void pauseAll() {
        sDownloader.pauseAll();
    }

    public void deleteNoAvilableFile(String ticketNumber) {
        // Removes the video file and its temp file but keeps the stored record, so the status
        // methods later see the files as missing.
        SCachFileInfoBean.UrlInfoBean urlInfoBean = getInfobeanAsTicketNumber(ticketNumber);
        if (urlInfoBean != null) {
            SFileUtils.deleteFileAndTempFile(urlInfoBean.videoSavePath);
        }
    }

    public void deleteFilmCach(String ticketNum, boolean isSilence) {
        LogUtils.i(TAG, "deleteFilmCach " + ticketNum);
        // Unfinished caches are removed locally only. Completed caches are first deleted on the
        // server, and local removal follows in handleDeleteCacheSuccess. A ticket without a record
        // is ignored.
        SCachFileInfoBean.UrlInfoBean urlInfoBean = getInfobeanAsTicketNumber(ticketNum);
        if (urlInfoBean == null) {
            return;
        }
        // An HLS download is stopped before anything is removed, whatever its status.
        if (isM3u8(urlInfoBean)) {
            pauseAll();
        }
        if (urlInfoBean.cachStatus != CACHE_COMPLETE) {
            deleteLocalInfo(urlInfoBean, isSilence);
            return;
        }
        //已完成的，删除前先向服务器发一个删除请求
        if (urlInfoBean == null) {
            String noCacheMessage = context.getResources().getString(R.string.no_cache);
            if (!isSilence) {
                sCacheListener.onErro(502001006, "", noCacheMessage, ticketNum, isSilence);
            }
            return;
        }
        // Silent mode removes the files at once without asking, and the rows go when the server
        // call succeeds. Otherwise the listener is asked first, and files are removed only after
        // the server succeeds.
        if (isSilence) {
            deleteFiles(urlInfoBean);
            pauseAll();
            deleteCacheFromServer(ticketNum, isSilence);
        } else {
            sCacheListener.onRequestAllowDelete(new RequestListener() {
                @Override
                public void onGrant() {
                    pauseAll();
                    deleteCacheFromServer(ticketNum, isSilence);
                }

                @Override
                public void onReject() {

                }
            });
        }
    }

    /**
     * Removes the record, session row, files and downloader task without a server call. This
     * happens at once when silent, or after the listener grants the request; a rejection leaves
     * everything in place.
     */
    private void deleteLocalInfo(SCachFileInfoBean.UrlInfoBean urlInfoBean, boolean isSilence) {
        if (isSilence) {
            pauseAll();
            deleteCacheEntityAndFile(urlInfoBean.ticketNumber);
            sCacheListener.onInfo(INFO_DELETE_SUCCESS, urlInfoBean.ticketNumber, isSilence);
        } else {
            sCacheListener.onRequestAllowDelete(new RequestListener() {
                @Override
                public void onGrant() {
                    pauseAll();
                    deleteCacheEntityAndFile(urlInfoBean.ticketNumber);
                    sCacheListener.onInfo(INFO_DELETE_SUCCESS, urlInfoBean.ticketNumber, isSilence);
                }

                @Override
                public void onReject() {

                }
            });
        }

    }

    /**
     * Handles a download button press. With no record it starts a fresh request, a completed cache
     * only notifies, a running download is paused, and anything else resumes by requesting the
     * URLs again. A click report is sent first in every case.
     */
    public void startOne(String ticketNumber, long tempSkuid) {
        this.tempSkuid = tempSkuid;
        reportPoint("download_event_click", ticketNumber, tempSkuid, 200, null);
        if (!isCacheExists(ticketNumber)) {
            sCacheListener.onShowLoading();
            cacheStart(ticketNumber, tempSkuid, sCacheListener, false);
            //如果没有缓存过的话，开始缓存
        } else {
            if (isCacheComplete(ticketNumber)) {
                //如果已下载完成，提示用户
                sCacheListener.onCompleted(ticketNumber, 0);
            } else if (getInfobeanAsTicketNumber(ticketNumber).cachStatus == CACHE_DOWNLOADING && isDownloading) {
                // Both the stored status and the live flag must say downloading. A record left at
                // CACHE_DOWNLOADING while nothing runs, as after a restart, falls through to
                // resume.
                pauseOne(ticketNumber);
                //如果正在下载的话，暂停掉
            } else {
                //如果处于暂停状态，开始下载
                ExtraBean extraBean = new ExtraBean();
                // Marks this report as a resume of an existing cache.
                extraBean.setHowContinue("1");
                reportPoint("download_event_continue", ticketNumber, tempSkuid, 200, extraBean);
                // Resuming still goes through the server URL request, and preProccess then
                // continues from the existing record.
                cacheStart(ticketNumber, tempSkuid, sCacheListener, false);
            }
        }


    }


    /**
     * Builds and uploads a download report. When a record exists, its URL, kid and
     * whole-percentage progress (computed as in getDownloadProgress) go into the extra data. The
     * session id comes from getSessionIdAsTicketNum, so reporting for a new ticket also stores its
     * session row.
     */
    public void reportPoint(String event, String ticketNumber, long skuId, int code, ExtraBean extraBean) {
        if (null == extraBean) {
            extraBean = new ExtraBean();
        }
        SCachFileInfoBean.UrlInfoBean urlInfoBean = getInfobeanAsTicketNumber(ticketNumber);
        if (urlInfoBean != null) {
            long filmSize = (long) urlInfoBean.filmSize * 1024 * 1024;
            int progress = (int) (urlInfoBean.videoDownloadSize * 1f / filmSize * 100);
            extraBean.setDownLoadUrl(urlInfoBean.videoUrl);
            extraBean.setKid(urlInfoBean.kid);
            extraBean.setDownloadProgress(progress);
        }
        StreamReportBean toReportBean = new StreamReportBean(context);
        toReportBean.setSession_id(getSessionIdAsTicketNum(ticketNumber));
        toReportBean.setEvent_id(event);
        extraBean.setAndroid_play_sdk_version(Config.version);
        toReportBean.setType("download");
        toReportBean.setCode(code);
        toReportBean.setTicket_no(ticketNumber);
        toReportBean.setSku_id(skuId);
        toReportBean.setExtra(extraBean);
        new PlayStreamUploadUtil().report(toReportBean);
    }

    /**
     * get bean
     *
     * @param ticketNumber
     * @return
     */
    public SCachFileInfoBean.UrlInfoBean getInfobeanAsTicketNumber(String ticketNumber) {
        // Returns null when there is no type 0 row or its JSON cannot be parsed; callers treat
        // both cases as no cache.
        SCacheEntity scacheEntity = getCacheEntityAsTicketNumber(ticketNumber);
        SCachFileInfoBean.UrlInfoBean urlInfoBean = null;
        if (scacheEntity != null) {
            try {
                urlInfoBean = new Gson().fromJson(scacheEntity.value, SCachFileInfoBean.UrlInfoBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();

            }
        }

        return urlInfoBean;
    }

    /**
     * Wraps detailCode in a fresh ExtraBean and reports through the main overload.
     */
    public void reportPoint(String event, String ticketNumber, long skuId, int code, int detailCode) {
        ExtraBean extraBean = new ExtraBean();
        extraBean.setDetailCode(detailCode);
        reportPoint(event, ticketNumber, skuId, code, extraBean);
    }

    /**
     * Builds the same report as the overload above.
     */
    public void reportErroPoint(String event, String ticketNumber, long skuId, int code, int detailCode) {
        ExtraBean extraBean = new ExtraBean();
        extraBean.setDetailCode(detailCode);
        reportPoint(event, ticketNumber, skuId, code, extraBean);
    }

    public void pauseOne(String ticketNumber) {
        LogUtils.i(TAG, "pauseOne " + ticketNumber);

        // Pauses everything when the ticket has a record, since startDownload keeps only one
        // download running; a ticket without a record is ignored.
        SCachFileInfoBean.UrlInfoBean urlInfoBean = getInfobeanAsTicketNumber(ticketNumber);
        if (urlInfoBean != null) {
            pauseAll();
        }
    }

    /**
     * Requires both the stored CACHE_COMPLETE status and every finished file present; temp files
     * do not count.
     */
    public boolean isCacheComplete(String ticketNumber) {
        SCachFileInfoBean.UrlInfoBean urlInfoBean = getInfobeanAsTicketNumber(ticketNumber);
        return urlInfoBean != null && urlInfoBean.cachStatus == CACHE_COMPLETE && isVideoFilesAllFinish(urlInfoBean.videoSavePath);
    }

    public void onNetworkChange(int network) {
        // On Wi-Fi it offers to resume the current download. On mobile data it pauses unless the
        // config allows 4G. Loss of network only notifies. The config is fetched from the listener
        // on every call.
        SCacheConfig sCacheConfig = sCacheListener.onRequestConfig();
        switch (network) {
            case MSG_WIFI:
                adjustContinu();
                break;
            case MSG_4G:
                // Example: isAllow4g false, or nothing started yet, pauses everything; otherwise
                // the remaining bytes are reported, but only while a download is active.
                if (currentDownloadInfobean == null || !sCacheConfig.isAllow4g) {
                    pauseAll();
                } else {
                    long remain = getRemainSize(currentDownloadInfobean);
                    if (isDownloading) {
                        sCacheListener.onInfo(INFO_4G_DOWNLOAD, remain, false);
                    }

                }

                break;
            case NETWORK_NO:
                // Only informs the listener; the download itself is not paused here.
                SCachFileInfoBean.UrlInfoBean urlInfoBeanOfNetwork = currentDownloadInfobean;
                if (urlInfoBeanOfNetwork != null && urlInfoBeanOfNetwork.cachStatus != CACHE_COMPLETE) {
                    sCacheListener.onInfo(INFO_NO_NET_AUTO_STOP, currentDownloadInfobean.ticketNumber, false);
                }
                break;
        }
    }

    /**
     * HLS uses the film size in megabytes minus the playlist directory's size on disk. A single
     * file uses FileDownloader's total and so-far bytes for the stored task id. Example: HLS
     * filmSize 1000 with 300,000,000 bytes on disk leaves 748,576,000.
     */
    private long getRemainSize(SCachFileInfoBean.UrlInfoBean currentDownloadInfobean) {
        long totalSize = (long) currentDownloadInfobean.filmSize * 1024 * 1024;
        long downloadSize;
        String parentPath = SFileUtils.getParentPath(currentDownloadInfobean.videoSavePath);
        if (isM3u8(currentDownloadInfobean)) {
            downloadSize = SFileUtils.getDirLength(parentPath);
        } else {
            totalSize = FileDownloader.getImpl().getTotal(currentDownloadInfobean.videoTaskid);
            downloadSize = FileDownloader.getImpl().getSoFar(currentDownloadInfobean.videoTaskid);
        }
        return totalSize - downloadSize;

    }

    private void adjustContinu() {
        // Skipped when nothing was started or it already completed. Otherwise the listener
        // decides, and a grant restarts the download through cacheStart in non-silent mode.
        if (currentDownloadInfobean == null) {
            return;
        }
        if (currentDownloadInfobean.cachStatus == CACHE_COMPLETE) {
            return;
        }
        if (sCacheListener != null) {
            sCacheListener.onRequestWifiAutoDoanload(new RequestListener() {
                @Override
                public void onGrant() {
                    cacheStart(currentDownloadInfobean.ticketNumber, currentDownloadInfobean.skuId, sCacheListener, false);
                    sCacheListener.onInfo(INFO_WIFI_AUTO_DOWNLOAD, currentDownloadInfobean.ticketNumber, false);
                }

                @Override
                public void onReject() {

                }
            });

        }
    }


    public void deleteCacheFromServer(String ticketNumber, boolean isSilence) {

        // The sku id is read for reports only, falling back to -1 when no record exists.
        final long skuid = getInfobeanAsTicketNumber(ticketNumber) != null ? getInfobeanAsTicketNumber(ticketNumber).skuId : -1;
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("ticketNo", ticketNumber);
        // Loading is shown only for non-silent calls, but onDismissLoading runs on every result.
        if (!isSilence) {
            sCacheListener.onShowLoading();
        }
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(BasePlayerApi.class)
                .cleanCache(getParamsUtill.getParams()).subscribeOn(Schedulers.io())//在IO线程上进行请求网络
                .observeOn(AndroidSchedulers.mainThread())//在主线程返回结果
                .retryWhen(new RetryWithDelay(5, 2))///重新请求机制
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean bean) {
                        sCacheListener.onDismissLoading();
                        // Success removes the record, session row, files and task through
                        // handleDeleteCacheSuccess; a failure code leaves the local cache intact
                        // and reports it.
                        if (bean.success()) {
                            reportPoint("download_event_cacheDeleteResponse", ticketNumber, skuid, 200, null);
                            handleDeleteCacheSuccess(bean, ticketNumber, isSilence);
                        } else {
                            ExtraBean extraBean = new ExtraBean();
                            extraBean.setDetailCode(bean.code);
                            reportPoint("download_event_cacheDeleteResponse", ticketNumber, skuid, bean.code, extraBean);
                            handlerDeleteCacheErro(bean, ticketNumber, isSilence);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Lets the shared RxErrorHandler see the error before the listener is
                        // told.
                        super.onError(t);
                        sCacheListener.onDismissLoading();
                        String noCacheMessage = context.getResources().getString(R.string.erro_net_or_server_erro);
                        ExtraBean extraBean = new ExtraBean();
                        int detailErro = Erro.getDetailErroFromThrowAble(t);
                        extraBean.setDetailCode(detailErro);
                        sCacheListener.onErro(502002005, detailErro + "", noCacheMessage, ticketNumber, isSilence);

                        reportPoint("download_event_cacheDeleteResponse", ticketNumber, skuid, detailErro, extraBean);
                    }
                });

    }

    /**
     * Inserts a type 0 record for a given stream bean. The session id is fetched before the
     * existence check, creating a type 2 row if needed, so the bean and session row are set even
     * when the ticket already has a record and nothing is inserted.
     */
    public void migrate(String ticketNumber, SCachFileInfoBean.UrlInfoBean sCachFileInfoBean) {
        if (TextUtils.isEmpty(ticketNumber)) {
            return;
        }
        sCachFileInfoBean.sessionId = getSessionIdAsTicketNum(ticketNumber);
        if (isCacheExists(ticketNumber)) {
            return;
        }

        SCacheEntity sCacheEntity = new SCacheEntity();
        sCacheEntity.type = 0;
        sCacheEntity.key = ticketNumber;
        sCacheEntity.value = new Gson().toJson(sCachFileInfoBean);
        scacheDaoUtils.insert(sCacheEntity);
    }

    /**
     * 初始化下载队列，当上次没有下载完成的时候，加入到下载队列
     */
    private void initDownloadQueue() {
        // Loads every type 0 row and queues those not yet CACHE_COMPLETE. A row with malformed
        // JSON makes Gson throw JsonSyntaxException, which is not caught here.
        List<SCacheEntity> sCacheEntityList = scacheDaoUtils.getAllCache(0);
        if (sCacheEntityList.size() == 0) {
            return;
        }
        for (SCacheEntity sCacheEntity : sCacheEntityList) {
            SCachFileInfoBean.UrlInfoBean sCachFileInfoBean = new Gson().fromJson(sCacheEntity.value, SCachFileInfoBean.UrlInfoBean.class);
            if (sCachFileInfoBean.cachStatus != CACHE_COMPLETE) {
                downloadQueue.put(sCachFileInfoBean.ticketNumber, sCachFileInfoBean);
            }
        }
    }


    /**
     * Starts the server side of caching: it notifies onStart, then asks for the ticket's cache
     * URLs, retrying failed requests up to 5 times 2 seconds apart. Success goes to
     * handleGetCacheSuccess, a failure code to handlerGetCacheErro, and a network error to the
     * listener's onErro.
     */
    private void cacheStart(String ticketNumber, final long skuid, SCacheListener listener, boolean isSilence) {
        // Final copy used inside the subscriber below.
        final boolean isSilence1 = isSilence;
        listener.onStart(ticketNumber);

        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("ticketNo", ticketNumber);
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(BasePlayerApi.class)
                .getFilmCacheUrl(getParamsUtill.getParams()).subscribeOn(Schedulers.io())//在IO线程上进行请求网络
                .observeOn(AndroidSchedulers.mainThread())//在主线程返回结果
                .retryWhen(new RetryWithDelay(5, 2))///重新请求机制
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SCachFileInfoBean>>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<SCachFileInfoBean> bean) {
                        listener.onDismissLoading();
                        if (bean.success()) {
                            reportPoint("download_event_getcacheInfo", ticketNumber, skuid, 200, null);
                            handleGetCacheSuccess(bean, ticketNumber, skuid, isSilence1);
                        } else {
                            handlerGetCacheErro(bean, ticketNumber, skuid, isSilence1);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ExtraBean extraBean = new ExtraBean();
                        int errorCode = Erro.getDetailErroFromThrowAble(t);
                        extraBean.setDetailCode(errorCode);
                        reportPoint("download_event_getcacheInfo", ticketNumber, skuid, errorCode, extraBean);
                        listener.onDismissLoading();
                        String noCacheMessage = context.getResources().getString(R.string.erro_net_or_server_erro);
                        listener.onErro(502002005, errorCode + "", noCacheMessage, ticketNumber, isSilence1);
                    }
                });

    }

    /**
     * The server confirmed deletion, so the local record, session row, files and downloader task
     * are removed before notifying.
     */
    private void handleDeleteCacheSuccess(BaseDataBean bean, String ticketNumber, boolean isSilence) {
        deleteCacheEntityAndFile(ticketNumber);
        sCacheListener.onInfo(INFO_DELETE_SUCCESS, ticketNumber, isSilence);
    }

    private void handlerDeleteCacheErro(BaseDataBean bean, String ticketNumber, boolean isSilence) {
        sCacheListener.onErro(502001007, bean.codeStr(), bean.msg, ticketNumber, isSilence);
    }

    /**
     * Matches '.m3u8' anywhere in the URL, so a playlist URL with a query string such as
     * '.../playlist.m3u8?a=1' counts.
     */
    private boolean isM3u8(SCachFileInfoBean.UrlInfoBean bean) {
        return bean != null && bean.videoUrl != null && bean.videoUrl.contains(".m3u8");
    }


    private void deleteCacheEntityAndFile(String ticketNumber) {
        deleteCacheEntity(ticketNumber, true);
    }

    /**
     * Removes files when asked, then the type 0 row, the type 2 session row and the downloader
     * task. If the record is missing or unparsable it returns before touching anything, including
     * the session row.
     */
    private void deleteCacheEntity(String ticketNumber, boolean isDeleteFile) {
        SCacheEntity scacheEntity = getCacheEntityAsTicketNumber(ticketNumber);
        SCachFileInfoBean.UrlInfoBean sCachFileInfoBean = getInfobeanAsTicketNumber(ticketNumber);
        if (sCachFileInfoBean == null) {
            return;
        }
        if (isDeleteFile) {
            deleteFiles(sCachFileInfoBean);
        }
        if (scacheEntity != null) {
            scacheDaoUtils.delete(scacheEntity);
        }
        scacheDaoUtils.delOneCache(2, ticketNumber);
        sDownloader.removeOneTask(sCachFileInfoBean);
    }

    private void deleteFiles(SCachFileInfoBean.UrlInfoBean sCachFileInfoBean) {
        // For HLS it checks for the playlist's directory and removes it whole; a single file is
        // removed together with its temp file.
        boolean isFileExists = isM3u8(sCachFileInfoBean) ? SFileUtils.isFileExists(SFileUtils.getParentPath(sCachFileInfoBean.videoSavePath)) : SFileUtils.isFileOrTempFileExists(sCachFileInfoBean.videoSavePath);
        if (isFileExists) {
            if (isM3u8(sCachFileInfoBean)) {
                SFileUtils.deleteDir(SFileUtils.getParentPath(sCachFileInfoBean.videoSavePath));
            } else {
                SFileUtils.deleteFileAndTempFile(sCachFileInfoBean.videoSavePath);
            }

        }
    }


    /**
     * Rewrites the stored JSON only when a type 0 row already exists and never inserts, so
     * handleGetCacheSuccess and migrate must insert first.
     */
    private void updateSCachEntity(SCachFileInfoBean.UrlInfoBean sCachFileInfoBean) {
        SCacheEntity entity = getCacheEntityAsTicketNumber(sCachFileInfoBean.ticketNumber);
        if (null != entity) {
            entity.value = new Gson().toJson(sCachFileInfoBean);
            scacheDaoUtils.update(entity);
        }
    }

    /**
     * A row that fails to parse counts as missing.
     */
    private boolean isCacheExists(String ticketNumber) {
        return getInfobeanAsTicketNumber(ticketNumber) != null;
    }

    private SCacheEntity getCacheEntityAsTicketNumber(String ticketNumber) {
        return scacheDaoUtils.getOneCache(0, ticketNumber);
    }

    /**
     * Confirms a finished download with the server. Success stores the returned play progress and
     * marks the cache complete, and a failure code goes to the listener. A network error only goes
     * to the report and the RxErrorHandler, so the record stays at CACHE_WAIT_DONE, and
     * preProccess sends cacheDone again on the next start.
     */
    private void doCacheDone(final SCachFileInfoBean.UrlInfoBean sCachFileInfoBean, final boolean isSilence) {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("ticketNo", sCachFileInfoBean.ticketNumber);
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(BasePlayerApi.class)
                .cacheDone(getParamsUtill.getParams()).subscribeOn(Schedulers.io())//在IO线程上进行请求网络
                .observeOn(AndroidSchedulers.mainThread())//在主线程返回结果
                .retryWhen(new RetryWithDelay(5, 2))///重新请求机制
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CacheDoneBean>>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<CacheDoneBean> bean) {
                        if (bean.success()) {
                            reportPoint("download_event_cacheDone", sCachFileInfoBean.ticketNumber, sCachFileInfoBean.skuId, 200, null);
                            sCachFileInfoBean.playProgress = bean.data.getPlayProgress();
                            handleGetCacheDoneSuccess(sCachFileInfoBean);
                        } else {
                            // Only in debug builds, this server code also triggers a silent
                            // server-side delete of the cache.
                            if (AppGlobal.isDebug && bean.code == 135091008) {
                                handleAlreadyCache(sCachFileInfoBean);
                            }
                            reportPoint("download_event_cacheDone", sCachFileInfoBean.ticketNumber, sCachFileInfoBean.skuId, bean.code, bean.code);
                            sCacheListener.onErro(502001008, bean.codeStr(), bean.msg, sCachFileInfoBean.ticketNumber, isSilence);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        reportErroPoint("download_event_cacheDone", sCachFileInfoBean.ticketNumber, sCachFileInfoBean.skuId, Erro.getDetailErroFromThrowAble(t), Erro.getDetailErroFromThrowAble(t));
                        super.onError(t);
                    }
                });

    }

    /**
     * Both overloads delete the cache on the server silently.
     */
    private void handleAlreadyCache(SCachFileInfoBean.UrlInfoBean sCachFileInfoBean) {
        deleteCacheFromServer(sCachFileInfoBean.ticketNumber, true);
    }

    private void handleAlreadyCache(String ticketNumber) {
        deleteCacheFromServer(ticketNumber, true);
    }

    /**
     * Returns the session id stored for the ticket, creating and persisting a new one on first
     * call, so every later report for that ticket shares it.
     */
    private String getSessionIdAsTicketNum(String ticketNum) {
        SCacheEntity sessionEntity = scacheDaoUtils.getOneCache(2, ticketNum);
        if (sessionEntity == null) {
            String sessionId = StreamReportBean.geneSessionId(BaseLoginUtil.getUserId(), BaseSystemUtils.getUniquePsuedoID());
            SCacheEntity sCacheEntity = new SCacheEntity();
            sCacheEntity.type = 2;
            sCacheEntity.key = ticketNum;
            sCacheEntity.value = sessionId;
            scacheDaoUtils.insert(sCacheEntity);
            return sessionId;
        } else {
            return sessionEntity.value;
        }
    }

    /**
     * Final step after cacheDone: it marks the cache complete, stores the full size in bytes
     * without the 5000-byte offset, notifies with the play progress and drops the downloader task.
     */
    private void handleGetCacheDoneSuccess(SCachFileInfoBean.UrlInfoBean sCachFileInfoBean) {
        sCachFileInfoBean.cachStatus = CACHE_COMPLETE;
        sCachFileInfoBean.videoDownloadSize = (long) sCachFileInfoBean.filmSize * 1024 * 1024;
        updateSCachEntity(sCachFileInfoBean);
        reportPoint("download_event_complete", sCachFileInfoBean.ticketNumber, sCachFileInfoBean.skuId, 200, null);
        sCacheListener.onCompleted(sCachFileInfoBean.ticketNumber, sCachFileInfoBean.playProgress);
        sDownloader.removeOneTask(sCachFileInfoBean);
    }

    /**
     * Checks a fresh server stream and decides whether the caller stops (true) or inserts the
     * stream and downloads it (false). With no local private key it stops at once. The kdm content
     * goes to a temporary IjkMediaPlayer that is released straight away. A result of -10031 drops
     * the record and re-uploads the public certificate, -10037 re-authenticates, and any other
     * negative result stops. A non-negative result continues with the existing record, if any.
     */
    private boolean preProccess(String ticketNumber, SCachFileInfoBean.UrlInfoBean sCachFileInfoBean, long skuId, boolean isSilence) {
        String priKey = LocalKeysUtill.getPriKey(context);
        if (TextUtils.isEmpty(priKey)) {
            return true;
        }
        String kdmContent = sCachFileInfoBean.kdmContent;
        IjkMediaPlayer kdmPlayer = new IjkMediaPlayer();
        int ret = kdmPlayer.deliverKdmMsg(priKey, kdmContent, sCachFileInfoBean.kid);
        kdmPlayer.release();
        SCacheEntity oneCacheEntity = scacheDaoUtils.getOneCache(0, ticketNumber);
        if (ret == -10031) {
            if (oneCacheEntity != null) {
                LogUtils.i(TAG, "-10031 缓存存在，删除之");
                scacheDaoUtils.delete(oneCacheEntity);
            }
            doReUploadPubKey(ticketNumber, skuId, isSilence);
            return true;
        } else if (ret == -10037) {
            doReAuth(ticketNumber, skuId, isSilence);
            return true;
        } else if (ret < 0) {
            return true;
        } else {
            //校验通过
            if (oneCacheEntity == null) {
                //无本地缓存，继续向服务器发送缓存请求
                return false;
            }

            // An unreadable stored record is treated as none, so a new one is created.
            SCachFileInfoBean.UrlInfoBean oneCachedInfo = null;
            try {
                oneCachedInfo = new Gson().fromJson(oneCacheEntity.value, SCachFileInfoBean.UrlInfoBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (oneCachedInfo == null) {
                return false;
            }
            // Compares URL names without the host: a different name means the stream was replaced,
            // so the old files and rows are deleted and the new stream is cached from scratch.
            String orignName = SUtill.getPreNameFromUrlExcluteHost(oneCachedInfo.videoUrl);
            String newName = SUtill.getPreNameFromUrlExcluteHost(sCachFileInfoBean.videoUrl);
            if (!newName.equals(orignName)) {
                LogUtils.i(TAG, "片源已替换，删除旧的");
                deleteCacheEntityAndFile(ticketNumber);
                return false;
            }
            // Temp files count here, so a partly downloaded single file is still resumable.
            boolean isAllSliceExists = isVideoFilesFullWhithTemp(oneCachedInfo.videoSavePath);
            // A record that never started is dropped (its files are kept) and recreated from the
            // new server data.
            if (oneCachedInfo.cachStatus == CACHE_UNSTART) {
                LogUtils.i(TAG, "缓存未开始，删除无用的");
                deleteCacheEntity(ticketNumber, false);
                return false;
            } else if (isAllSliceExists || isM3u8(oneCachedInfo)) {
                // Example: CACHE_WAIT_DONE with every segment present sends cacheDone again,
                // CACHE_COMPLETE only notifies, and downloading or paused resumes from the stored
                // bean in silent mode. An HLS cache with segments missing still reaches these
                // checks; any case matched by none of them falls through to return false.
                if (oneCachedInfo.cachStatus == CACHE_WAIT_DONE && isAllSliceExists) {//等待 cacheDone
                    doCacheDone(oneCachedInfo, isSilence);
                    return true;
                } else if (oneCachedInfo.cachStatus == CACHE_COMPLETE) {
                    sCacheListener.onCompleted(ticketNumber, 0);
                    return true;
                } else if (oneCachedInfo.cachStatus == CACHE_DOWNLOADING || oneCachedInfo.cachStatus == CACHE_PAUSE) {
                    preDownload(oneCachedInfo, true);
                    return true;
                }
            } else {
                // A single-file cache whose file and temp file are both gone: the row is dropped
                // and a new one is created.
                scacheDaoUtils.delete(oneCacheEntity);
                //缓存中途存在，但是删除了部分文件，因此只需要删除，然后继续走缓存的逻辑
                return false;
            }

        }
        return false;
    }

    /**
     * Temp files count: for HLS, HlsUtill checks every segment or its temp file, and a single file
     * passes if either it or its temp file exists. An empty path gives false.
     */
    private boolean isVideoFilesFullWhithTemp(String videoSavePath) {
        if (TextUtils.isEmpty(videoSavePath)) {
            return false;
        }
        if (videoSavePath.endsWith(".m3u8")) {
            return HlsUtill.isAllSegmentOrTempExists(videoSavePath);
        } else {
            return SFileUtils.isFileOrTempFileExists(videoSavePath);
        }
    }

    /**
     * Stricter than the method above: only finished files count.
     */
    private boolean isVideoFilesAllFinish(String videoSavePath) {
        if (TextUtils.isEmpty(videoSavePath)) {
            return false;
        }
        if (videoSavePath.endsWith(".m3u8")) {
            return HlsUtill.isAllSegmentExists(videoSavePath);
        } else {
            return SFileUtils.isFileExists(videoSavePath);
        }
    }

    private void doReAuth(final String tiketNumber, final long skuid, final boolean isSilence) {
        // Pre-increment: attempts 1 to 5 go ahead, and the sixth consecutive call reports an error
        // and stops. The counter is reset only on success.
        if (++retryAuthCount > maxRetryAuthCount) {
            String delectFailText = context.getResources().getString(R.string.download_erro_unknow);
            sCacheListener.onErro(502002005, "501001037", delectFailText, tiketNumber, isSilence);
            return;
        }

        LogUtils.i(TAG, "doReAuth 重新认证");
        new AuthServerUtill(context).authToServer(new SCallBack() {
            @Override
            public void onSuccess(BaseDataBean bean) {
                retryAuthCount = 0;
                reportPoint("video_reauth", tiketNumber, skuid, 200, 0);
                LogUtils.i(TAG, "doReAuth 认证成功");
                // Restarting from cacheStart repeats the server request and preProccess with the
                // new authentication.
                cacheStart(tiketNumber, skuid, sCacheListener, isSilence);
            }

            @Override
            public void onFail(int code, int detailErro) {
                LogUtils.i(TAG, "doReAuth 认证失败");
                ExtraBean extraBean = new ExtraBean();
                extraBean.setDetailCode(detailErro);
                reportPoint("video_reauth", tiketNumber, skuid, detailErro, extraBean);
                String text = context.getResources().getString(R.string.erro_net_or_server_erro);
                sCacheListener.onErro(502002005, detailErro + "", text, tiketNumber, isSilence);
            }
        });
    }

    /**
     * Re-uploads the public certificate, then restarts caching; a failure code or a network error
     * goes to the listener.
     */
    private void doReUploadPubKey(final String ticketNumber, final long skuid, final boolean isSilence) {
        final PubCertUploadUtill uploadUtill = new PubCertUploadUtill(context);
        uploadUtill.uploadPubCert(true, new SCallBack() {
            @Override
            public void onSuccess(BaseDataBean bean) {
                if (bean.success()) {
                    LogUtils.i(TAG, "-10031 doReUploadPubKey成功");
                    reportPoint("download_upload_pub_start", ticketNumber, skuid, 200, null);
                    cacheStart(ticketNumber, skuid, sCacheListener, isSilence);
                } else {
                    ExtraBean extraBean = new ExtraBean();
                    extraBean.setDetailCode(bean.code);
                    reportPoint("download_upload_pub_start", ticketNumber, skuid, bean.code, extraBean);
                    sCacheListener.onErro(502001009, bean.codeStr(), bean.msg, ticketNumber, isSilence);
                }
            }

            @Override
            public void onFail(int code, int detailErro) {
                ExtraBean extraBean = new ExtraBean();
                extraBean.setDetailCode(detailErro);
                reportPoint("download_event_getcacheInfo", ticketNumber, skuid, detailErro, extraBean);
                String text = context.getResources().getString(R.string.erro_net_or_server_erro);
                sCacheListener.onErro(502002005, detailErro + "", text, ticketNumber, isSilence);
            }
        });
    }

    private void handlerGetCacheErro(BaseDataBean bean, final String ticketNumber, final long skuid, final boolean isSilence) {
        // For this server code the certificate is uploaded and caching restarted, as in
        // doReUploadPubKey; any other code is reported and passed to the listener.
        if (bean.codeStr().equals("135081001")) {
            final PubCertUploadUtill uploadUtill = new PubCertUploadUtill(context);
            uploadUtill.uploadPubCert(true, new SCallBack() {
                @Override
                public void onSuccess(BaseDataBean bean) {
                    if (bean.success()) {
                        reportPoint("download_upload_pub_start", ticketNumber, skuid, 200, null);
                        cacheStart(ticketNumber, skuid, sCacheListener, isSilence);
                    } else {
                        ExtraBean extraBean = new ExtraBean();
                        extraBean.setDetailCode(bean.code);
                        reportPoint("download_upload_pub_start", ticketNumber, skuid, bean.code, extraBean);
                        sCacheListener.onErro(502001009, bean.codeStr(), bean.msg, ticketNumber, isSilence);
                    }
                }

                @Override
                public void onFail(int code, int detailErro) {
                    ExtraBean extraBean = new ExtraBean();
                    extraBean.setDetailCode(detailErro);
                    reportPoint("download_event_getcacheInfo", ticketNumber, skuid, detailErro, extraBean);
                    String text = context.getResources().getString(R.string.erro_net_or_server_erro);
                    sCacheListener.onErro(502002005, detailErro + "", text, ticketNumber, isSilence);
                }
            });
        } else {
            reportPoint("download_event_getcacheInfo", ticketNumber, skuid, bean.code, (ExtraBean) null);
            sCacheListener.onErro(502001009, bean.codeStr(), bean.msg, ticketNumber, isSilence);
        }
    }

    /**
     * Returns the first stream whose playType is 'cast', or null when the list is empty or has
     * none.
     */
    private static SCachFileInfoBean.UrlInfoBean getCastData(SCachFileInfoBean sCachFileInfoBean) {
        if (null == sCachFileInfoBean.streamInfo || sCachFileInfoBean.streamInfo.size() == 0) {
            return null;
        } else {
            for (SCachFileInfoBean.UrlInfoBean urlInfoBean : sCachFileInfoBean.streamInfo) {
                if (urlInfoBean.playType.equals("cast")) {
                    return urlInfoBean;
                }
            }
        }
        return null;
    }

    /**
     * Chooses one stream from filmUrlInfo by codec, then by resolution, and checks it with
     * preProccess. It then fills in the ticket, key and film fields, stores the stream as a new
     * type 0 row and hands it to preDownload.
     */
    private void handleGetCacheSuccess(BaseDataBean<SCachFileInfoBean> bean, String ticketNumber, long skuId, boolean isSilence) {
        DecoderSupportBean decoderSupportBean = HevcdWidget.getHevcdInfo();
        boolean isAvc2k = decoderSupportBean.isAvc2k();

        String codec = bean.data.codec;//264，265，auto 或无此字段
        String qualityType;

        // Codec choice: '264' gives h264 and '265' gives h265. A null or 'auto' codec gives h265
        // only when the device has an HEVC decoder. A stored smart_player_support265 value of '0'
        // forces h264 in every case.
        String codeType = codec != null && codec.equals("264") ? "h264" : "h265";
        if ((codec == null || codec.equals("auto")) && !decoderSupportBean.isHevcd()) {
            codeType = "h264";
        }
        if (new StoreUtill(context).getStringData("smart_player_support265", "1").equals("0")) {
            codeType = "h264";
        }
        // Resolution follows the chosen codec: 2K when the decoder reports 2K support for that
        // codec, else 1080P. Example: codec 'auto' with HEVC present but no HEVC 2K support gives
        // h265 and 1080P.
        boolean is2K;
        if ((codeType.equals("h264") && isAvc2k)) {
            is2K = true;
        } else if ((codeType.equals("h265") && decoderSupportBean.isHevc2k())) {
            is2K = true;
        } else {
            is2K = false;
        }
        qualityType = is2K ? "2K" : "1080P";
        Map<String, SCachFileInfoBean.UrlInfoBean> urlInfoBeanMap;
        // A missing codec map or resolution entry ends the flow with only a log line; the listener
        // is not told, and loading was already dismissed.
        if ((urlInfoBeanMap = bean.data.filmUrlInfo.get(codeType)) == null) {
            Log.e(TAG, "handleGetCacheSuccess: targetMap 为空");
            return;
        }

        SCachFileInfoBean.UrlInfoBean targetBean = urlInfoBeanMap.get(qualityType);
        if (targetBean == null) {
            Log.e(TAG, "handleGetCacheSuccess: targetBean 为空");
            return;
        }
        // A true result means preProccess already took over by resuming, completing, recovering or
        // failing, so nothing is inserted.
        if (preProccess(ticketNumber, targetBean, skuId, isSilence)) {
            return;
        }
        targetBean.ticketNumber = ticketNumber;
        targetBean.resolution = qualityType;
        targetBean.prikey = LocalKeysUtill.getPriKey(context);
        targetBean.skuId = bean.data.skuId;
        targetBean.spuId = bean.data.spuId;
        targetBean.codeType = codeType;
        targetBean.isExistNarr = bean.data.isExistNarr;
        targetBean.filmLength = bean.data.filmLength;
        targetBean.castBean = getCastData(bean.data);
        targetBean.tvHelpLink = bean.data.tvHelpLink;
        long skuid = bean.data.skuId;
        // HLS files go under a per-ticket directory ending in playlist.m3u8; a single file is
        // placed by user id, sku id and resolution.
        targetBean.videoSavePath = isM3u8(targetBean) ? (HlsUtill.getM3u8FileSavePath(targetBean.ticketNumber, targetBean.videoUrl) + File.separator + "playlist.m3u8") : SFileUtils.getMotvFilePathByType(BaseLoginUtil.getUserId(), skuid + "", qualityType, "video");
        SCacheEntity sCacheEntity = new SCacheEntity();
        sCacheEntity.type = 0;
        sCacheEntity.key = ticketNumber;
        sCacheEntity.value = new Gson().toJson(targetBean);
        // Inserted before downloading so that updateSCachEntity, which only updates, can track
        // progress.
        scacheDaoUtils.insert(sCacheEntity);
        preDownload(targetBean, isSilence);

    }

    private void preDownload(SCachFileInfoBean.UrlInfoBean targetBean, boolean isSilence) {
        requestConfig(targetBean, isSilence);
    }

    /**
     * On Wi-Fi it downloads at once. Otherwise the config decides: if 4G is not allowed it only
     * informs, if allowed without asking it downloads, and if asking is required it prompts until
     * the user grants once, after which isUserGrant4g skips the prompt. A null config stops with a
     * log line.
     */
    private void requestConfig(final SCachFileInfoBean.UrlInfoBean targetBean, boolean isSilence) {
        SCacheConfig sCacheConfig = sCacheListener.onRequestConfig();

        if (sCacheConfig == null) {
            LogUtils.e(TAG, "requestConfig 配置信息不能为空");
            return;
        }

        if (BaseSystemUtils.isWifiNetwork(context)) {
            startDownload(targetBean);
        } else if (!sCacheConfig.isAllow4g) {
            sCacheListener.onInfo(INFO_4G_NOT_ALLOW_DWONLOAD, targetBean.ticketNumber, isSilence);
        } else {
            if (!sCacheConfig.is4gNeedAsk) {
                startDownload(targetBean);
            } else {
                if (isUserGrant4g) {
                    startDownload(targetBean);
                } else {
                    sCacheListener.onRequest4GDownload(new RequestListener() {
                        @Override
                        public void onGrant() {
                            isUserGrant4g = true;
                            startDownload(targetBean);
                        }

                        @Override
                        public void onReject() {
                            LogUtils.e(TAG, "onRequest4GDownload  用户拒绝4G下载");
                        }
                    });
                }
            }
        }
    }

    /**
     * Stops any running download first so only one runs, then starts the HLS or single-file
     * download. The stored status is set to CACHE_UNSTART; handleConnect moves it to
     * CACHE_DOWNLOADING when the downloader reports a start.
     */
    private void startDownload(final SCachFileInfoBean.UrlInfoBean sCachFileInfoBean) {
        final String url = sCachFileInfoBean.videoUrl;
        final String folder = sCachFileInfoBean.videoSavePath;
        pauseAll();
        int newTaskId = -1;
        if (isM3u8(sCachFileInfoBean)) {
            sDownloader.downloadM3u8(url, sCachFileInfoBean);
        } else {
            newTaskId = sDownloader.downloadMxf(url, folder, sCachFileInfoBean);

        }
        // && binds tighter than ||: an unset id of 0 always takes the new value, even -1 from an
        // HLS start, while a set id changes only to a different real id. Example: old 7 with new 9
        // becomes 9; old 7 with HLS -1 stays 7.
        if (sCachFileInfoBean.videoTaskid == 0 || sCachFileInfoBean.videoTaskid != newTaskId && newTaskId != -1) {
            sCachFileInfoBean.videoTaskid = newTaskId;
        }
        sCachFileInfoBean.cachStatus = CACHE_UNSTART;
        updateSCachEntity(sCachFileInfoBean);
        // Remembered for network changes and 4G remaining-size reports.
        currentDownloadInfobean = sCachFileInfoBean;
    }

    /**
     * A finished download is not yet complete: the record moves to CACHE_WAIT_DONE and cacheDone
     * is sent silently. A bean already at CACHE_COMPLETE only refreshes its size and notifies.
     */
    private void handleComplete(SCachFileInfoBean.UrlInfoBean downloadingBean) {
        if (downloadingBean.cachStatus == CACHE_COMPLETE) {
            downloadingBean.videoDownloadSize = (long) downloadingBean.filmSize * 1024 * 1024;
            updateSCachEntity(downloadingBean);
            sCacheListener.onCompleted(downloadingBean.ticketNumber, 0);

            return;
        }
        downloadingBean.cachStatus = CACHE_WAIT_DONE;
        // Example: filmSize 1500 stores 1,572,864,000 - 5000 = 1,572,859,000 bytes.
        downloadingBean.videoDownloadSize = (long) downloadingBean.filmSize * 1024 * 1024 - 5000;//减去5000，与进度回调中的偏移一致
        updateSCachEntity(downloadingBean);
        doCacheDone(downloadingBean, true);
    }


    /**
     * Start callback: marks the record downloading, persists it, notifies the listener and reports
     * the start event.
     */
    private void handleConnect(SCachFileInfoBean.UrlInfoBean sCachFileInfoBean, boolean isSilence) {
        sCachFileInfoBean.cachStatus = CACHE_DOWNLOADING;
        updateSCachEntity(sCachFileInfoBean);
        if (sCacheListener != null) {
            sCacheListener.onConnect(sCachFileInfoBean.ticketNumber, isSilence);
        }
        reportPoint("download_event_start", sCachFileInfoBean.ticketNumber, sCachFileInfoBean.skuId, 200, null);
    }


    /**
     * A first HTTP 403 silently requests fresh URLs through cacheStart; a second 403 before any
     * progress returns without telling the listener.
     */
    private void handleDownloadErro(SCachFileInfoBean.UrlInfoBean downloadingBean, Throwable e) {
        if (e instanceof FileDownloadHttpException && ((FileDownloadHttpException) e).getCode() == 403) {
            if (retry403Count < 1) {
                retry403Count++;
                cacheStart(downloadingBean.ticketNumber, downloadingBean.skuId, sCacheListener, true);
            }
            return;

        }
        // Error code: SocketException gives 502002005, out of space gives 502001002 with its own
        // text, and other errors give 502001003. The detail code is the HTTP status for HTTP
        // errors, otherwise the code chosen before the out-of-space override. Example: out of
        // space reports code 502001002 with detail 502001003.
        String erroText = context.getResources().getString(R.string.download_erro_unknow);
        int errorCode = 502001003;
        if (e instanceof SocketException) {
            errorCode = 502002005;
        }
        int detailErro = e instanceof FileDownloadHttpException ? ((FileDownloadHttpException) e).getCode() : errorCode;
        if (e instanceof FileDownloadOutOfSpaceException) {
            erroText = context.getResources().getString(R.string.download_space_not_ennough);
            errorCode = 502001002;
        }

        // Reported under the start event with the chosen code and detail.
        reportPoint("download_event_start", downloadingBean.ticketNumber, downloadingBean.skuId, errorCode, detailErro);
        if (sCacheListener != null) {
            // The listener receives 502001010 with errorCode as its text code, always in
            // non-silent mode.
            sCacheListener.onErro(502001010, errorCode + "", erroText, downloadingBean.ticketNumber, false);
        }
    }


    /**
     * Ignored for a null or completed bean, so a pause arriving after completion cannot downgrade
     * it.
     */
    private void handlePause(SCachFileInfoBean.UrlInfoBean downloadingBean) {
        if (downloadingBean == null) {
            return;
        }
        if (downloadingBean.cachStatus == CACHE_COMPLETE) {
            return;
        }
        downloadingBean.cachStatus = CACHE_PAUSE;
        updateSCachEntity(downloadingBean);
        if (sCacheListener != null) {
            // Reports the last stored byte count against the film size in bytes.
            sCacheListener.onPause(downloadingBean.ticketNumber, downloadingBean.videoDownloadSize, (long) downloadingBean.filmSize * 1024 * 1024);
        }
        reportPoint("download_event_pause", downloadingBean.ticketNumber, downloadingBean.skuId, 200, null);
    }


    /**
     * Stores the bytes so far minus 5000, the same offset that handleComplete and getCachStatus
     * apply. Example: 10,005,000 bytes received stores 10,000,000; within the first 5000 bytes the
     * stored value is negative.
     */
    private void handleProgress(SCachFileInfoBean.UrlInfoBean downloadingBean, long soFarBytes, long totalbytes) {
        downloadingBean.cachStatus = CACHE_DOWNLOADING;
        downloadingBean.videoDownloadSize = soFarBytes - 5000;//进度偏移5000字节
        updateSCachEntity(downloadingBean);
        if (sCacheListener != null) {
            sCacheListener.onUpdate(downloadingBean.ticketNumber, downloadingBean.videoDownloadSize, totalbytes);
        }
    }

    public void resume() {

    }

    /**
     * Fetches fresh film info for the ticket and room ('0' when none is given), retrying up to 2
     * times 2 seconds apart, then refreshes the stored key data. Failure codes and network errors
     * go to the callback's onFail with the same code twice.
     */
    public void updateCacheInfo(final String ticketNum, final String roomId, final SecondScallBack callBack) {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("ticketNo", ticketNum);
        if (!TextUtils.isEmpty(roomId)) {
            getParamsUtill.add("roomId", roomId);
        } else {
            getParamsUtill.add("roomId", "0");
        }
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(BasePlayerApi.class)
                .getVideoInfo(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())//在IO线程上进行请求网络
                .observeOn(AndroidSchedulers.mainThread())//在主线程返回结果
                .retryWhen(new RetryWithDelay(2, 2))///重新请求机制
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GetFilmInfoBean>>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<GetFilmInfoBean> filmInfoBeanBaseDataBean) {
                        if (filmInfoBeanBaseDataBean.success()) {
                            handleGetupdateCacheInfoResult(filmInfoBeanBaseDataBean, ticketNum, callBack);
                        } else {
                            callBack.onFail(filmInfoBeanBaseDataBean.code, filmInfoBeanBaseDataBean.code);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        callBack.onFail(Erro.getDetailErroFromThrowAble(t), Erro.getDetailErroFromThrowAble(t));
                    }
                });
    }

    /**
     * Finds the stream matching the cached kid and stores the current private key and the new kdm
     * content. With no local record or no match it returns without calling the callback.
     */
    private void handleGetupdateCacheInfoResult(BaseDataBean<GetFilmInfoBean> filmInfoBeanBaseDataBean, String ticketNum, final SecondScallBack callBack) {
        SCachFileInfoBean.UrlInfoBean sCachFileInfoBean = getInfobeanAsTicketNumber(ticketNum);
        if (sCachFileInfoBean == null) {
            return;
        }
        final GetFilmInfoBean.UrlInfoBean videoInfoBean = VideoInfoUtil.getVideoInfoByKeyid(filmInfoBeanBaseDataBean.data, sCachFileInfoBean.kid);
        if (videoInfoBean == null) {
            return;
        }
        sCachFileInfoBean.prikey = LocalKeysUtill.getPriKey(context);
        //更新kdm
        sCachFileInfoBean.kdmContent = videoInfoBean.kdmContent;
        updateSCachEntity(sCachFileInfoBean);
        callBack.onSuccess();
    }

    private boolean handleErro(SCachFileInfoBean.UrlInfoBean downloadingBean) {
        return false;
    }

}
