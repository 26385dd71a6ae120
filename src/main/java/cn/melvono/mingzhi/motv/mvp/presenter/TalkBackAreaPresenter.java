/*
 * Fetches data for the talk-back screen through its model: checkVersion asks the server for the
 * latest version and shows an update dialog when the installed version code is lower, and
 * getConfig loads remote configuration into ConfigUtil and then tells the view to refresh. Both
 * requests run on the IO scheduler, deliver results on the main thread, are bound to the view's
 * lifecycle and are retried up to twice, two seconds apart. Errors go to the injected
 * RxErrorHandler.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.mvp.contract.TalkBackAreaContract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.ConfigBean;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.ConfigUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.baseui.view.utils.VersionUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class TalkBackAreaPresenter extends BasePresenter<TalkBackAreaContract.Model, TalkBackAreaContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public TalkBackAreaPresenter(TalkBackAreaContract.Model model, TalkBackAreaContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Injected references are released after the base teardown, in the same order as the other
        // presenters.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 检测版本更新
     */
    public void checkVersion() {
        LogUtils.i("MainActivityPresenter", "version = " + BaseSystemUtils.getVersionCode(mContext)
                + ",appId = " + BaseSystemUtils.getPackageName() + ",channel = " + BaseSystemUtils.getChannel());
        // The parameters match SettingPresenter's version check, but the values come from
        // BaseSystemUtils and no loading state is shown.
        mModel.checkVersion(
                new GetParamsUtill()
                        .add("platform", BaseSystemUtils.getPlatformType())
                        .add("version", String.valueOf(BaseSystemUtils.getVersionCode(mContext)))
                        .add("appId", BaseSystemUtils.getPackageName())
                        .add("channel", "" + BaseSystemUtils.getChannel())
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VersionBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<VersionBean> bean) {
                        if (bean.code == 0) {
                            if (bean.data != null) {
                                // VersionUtil.check is set for any successful response with data,
                                // whether or not an update exists.
                                VersionUtil.check = true;
                                //检测版本更新
                                if (BaseSystemUtils.getVersionCode(mContext) < bean.data.latestVersion) {
                                    mRootView.showVersionDialog(bean.data);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the shared handler runs, the failure is also written to the debug
                        // log.
                        LogUtils.d("=====", "发送失败");
                    }
                });
    }

    public void getConfig(){
        // Unlike checkVersion, this request sends no channel parameter.
        mModel.config(
                new GetParamsUtill()
                        .add("platform", BaseSystemUtils.getPlatformType())
                        .add("version", String.valueOf(BaseSystemUtils.getVersionCode(mContext)))
                        .add("appId", BaseSystemUtils.getPackageName())
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ConfigBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<ConfigBean> configBean) {
                        if (configBean.code == 0) {
                            if (configBean.data != null) {
                                // The config is loaded into ConfigUtil before updateConfig, so the
                                // view reads the new values when it refreshes. A non-zero code or
                                // missing data changes nothing.
                                ConfigUtil.initConfi(configBean.data);
                                mRootView.updateConfig();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
