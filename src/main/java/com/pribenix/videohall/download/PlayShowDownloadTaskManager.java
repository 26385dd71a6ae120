/*
 * Singleton that drives the play-show item downloads. preStartDownload checks network policy, URLs
 * and storage, picks a 1080P or 2K video path, stops other downloads and starts the video and map
 * files together. The shared listener maps FileDownloader callbacks back to the item tagged on
 * each task and changes cacheStatus only for video-task events. On a 403 error it asks the UI once
 * for a new URL. percent, retryCount and isDownloading are shared across all tasks.
 */
package com.pribenix.videohall.download;

import android.text.TextUtils;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DataUtils;
import com.jess.arms.utils.FileUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.pribenix.baseplayer.bean.DecoderSupportBean;
import com.pribenix.baseplayer.widget.HevcdWidget;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.R;

import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载列表管理类
 */
public class PlayShowDownloadTaskManager extends BaseDownloadTaskManager {
    //download entity
    public static HashMap<String, PlayShowListItemEntity> DOWNLOAD_INFO_HASHMAP = new HashMap<>();
    private static final String TAG ="PlayShowDownloadTaskManager";
    //下载中的下载电影信息，within one time only one file will be downloading. （在同一时间内只会有一个文件进行下载）
    public PlayShowListItemEntity tempDownloadingItemEntry;
    /**
     * isDownloading is set by video progress and cleared by video pause, completion or error.
     * isInterceptNetFlag is set on socket errors and never cleared in this class.
     */
    public boolean isDownloading,isInterceptNetFlag;
    /**
     * Shared by all tasks, so map-file progress also overwrites percent and resets retryCount.
     */
    private int percent,retryCount;
    /**
     * Set when a download is held back on a mobile network without 4G permission, and nothing here
     * reads or clears it.
     */
    public boolean needAutoDownload;

    /**
     * The holder class is loaded on the first call, so class initialisation creates the instance
     * lazily and only once.
     */
    public static PlayShowDownloadTaskManager getImpl(){
        return HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final PlayShowDownloadTaskManager INSTANCE = new PlayShowDownloadTaskManager();
    }


    /**
     * One listener serves every task, and each callback recovers the item from the task tag set in
     * startDownload.
     */
    private FileDownloadLargeFileListener listener=new FileDownloadLargeFileListener() {
        @Override
        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            LogUtils.d(TAG,"pending==taskId:" + task.getId() + "\n    freeSpace==>:" + FileUtils.getFreeSpaceByFormat() + "   sdCardPath==>:" + BaseSystemUtils.getDiskCacheDir(AppGlobal.mApp));
        }

        @Override
        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            retryCount=0;
            // For example, 50 of 200 MB gives 0.25 * 100 = 25. If totalBytes is 0 and nothing has
            // been fetched, the float result is NaN, which casts to 0.
            percent = (int) (((float) soFarBytes / (float) totalBytes) * 100);
            LogUtils.d(TAG,"progress==taskId:" + task.getId() + "==>percent:" + percent+"%");
            final PlayShowListItemEntity itemEntity = (PlayShowListItemEntity) task.getTag();
            // Only the video task updates the item, so map-task progress changes nothing beyond
            // percent and retryCount.
            if (task.getId() == itemEntity.cacheEntity.videoTaskId) {
                tempDownloadingItemEntry = itemEntity;
                isDownloading = true;
                notifyItemCacheStateAndUpdateDB(itemEntity, 2, true, percent);
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            // A download that starts from scratch rather than resuming asks the play-show page to
            // reload its data.
            if (!isContinue){
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            LogUtils.d(TAG,"paused==taskId:" + task.getId() );
            percent = (int) (((float) soFarBytes / (float) totalBytes) * 100);

            final PlayShowListItemEntity itemEntity = (PlayShowListItemEntity) task.getTag();
            // Pausing only the map task leaves the item's status unchanged.
            if (itemEntity.cacheEntity.videoTaskId == task.getId()) {
                isDownloading = false;
                notifyItemCacheStateAndUpdateDB(itemEntity, 3, false, percent);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            LogUtils.d(TAG,"completed==taskId:" + task.getId() );
            final PlayShowListItemEntity itemEntity = (PlayShowListItemEntity) task.getTag();
            // Map completion is ignored, so the item reaches status 4 and completed only when the
            // video finishes.
            if (task.getId() == itemEntity.cacheEntity.videoTaskId) {
                isDownloading = false;
                percent = 100;
                notifyItemCacheStateAndUpdateDB(itemEntity, 4, true, percent);
                updateUILisener.completed(itemEntity);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            LogUtils.d(TAG,"error==taskId:" + task.getId() + "======>  " );
            LogUtils.d(TAG,"error==taskId:" + task.getId() + "======>  ");
            e.printStackTrace();
            final PlayShowListItemEntity itemEntity = (PlayShowListItemEntity) task.getTag();
            if (task.getId() == itemEntity.cacheEntity.videoTaskId) {
                isDownloading = false;
            }
            // A 403 requests a new URL once until progress resets retryCount. Further 403s mark
            // the item failed.
            if (e instanceof FileDownloadHttpException && ((FileDownloadHttpException) e).getCode() == 403){
                if (retryCount<1){
                    updateUILisener.reGetFilmUrl(itemEntity);
                    retryCount++;
                }else {
                    notifyItemCacheStateAndUpdateDB(itemEntity, 5, false, 0);
                }
            }else {
                if (e instanceof SocketException){
                    // Socket errors still fall through to the failed-status branch below.
                    isInterceptNetFlag=true;
                }
                // The status turns to failed only while isDownloading is false. A video task error
                // clears it above, so only other errors during a video download leave the status.
                if (!isDownloading){
                    // Running out of space gives status 6, which a click retries directly, and
                    // every other error gives 5.
                    if (e instanceof FileDownloadOutOfSpaceException){
                        notifyItemCacheStateAndUpdateDB(itemEntity, 6, false, 0);
                    }else {
                        notifyItemCacheStateAndUpdateDB(itemEntity, 5, false, 0);
                    }
                }
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            LogUtils.d("warn");
        }
    };



    @Override
    public void preStartDownload(PlayShowListItemEntity itemEntity) {
        // Mobile data is refused unless the IS_ALLOW_4G preference was stored as true.
        boolean isAllow4G = BaseSharePreferenceUtill.getBooleanData(AppGlobal.mApp, "IS_ALLOW_4G",false);
        // With no network at all, the policy check is skipped and the download is attempted
        // anyway.
        if ( NetUtils.isNetworkAvailable(AppGlobal.mApp) ){
            // 1 为 WIFI
            if (NetUtils.getNetWorkType(AppGlobal.mApp)!=1){
                if (!isAllow4G){
                    // A blocked item is marked paused, the alert is shown and the item is kept in
                    // tempDownloadingItemEntry, and the method returns without starting anything.
                    needAutoDownload=true;
                    getImpl().notifyItemCacheStateAndUpdateDB(itemEntity, 3, false, 0);
                    updateUILisener.onShowNotAllow4GAlert(itemEntity);
                    getImpl().tempDownloadingItemEntry =itemEntity;
                    return;
                }else {
                    // The remaining need is film plus audio size scaled by 1024, less the
                    // converted fetched counts of the video and voice tasks. For example, sizes
                    // 700 and 50 give 768000 before the subtraction, and the toast formats
                    // need_space * 1024.
                    long need_space = (itemEntity.cacheEntity.getFilmSize() + itemEntity.cacheEntity.getAudioSize()) * 1024L - DataUtils.byteToKb(getSoFar(itemEntity.cacheEntity.videoTaskId)) - DataUtils.byteToKb(getSoFar(itemEntity.cacheEntity.voiceTaskId));
                    ToastUtil.showToast(AppGlobal.mApp,AppGlobal.mApp.getString(R.string.allow_4g_toast_info, DataUtils.byte2FitSize(need_space * 1024)));
                }
            }
        }
        // Stops every running task so that only this item's pair runs afterwards. This happens
        // even if a check below then returns early.
        pauseAll();

        // Both URLs are required, and if either is empty the method returns without changing the
        // item's status.
        if (TextUtils.isEmpty(itemEntity.cacheEntity.cacheVideoUrl) || TextUtils.isEmpty(itemEntity.cacheEntity.cacheMapUrl)) {
            LogUtils.e("cacheVideoUrl或cacheMapUrl为空");
            return;
        }
        if (!checkSDCardSpaceEnough(itemEntity)){
            ToastUtil.showToast(AppGlobal.mApp, R.string.without_sd_space);
            notifyItemCacheStateAndUpdateDB(itemEntity, 6, false, 0);
            return;
        }
        DecoderSupportBean hevcdInfo = HevcdWidget.getHevcdInfo();
        String videoType;
        // Uses the HEVC 2K flag when HEVC decoding is supported and the AVC flag otherwise.
        // Without 2K support the path uses 1080P.
        if (hevcdInfo.isHevcd() ? !hevcdInfo.isHevc2k(): !hevcdInfo.isAvc2k()){
            videoType="1080P";
        } else {
            videoType="2K";
        }
        // The video path is built from the user id, sku id and chosen type, and the map path from
        // the map URL.
        String videoPath = FileUtils.getMotvFilePathByType(BaseLoginUtil.getUserId(),itemEntity.getSkuId()+"", videoType,"video");
        String mapPath = FileUtils.getMapUrlFilePathByType(itemEntity.cacheEntity.cacheMapUrl);
        LogUtils.d(TAG,"videoPath==>:" + videoPath + "\n  VideoUrl==>:" +itemEntity.cacheEntity.cacheVideoUrl);
        itemEntity.cacheEntity.videoPath=videoPath;
        itemEntity.cacheEntity.mapPath=mapPath;
        // Order matters here: the video URL and path must come first so that startDownload records
        // their task id as videoTaskId.
        startDownload(new String[]{itemEntity.cacheEntity.cacheVideoUrl,itemEntity.cacheEntity.cacheMapUrl}, new String[]{videoPath, mapPath}, listener, itemEntity);
    }


    /**
     * Returns the first item with that status in HashMap iteration order, which is unspecified, or
     * null if none matches. Every stored value needs a cacheEntity.
     */
    public PlayShowListItemEntity queryItemByStatus(int cacheStatus){
        for (Map.Entry<String,PlayShowListItemEntity> entry:DOWNLOAD_INFO_HASHMAP.entrySet()){
          if (entry.getValue().cacheEntity.getCacheStatus()==cacheStatus){
              return entry.getValue();
          }
        }
        return null;
    }
}
