/*
 * Downloads media into the cache through FileDownloader. A single file goes out as one task. An
 * m3u8 playlist is first fetched and parsed into segments, and its segments are then downloaded
 * one at a time, each completion starting the next. One shared listener serves every task and
 * routes each callback by the tag's downLoadType. The tasks map holds per-item status keyed by
 * ticketNumber, which the pause checks read before queuing more segments. isBusy keeps new jobs
 * out while a playlist is being prepared or a segment is being queued.
 */
package com.pribenix.baseplayer.business.cache;

import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.FileUtils;
import com.jess.arms.utils.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.pribenix.baseplayer.bean.cache.CacheTagBean;
import com.pribenix.baseplayer.bean.cache.SCachFileInfoBean;
import com.pribenix.baseplayer.utils.SFileUtils;
import com.pribenix.baseplayer.utils.SUtill;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Status values: 0 = none, 2 = downloading, 3 = paused.
 * Tag download type 1 marks an m3u8 segment task.
 */
public class SDownloader {
    /**
     * Parsed playlists keyed by the URL-derived name from SUtill, so a later downloadM3u8 for the
     * same URL resumes without fetching the playlist again; nothing in this class removes entries.
     */
    private HashMap<String,M3u8TaskBean> hlsTasks = new HashMap<>();
    /**
     * Keyed by ticketNumber: an entry gets 2 when a download starts and 3 after pauseAll, and is
     * removed on completion or on playlist failure; a missing entry reads as 0.
     */
    private Map<String,StatusBean> tasks = new HashMap<>();
    /**
     * Set by downloadM3u8 and downloadM3u8Files, and cleared when a segment-queue step finishes or
     * fails or the playlist fetch or parse fails; downloadMxf only reads it.
     */
    private boolean isBusy = false ;
    private String TAG = "SDownloader" ;
    private SDownloadCallback downloadCallback;
    public SDownloader(SDownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Puts a fresh StatusBean in place of any earlier one, so restarting a paused item discards
     * its status 3.
     */
    private void addOneTask(SCachFileInfoBean.UrlInfoBean infoBean){
        if(tasks.containsKey(infoBean.ticketNumber)){
            tasks.remove(infoBean.ticketNumber);
        }
        tasks.put(infoBean.ticketNumber ,new StatusBean(2,infoBean));
    }
    /**
     * Unknown ticket numbers, for example items already completed and removed, give 0.
     */
    private int getStatus(SCachFileInfoBean.UrlInfoBean infoBean){
        if(tasks.containsKey(infoBean.ticketNumber)){
            return tasks.get(infoBean.ticketNumber).status ;
        }
        return 0 ;
    }
    /**
     * Does nothing for an item that is not tracked.
     */
    private void updateStatus(SCachFileInfoBean.UrlInfoBean infoBean , int status){
        StatusBean bean = tasks.get(infoBean.ticketNumber);
        if(bean != null){
            bean.status=  status ;
        }
    }

    public void removeOneTask(SCachFileInfoBean.UrlInfoBean infoBean){
        if(tasks.containsKey(infoBean.ticketNumber)){
            tasks.remove(infoBean.ticketNumber);
        }
    }

    /**
     * Shared by every task; with downLoadType 1 the tag's realTag is an M3u8TaskBean, otherwise it
     * is the UrlInfoBean itself.
     */
    private FileDownloadLargeFileListener listener = new FileDownloadLargeFileListener() {
        @Override
        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            CacheTagBean tag = (CacheTagBean)task.getTag();
            SCachFileInfoBean.UrlInfoBean infoBean = getUrlInfoBeanFromTask(task);
            // Segment tasks skip onStart because downloadM3u8 already reported it once for the
            // whole playlist.
            if(tag.downLoadType == 1){
                //m3u8 二次回调
                LogUtils.i(TAG, "connected "+ getStatus(infoBean));
            }else{
                downloadCallback.onStart(infoBean , isContinue);
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            CacheTagBean tag = (CacheTagBean)task.getTag();
            // Segment progress is reported instead by downloadM3u8Files, as the size of the
            // segment directory.
            if(tag.downLoadType == 1){
                //m3u8 二次回调
            }else{
                downloadCallback.progress(getUrlInfoBeanFromTask(task) , soFarBytes , totalBytes );
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            CacheTagBean tag = (CacheTagBean)task.getTag();
            SCachFileInfoBean.UrlInfoBean infoBean = getUrlInfoBeanFromTask(task);
            downloadCallback.paused(infoBean );
            if(tag.downLoadType == 1){
                LogUtils.i(TAG, "paused "+ getStatus(infoBean));
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            CacheTagBean tag = (CacheTagBean)task.getTag();
            SCachFileInfoBean.UrlInfoBean infoBean = getUrlInfoBeanFromTask(task);
            if(tag.downLoadType == 1){
                //m3u8 二次回调
                LogUtils.i(TAG, "completed "+getStatus(infoBean));
                // A status of 3 ends the segment chain here; otherwise the next missing segment is
                // queued, which is the only thing that advances an m3u8 download.
                if (getStatus(infoBean) == 3) return;
                downloadM3u8Files((M3u8TaskBean) tag. realTag ) ;
            }else{
                // Removed before the callback, so the item reads as status 0 inside completed.
                removeOneTask(infoBean);
                downloadCallback.completed(getUrlInfoBeanFromTask(task));
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // For a segment, no next segment is queued and the tasks entry stays, so the playlist
            // remains incomplete until downloadM3u8 is called again.
            downloadCallback.error(getUrlInfoBeanFromTask(task) , e );
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            downloadCallback.warn(task );
        }
    };

    /**
     * Returns -1 while busy, otherwise the FileDownloader task id; it never sets isBusy, so
     * several single-file downloads can run at once. Each task retries automatically twice and
     * reports progress at most 1500 times, at least 1000 ms apart.
     */
    public int downloadMxf(String url ,String mxfSavePath  , SCachFileInfoBean.UrlInfoBean bean ){
        if(isBusy){
            return -1 ;
        }
        addOneTask(bean);
        updateStatus(bean , 2);
        CacheTagBean tagBean = new CacheTagBean(); //kid 取自bean
        tagBean.keyid = bean.kid;
        tagBean.realTag = bean ;
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(mxfSavePath)
                .setCallbackProgressTimes(1500)
                .setCallbackProgressMinInterval(1000).
                        setAutoRetryTimes(2).
                        setListener(listener).setTag(tagBean) ;
        task.start();
        return task.getId() ;
    }


    /**
     * Ignored without any callback while busy. onStart is sent with isContinue true before
     * anything is fetched.
     */
    public void downloadM3u8(String url ,final SCachFileInfoBean.UrlInfoBean tag){
        if(isBusy){
            return ;
        }
        isBusy = true ;
        downloadCallback.onStart(tag , true);
        addOneTask(tag);
        updateStatus(tag , 2);
        final String key = SUtill.getPreNameFromUrlExcluteHost(url) ;
        // A cached playlist skips the network read and goes straight to the next missing segment.
        if(hlsTasks.containsKey(key)){
            downloadM3u8Files(hlsTasks.get(key) );
        }else{
            HttpContentUtill httpContentUtill = new HttpContentUtill();
            httpContentUtill.read(url, new HttpContentUtill.CallBack() {
                @Override
                public void onSuccess(String m3u8Content) {
                    initM3u8Data(key,tag , m3u8Content);
                }

                @Override
                public void onFail(int httpCode) {
                    // Cleared at once so a retry can start while the error is still being posted.
                    isBusy = false ;
                    LogUtils.i(TAG ,"downloadM3u8 onFail code="+httpCode);
                    // onFail runs on OkHttp's thread; the error reaches the caller on the main thread.
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            removeOneTask(tag);
                            downloadCallback.error(tag , new Exception("downloadM3u8 onFail code="+httpCode));
                        }
                    });
                }
            });
        }
    }


    /**
     * Parses on an io thread, builds one SegmentBean per remote segment with a save path from
     * ticketNumber and videoUrl, caches the result in hlsTasks, then starts the first missing
     * segment on the main thread; a parse exception ends in onError.
     */
    private void initM3u8Data(final String key , final SCachFileInfoBean.UrlInfoBean tag , final String m3u8Content ){
        Observable.create(new ObservableOnSubscribe<M3u8TaskBean>() {
            @Override
            public void subscribe(ObservableEmitter<M3u8TaskBean> e) throws Exception {
                String[] remoteSegmentPaths = HlsUtill.getRemoteSegmentPathsFromM3u8AsContent(tag.videoUrl,m3u8Content, true);
                M3u8TaskBean m3u8TaskBean = new M3u8TaskBean();
                for(String remoteSegmentPath:remoteSegmentPaths){
                    SegmentBean bean = new SegmentBean();
                    bean.url= remoteSegmentPath;
                    bean.savePath = HlsUtill.getSegmentSavePathAsUrl(tag.ticketNumber , tag.videoUrl,
                            remoteSegmentPath);
                    m3u8TaskBean.addOne(bean);
                }
                m3u8TaskBean.m3u8Content= m3u8Content ;
                m3u8TaskBean.tag= tag ;

                hlsTasks.put(key , m3u8TaskBean);
                e.onNext(m3u8TaskBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<M3u8TaskBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(M3u8TaskBean m3u8TaskBean) {
                downloadM3u8Files(m3u8TaskBean);
            }

            @Override
            public void onError(Throwable e) {
                isBusy = false ;
                removeOneTask(tag);
                downloadCallback.error(tag , e );
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private class SegmentBean{
        public String url ;
        public String savePath ;
        /**
         * A segment counts as done once its file exists, so a resumed job skips segments already
         * on disk.
         */
        boolean isFinish(){
            return FileUtils.isFileExists(savePath) ;
        }
    }
    private class StatusBean{
        public int status ;
        public SCachFileInfoBean.UrlInfoBean infoBean ;
        public StatusBean(int status , SCachFileInfoBean.UrlInfoBean infoBean) {
            this.status = status;
            this.infoBean = infoBean;
        }
    }

    private class M3u8TaskBean{
        public List<SegmentBean> segmentBeans ;
        SCachFileInfoBean.UrlInfoBean tag ;
        String m3u8Content ;
        public M3u8TaskBean() {
            this.segmentBeans = new ArrayList<>();
        }
        public void addOne(SegmentBean bean){
            segmentBeans.add(bean);
        }
        // first segment whose file does not exist yet
        public SegmentBean next(){
            // Scans from the start on every call; with 10 segments whose first 3 files exist, it
            // returns index 3.
            int size = segmentBeans.size() ;
            for (int i =0 ;i<size;i++){
                if(!segmentBeans.get(i).isFinish()){
                    return segmentBeans.get(i) ;
                }
            }
            return null ;
        }

    }

    /**
     * Each call queues at most one segment. On an io thread it checks for a pause, rewrites the
     * local playlist and picks the next missing segment; it emits -1 when none remain, otherwise
     * it starts that segment and emits the current size of the segment directory.
     */
    private void downloadM3u8Files(final M3u8TaskBean m3u8TaskBean){
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                final SCachFileInfoBean.UrlInfoBean tag = m3u8TaskBean.tag ;
                if(getStatus(tag ) == 3 ) {
                    LogUtils.i(TAG ,"downloadM3u8Files subscribe 已经是暂停状态");
                    // Nothing is emitted, so the observer's onNext never runs; isBusy must
                    // therefore be cleared here.
                    isBusy = false ;
                    return ;
                }

                isBusy = true;
                // Regenerated before every segment, with the user id from BaseLoginUtil and the
                // item's kid.
                HlsUtill.generageAndSaveLoalM3u8AsContent(tag.ticketNumber,tag.videoUrl,
                        BaseLoginUtil.getUserId() ,tag.kid, m3u8TaskBean.m3u8Content);
                SegmentBean segmentBean = m3u8TaskBean.next() ;
                if(segmentBean == null){
                    e.onNext(-1L);
                }else{
                    CacheTagBean tagBean = new CacheTagBean();   //kid 取自tag
                    tagBean.keyid = m3u8TaskBean.tag.kid;
                    tagBean.downLoadType = 1 ;
                    tagBean.realTag = m3u8TaskBean ;
                    FileDownloader.getImpl().create(segmentBean.url).setPath(segmentBean.savePath)
                            .setCallbackProgressTimes(1500)
                            .setCallbackProgressMinInterval(1000).
                                    setAutoRetryTimes(2).
                                    setListener(listener).setTag(tagBean).start();
                    // Measured right after the task starts, so the size may not yet include the
                    // segment just queued.
                    e.onNext(SFileUtils.getDirLength(SFileUtils.getParentPath(segmentBean.savePath)));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long downloadSize) {
                isBusy = false ;
                // The boxed Long is unboxed and compared with -1, the marker for no segments left.
                if(downloadSize == -1){
                    downloadCallback.completed(m3u8TaskBean.tag);
                    removeOneTask(m3u8TaskBean.tag);
                }else{
                    final SCachFileInfoBean.UrlInfoBean bean = m3u8TaskBean.tag ;
                    // A pause that lands between queuing and this point suppresses the progress
                    // report.
                    if(getStatus(bean) == 3) {
                        LogUtils.i(TAG ,"downloadM3u8Files subscribe 已经是暂停状态");
                        return ;
                    }
                    // Total is filmSize read as megabytes, for example 300 gives 300 × 1024 × 1024
                    // = 314572800 bytes.
                    downloadCallback.progress(m3u8TaskBean.tag,downloadSize,
                            (long)m3u8TaskBean.tag.filmSize * 1024 *1024 );
                }
            }

            @Override
            public void onError(Throwable e) {
                isBusy = false ;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Marks every tracked item 3 and reports paused for each; the listener's paused also calls the
     * callback for running tasks, so a caller may see paused twice for one item. Status 3 stops
     * the segment chain in completed and in downloadM3u8Files; isBusy is not changed here.
     */
    public void pauseAll(){
        LogUtils.i(TAG ,"pauseAll "+isBusy);
        FileDownloader.getImpl().pauseAll();
        for (StatusBean bean : tasks.values()){
            bean.status = 3;
            downloadCallback.paused(bean.infoBean);
        }
    }

    /**
     * Segment tasks resolve to the playlist's UrlInfoBean, so callbacks always refer to the whole
     * item rather than to a segment.
     */
    private SCachFileInfoBean.UrlInfoBean getUrlInfoBeanFromTask(BaseDownloadTask task){
        CacheTagBean tag = (CacheTagBean)task.getTag();
        return tag.downLoadType == 1 ?
                ((M3u8TaskBean)tag.realTag).tag : (SCachFileInfoBean.UrlInfoBean)tag.realTag ;
    }
}
