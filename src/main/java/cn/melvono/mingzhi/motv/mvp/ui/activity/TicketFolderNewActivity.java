/*
 * Hosts a SpecialTicketFragment in content_fl and serves as the FilmCacheUtil listener while it is
 * open. Cache progress, start, pause, complete, error and info callbacks are forwarded to that
 * fragment. The activity answers the cache layer's permission requests: 4G downloads are always
 * granted, deletes go through a confirm dialog, and Wi-Fi auto download is granted only while
 * isForground is true. A connectivity receiver compares each new network type name with
 * tempNetWorkType and tells the presenter when it changes. onStop pauses all caching, and
 * onDestroy unregisters the receiver.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerTicketFolderNewComponent;
import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderNewContract;
import cn.melvono.mingzhi.motv.mvp.presenter.TicketFolderNewPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.SpecialTicketFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.bean.cache.SCacheConfig;
import com.pribenix.baseplayer.business.cache.FilmCacheUtil;
import com.pribenix.baseplayer.business.cache.RequestListener;
import com.pribenix.baseplayer.business.cache.SCacheListener;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/ticket/TicketFolderNewActivity")
public class TicketFolderNewActivity extends BaseActivity<TicketFolderNewPresenter> implements TicketFolderNewContract.View {

    private View mTopbarBack;
    private TextView mTopbarTitle;
    /**
     * Created and registered in initData and unregistered in onDestroy; the null check there
     * covers a destroy that happens before initData.
     */
    private BroadcastReceiverNetWork broadcastReceiverNetWork;

    private FrameLayout flContent;

    /**
     * Target of every forwarded cache callback; null until initAdapter runs.
     */
    private SpecialTicketFragment commonTicketFragment;
    /**
     * True between onResume and onPause, and read by onRequestWifiAutoDoanload.
     */
    private boolean isForground;
    private TextView topbarRight;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects mPresenter, which the network receiver later calls without a null check.
        DaggerTicketFolderNewComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the translucent colour to the status bar right after the base onCreate.
        BaseSystemUtils.setStatusBarBg(TicketFolderNewActivity.this,getResources().getColor(R.color.translucent));
    }

    protected void getIntentData() {
        Intent intent = getIntent();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopbarBack = findViewById(R.id.topbar_back);
        mTopbarTitle = findViewById(R.id.topbar_title);
        topbarRight = findViewById(R.id.topbar_right);
        flContent = findViewById(R.id.content_fl);

        // Installs the listener on the FilmCacheUtil singleton before initData adds the fragment;
        // callbacks that arrive in between are dropped by the null checks in the handle methods.
        FilmCacheUtil.getInstance().setsCacheListener(mcachListener);


        topbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user, taps go to phone authentication when it is enabled and otherwise
                // to login, both with source 2; with a user, they open this route and record
                // "pj_qbp_click".
                if (!LoginUtil.haveUser()) {
                    if (CommentUtils.isOpenPhoneAuth(getBaseContext())){
                        ARouter.getInstance()
                                .build("/passport/PhoneAuthActivity").withInt("fromWhere",2)
                                .navigation(getBaseContext());
                    }else {
                        Nav.toLogin(getBaseContext(),2);}
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }else {
                    ARouter.getInstance()
                            .build("/ticket/TicketFolderNewActivity")
                            .navigation(TicketFolderNewActivity.this);
                    HashMap<String, Object> params = new HashMap<>();
                    PribenixAgent.montiorSensors().track("pj_qbp_click", ArmsUtils.warpMap(params));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        mTopbarBack.setOnClickListener( v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Records the page-enter event once per initView.
        PribenixAgent.montiorSensors().track("pj_enter", ArmsUtils.warpMap(new HashMap<>()));


    }

    /**
     * 网络变化广播
     */
    public class BroadcastReceiverNetWork extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Lets the analytics SDK record the broadcast before it is handled.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String netWork = NetUtils.getNetWorkTypeName(context);
            // Acts only when the type name differs from the last one seen; for example, going from
            // "NETWORK_WIFI" to "NETWORK_4G" calls onChangeTo4G once, and a repeat 4G broadcast
            // does nothing.
            switch (netWork) {
                case "NETWORK_WIFI":
                    if (!"NETWORK_WIFI".equals(tempNetWorkType)) {
                        mPresenter.onChangeToWiFi();
                        LogUtils.d("缓存时网络发生变化,当前切换到:  " + netWork);
                    }
                    break;

                // 3G is handled like 4G, but a 3G-to-4G change still calls onChangeTo4G again
                // because the two names differ.
                case "NETWORK_3G":
                    if (!"NETWORK_3G".equals(tempNetWorkType)) {
                        mPresenter.onChangeTo4G();
                        LogUtils.d("缓存时网络发生变化,当前切换到:  " + netWork);
                    }
                    break;

                case "NETWORK_4G":
                    if (!"NETWORK_4G".equals(tempNetWorkType)) {
                        mPresenter.onChangeTo4G();
                        LogUtils.d("缓存时网络发生变化,当前切换到:  " + netWork);
                    }
                    break;

                // Losing the network is not logged, unlike the other cases.
                case "NETWORK_NO":
                    if (!"NETWORK_NO".equals(tempNetWorkType)) {
                        mPresenter.onNetworkNo();
                    }
                    break;
            }
            // Updated for every name, including ones no case matches, so the next comparison uses
            // the latest type.
            tempNetWorkType = netWork;
        }
    }
    /**
     * Seeded in initData with the current type so a broadcast reporting the unchanged network does
     * not reach the presenter.
     */
    private String tempNetWorkType = "";

    private void initNetWorkReceiver() {
        //网络变化的监听
        broadcastReceiverNetWork = new BroadcastReceiverNetWork();
        IntentFilter intentFilter = new IntentFilter();
        // Listens only for connectivity changes.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(broadcastReceiverNetWork, intentFilter);
    }

    public void initAdapter() {
        commonTicketFragment = SpecialTicketFragment.newInstance();
        // commitNow attaches the fragment at once, so cache callbacks after initData find it
        // non-null.
        getSupportFragmentManager().beginTransaction().add(R.id.content_fl, commonTicketFragment).commitNow();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntentData();
        initAdapter();
        // Read before the receiver is registered, so the first comparison uses the real starting
        // state.
        tempNetWorkType = NetUtils.getNetWorkTypeName(this);
        initNetWorkReceiver();

    }

    /**
     * 清空缓存二次确认
     */
    private void showDeleteSureDidalog(RequestListener requestListener) {
        // The left button rejects and the right button grants the delete request, so each tap
        // resolves the listener exactly once.
        showDialog(ArmsUtils.getString(this, R.string.clear_cache_alert_info), ArmsUtils.getString(this, R.string.clear_cache_alert_n),
                ArmsUtils.getString(this, R.string.clear_cache_alert_y), false, new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        requestListener.onReject();
                    }

                    @Override
                    public void onRightClick() {
                        requestListener.onGrant();
                    }
                });

    }


    public void showDialog(String content, String leftContent,
                                  String rightContent, boolean onlyOneButton, AlertDialog.ClickListener listener) {
        AlertDialog dialog = new AlertDialog(this, content, leftContent, rightContent, onlyOneButton, listener);
        // Touching outside does not dismiss it, so the user must pick one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialog(this, dialog);
    }

    /**
     * Left empty, so the cache layer's onShowLoading and onDismissLoading calls change nothing on
     * screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }



    // 下载listener
    /**
     * 下载过程中回调
     */
    private SCacheListener mcachListener = new SCacheListener() {
        // Every callback goes through a handle method that drops it while commonTicketFragment is
        // null.
        @Override
        public void onUpdate(String number, long cacheSize, long totalSize) {
            LogUtils.i(TAG, "onUpdate " + number + " , " + cacheSize + " , " + totalSize);
            handleUpdate(number, cacheSize, totalSize);
        }

        @Override
        public void onConnect(String number, boolean connect) {
            LogUtils.i(TAG, "onConnect " + connect);
            // On a failed connection, other screens are asked through EventBus to refresh their
            // data rather than notifying the fragment.
            if (connect) {
                handleConnect(number);
            } else {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA, null, null));
            }
        }

        @Override
        public void onCompleted(String number, int totalSize) {
            LogUtils.i(TAG, "onCompleted " + number);
            handleComplete(number, totalSize);
        }

        @Override
        public void onStart(String number) {
            LogUtils.i(TAG, "onStart " + number);
            handleOnStart(number);
        }

        @Override
        public void onPause(String number, long cacheSize, long totalSize) {
            LogUtils.i(TAG, "onPause " + number + " , " + cacheSize + " , " + totalSize);
            handleOnPause(number, cacheSize, totalSize);
        }

        @Override
        public void onRequest4GDownload(RequestListener requestListener) {
            // Granted without asking, which matches is4gNeedAsk being false in onRequestConfig.
            requestListener.onGrant();
        }

        @Override
        public void onErro(int erroCode, String number, String errorMessage, Object o, boolean debug) {
            handleCacheErro(erroCode, number, errorMessage, o, debug);
        }

        @Override
        public SCacheConfig onRequestConfig() {
            // Read from preferences on each request, so a changed setting applies to the next
            // cache task; it defaults to false.
            final Boolean allow4g = BaseSharePreferenceUtill.getBooleanData(TicketFolderNewActivity.this, "IS_ALLOW_4G", false);
            SCacheConfig sCacheConfig = new SCacheConfig();
            sCacheConfig.isAllow4g = allow4g;
            sCacheConfig.is4gNeedAsk = false;
            return sCacheConfig;
        }

        @Override
        public void onRequestAllowDelete(RequestListener requestListener) {
            // The decision is left to the user through the confirm dialog.
            showDeleteSureDidalog(requestListener);

        }

        @Override
        public void onRequestWifiAutoDoanload(RequestListener requestListener) {
            // Auto download over Wi-Fi is granted only while the screen is resumed, and rejected
            // otherwise.
            if (isForground) {
                requestListener.onGrant();
            }else {
                requestListener.onReject();
            }
        }

        @Override
        public void onShowLoading() {
            TicketFolderNewActivity.this.showLoading();
        }

        @Override
        public void onDismissLoading() {
            TicketFolderNewActivity.this.hideLoading();
        }


        @Override
        public void onInfo(int what, Object number, boolean debugInfo) {
            handleOnInfo(what, number, debugInfo);
        }

    };
    /**
     * Same pattern as the other handle methods: forward to the fragment, or drop the event if it
     * is not yet attached.
     */
    private void handleUpdate(String number, long cacheSize, long totalSize) {
        if(commonTicketFragment != null){
            commonTicketFragment.handleUpdate(number, cacheSize, totalSize);
        }
    }
    private void handleConnect(String number) {
        if(commonTicketFragment != null){
            commonTicketFragment.handleConnect(number);
        }
    }
    private void handleComplete(String number, int totalSize) {
        if(commonTicketFragment != null){
            commonTicketFragment.handleComplete(number,  totalSize);
        }
    }
    private void handleOnStart(String number) {
        if(commonTicketFragment != null){
            commonTicketFragment.handleOnStart(number);
        }

    }
    private void handleOnPause(String number, long cacheSize, long totalSize) {
        if(commonTicketFragment != null){
            commonTicketFragment.handleOnPause(number, cacheSize, totalSize);
        }
    }
    private void handleCacheErro(int erroCode, String number, String errorMessage, Object o, boolean debug) {
        if(commonTicketFragment != null){
            commonTicketFragment.handleCacheErro( erroCode, number, errorMessage, o, debug);
        }
    }
    private void handleOnInfo(int what, Object number, boolean debugInfo) {
        if(commonTicketFragment != null){
            commonTicketFragment.handleOnInfo( what, number,debugInfo);

        }
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_ticket_folder_new;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses every cache task whenever the screen is no longer visible, including when another
        // activity covers it.
        FilmCacheUtil.getInstance().pauseAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != broadcastReceiverNetWork) {
            // Skipped when initData never ran, since unregistering a receiver that was never
            // registered throws.
            unregisterReceiver(broadcastReceiverNetWork);
        }
    }


}
