/*
 * Base for batch file download through FileDownloader. startDownload builds one task per URL, tags
 * each task with the list item, records the first two task ids on its cacheEntity and runs the
 * tasks together under one listener. handleClick turns an item's cacheStatus into the next action,
 * calling back into the UI listener or into the subclass's preStartDownload, which ends in
 * startDownload. Status changes go through notifyItemCacheStateAndUpdateDB, which writes the
 * entity and forwards it to the listener set by setUpdateListener.
 */
package com.pribenix.videohall.download;

import com.jess.arms.utils.DataUtils;
import com.jess.arms.utils.FileUtils;
import com.jess.arms.utils.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.listener.HttpRequstResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载TaskManager 基类
 * <br>可批量下载文件
 * <br>1. 添加多文件下载  {@link #startDownload(String[], String[], FileDownloadLargeFileListener, PlayShowListItemEntity)}
 * <br>2. {@link #handleClick(PlayShowListItemEntity)} 处理点击，开始、重新下载、清空缓存
 * <br>3. 后台下载文件
 * <br>4. 通过 {@link UpdateUILisener} 通知上层更新UI
 */
public abstract class BaseDownloadTaskManager {
    /**
     * Must be set through setUpdateListener before handleClick reaches cases 1, 4 or 5, which call
     * it without a null check.
     */
    protected UpdateUILisener updateUILisener;
    /**
     * Replaced on every startDownload, so only the latest queue is kept.
     */
    private FileDownloadQueueSet fileDownloadQueueSet;

    public void setUpdateListener(UpdateUILisener updateListener) {
        this.updateUILisener = updateListener;
    }


    /**
     * 开始下载,使用统一的FileDownloadLargeFileListener回调
     *
     * @param urls     文件地址
     * @param filePath 文件存放路径
     * @param listener 下载回调
     */
    public void startDownload(final String[] urls, final String[] filePath, FileDownloadLargeFileListener listener, PlayShowListItemEntity itemBean) {
        // Null or empty urls leave the item untouched. Otherwise filePath must be at least as long
        // as urls, and itemBean must have a cacheEntity.
        if (urls == null || urls.length == 0) return;

        List<BaseDownloadTask> list = new ArrayList<>();
        for (int index = 0; index < urls.length; index++) {
            final BaseDownloadTask task = FileDownloader.getImpl().create(urls[index])
                    .setPath(filePath[index])
                    .setTag(itemBean);
            // Index 0 is stored as videoTaskId and index 1 as mapTaskId. Callers must pass the
            // video URL first, and ids for any further URLs are not kept.
            if (index == 0) {
                itemBean.cacheEntity.videoTaskId = task.getId();
            } else if (index == 1) {
                itemBean.cacheEntity.mapTaskId = task.getId();
            }
            list.add(task);
        }
        fileDownloadQueueSet = new FileDownloadQueueSet(listener);
        // All tasks run in parallel with at most 1500 progress callbacks, at least 1000 ms apart,
        // and up to two automatic retries per task.
        fileDownloadQueueSet.setCallbackProgressTimes(1500)
                .setCallbackProgressMinInterval(1000)
                .downloadTogether(list)
                .setTag(itemBean)
                .setAutoRetryTimes(2).start();
    }


    /**
     * 处理点击事件
     *
     * @param itemEntity
     */
    public void handleClick(final PlayShowListItemEntity itemEntity) {
        if (itemEntity == null) return;
        if (itemEntity.cacheEntity == null) return;
        LogUtils.i("itemEntityPosition:" + itemEntity.cacheEntity.layoutPosition);
        // Status values as set in this code are 2 downloading, 3 paused, 4 completed, 5 failed and
        // 6 out of space, while 1 is routed to onStart.
        switch (itemEntity.cacheEntity.cacheStatus) {
            case 1:
                //开始下载
                updateUILisener.onStart(itemEntity);
                break;
            case 2:
                //停止下载
                notifyItemCacheStateAndUpdateDB(itemEntity, 3, false, 0);
                // The status is set to paused first, and then pauseAll stops every FileDownloader
                // task, not just this item's.
                pauseAll();
                break;
            case 3:
                if (updateUILisener != null) {
                    // The URL check is asynchronous. The download restarts only on success, and a
                    // failure leaves the status at 3.
                    updateUILisener.checkFilmUrl(itemEntity, new HttpRequstResultListener() {
                        @Override
                        public void onHttpRequstResult(boolean isSuccess) {
                            if (isSuccess) {
                                preStartDownload(itemEntity);
                            }
                        }
                    });
                }
                break;
            case 4:
                updateUILisener.cleanCache(itemEntity);
                break;
            case 5:
                // A failed item that has progress resumes directly, while one that never advanced
                // goes back through onStart as a new start.
                if (itemEntity.cacheEntity != null&&itemEntity.cacheEntity.cachePercent!=0){
                    preStartDownload(itemEntity);
                }else {
                    updateUILisener.onStart(itemEntity);
                }
                break;
            case 6:
                // Out-of-space items retry at once, and preStartDownload repeats the space check.
                preStartDownload(itemEntity);
                break;
            default:
                //其他状态
                break;
        }
    }

    /**
     * 预下载文件，后通过{@link #startDownload(String[], String[], FileDownloadLargeFileListener, PlayShowListItemEntity)}下载文件
     *
     * @param object
     */
    protected abstract void preStartDownload(PlayShowListItemEntity object);

    /**
     * 当前该文件是否已经下载完成
     *
     * @param taskId
     * @param path
     * @return
     */
    protected boolean isSuccessDownloaded(int taskId, String path) {
        // True only when FileDownloader reports FileDownloadStatus.completed for this id and path.
        return isDownloaded(getStatus(taskId, path));
    }

    /**
     * 停止下载
     */
    public void pauseAll() {
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * 停止下载
     */
    public void pause(int id) {
        FileDownloader.getImpl().pause(id);
    }

    /**
     * 停止下载
     */
    public void pause(FileDownloadLargeFileListener fileDownloadLargeFileListener) {
        FileDownloader.getImpl().pause(fileDownloadLargeFileListener);
    }

    /**
     * 当前下载状态
     *
     * @param tagId
     * @param path  文件存放路径
     * @return
     */
    public int getStatus(int tagId, String path) {
        return FileDownloader.getImpl().getStatus(tagId, path);
    }

    /**
     * 获取文件总大小
     *
     * @param id
     * @return
     */
    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    /**
     * 获取文件当前下载大小
     *
     * @param id
     * @return
     */
    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }


    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }


    public interface UpdateUILisener {
        //开始下载
        void onStart(PlayShowListItemEntity entity);

        void update(PlayShowListItemEntity entity);

        //清空缓存
        void cleanCache(PlayShowListItemEntity entity);

        //下载完成
        void completed(PlayShowListItemEntity entity);

        /**
         * 重新获取地址
         *
         * @param itemEntity
         */
        void reGetFilmUrl(PlayShowListItemEntity itemEntity);

        /**
         * 检查地址
         *
         * @param itemEntity
         */
        void checkFilmUrl(PlayShowListItemEntity itemEntity, HttpRequstResultListener httpRequstResultListener);

        void onShowNotAllow4GAlert(PlayShowListItemEntity itemEntity);
    }

    public boolean isDownloaded(int status) {
        if (status == FileDownloadStatus.completed) {
            return true;
        }
        return false;
    }

    /**
     * 判断内存卡空间是否足够
     *
     * @param itemEntity
     * @return
     */
    protected boolean checkSDCardSpaceEnough(PlayShowListItemEntity itemEntity) {
        // Without a cacheEntity there is no size to check, so the space counts as insufficient.
        if (itemEntity.cacheEntity == null) {
            return false;
        }
        long freeSpace = FileUtils.getFreeSpace();
        // The remaining size is filmSize scaled by 1024, less the converted count already fetched
        // for the video task. For example, filmSize 700 gives 716800 before that subtraction. The
        // map file is not counted.
        long fileSize = itemEntity.cacheEntity.filmSize * 1024L - DataUtils.byteToKb(getSoFar(itemEntity.cacheEntity.videoTaskId));
        // Equal values count as not enough space.
        if (fileSize < DataUtils.byteToKb(freeSpace)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新已下载进度和当前下载状态
     *
     * @param itemBean
     * @param cacheStatus       缓存状态
     * @param needNotifyPercent
     * @param percent
     */
    public void notifyItemCacheStateAndUpdateDB(PlayShowListItemEntity itemBean,int cacheStatus,
                                                boolean needNotifyPercent, int percent) {
        // Changes the entity in place, so cacheEntity must be non-null. With needNotifyPercent
        // false the old percent stays, as when a click pauses at 40 and the percent keeps 40.
        itemBean.cacheEntity.cacheStatus = cacheStatus;
        if (needNotifyPercent) {
            itemBean.cacheEntity.cachePercent = percent;
        }
        // Without a listener the change stays on the entity only.
        if (updateUILisener!=null){
            updateUILisener.update(itemBean);
        }
    }




}
