/*
 * Sends playback stream reports to the server and keeps failed ones in a local cache for a later
 * batch upload. Each report is sent at once as a one-element JSON array; if the reply is
 * unsuccessful or the call errors, the report is stored as JSON with type 1, and old entries are
 * trimmed so the cache stays under its cap. batchUploadErro reads the cached entries on a worker
 * thread, hands them to a Handler, and uploads them in pages of up to 100. Each page's rows are
 * deleted after it succeeds, and the next page is sent until none remain. The static
 * isCacheUploading flag keeps batches from overlapping and is cleared on every exit path.
 */
package com.pribenix.baseplayer.business.report;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.api.BasePlayerApi;
import com.pribenix.baseplayer.bean.report.StreamReportBean;
import com.pribenix.baseplayer.config.Config;
import com.pribenix.localdata.entity.kdm.SCacheEntity;
import com.pribenix.localdata.utils.ScacheDaoUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PlayStreamUploadUtil {

    private static final String TAG = "PlayStreamUploadUtil";
    /**
     * Cap on cached reports; saveErro trims the cache to 20 below this before inserting.
     */
    private int maxCachSize = 2000;
    private int maxPageSize = 100;
    /**
     * Start index in tempBachList of the next page to upload.
     */
    private int currentIndex = 0;
    /**
     * Static, so it is shared by every instance; it is set when a batch starts and cleared when
     * the batch ends, fails or finds nothing.
     */
    private static boolean isCacheUploading = false;
    private Context context;
    ScacheDaoUtils daoUtils;

    public PlayStreamUploadUtil() {
        context = AppGlobal.mApp;
        daoUtils = new ScacheDaoUtils(context);
    }

    /**
     * The dot and live variants both tag the bean as "play" before sending.
     */
    public void reportDotPlay(StreamReportBean bean) {
        bean.setType("play");
        report(bean);

    }

    public void reportLivePlay(StreamReportBean bean) {
        bean.setType("play");
        report(bean);

    }

    /**
     * Sends immediately; the report is cached only if the send fails.
     */
    public void report(StreamReportBean bean) {
        reportOneErroToServer(bean);

    }

    /**
     * Does nothing without a network or a logged-in user. The flag is set before the thread
     * starts, so a second call while the database is being read returns early.
     */
    public void batchUploadErro() {
        if (!BaseSystemUtils.isNetworkAvailable(context)) return;
        if (!BaseLoginUtil.haveUser()) return;
        if (isCacheUploading) {
            LogUtils.i(TAG, "批量上报进行中 return");
            return;
        }
        isCacheUploading = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<StreamReportBean> list = getBatchList();
                // An empty cache clears the flag here, because no upload will run to clear it.
                if (list == null || list.size() == 0) {
                    isCacheUploading = false;
                    LogUtils.i(TAG, "本地无缓存 return");
                    return;
                }
                // Passes the list to getDataHander, so paging starts on the Handler's looper
                // thread.
                Message message = Message.obtain();
                message.obj = list;
                getDataHander.sendMessage(message);
            }
        });
        thread.setName("stream_upload_thread");
        thread.start();
    }

    /**
     * Built with no explicit Looper, so it binds to the thread that constructs this object; on
     * Android that thread must have a Looper or construction throws.
     */
    private Handler getDataHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                //这里获取到数据列表
                tempBachList = (List<StreamReportBean>) msg.obj;
                // Resets paging for the new list before the first page is sent.
                currentIndex = 0;
                reportAllErros();
            } else {
                isCacheUploading = false;
            }
        }
    };
    /**
     * The full list for the current batch; each page is a subList view of it.
     */
    List<StreamReportBean> tempBachList;

    /**
     * Deletes each uploaded row by its dbId, then sends the next page if any remain. It runs on an
     * io thread, so later pages start from there.
     */
    private void handleBatchUplaodSuccess(List<StreamReportBean> list) {
        for (StreamReportBean s : list) {
            daoUtils.delOneCacheAsId(s.dbId);
        }
        if (currentIndex < tempBachList.size()) {
            reportAllErros();
        } else {
            isCacheUploading = false;
        }
    }

    /**
     * 批量上报
     */
    private void reportAllErros() {
        // Example with 250 cached reports: pages cover 0-100, 100-200 and 200-250, three requests
        // in all. With 100 or fewer, the whole list goes at once and currentIndex equals its size,
        // which ends the batch after one request.
        List<StreamReportBean> reportBeans = new ArrayList<>();
        if (tempBachList.size() <= maxPageSize) {
            reportBeans = tempBachList;
            currentIndex = reportBeans.size();
        } else {
            int currentMaxIndex = currentIndex + maxPageSize;
            if (currentMaxIndex > tempBachList.size()) {
                currentMaxIndex = tempBachList.size();
            }
            reportBeans = tempBachList.subList(currentIndex, currentMaxIndex);
            currentIndex = currentMaxIndex;
        }


        final List<StreamReportBean> finalReportBeans = reportBeans;
        isCacheUploading = true;
        GetParamsUtill paramsUtill = new GetParamsUtill();
        Gson gson = new Gson();
        paramsUtill.add("data", gson.toJson(reportBeans));
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(BasePlayerApi.class)
                .reportStream(paramsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 0))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // An unsuccessful page leaves its rows and all later pages in the database
                        // for the next batchUploadErro.
                        if (baseDataBean.success()) {
                            handleBatchUplaodSuccess(finalReportBeans);
                        } else {
                            isCacheUploading = false;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtils.e("发送失败", t);
                        isCacheUploading = false;
                    }
                });
    }

    /**
     * Trims before inserting. Example: with 2010 cached entries, delCount is 2010 - 2000 + 20 =
     * 30, so indices 2009 down to 1980 are deleted, which leaves 1980 plus the new one. With 1980
     * or fewer entries, nothing is deleted.
     */
    private void saveErro(StreamReportBean reportBean) {
        List<SCacheEntity> jsons = daoUtils.getAllCache(1);
        if (jsons != null) {
            int delCount = jsons.size() - maxCachSize + 20;
            int dataSize = jsons.size();
            int currentIndex = dataSize;
            while (delCount > 0) {
                // Starting from dataSize, this steps back one index per loop, walking from the
                // last entry in the order getAllCache returns.
                currentIndex = currentIndex - 1 > (dataSize - 1) ? (dataSize - 1) : currentIndex - 1;
                if (currentIndex < 0) {
                    break;
                }
                daoUtils.delOneCacheAsId(jsons.get(currentIndex).id);
                delCount = delCount - 1;
            }
        }
        SCacheEntity entity = new SCacheEntity();
        // Type 1 matches the getAllCache(1) queries in saveErro and getBatchList.
        entity.type = 1;
        Gson gson = new Gson();
        entity.value = gson.toJson(reportBean);
        daoUtils.insert(entity);
    }


    /**
     * 一条上报的json
     */
    private String getOneReportStr(StreamReportBean reportBean) {
        if (reportBean == null) {
            return null;
        }
        List<StreamReportBean> reporBeans = new ArrayList<>();
        reporBeans.add(reportBean);
        Gson gson = new Gson();
        String json = gson.toJson(reporBeans);
        return json;
    }

    /**
     * Each cached JSON is parsed back and tagged with its row id as dbId, which
     * handleBatchUplaodSuccess uses to delete it. Returns null, not an empty list, when nothing is
     * cached.
     */
    private List<StreamReportBean> getBatchList() {
        List<StreamReportBean> reportBeans = new ArrayList<>();
        List<SCacheEntity> jsons = daoUtils.getAllCache(1);
        if (jsons == null || jsons.size() <= 0) {
            return null;
        }
        for (SCacheEntity s : jsons) {
            StreamReportBean reportBean = new Gson().fromJson(s.value, StreamReportBean.class);
            reportBean.dbId = s.id;
            reportBeans.add(reportBean);
        }


        return reportBeans;
    }

    private void reportOneErroToServer(StreamReportBean reportBean) {
        // The SDK version is set on the bean before serializing, so a copy cached on failure
        // carries it too.
        reportBean.getExtra().setAndroid_play_sdk_version(Config.version);
        String batchJsons = getOneReportStr(reportBean);
        if (TextUtils.isEmpty(batchJsons)) return;
        GetParamsUtill paramsUtill = new GetParamsUtill();
        paramsUtill.add("data", batchJsons);

        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(BasePlayerApi.class)
                .reportStream(paramsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 1))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        if (!baseDataBean.success()) {
                            saveErro(reportBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtils.e("发送失败", t);
                        saveErro(reportBean);
                    }
                });


    }
}
