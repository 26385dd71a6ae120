/*
 * Starts the app's third-party SDKs and background tasks from initSDKs in one fixed sequence. The
 * JS bridge and X5 web core come first, then pop-layer data, upload work, error and play reports,
 * cache migration, analytics, the player with auth, IM, Douyin, and a hook check. Every step takes
 * its Context from AppGlobal.mApp, so that field must be set before initSDKs runs. Only the X5
 * environment and player start are wrapped in try/catch; a throw in any other step stops the steps
 * after it.
 */
package cn.melvono.mingzhi.motv.utils;

import android.content.Context;

import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.app.ScImApp;
import cn.melvono.mingzhi.motv.hybrid.HYBaseAbility;
import cn.melvono.mingzhi.motv.hybrid.HYBaseDevice;
import cn.melvono.mingzhi.motv.hybrid.SCHYDataInterface;
import cn.melvono.mingzhi.motv.hybrid.SCHYPoplayerInterface;
import cn.melvono.mingzhi.motv.hybrid.SCHYSliderInterface;
import cn.melvono.mingzhi.motv.hybrid.SCHYUIInterface;
import cn.melvono.mingzhi.motv.hybrid.WVBaseUI;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.net.UrlHub;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.SecurityCheckUtils;
import com.obvano.jsbridge.SCHybridJsBridge;
import com.tencent.smtt.sdk.QbSdk;
import com.pribenix.analytics.APMDataUtils;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.business.auth.AuthUtill;
import com.pribenix.baseplayer.business.cache.CachCompatUtil;
import com.pribenix.baseplayer.business.report.ReportUtill;
import com.pribenix.baseplayer.task.UploadPubTask;
import com.pribenix.baseplayer.widget.IjkPlayerWidget;
import com.pribenix.baseui.utils.DeviceIdUtil;
import com.pribenix.baseui.view.poplayer.PopCommonController;
import com.pribenix.baseui.view.utils.PlayReportUtil;

import io.rong.imlib.RongIMClient;

public class AppThirdSDKManager {
    /**
     * Both addresses are passed together to the sensors init in initPribenix.
     */
    private static String SA_SERVER_URL_DEBUG = "https://sensors.analytics.example:8100/sa?project=default";
    private static String SA_SERVER_URL_RELEASE = "https://sensors.analytics.example:8100/sa?project=production";

    public static void initSDKs(){
        initQbSdk();
        PopCommonController.getInstance().getGeneralPopLayerData();
        UploadPubTask.startWork(getContext());
        new ReportUtill(getContext()).reportAllErros();
        new CachCompatUtil().migrate(getContext());
        PlayReportUtil.uploadPlayReport();
        initPribenix();
        initIjkPlayer();
        initScIM();
        initDouyin();
        SecurityCheckUtils.checkXposed(getContext());
    }

    private static void initDouyin() {
        DouYinOpenApiFactory.init(new DouYinOpenConfig("DOUYIN_CLIENT_KEY_PLACEHOLDER"));
    }

    private static void initScIM() {
        Context context = getContext();
        // Debug builds (AppGlobal.isDebug) take the key from UrlHub, all others use the fixed key.
        // ScImApp is initialised after the client.
        RongIMClient.init(context, AppGlobal.isDebug ? UrlHub.instance().getRColoudAppKey() : "RONG_APP_KEY_PLACEHOLDER", false);
        ScImApp.getInstance().init(context);
    }
    private static void initGeTui() {
        getContext();
    }
    private static void initIjkPlayer() {
        try {
            // An exception from the player start is only logged, so the rest of initSDKs
            // continues.
            IjkPlayerWidget.onStart(getContext().getApplicationContext(), () -> 0);
        } catch (Exception e) {
            LogUtils.e("init beacon error:"+e.getMessage() );
        }
        // Runs outside the try, so auth for MyApplication.region is attempted even if the player
        // start failed.
        AuthUtill.getInstance().auth(MyApplication.region);
        
    }

    private static void initPribenix() {
        Context applicationContext = (getContext()).getApplicationContext();
        PribenixAgent.setDebug(AppGlobal.isDebug);
        // Uses the application context, not the stored app object directly, for the analytics and
        // APM utilities.
        PribenixAgent.montiorSensors().init(applicationContext, SA_SERVER_URL_DEBUG,SA_SERVER_URL_RELEASE);
        PointDataUtils.getInstance().init(applicationContext);
        APMDataUtils.getInstance().init(applicationContext);
    }
    private static void initBugly(){
    }
    private static void initQbSdk(){
        // Registers each hybrid interface class with the JS bridge; inject() runs once, after all
        // the clazz calls in the chain.
        SCHybridJsBridge.getInstance()
                .clazz(HYBaseDevice.class)
                .clazz(SCHYUIInterface.class)
                .clazz(SCHYDataInterface.class)
                .clazz(HYBaseAbility.class)
                .clazz(WVBaseUI.class)
                .clazz(SCHYPoplayerInterface.class)
                .clazz(SCHYSliderInterface.class)
                .inject();

        LogUtils.i("deviceId--->"+ DeviceIdUtil.getDeviceId(getContext()));
        // Only the web-view result is acted on, by logging success or failure; onCoreInitFinished
        // is left empty.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }
            /**
             * X5内核初始化结果
             *
             * @param success 是否初始化成功
             */

            @Override
            public void onViewInitFinished(boolean success) {
                LogUtils.e("X5 create" +(success ? "success!" : "failed!"));
            }
        };
        try{
            // A failure here is logged and swallowed, so the SDK steps after initQbSdk still run.
            QbSdk.initX5Environment(getContext(), cb);
        }catch (Exception e){
            LogUtils.e("init X5Environment error:"+e.getMessage() );
        }

    }

    private static  Context getContext(){
        // Callers use the result without a null check, so AppGlobal.mApp must be assigned first.
        return AppGlobal.mApp;
    }
}
