/*
 * Sends playback progress reports to the server, limited to one per configured interval except for
 * pause, stuck, finish and back reports. ticketProgress is the entry point. It drops zero progress
 * and checks the interval against a shared static timestamp. With no network it saves the report
 * locally through savePlayReport; otherwise it builds query parameters and calls the
 * ticketProgress API on an IO thread. A successful finish report posts a PLAY_FINISH event, and a
 * response with code 100004004 makes updateLocalProgress overwrite the cached progress with the
 * server's value.
 */
package com.pribenix.player2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.PlayReportBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.ConfigUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.localdata.entity.PlayReportEntity;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.localdata.utils.PlayReportDaoUtils;
import com.pribenix.player.api.PlayerApi;
import com.pribenix.player2.bean.ProgressBean;

import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * 上报播放进度；没网时先保存到本地数据库。
 */
public class ProgressReportUtil {

    /**
     * Report interval in seconds, read from config once when the class loads; ticketProgress
     * replaces 0 with 60 on first use, and the value is not re-read afterwards.
     */
    private static int playReport = ConfigUtil.getPlayReport();
    /**
     * Wall-clock time of the last call that passed the interval check, shared by every caller and
     * ticket; it starts at 0, so the first report is never held back.
     */
    private static long lastUploadTime;
    /**正常播放*/
    public static final int TYPE_NORMAL = 0;
    /**暂停*/
    public static final int TYPE_PAUSE = 1;
    /**
     * Has no entry in the bypass set in ticketProgress, so it is handled like TYPE_NORMAL and is
     * subject to the interval.
     */
    public static final int TYPE_CRASH = 2;
    /**卡顿*/
    public static final int TYPE_STUCK = 3;
    /**播放完成*/
    public static final int TYPE_FINISH = 4;
    /**回退后的上报*/
    public static final int TYPE_BACK = 5;
    /**上报播放进度
     * TYPE_PAUSE、TYPE_FINISH、TYPE_BACK、TYPE_STUCK 不受上报间隔限制
     * */
    public static void ticketProgress(final Context context, final int type, final long playProgress, final String ticketNo, final String skuId,
                                      String codingStandard,
                                      String resolution,
                                      int playMode, int decodingMode,
                                      String livePlayType,
                                      String global_watch_film_interval) {

        // Zero progress returns before the interval check, so it neither sends anything nor resets
        // lastUploadTime.
        if (playProgress == 0) {
            return;
        }

        // Non-short-circuit | on booleans gives the same result as ||: true for any of the four
        // listed types.
        boolean isMustUpload = type == TYPE_PAUSE | type == TYPE_FINISH | type == TYPE_BACK | type == TYPE_STUCK;

        long currentTime = System.currentTimeMillis();

        if (playReport == 0) { //未配置时默认60秒
            playReport = 60;
        }

        // Interval check: with playReport 60 the window is 60000 ms, so a TYPE_NORMAL call 30000
        // ms after the last accepted one returns here, while a TYPE_PAUSE call at that moment goes
        // on.
        if (currentTime - lastUploadTime < playReport * 1000 && !isMustUpload) {
            return;
        }

        // Stamped before the network check, so an offline save also starts a new interval.
        lastUploadTime = currentTime;

        if (!NetUtils.isNetworkAvailable(context)){
            savePlayReport(context, type, playProgress, ticketNo, skuId, codingStandard, resolution, playMode, decodingMode);
            return;
        }

        // Optional fields are added only when non-empty or non-zero, so the server receives them
        // absent rather than blank or 0.
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        if (!TextUtils.isEmpty(codingStandard)) {
            getParamsUtill.add("codingStandard", codingStandard);
        }
        if (!TextUtils.isEmpty(resolution)) {
            getParamsUtill.add("resolution", resolution);
        }

        getParamsUtill.add("networkType", BaseSystemUtils.getNetworkType(context));

        if (playMode != 0) {
            getParamsUtill.add("playMode", String.valueOf(playMode));
        }

        if (decodingMode != 0) {
            getParamsUtill.add("decodingMode", String.valueOf(decodingMode));
        }

        if (!TextUtils.isEmpty(livePlayType)) {
            getParamsUtill.add("livePlayType", livePlayType);
        }

        if (!TextUtils.isEmpty(global_watch_film_interval)) {
            getParamsUtill.add("global_watch_film_interval", global_watch_film_interval);
        }

        // playProgress is sent in whole seconds: 125400 ms becomes "125". Both subscribe and
        // observe use the IO scheduler, so onNext runs off the main thread; RetryWithDelay(2, 2)
        // retries the request before onError is reached.
        ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(PlayerApi.class)
                .ticketProgress(getParamsUtill.add("reportType", String.valueOf(type))
                        .add("phoneSystem", String.valueOf(Build.VERSION.SDK_INT))
                        .add("phoneType", Build.MODEL)
                        .add("playProgress", "" + ((int) (playProgress / 1000)))
                        .add("ticketNo", ticketNo).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ProgressBean>>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ProgressBean> progressBeanBaseDataBean) {
                        //success  服务端 code==0
                        if (progressBeanBaseDataBean.code == 0) {
                            // Only a finish report raises PLAY_FINISH, carrying ticket and sku so
                            // subscribers can match the title; it is posted from the IO thread.
                            if (type == TYPE_FINISH) {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.PLAY_FINISH, ticketNo, skuId));
                            }
                            LogUtils.i("上送成功 type = " + type);
                        } else if (progressBeanBaseDataBean.code == 100004004) { //report error
                            // For this code the response data holds the server's last progress in
                            // seconds; it is scaled to ms here and back in updateLocalProgress,
                            // e.g. 125 → 125000 → 125.
                            int latestProgress = progressBeanBaseDataBean.data.getTheLastTimeProgress();//从业务后台获取上一次的进度
                            updateLocalProgress(context,playProgress, latestProgress * 1000, ticketNo);
                            LogUtils.i("上送失败");
                        }
                    }

                    // Reached after retries are used up; the failed report is only logged and is
                    // not saved locally.
                    @Override
                    public void onError(Throwable t) {
                        LogUtils.d("=====", "发送失败");
                    }
                });

    }

    /**
     * Report 上送失败，业务后台返回最新的进度，同步更新本地的进度
     */
    private static void updateLocalProgress(Context context, long playProgress, long latestProgress, String ticketNum) {
        // The progress cache is keyed by user, so nothing is written without a logged-in user.
        if (!BaseLoginUtil.haveUser()){
            return;
        }
        CacheDaoUtils utils = new CacheDaoUtils(context);
        // The user id string is parsed to a Long to key the cache row; the stored progress is
        // latestProgress converted to seconds.
        utils.updateCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()),ticketNum, (int) (latestProgress/1000L),false);
    }

    /**
     * 无网状态下保存播放进度等信息
     * @param context
     * @param type 播放状态
     * @param playProgress 播放进度
     * @param ticketNo
     * @param skuId
     * @param codingStandard 格式
     * @param resolution 清晰度
     * @param playMode 播放模式
     * @param decodingMode 解码模式
     */
    private static void savePlayReport(Context context, int type, long playProgress, String ticketNo,
                                       String skuId, String codingStandard, String resolution,
                                       int playMode, int decodingMode) {
        // The DAO is built on the application object from AppGlobal; context is used only for the
        // network type.
        PlayReportDaoUtils playReportDaoUtils = new PlayReportDaoUtils(AppGlobal.mApp);
        PlayReportBean playReportBean = new PlayReportBean();
        playReportBean.codingStandard = codingStandard;
        playReportBean.decodingMode = decodingMode;
        playReportBean.networkType = BaseSystemUtils.getNetworkType(context);
        playReportBean.playMode = playMode;
        // Stored in seconds, the same unit the online report uses.
        playReportBean.playProgress = (int) (playProgress/1000);
        playReportBean.resolution = resolution;
        playReportBean.skuId = skuId;
        playReportBean.type = type;
        playReportBean.ticketNo = ticketNo;
        // The whole report is serialized with Gson into one entity tagged with skuId and written
        // with insertOrReplace.
        PlayReportEntity entity = new PlayReportEntity();
        entity.skuId = skuId;
        Gson gson = new Gson();
        String json = gson.toJson(playReportBean);
        entity.json = json;
        playReportDaoUtils.insertOrReplace(entity);
    }

}
