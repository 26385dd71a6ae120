/*
 * Application entry point that defers almost all SDK setup to initApp, which onCreate runs only
 * when the privacy-consent flag is stored. The static mApp, set in onCreate, is what getInstance
 * returns. isFromBackstage is shared with the activity lifecycle callbacks, and getResources pins
 * the font scale to 1 for every caller.
 */
package cn.melvono.mingzhi.motv.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.multidex.MultiDex;

import cn.melvono.mingzhi.motv.service.TalkBackService;
import cn.melvono.mingzhi.motv.utils.SystemCacheUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.cloudapi.sdk.signature.SignerFactoryManager;
import com.blankj.utilcode.util.Utils;
import com.facebook.stetho.Stetho;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.app.BaseApplication;
import com.jess.arms.app.MMDataUtils;
import com.jess.arms.download.CustomIdGenerator;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ThreadPoolUtil;
import com.jess.arms.utils.glide.GlideImageLoader;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.pribenix.adlib.AdClient;
import com.pribenix.baseplayer.widget.IjkPlayerWidget;
import com.pribenix.baseui.utils.FontUtil;
import com.pribenix.baseui.core.RouteRegistry;
import com.pribenix.baseui.view.MyRefreshLayoutHeader;
import com.pribenix.baseui.view.skin.SkinUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.PrivaceDialog;
import com.pribenix.baseui.view.widget.webview.H5CacheManiFestBean;
import com.pribenix.baseui.view.widget.zoomimage.ZoomImageLoader;
import com.pribenix.baseui.view.widget.zoomimage.ZoomMediaLoader;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.videosession.view.ninegridview.NineGridView;

import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class MyApplication extends BaseApplication {
    public static MyApplication mApp;
    public static int region;
    public static boolean isAutoPlay = true;
    private static String SA_SERVER_URL_DEBUG = "https://analytics.example:8100/sa" + "?project=default";
    private static String SA_SERVER_URL_RELEASE = "https://analytics.example:8100/sa" + "?project=production";
    public static TalkBackService mTalkBackService;
    public ConcurrentHashMap<String, H5CacheManiFestBean.ResourcesBean> mWebCacheMap = new ConcurrentHashMap<>();
    /**
     * Set true by the lifecycle callbacks when the app leaves the foreground and cleared on the
     * next activity start.
     */
    public boolean isFromBackstage = false;
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called for each refresh layout, giving every one a new MyRefreshLayoutHeader instead
            // of the library default.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //直接代替掉默认的Header
                return new MyRefreshLayoutHeader(context);
            }
        });
        // The static block runs once at class load, so the header creator and this no-more-data
        // footer text are set even when initApp never runs.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "已经到底了";
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed after super so the base context exists; MultiDex must be ready before classes
        // in secondary dex files load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the consent check, so getInstance works even when initApp is skipped.
        mApp = this;
        boolean showPrivace = BaseSharePreferenceUtill.getBooleanData(this, PrivaceDialog.SHOW_PRIVACE,
                false);
        // With the flag false, onCreate sets up none of the SDKs in initApp.
        if (showPrivace){
            //初始化应用
            initApp();
        }
    }



    /**
     * Configures FileDownloader with 15000 ms (15 s) connect and read timeouts and
     * CustomIdGenerator for task ids; commit applies the settings.
     */
    private void initDownLoad() {
        //网络库的配置，可使用
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15000)
                        .readTimeout(15000)
                ))
                .idGenerator(new CustomIdGenerator())
                .commit();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return mApp;
    }

//要在子线程中初始化，不阻塞主线程
    public void initFont() {
        // The three typeface fields are assigned only when the pool task runs, so code reading
        // them right after initApp may not see them yet.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MMDataUtils.getInstance().customFont = Typeface.createFromAsset(getAssets(), "fontzipMin.otf");
                FontUtil.scTopText = Typeface.createFromAsset(getAssets(), "scTopText.otf");
                FontUtil.homeTitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/hometitle_tf.ttf");
            }
        });
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Ignores the system font-size setting: a fontScale of 1.3 is reset to 1 and written back,
        // so text measures at its designed size.
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onTerminate() {
        // Player teardown runs only in the process whose name equals the package name.
        if (SystemUtils.getCurProcessName(this).equals(this.getApplicationInfo().packageName)) {
            IjkPlayerWidget.onTerminate(this);
        }
        super.onTerminate();
    }

    /**
     * 初始化云播自动播放状态
     */
    private void initAutoPlayState() {
        // Defaults to true when the key was never stored, matching the static default.
        isAutoPlay =  BaseSharePreferenceUtill.getBooleanData(this, "IS_AUTO_PLAY", true);
    }

    private void initFlutter() {

    }

    public void initApp() {

        // Utils.init below must run here, because MyActivityLifecycle calls AppUtils.isAppForeground
        // and ActivityUtils.getActivityList once consent is stored.
        attachAppDelegate();
        //AppDelegate初始化
        initAppDelegate();

        ImageLoadProxy.init(new GlideImageLoader());
        //初始化组件化
        RouteRegistry.registerGenerated();
        // ARouter.init sits between the generated and fragment route registrations; isOpenTalkBack
        // navigates through ARouter and so relies on this having run.
        ARouter.init(this);
        RouteRegistry.addFragmentRoutes();
        LoginUtil.init(this);
        AppGlobal.init(this);
        //初始化阿里云网关签名
        SignerFactoryManager.findSignerFactory(null);
        // Debug tooling is enabled only when AppGlobal reports a debug build, which is why
        // AppGlobal.init comes first.
        if (AppGlobal.isDebug) {
            Timber.plant(new Timber.DebugTree());
            Stetho.initializeWithDefaults(this);
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();
        }
        //下载配置
        initDownLoad();
        //初始化utilcode
        Utils.init(this);
        //初始化缓存
        SystemCacheUtils.getInstance(getApplicationContext(), "Glide");

//初始化图片预览库
        ZoomMediaLoader.getInstance().init(new ZoomImageLoader());

        //是否开启自动播放
        initAutoPlayState();
//字体设置
        initFont();

        EmojiManager.init(this);
        AdClient.getInstance().init(this);

//换肤工具类初始化
        SkinUtil.init(this);
        NineGridView.setImageLoader(new com.pribenix.videosession.view.ninegridview.GlideImageLoader());
    }

    /**
     * Resolves TalkBackService through ARouter on the first call and caches it in the static
     * field; later calls reuse it to report whether accessibility is enabled.
     */
    public static boolean isOpenTalkBack(){
        if (mTalkBackService == null){
            mTalkBackService = ARouter.getInstance().navigation(TalkBackService.class);
        }
        return mTalkBackService.isAccessibilityEnabled();
    }


}
