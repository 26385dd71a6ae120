/*
 * Runs the splash screen's background fetches, whose results are written to preferences or the
 * popup singleton for other screens to read. getVRAdvertise stores or clears three VR advert
 * strings. getSplashImageUrl compares the server's splash ad with the JSON copy in preferences,
 * resets the display counts when the ad changed, saves the new copy and calls saveSplashImage.
 * That method fetches the image or downloads the video and records success under
 * SPLASH_IAMGE_LOAD_STATUS_KEY. getPoplayerConfig hands the popup list to PoplayerConfigUtils,
 * which keeps one selected item or clears it on any failure path.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import cn.melvono.mingzhi.motv.bean.PopLayerConfigBean;
import cn.melvono.mingzhi.motv.bean.SplashAdBean;
import cn.melvono.mingzhi.motv.bean.VRDeviceBean;
import cn.melvono.mingzhi.motv.mvp.contract.SplashContract;
import cn.melvono.mingzhi.motv.net.Api;
import cn.melvono.mingzhi.motv.utils.PoplayerConfigUtils;
import cn.melvono.mingzhi.motv.utils.SplashAdUtils;

import com.google.gson.Gson;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.FileUtils;
import com.jess.arms.utils.MMLog;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class SplashPresenter extends BasePresenter<SplashContract.Model, SplashContract.View> {
    /**
     * Preference key for the JSON of the last splash ad received; getSplashImageUrl reads it back
     * to detect a new or changed ad.
     */
    public static final String SPLASH_AD_DATA ="splash_ad_data";
    /**
     * Preference key set to true once the splash image or video has loaded; nothing here sets it
     * back to false.
     */
    public static final String SPLASH_IAMGE_LOAD_STATUS_KEY = "splash_image_load_status";

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    MMLog mmLog = new MMLog("SplashPresenter");

    @Inject
    public SplashPresenter(SplashContract.Model model, SplashContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Only the presence check uses data.banner; the stored banner value is data.bannerV2. When
     * there is no banner, all three keys are overwritten with null.
     */
    public void getVRAdvertise() {
        mModel.getVRAdvertise(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VRDeviceBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<VRDeviceBean> dataBean) {
                        // A non-zero code leaves the stored advert values unchanged.
                        if (dataBean.code == 0) {
                            if (dataBean.data != null && !TextUtils.isEmpty(dataBean.data.banner)) {
                                BaseSharePreferenceUtill.saveStringData(mApplication, "VR_ADVERT_TITIE", dataBean.data.title);
                                BaseSharePreferenceUtill.saveStringData(mApplication, "VR_ADVERT_MESSAGE", dataBean.data.message);
                                BaseSharePreferenceUtill.saveStringData(mApplication, "VR_ADVERT_BANNER", dataBean.data.bannerV2);
                            } else {
                                BaseSharePreferenceUtill.saveStringData(mApplication, "VR_ADVERT_TITIE", null);
                                BaseSharePreferenceUtill.saveStringData(mApplication, "VR_ADVERT_MESSAGE", null);
                                BaseSharePreferenceUtill.saveStringData(mApplication, "VR_ADVERT_BANNER", null);
                            }
                        }
                    }
                });
    }

    /**
     * 获取开屏闪屏页的地址
     */
    public void getSplashImageUrl(){
        // The Api service comes from the application component instead of mModel, and this chain
        // is not bound to the view lifecycle, so it keeps running after the splash view is
        // destroyed.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager()
                .obtainRetrofitService(Api.class)
                .getSplashImageUrl(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SplashAdBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SplashAdBean> dataBean) {
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                String splashData = BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, SPLASH_AD_DATA, "");
                                SplashAdBean localSplashAd = null;
                                // A cached string that fails to parse leaves localSplashAd null,
                                // so it is handled the same as having no cache.
                                try {
                                    if (!TextUtils.isEmpty(splashData)) {
                                        Gson gson = new Gson();
                                        localSplashAd = gson.fromJson(splashData, SplashAdBean.class);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (localSplashAd == null) {
                                    //本地没有就直接保存从服务器获取的数据，然后加载图片
                                    BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, SPLASH_AD_DATA, new Gson().toJson(dataBean.data));
                                    saveSplashImage(dataBean.data);
                                } else {
                                    // Counts are reset when the ids differ, for example cached id
                                    // 7 against new id 8. With the same id, they are reset only
                                    // when both updatetime and showNumType differ, so a new
                                    // updatetime with the same showNumType keeps the counts.
                                    if (localSplashAd.id != dataBean.data.id) {
                                        //如果id不同,则需要改成开屏没展示和展示量为0,并且重置展示次数为0
                                        SplashAdUtils.clearAllCount();
                                    } else {
                                        //如果id相同:1看并且，2更新时间,和展示量类型不同，都需要清空展示次数
                                        if (localSplashAd.updatetime != dataBean.data.updatetime && localSplashAd.showNumType !=dataBean.data.showNumType ){
                                            SplashAdUtils.clearAllCount();
                                        }
                                    }
                                    //然后保存新的开屏数据
                                    BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, SPLASH_AD_DATA, new Gson().toJson(dataBean.data));
                                    //加载图片
                                    saveSplashImage(dataBean.data);
                                }
                            }
                        }
                    }
                });
    }

    /***
     *加载闪屏页的图片与视频
     */
    public void saveSplashImage(SplashAdBean splash) {
        // With no link there is nothing to fetch, and the load-status flag keeps its previous
        // value.
        if (TextUtils.isEmpty(splash.starPageLink)) {
            return;
        }
        // A mediaType of 0 means an image loaded through ImageLoadProxy; any other value is
        // downloaded as a file.
        if (splash.mediaType == 0) {
            mmLog.v("image");
            ImageLoadProxy.into(mContext, splash.starPageLink, null, new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmap) {
                    //加载成功
                    BaseSharePreferenceUtill.saveBooleanData(AppGlobal.mApp,SPLASH_IAMGE_LOAD_STATUS_KEY,true);
                }

                @Override
                public void onFail(Drawable drawable) {
                }
            },false);
        } else {
            mmLog.v("mp4");
            String id = splash.id+"";
            // Videos are saved under the "splash" disk directory and named by ad id, so id 12
            // becomes ".../splash/12".
            String path = FileUtils.getDiskFileDir(mContext, "splash").getAbsolutePath() + File.separator + id;
            FileDownloader.getImpl().create(splash.starPageLink)
                    .setPath(path)
                    .setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void completed(BaseDownloadTask task) {
                            mmLog.v("mp4 -- completed");
                            //加载成功
                            BaseSharePreferenceUtill.saveBooleanData(AppGlobal.mApp,SPLASH_IAMGE_LOAD_STATUS_KEY,true);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            mmLog.v("mp4 -- error");
                        }
                    }).start();
        }
    }

    /**
     * 获取弹层数据并保存再内存
     */
    public void getPoplayerConfig() {
        Log.i("PoplayerConfigUtils", "getPoplayerConfig()");
        // Only the app channel is added to the request parameters.
        mModel.getPoplayerConfig(new GetParamsUtill().add("channel", (SystemUtils.getChannel()+"")).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(
                        new ErrorHandleSubscriber<BaseDataBean<PopLayerConfigBean>>(mErrorHandler) {
                            @Override
                            public void onNext(BaseDataBean<PopLayerConfigBean> baseDataBean) {
                                Log.i("PoplayerConfigUtils", "getPoplayerConfig()::onNext()::code=success");
                                // Three outcomes: a non-empty list saves the item chosen by
                                // compareSave, or clears the stored item if none is returned; a
                                // response with no list, or a non-zero code, clears it.
                                if (baseDataBean.code == 0) {
                                    if (baseDataBean.data != null && !CollectionsUtils.isEmpty(baseDataBean.data.list)) {
                                        Log.i("PoplayerConfigUtils", "poplayer_data_size=" + baseDataBean.data.list.size());
                                        PopLayerConfigBean.ListBean result_item = PoplayerConfigUtils.getInstance().compareSave(baseDataBean.data.list);
                                        if (result_item != null) {
                                            Log.i("PoplayerConfigUtils", "result_item=" + result_item.id);
                                            PoplayerConfigUtils.getInstance().saveCurrentObject(result_item);
                                        } else {
                                            PoplayerConfigUtils.getInstance().clearCurrentObject();
                                        }
                                        PoplayerConfigUtils.getInstance().print();
                                    } else {
                                        // 请求成功但没有弹层数据
                                        PoplayerConfigUtils.getInstance().clearCurrentObject();
                                        Log.i("PoplayerConfigUtils", "poplayer_data_size=0");
                                    }
                                } else {
                                    PoplayerConfigUtils.getInstance().clearCurrentObject();

                                    Log.i("PoplayerConfigUtils", "poplayer_data_null");
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A failed request also clears the stored item, after the shared
                                // error handler has run.
                                super.onError(t);
                                Log.i("PoplayerConfigUtils", "getPoplayerConfig()::onError()::t=" + t.getMessage());
                                PoplayerConfigUtils.getInstance().clearCurrentObject();
                            }
                        }
                );

    }

    public void updateToken() {
    }
}
