/*
 * Drives the main screen's background work. It fetches app configuration, version info, red-point
 * flags, operation notices and a service status code from the server. It also keeps a local cache
 * of H5 resource packages and a downloaded skin zip in step with the server config. Every request
 * runs on the io scheduler, is delivered on the main thread, is retried through RetryWithDelay(2,
 * 2) and ends in an ErrorHandleSubscriber; results go to the view, shared preferences, ConfigUtil
 * or EventBus. The H5 cache is shared app-wide through MyApplication's mWebCacheMap and guarded by
 * an MD5 fingerprint stored in preferences, which clearCache resets.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.bean.ReadPointBean;
import cn.melvono.mingzhi.motv.mvp.contract.MainActivityContract;
import cn.melvono.mingzhi.motv.utils.MineRedPointManager;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.jess.arms.app.MMDataUtils;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.ConfigBean;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.ConfigUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MD5Util;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.SystemUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.bean.MessageBarBean;
import com.pribenix.baseui.core.BaseUiApi;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.messgebar.MessageBarController;
import com.pribenix.baseui.view.skin.FileZipUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.utils.VersionUtil;
import com.pribenix.baseui.view.widget.webview.H5CacheConfigBean;
import com.pribenix.baseui.view.widget.webview.H5CacheManiFestBean;
import com.pribenix.module_passport.bean.UserInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity-scoped presenter; mModel, mRootView and mContext come from BasePresenter, and the four
 * injected fields below are filled by Dagger after construction.
 */
@ActivityScope
public class MainActivityPresenter extends BasePresenter<MainActivityContract.Model, MainActivityContract.View> {

    /**
     * File name each unpacked H5 package must carry at its top level; without it a package
     * contributes no entries to the web cache map.
     */
    public static final String MANIFEST_NAME = "manifest.json";
    /**
     * Used by most subscribers below; getUserNotificationList takes the app component's handler
     * instead.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public MainActivityPresenter(MainActivityContract.Model model, MainActivityContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Drops the injected references after the base teardown so the presenter no longer holds the
     * Application or the loaders.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 通用的配置
     */
    public void getConfig(final boolean isOncreate) {
        // Sends platform, version code and package name; retryWhen re-subscribes up to two more
        // times with a two-second delay before onError runs.
        mModel.config(new GetParamsUtill().add("platform", BaseSystemUtils.getPlatformType())
                .add("version", String.valueOf(BaseSystemUtils.getVersionCode(mContext)))
                .add("appId", BaseSystemUtils.getPackageName()).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ConfigBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<ConfigBean> pConfigBean) {
                        // A non-zero code still refreshes nothing; only the onCreate path gets a
                        // fallback, with the message switch forced to 0.
                        if (pConfigBean.code == 0) {
                            ConfigBean data = pConfigBean.data;
                            // ConfigUtil is filled before anything else reads the config, so later
                            // getters see the new values.
                            ConfigUtil.initConfi(data);
                            // The message switch and the skin check run only on the first call
                            // from onCreate; later refreshes only update the fans tab and the
                            // stored values.
                            if (isOncreate) {
                                mRootView.showMsgSwitch(data.getMessagePopSwitch());
                                updateSkin(data);
                            }
                            mRootView.showFansTab(data.getIsInWhiteList(), data.isShowScreenHall);
                            // Keeps a JSON copy of the whole config in the shared MMDataUtils
                            // singleton for other modules to read.
                            MMDataUtils.getInstance().mConfigJson = new Gson().toJson(data);
                            BaseSharePreferenceUtill.saveStringData(mContext, "noticeBlackList", data.getNoticeBlackList());
                            BaseSharePreferenceUtill.saveStringData(mContext, "oneClickLogin", data.oneClickLogin);
                            BaseSharePreferenceUtill.saveStringData(mContext, "top_icon", data.topIcon);
                            BaseSharePreferenceUtill.saveStringData(mContext, "cdp_title", data.cdpfTopTitle);
                            BaseSharePreferenceUtill.saveStringData(mContext, "cdp_icon", data.cdpfTopIcon);
                        } else if (isOncreate) {
                            mRootView.showMsgSwitch(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On network failure the URLs and phone held in ConfigUtil are reset to
                        // null, so screens reading them see no value rather than one from an
                        // earlier run.
                        super.onError(t);
                        LogUtils.d("=====", "发送失败");
                        ConfigUtil.setFeedbackUrl(null);
                        ConfigUtil.setServicePhone(null);
                        ConfigUtil.setUserAgressmentUrl(null);
                        ConfigUtil.setPrivacyAgressmentUrl(null);
                        if (isOncreate) {
                            mRootView.showMsgSwitch(0);
                        }
                    }
                });
    }

    /**
     * 版本检测接口
     */
    public void checkVersion() {
        LogUtils.i("MainActivityPresenter", "version = " + String.valueOf(BaseSystemUtils.getVersionCode(mContext)) + ",appId = " + BaseSystemUtils.getPackageName() + ",channel = " + BaseSystemUtils.getChannel());
        // Same parameters as getConfig plus the channel, prefixed with an empty string so a null
        // channel still becomes text.
        mModel.checkVersion(new GetParamsUtill().add("platform", BaseSystemUtils.getPlatformType())
                .add("version", String.valueOf(BaseSystemUtils.getVersionCode(mContext)))
                .add("appId", BaseSystemUtils.getPackageName())
                .add("channel", "" + BaseSystemUtils.getChannel()).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(
                        new ErrorHandleSubscriber<BaseDataBean<VersionBean>>(mErrorHandler) {
                            @Override
                            public void onNext(BaseDataBean<VersionBean> bean) {
                                // VersionUtil.check is set only after a successful reply, whether
                                // or not an update exists.
                                if (bean.code == 0 && bean.data != null) {
                                    VersionUtil.check = true;
                                    int versionCode = BaseSystemUtils.getVersionCode(mContext);
                                    // The dialog shows only when the installed code is strictly
                                    // lower; for example, installed 40 against latestVersion 41
                                    // shows it, while 41 against 41 does not.
                                    if (versionCode < bean.data.latestVersion) {
                                        mRootView.showVersionDialog(bean.data);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                LogUtils.d("=====", "发送失败");
                            }
                        }
                );
    }

    /**
     * 获取红点数据
     */
    public void getReadPoint() {
        // Sends no parameters beyond what GetParamsUtill adds by default; each entry in the reply
        // names one red-point site.
        mModel.getReadPoint(new GetParamsUtill().getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(
                        new ErrorHandleSubscriber<BaseDataBean<List<ReadPointBean>>>(mErrorHandler) {
                            @Override
                            public void onNext(BaseDataBean<List<ReadPointBean>> bean) {
                                if (bean.code == 0 && bean.data != null && bean.data.size() > 0) {
                                    for (ReadPointBean bean1 : bean.data) {
                                        // The "show" site is one-way: readStatus 0 stores
                                        // receive_ticket as true and posts the event, and any
                                        // other status leaves the stored flag untouched.
                                        if (bean1.redPointSite.equals("show")) {
                                            if (bean1.readStatus == 0) {
                                                BaseSharePreferenceUtill.saveBooleanData(mApplication, "receive_ticket", true);
                                                EventBus.getDefault().post(new MessageEvent(MessageEvent.TAKE_TICKET_RED_POINT, "", ""));
                                            }
                                        } else if (bean1.redPointSite.equals("coupon")) {//优惠券红点
                                            // Coupon and message-box sites are two-way: readStatus
                                            // 0 turns the point on, any other value turns it off,
                                            // and the event is posted in both cases so listeners
                                            // re-read MineRedPointManager.
                                            if (bean1.readStatus == 0) {
                                                MineRedPointManager.setShowCoupon(mApplication, true);
                                            } else {
                                                MineRedPointManager.setShowCoupon(mApplication, false);
                                            }
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.COUPON_RED_POINT,
                                                    "", ""));
                                        } else if (bean1.redPointSite.equals("messageBox")) {//消息红点
                                            if (bean1.readStatus == 0) {
                                                MineRedPointManager.setShowNotify(mApplication, true);
                                            } else {
                                                MineRedPointManager.setShowNotify(mApplication, false);
                                            }
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.NOTIFY_RED_POINT, "", ""));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }
                        }
                );
    }

    /**
     * 运营公告查询
     */
    public void getUserNotificationList() {
        // The notice id saved in preferences is sent with the request, and an empty string is sent
        // when none is stored.
        LogUtils.i("pushMsg", ">>>>" + BaseSharePreferenceUtill.getStringData(mContext, "noticeId", ""));
        // Goes straight to the BaseUiApi Retrofit service and the app-level error handler instead
        // of through mModel, and is not bound to the view's lifecycle.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(BaseUiApi.class)
                .getUserNotificationList(new GetParamsUtill().add("id", BaseSharePreferenceUtill.getStringData(mContext, "noticeId", ""))
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessageBarBean>>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<MessageBarBean> baseDataBean) {
                        if (baseDataBean.code == 0) {
                            // The queue is cleared first so the new list replaces, rather than
                            // appends to, notices already waiting in the message bar.
                            MessageBarController.getInstance().clearBlockingQueueList();
                            List<MessageBarBean.NotifiactionListBean> notices = baseDataBean.data.notices;
                            MessageBarController.getInstance().addMessage(notices);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 运营报错接口
     */
    public void serviceError() {
        // The view is told only when the reply carries exactly this code; every other code,
        // including 0, is ignored.
        mModel.getServiceCode(new GetParamsUtill().getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(
                        new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                            @Override
                            public void onNext(BaseDataBean baseDataBean) {
                                if (388888888 == baseDataBean.code) {
                                    mRootView.serviceError(baseDataBean.code);
                                }
                            }
                        }
                );
    }

    /**
     * 上报红点数据
     */
    public void setReadPoint(String redPointSite) {
        // Reports one red-point site as read; unlike the other requests it has no lifecycle
        // binding, so the report is not cut off when the view goes away.
        mModel.setReadPoint(new GetParamsUtill().add("redPointSite", redPointSite).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(
                        new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                            @Override
                            public void onNext(BaseDataBean bean) {
                                // Only this one code is logged; any other successful reply is
                                // silent.
                                if (388888888 == bean.code) {
                                    LogUtils.i("=====readPoint", bean.code + "&&&&&&" + bean.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                LogUtils.i("=====readPoint", "错误");
                                super.onError(t);
                            }
                        }
                );
    }

    /**
     *  h5包配置接口
     */
    public void getWebViewCacheConfig() {
        // Asks for the H5 package config with an empty parameter map.
        mModel.getWebView(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<H5CacheConfigBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<H5CacheConfigBean> bean) {
                        try {
                            if (bean.code == 0) {
                                // The config is re-serialised and hashed, and the MD5 acts as a
                                // fingerprint for comparing it with the last config fully
                                // downloaded.
                                String jJson = new Gson().toJson(bean.data);
                                String md5Str = MD5Util.getMD5Str(jJson);
                                // Holds the fingerprint saved after the last run in which every
                                // package finished; it is empty on first launch or after
                                // clearCache.
                                String stringData = BaseSharePreferenceUtill.getStringData(mApplication.getApplicationContext(), "sp_key_webview_res_update_time", "");
                                Application jApplication = mApplication;

                                // App-wide map from resource URL to its manifest entry; both
                                // branches below fill it, and the web view side reads it.
                                ConcurrentHashMap mWebCacheMap = MyApplication.getInstance().mWebCacheMap;

                                // A differing fingerprint means the packages changed or never
                                // finished downloading, so the whole cache directory is wiped and
                                // every package is fetched again.
                                if (!stringData.equals(md5Str)) {//有变化（或者第一次下载）
                                    clearCache();
                                    String jZipJson = jJson;
                                    H5CacheConfigBean h5CacheConfigBean = new Gson().fromJson(jZipJson, H5CacheConfigBean.class);
                                    List<H5CacheConfigBean.AppsBean> apps = h5CacheConfigBean.apps;
                                    // Counts outstanding packages; for example, with three apps
                                    // the counter runs 3, 2, 1, 0, and the fingerprint is saved
                                    // only when the third completion reaches 0.
                                    AtomicInteger integer = new AtomicInteger(apps.size());
                                    for (H5CacheConfigBean.AppsBean bean1 : apps) {
                                        // Each package gets its own directory named by the MD5 of
                                        // the app entry's toString, so an entry whose fields
                                        // change lands in a new directory.
                                        String md5Str1 = MD5Util.getMD5Str(bean1.toString());
                                        String jFileName = md5Str1 + ".zip";
                                        String jResFileDir = SystemUtils.getWebviewCacheFileDir(mContext) + File.separator + md5Str1;
                                        String jZipFilePath = jResFileDir + File.separator + jFileName;
                                        String jsonFilePath = jResFileDir + File.separator + MANIFEST_NAME;
                                        AtomicInteger jAtomicInteger = integer;
                                        FileDownloadSampleListener listener;
                                        // The zip is downloaded from the package URL into that
                                        // package's directory, next to where its files will be
                                        // unpacked.
                                        FileDownloader.getImpl().create(bean1.packageX).setPath(jZipFilePath)
                                                .setListener(listener = new FileDownloadSampleListener() {
                                                    @Override
                                                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                                        super.progress(task, soFarBytes, totalBytes);
                                                    }

                                                    @Override
                                                    protected void completed(BaseDownloadTask task) {//下载完成后解压
                                                        try {
                                                            // Unpacks in place, then reads manifest.json from
                                                            // the same directory to learn which file backs which
                                                            // URL.
                                                            FileZipUtils.UnZipFolder(jZipFilePath, jResFileDir);
                                                            File file = new File(jsonFilePath);
                                                            if (file.exists()) {
                                                                String s = FileIOUtils.readFile2String(file);
                                                                H5CacheManiFestBean h5CacheManiFestBean = new Gson().fromJson(s, H5CacheManiFestBean.class);
                                                                List<H5CacheManiFestBean.ResourcesBean> resourcesBeanList = h5CacheManiFestBean.resources;
                                                                for (H5CacheManiFestBean.ResourcesBean bean3 : resourcesBeanList) {
                                                                    String resPath = jResFileDir + File.separator + bean3.name;
                                                                    // Manifest names are joined to the package
                                                                    // directory, and any name that resolves outside it
                                                                    // is skipped rather than mapped.
                                                                    if (!isInsideDir(jResFileDir, resPath)) {
                                                                        continue;
                                                                    }
                                                                    bean3.path = resPath;
                                                                    // A later package with the same URL overwrites the
                                                                    // earlier entry in the map.
                                                                    mWebCacheMap.put(bean3.url, bean3);
                                                                }
                                                            }
                                                            // The zip is removed once unpacked; only the
                                                            // extracted files are kept.
                                                            FileZipUtils.deleteFiles(new File(jZipFilePath));
                                                            // Only a download that completes and unpacks without
                                                            // throwing reaches this line; if any package errors
                                                            // or throws, the counter stays above 0, no
                                                            // fingerprint is stored, and the next call takes the
                                                            // changed branch again.
                                                            int overCount = jAtomicInteger.decrementAndGet();
                                                            if (overCount == 0) {//走到这边才把数据保存
                                                                // Recomputes the same hash as md5Str from the
                                                                // unchanged jJson captured at the start.
                                                                BaseSharePreferenceUtill.saveStringData(jApplication.getApplicationContext(), "sp_key_webview_res_update_time", MD5Util.getMD5Str(jJson));
                                                            }
                                                        } catch (Exception e) {

                                                        }
                                                    }

                                                    @Override
                                                    protected void error(BaseDownloadTask task, Throwable e) {
                                                        super.error(task, e);
                                                    }
                                                })
                                                .start();

                                    }


                                } else {//没有变化
                                    // With the fingerprint unchanged nothing is downloaded, and
                                    // the map is rebuilt from the manifests already unpacked on
                                    // disk.
                                    String jZipJson = jJson;
                                    H5CacheConfigBean h5CacheConfigBean = new Gson().fromJson(jZipJson, H5CacheConfigBean.class);
                                    List<H5CacheConfigBean.AppsBean> apps = h5CacheConfigBean.apps;
                                    for (H5CacheConfigBean.AppsBean bean1 : apps) {
                                        String md5Str1 = MD5Util.getMD5Str(bean1.toString());
                                        String jFileName = md5Str1 + ".zip";
                                        String jResFileDir = SystemUtils.getWebviewCacheFileDir(mContext) + File.separator + md5Str1;
                                        String jZipFilePath = jResFileDir + File.separator + jFileName;
                                        String jsonFilePath = jResFileDir + File.separator + MANIFEST_NAME;
                                        // A package directory without a manifest adds nothing to
                                        // the map, and the loop moves on to the next app.
                                        File file = new File(jsonFilePath);
                                        if (file.exists()) {
                                            String s = FileIOUtils.readFile2String(file);
                                            H5CacheManiFestBean h5CacheManiFestBean = new Gson().fromJson(s, H5CacheManiFestBean.class);
                                            List<H5CacheManiFestBean.ResourcesBean> resourcesBeanList = h5CacheManiFestBean.resources;
                                            for (H5CacheManiFestBean.ResourcesBean bean2 : resourcesBeanList) {
                                                String resPath = jResFileDir + File.separator + bean2.name;
                                                if (!isInsideDir(jResFileDir, resPath)) {
                                                    continue;
                                                }
                                                bean2.path = resPath;
                                                mWebCacheMap.put(bean2.url, bean2);
                                            }
                                        }
                                        // Deletes any zip still sitting in the package directory.
                                        FileZipUtils.deleteFiles(new File(jZipFilePath));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            clearCache();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed config request also wipes the cache and fingerprint.
                        super.onError(t);
                        clearCache();
                    }
                });
    }

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved before the check, and an
     * IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The appended separator stops a sibling with the same prefix from passing; for
            // example, with base "/c/ab", target "/c/abc/x" fails while "/c/ab/x" passes.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes everything inside the web view cache directory and blanks the stored fingerprint,
     * which forces the changed branch on the next config.
     */
    private void clearCache() {
        try {
            FileUtils.deleteAllInDir(SystemUtils.getWebviewCacheFileDir(mContext));
            BaseSharePreferenceUtill.saveStringData(mApplication.getApplicationContext(), "sp_key_webview_res_update_time", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hiding reports the site as read only when the dot is currently visible, so repeated hide
     * calls send at most one report per shown dot.
     */
    public void showPoint(boolean isShow, ImageView ivRedPot, String templateId) {
        if (isShow) {
            ivRedPot.setVisibility(View.VISIBLE);
        } else {
            if (ivRedPot.getVisibility() == View.VISIBLE) {
                setReadPoint(templateId);
                ivRedPot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the push client id from preferences with the logged-in user's mobile number, or with
     * an empty mobile number when no user is logged in.
     */
    public void uploadCid() {
        UserInfoBean user = LoginUtil.getUser();
        String s = "";
        if (user != null) {
            s = user.getuMobile();
        }
        mModel.uploadCid(new GetParamsUtill().add("mobile", s)
                .add("cid", BaseSharePreferenceUtill.getStringData(mContext, "clientid", "")).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(
                        new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                            @Override
                            public void onNext(BaseDataBean bean) {
                                LogUtils.d("upload cid success");
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }
                        }
                );
    }

    /**
     * The show flag is saved every time, but the zip is downloaded only when the stored zip id is
     * empty or differs from the config's.
     */
    private void updateSkin(ConfigBean configBean) {
        BaseSharePreferenceUtill.saveStringData(mContext, "sp_key_skin_is_show", configBean.getZipIsShow());
        String stringData = BaseSharePreferenceUtill.getStringData(mContext, "sp_key_skin_zip_id", "");
        if (!TextUtils.isEmpty(stringData) && stringData.equals(configBean.getZipId())) {//和上次已经下载过的皮肤包一样，不需要下载皮肤包
            return;
        }
        downloadSkinZip(configBean);

    }

    /**
     * Returns early when the config has no zip URL, and also when checkSkinZip reports that an
     * existing file could not be removed.
     */
    private void downloadSkinZip(ConfigBean pConfigBean) {
        try {
            if (TextUtils.isEmpty(pConfigBean.getZipUrl())) {//没有皮肤包
                return;
            }
            // The zip is named after its id, so each skin version has its own file name in the
            // skin directory.
            String zipName = pConfigBean.getZipId() + ".zip";
            String fileDir = SystemUtils.getSkinFileDir(mContext);
            final String filePath = fileDir + File.separator + zipName;
            if (!checkSkinZip(filePath)) {
                return;
            }
            FileDownloader.getImpl().create(pConfigBean.getZipUrl()).setPath(filePath)
                    .setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.progress(task, soFarBytes, totalBytes);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {//下载完成
                            try {
                                // After a successful download every other entry in the skin
                                // directory is deleted, leaving only the new zip.
                                File[] oldFiles = new File(fileDir).listFiles();
                                if (oldFiles != null) {
                                    for (File oldFile : oldFiles) {
                                        if (!oldFile.getName().equals(zipName)) {
                                            FileZipUtils.deleteFiles(oldFile);
                                        }
                                    }
                                }
                                // The id is stored only after completion, so a failed or
                                // interrupted download leaves the old id and updateSkin tries
                                // again on the next onCreate config.
                                BaseSharePreferenceUtill.saveStringData(mContext, "sp_key_skin_zip_id", pConfigBean.getZipId());
                            } catch (Exception pE) {
                                pE.printStackTrace();
                            }
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            super.error(task, e);
                        }
                    })
                    .start();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * Creates the skin directory if needed, then checks the file built from the directory and the
     * given name.
     */
    private boolean checkSkinZip(String pFileName) {
        String fileDir = SystemUtils.getSkinFileDir(mContext);
        // 皮肤文件夹不存在的话新建一个
        File file1 = new File(fileDir);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        File file2 = new File(file1, pFileName);
        // Returns true when no such file is there, or the result of deleting it, so a file that
        // cannot be deleted blocks the download.
        if (file2.exists()) {
            return file2.delete();
        }
        return true;
    }

    /**
     * Records a bubble click with event "1"; types "1" to "4" each map to their own start key, and
     * any other type, including null, records nothing.
     */
    public void onClickBubbleGrowingPoint(String type) {
        if ("1".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("type", "qp")//分析维度
                            .put("start", "qp.zpqp")//用户决策树起点
                            .put("event", "1")//点击=1
                            .put("end", "fyt")//用户决策终点
                            .getMap());
        } else if ("2".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("type", "qp")//分析维度
                            .put("start", "qp.kqqp")//用户决策树起点
                            .put("event", "1")//点击=1
                            .put("end", "kqb")//用户决策终点
                            .getMap());
        } else if ("3".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("type", "qp")//分析维度
                            .put("start", "qp.sylqp")//用户决策树起点
                            .put("event", "1")//点击=1
                            .put("end", "fyt")//用户决策终点
                            .getMap());
        } else if ("4".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("type", "qp")//分析维度
                            .put("start", "qp.zcqp")//用户决策树起点
                            .put("event", "1")//点击=1
                            .put("end", "fyt")//用户决策终点
                            .getMap());
        }
    }

    /**
     * Records a bubble impression with event "2" and with the end key equal to the start key;
     * types outside "1" to "4" record nothing.
     */
    public void showBubbleGrowingPoint(String type) {
        if ("1".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("type", "qp")//分析维度
                            .put("start", "qp.zpqp")//用户决策树起点
                            .put("event", "2")//展示=2
                            .put("end", "qp.zpqp")//用户决策终点
                            .getMap());
        } else if ("2".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("type", "qp")//分析维度
                            .put("start", "qp.kqqp")//用户决策树起点
                            .put("event", "2")//展示=2
                            .put("end", "qp.kqqp")//用户决策终点
                            .getMap());
        } else if ("3".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("type", "qp")//分析维度
                            .put("start", "qp.sylqp")//用户决策树起点
                            .put("event", "2")//展示=2
                            .put("end", "qp.sylqp")//用户决策终点
                            .getMap());
        } else if ("4".equals(type)) {
            PointDataUtils.getInstance().insertPointDataEntity(
                    new PointMapUtils()
                            .put("type", "qp")//分析维度
                            .put("start", "qp.zcqp")//用户决策树起点
                            .put("event", "2")//展示=2
                            .put("end", "qp.zcqp")//用户决策终点
                            .getMap());
        }
    }
}
