/*
 * Drives the settings screen: it binds each switch to a boolean preference, shows the cached size
 * and app version, and opens dialogs for logout, cache clearing, cellular-network consent and an
 * extra EggDialog. initView must run first, because its switch listeners persist each change and
 * record an analytics point under module "grzx". The cellular switch and showOperatorNetDialog
 * share operatorDialog, so turning the switch off can close a consent dialog that is still open.
 * checkVersion sends the app's platform, version, package and channel to the model and passes a
 * successful result to the view, showing a loading state only when asked.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.mvp.contract.SettingContract;
import cn.melvono.mingzhi.motv.utils.SystemCacheUtils;
import cn.melvono.mingzhi.motv.widget.dialog.EggDialog;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.SwitchButton;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class SettingPresenter extends BasePresenter<SettingContract.Model, SettingContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Latest cellular-network consent dialog; it stays null until showOperatorNetDialog first runs
     * and is replaced on every later call.
     */
    private AlertDialog operatorDialog;

    @Inject
    public SettingPresenter(SettingContract.Model model, SettingContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Injected references are cleared only after the base teardown, so the presenter keeps no
        // application-level objects once the activity ends.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Each switch is set from its saved value before its listener is attached, so restoring state
     * neither writes the preference back nor logs an event. The defaults are true for gestures,
     * autoplay and notifications and false for cellular use.
     */
    public void initView(Activity context, TextView tvLoginOut, SwitchButton sbGestures, SwitchButton sbOperatorNetwork,
                         SwitchButton sbAutoPlay, SwitchButton sbNotify, TextView tvNotifyTip, TextView tvCache, TextView tvCurrentVersion) {

        // The logout entry is shown only while a user is logged in.
        if (LoginUtil.haveUser()) {
            tvLoginOut.setVisibility(View.VISIBLE);
        } else {
            tvLoginOut.setVisibility(View.GONE);
        }
        // 手势
        sbGestures.setChecked(BaseSharePreferenceUtill.getBooleanData(mContext, "IS_ALLOW_GESTURES", true));
        // Every toggle first stores the new value and then logs one analytics point; only the
        // event id changes between switches.
        sbGestures.setOnCheckedChangeListener((buttonView, isChecked) -> {
            BaseSharePreferenceUtill.saveBooleanData(mContext, "IS_ALLOW_GESTURES", isChecked);
            String eventId = "grzx.set.bf"; // 播放页手势功能
            PointDataUtils.getInstance().insertPointDataEntity("grzx", eventId, "2", "0");
        });

        // 自动播放
        sbAutoPlay.setChecked(BaseSharePreferenceUtill.getBooleanData(mContext, "IS_AUTO_PLAY", true));
        sbAutoPlay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            BaseSharePreferenceUtill.saveBooleanData(mContext, "IS_AUTO_PLAY", isChecked);
            // The value is also copied into the static MyApplication.isAutoPlay, so code that
            // reads that field sees the change without reading preferences.
            MyApplication.isAutoPlay = isChecked;
            String eventId = "grzx.set.wf";
            PointDataUtils.getInstance().insertPointDataEntity("grzx", eventId, "2", "0");
        });
        // 允许4G
        sbOperatorNetwork.setChecked(BaseSharePreferenceUtill.getBooleanData(mContext, "IS_ALLOW_4G", false));
        sbOperatorNetwork.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning the switch on asks for confirmation. Turning it off posts a download-pause
            // event on the default EventBus and closes any consent dialog still showing.
            if (isChecked) {
                showOperatorNetDialog(context, sbOperatorNetwork);
            } else {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NOTIFY_DOWNLOAD_STATE_PAUSE, null, null));
                if (null != operatorDialog) {
                    operatorDialog.dismiss();
                }
            }
            // The preference is written as soon as the switch changes, before the dialog is
            // answered; only the cancel button turns the switch back off.
            BaseSharePreferenceUtill.saveBooleanData(mContext, "IS_ALLOW_4G", isChecked);
            String eventId = "grzx.set.yy";
            PointDataUtils.getInstance().insertPointDataEntity("grzx", eventId, "2", "0");
        });
        // 消息通知
        sbNotify.setChecked(BaseSharePreferenceUtill.getBooleanData(mContext, "IS_ALLOW_NOTIFY", true));
        if (sbNotify.isChecked()) {//允许
            tvNotifyTip.setVisibility(View.GONE);
        } else {
            tvNotifyTip.setVisibility(View.GONE);
        }
        sbNotify.setOnCheckedChangeListener((buttonView, isChecked) -> {
            BaseSharePreferenceUtill.saveBooleanData(mContext, "IS_ALLOW_NOTIFY", isChecked);
            if (isChecked) {//允许
                tvNotifyTip.setVisibility(View.GONE);

            } else {
                tvNotifyTip.setVisibility(View.GONE);
            }
        });

        //系统缓存
        try {
            // Reading the size is wrapped in try, so a failure only prints the stack trace and
            // leaves the label's earlier text.
            String totalCacheSize = SystemCacheUtils.getCacheSize();
            LogUtils.d("======Cache:" + totalCacheSize);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //当前版本
        tvCurrentVersion.setText(String.format(mContext.getString(R.string.my_newest_version), SystemUtils.getVersion(mContext)));
    }

    /**
     * 退出登录
     *
     * @param context
     */
    public void showLogoutDialog(Activity context) {
        // setCanNotDismiss makes the dialog impossible to close without a button. Confirming logs
        // the user out through LoginUtil and then closes the screen with killMyself.
        DialogUtils.showDialog(context, new AlertDialog(context,
                mContext.getResources().getString(R.string.my_logout_dialog_tip),
                mContext.getResources().getString(R.string.alert_cancel),
                mContext.getResources().getString(R.string.my_login_out), false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onRightClick() {
                        LoginUtil.loginOut(mContext);
                        mRootView.killMyself();
                    }
                }).setCanNotDismiss());
    }

    /**
     * 清除系统缓存
     *
     * @param context
     * @param tvCache
     */
    public void showClearCacheDialog(Activity context, TextView tvCache) {
        // This dialog can be dismissed, unlike the logout one. Confirming clears the cache and
        // sets the label to the zero-size string instead of measuring again.
        DialogUtils.showDialog(context, new AlertDialog(context,
                mContext.getResources().getString(R.string.my_clear_cache_dialog_tip),
                mContext.getResources().getString(R.string.alert_cancel),
                mContext.getResources().getString(R.string.alert_ok), false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onRightClick() {
                        SystemCacheUtils.clear();
                        tvCache.setText(mContext.getString(R.string.my_system_cache_0kb));
                        DialogUtils.dismissDialog();
                    }
                }));
    }

    /**
     * 运营商网络弹窗
     *
     * @param context
     * @param sbOperatorNetwork
     * @return
     */
    private AlertDialog showOperatorNetDialog(Activity context, SwitchButton sbOperatorNetwork) {
        // The dialog is stored in operatorDialog before it is shown, so the switch's off branch
        // can reach it.
        operatorDialog = new AlertDialog(context,
                mContext.getResources().getString(R.string.my_operator_network_tip),
                mContext.getResources().getString(R.string.alert_cancel),
                mContext.getResources().getString(R.string.alert_open), false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        // Cancel turns the switch back off; Open keeps it on. Both then close the
                        // dialog through DialogUtils.
                        sbOperatorNetwork.setChecked(false);
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onRightClick() {
                        sbOperatorNetwork.setChecked(true);
                        DialogUtils.dismissDialog();
                    }
                }).setCanNotDismiss();

        DialogUtils.showDialog(context, operatorDialog);
        return operatorDialog;
    }

    /**
     * 彩蛋
     * @param context
     */
    public void showEggDialog(Activity context) {
        // Each call creates a new EggDialog and shows it through DialogUtils.
        DialogUtils.showDialog(context, new EggDialog(context));
    }

    /**
     * 检测版本更新
     *
     * @param loadFlag
     */
    public void checkVersion(boolean loadFlag) {
        LogUtils.i("SettingActivityPresenter", "version = " + SystemUtils.getVersionCode(mContext)
                + ",appId = " + SystemUtils.getPackageName() + ",channel = " + SystemUtils.getChannel());
        // loadFlag controls both the spinner shown here and the one hidden in doFinally, so a
        // silent check never touches the loading state.
        if (loadFlag) {
            mRootView.showLoading();
        }
        // The request sends the platform type, the numeric version code as a string, the package
        // name and the channel.
        mModel.checkVersion(
                new GetParamsUtill()
                        .add("platform", BaseSystemUtils.getPlatformType())
                        .add("version", String.valueOf(SystemUtils.getVersionCode(mContext)))
                        .add("appId", SystemUtils.getPackageName())
                        .add("channel", "" + SystemUtils.getChannel())
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // doFinally runs after both success and error. It hides the loading state only
                    // if it was shown and checks for a null view first.
                    if (loadFlag && mRootView != null)
                        mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VersionBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<VersionBean> bean) {
                        // The result goes on only for code 0 with data present; this presenter
                        // leaves the version comparison to the view's setVersionReminder.
                        if (bean.code == 0) {
                            if (bean.data != null) {
                                mRootView.setVersionReminder(bean.data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error is passed to the injected RxErrorHandler through the base
                        // subscriber.
                        super.onError(t);
                    }
                });
    }
}
