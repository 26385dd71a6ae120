/*
 * Runs the "my points" screen: a paged list of point records, a header with the account's avatar,
 * name and available points, a WeChat binding prompt, an invite-to-share action and an entry to
 * points conversion. initData registers with EventBus and fires four presenter requests: first
 * record page, cash rule, WeChat auth status and account info. Their replies come back through the
 * contract callbacks in any order. userInfo, authInfoBean and isAuth are shared by those
 * callbacks, setUserInfo and onClick, and clicks do nothing but get tracked until both account and
 * auth replies are in. Binding starts in wechatAuth, whose success callback leads to bindWeChat
 * and a re-fetch of auth and account data.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CashRuleBean;
import cn.melvono.mingzhi.motv.bean.MyPointBean;
import cn.melvono.mingzhi.motv.bean.PointsRecordBean;
import cn.melvono.mingzhi.motv.bean.PointsUserAccountInfoBean;
import cn.melvono.mingzhi.motv.bean.WechatAuthInfoBean;
import cn.melvono.mingzhi.motv.bean.WechatAuthInfoUserinfoBean;
import cn.melvono.mingzhi.motv.di.component.DaggerCLMyPointsComponent;
import cn.melvono.mingzhi.motv.di.module.CLMyPointsModule;
import cn.melvono.mingzhi.motv.mvp.contract.CLMyPointsContract;
import cn.melvono.mingzhi.motv.mvp.presenter.CLMyPointsPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.CLMyPointsAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.app.MMDataUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.CircleImageView;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.share.third.ThirdLoginCallback;
import com.pribenix.share.third.ThirdUtil;
import com.pribenix.videosession.view.SharePortDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分记录页面
 */
@Route(path = "/app/CLMyPointsActivity")
public class CLMyPointsActivity extends BaseActivity<CLMyPointsPresenter> implements CLMyPointsContract.View, View.OnClickListener, SharePortDialog.ShareClickListener, OnLoadMoreListener, SharePortDialog.OnShareSuccess {
    private TopBarView topbar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;
    private Dialog loadingDialog;
    private ImageView ivBindWx;
    private TextView tvBindWx, tvMyPoints;
    private TextView tvShare;
    private LinearLayout llConvert;
    private CircleImageView ivHead;
    private TextView tvUserName;
    private SharePortDialog mSharePortDialog;
    private ModulePassportService loginUtil;
    /**
     * True only when the latest auth reply had status 1. It gates the share, convert and bind
     * clicks and picks which header variant setUserInfo draws.
     */
    boolean isAuth = false;
    private PointsUserAccountInfoBean userInfo;
    private WechatAuthInfoBean authInfoBean;
    private CashRuleBean cashRuleBean;
    private LinearLayout llPoint;
    private TextView tvPointHint;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cl_my_points;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the app component and a module wrapping this view, then
        // injects the presenter that the rest of the class reaches through mPresenter.
        DaggerCLMyPointsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .cLMyPointsModule(new CLMyPointsModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Passport service looked up through ARouter; its getUser() result goes with every
        // record-list request.
        loginUtil = ARouter.getInstance().navigation(ModulePassportService.class);
        topbar = findViewById(R.id.topbar);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        stateLayout = findViewById(R.id.state_layout);
        ivBindWx = findViewById(R.id.iv_bind_wx);
        ivHead = findViewById(R.id.iv_user_head);
        tvUserName = findViewById(R.id.tv_user_name);
        tvMyPoints = findViewById(R.id.tv_my_points);
        tvShare = findViewById(R.id.tv_share);
        llConvert = findViewById(R.id.ll_convert);
        // Share, convert and both bind views route to this activity's onClick, which sorts them by
        // view id.
        llConvert.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        ivBindWx.setOnClickListener(this);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DINAlternateBold.ttf");
        tvMyPoints.setTypeface(typeFace);
        llPoint = findViewById(R.id.ll_point);
        tvPointHint = findViewById(R.id.tv_point_hint);
        tvBindWx = findViewById(R.id.tv_bind_wx);
        tvBindWx.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. Because the subscriber is sticky, a refresh
        // event posted before this point is still delivered once registration happens.
        EventBus.getDefault().register(this);
        initTopBar();
        mSharePortDialog = new SharePortDialog(this);
        mSharePortDialog.shareClickListener(this);
        mSharePortDialog.setOnShareSuccess(this);
        // Text and image the state layout shows when the presenter switches it to the empty/error
        // state through showViteStatus.
        stateLayout.setErrorTvContent("这里还没有任何积分记录哦～").setErrorIvRes(R.drawable.ic_no_record_data);
        // Pull-to-refresh passes true, so it always reloads from the first page rather than
        // appending.
        refreshLayout.setOnRefreshListener(refreshlayout -> mPresenter.getRecordList(true,loginUtil.getUser()));
        showLoading();
        // The four requests are independent, which is why both getUserInfo and weChatAuthInfo
        // redraw the header through setUserInfo.
        mPresenter.getRecordList(true, loginUtil.getUser());
        mPresenter.getCashRuleInfo();
        mPresenter.getWeChatAuthInfo();
        mPresenter.getUserInfo();
        // Pulling up calls onLoadMore, which asks for the next page with false.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
    }

    public void initTopBar() {
        // Only the left back icon has behaviour; it closes the screen, and the right-click handler
        // is empty.
        topbar.initTopbar(0, "我的积分", null, new TopbarClick() {
            @Override
            public void rightClick() {
            }

            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MessageEvent event) {
        // Only EVENT_REFRESH_POINTS matters here; it re-fetches the account so the points total is
        // redrawn. Other codes are ignored.
        if (event.code == MessageEvent.EVENT_REFRESH_POINTS) {
            mPresenter.getUserInfo();
        }
    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog and overwrites the field, so hideLoading closes the most
        // recently created one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Every path through this method calls trackViewOnClick exactly once, either before an early
     * return or at the bottom. For example, tapping share before the account or auth reply has
     * arrived only records the click.
     */
    @Override
    public void onClick(View v) {
        if (userInfo == null || authInfoBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_share:
                if (!isAuth) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mPresenter.showShare();
                break;
            // A tap on this id does nothing except get tracked.
            case R.id.tv__convert:
                break;
            case R.id.tv_bind_wx:
            case R.id.iv_bind_wx:
                // Starts binding only when not yet bound; once bound, the bind views are hidden by
                // setUserInfo anyway.
                if (!isAuth) {
                    wechatAuth();
                }
                break;
            case R.id.ll_convert:
                if (userInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Opens the convert screen with the cash rule and the current available points,
                // but only for a bound account.
                if (isAuth) {
                    ARouter.getInstance().build("/app/CLPointsConvertActivity")
                            .withSerializable("cashRuleBean", cashRuleBean)
                            .withInt("availablePoints", userInfo.availablePoints)
                            .navigation(this);
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Set from cashRuleInfo; only decides whether the convert entry is visible.
     */
    private boolean isShowCash = false;

    /**
     * In the bound state the avatar and name replace the bind prompt, and profile data is filled
     * only if the account reply has arrived. In the unbound state the bind prompt shows,
     * accessibility text reads zero points, and share and convert are made unclickable.
     * tvMyPoints' visible text is not touched in the unbound branch.
     */
    private void setUserInfo() {
        if (isAuth) {
            ivBindWx.setVisibility(View.GONE);
            ivHead.setVisibility(View.VISIBLE);
            tvBindWx.setVisibility(View.GONE);
            tvUserName.setVisibility(View.VISIBLE);
            if (userInfo != null) {
                // Falls back to the default head drawable while loading or if the image cannot be
                // loaded.
                ImageLoadProxy.into(this, userInfo.image, this.getResources().getDrawable(R.drawable.ic_def_head), ivHead);
                tvUserName.setText(userInfo.nickname);
                tvMyPoints.setText(String.valueOf(userInfo.availablePoints));
                tvUserName.setContentDescription(userInfo.nickname);
                ivHead.setContentDescription(userInfo.nickname + "的头像");
                tvMyPoints.setContentDescription(userInfo.availablePoints + "积分");
                llPoint.setContentDescription(userInfo.availablePoints + "积分");
                tvPointHint.setContentDescription(userInfo.availablePoints + "积分");
                llConvert.setContentDescription("积分兑换按钮");
                tvShare.setContentDescription("邀请好友赚积分按钮");
                // Restores clickability that the unbound branch switched off on an earlier call.
                tvShare.setClickable(true);
                llConvert.setClickable(true);
            }
        } else {
            ivBindWx.setVisibility(View.VISIBLE);
            ivHead.setVisibility(View.GONE);
            tvBindWx.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.GONE);
            tvUserName.setContentDescription("添加微信绑定");
            ivBindWx.setContentDescription("添加微信绑定");
            tvMyPoints.setContentDescription("0积分");
            llPoint.setContentDescription("0积分");
            tvPointHint.setContentDescription("0积分");
            llConvert.setContentDescription("积分兑换按钮请先绑定微信才能点击");
            tvShare.setContentDescription("邀请好友赚积分按钮请先绑定微信才能点击");
            tvShare.setClickable(false);
            llConvert.setClickable(false);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        String key = this.getClass().getSimpleName();
        // The shared registry is keyed by class simple name, so another instance of this screen
        // uses the same key. The entry is removed only if it still holds this instance's callback,
        // leaving a newer instance's registration in place.
        if (mThirdLoginCallback != null && MMDataUtils.getInstance().mLoginCallbacks.get(key) == mThirdLoginCallback) {
            MMDataUtils.getInstance().mLoginCallbacks.remove(key);
        }
    }

    @Override
    public void getUserInfo(PointsUserAccountInfoBean o) {
        this.userInfo = o;
        setUserInfo();
    }

    @Override
    public void getRecordList(PointsRecordBean o) {

    }

    @Override
    public void weChatAuthInfo(WechatAuthInfoBean o) {
        this.authInfoBean = o;
        // Only status 1 counts as bound; any other value shows the bind prompt and disables share
        // and convert.
        isAuth = o.status == 1;
        setUserInfo();
    }

    @Override
    public void cashRuleInfo(CashRuleBean cashRuleBean) {
        this.cashRuleBean = cashRuleBean;
        // A cashSwitch of 0 shows the convert entry; any other value hides it.
        isShowCash = cashRuleBean.cashSwitch == 0;
        if (isShowCash) {
            llConvert.setVisibility(View.VISIBLE);
        } else {
            llConvert.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindWeChat(WechatAuthInfoUserinfoBean o) {
        // Re-fetches auth status and account after binding, so isAuth flips and the header
        // switches to the bound layout.
        mPresenter.getWeChatAuthInfo();
        mPresenter.getUserInfo();
    }

    @Override
    public void shareDialog(MyPointBean myPointBean) {
        // Without share data no dialog opens, and a default "empty data" toast is shown instead.
        if (myPointBean.getShareData() != null) {
            mSharePortDialog.initShareAction(myPointBean.getShareData());
            mSharePortDialog.show();
        } else {
            ToastUtil.show(this, getString(R.string.data_empty_default), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void setAdapter(CLMyPointsAdapter adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshView() {
        // Reloads from the first page, the same request that pull-to-refresh makes.
        mPresenter.getRecordList(true, loginUtil.getUser());
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showViteStatus(int type) {
        stateLayout.setViewState(type);
    }

    @Override
    public void onLoadMoreComplete() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNoLoadMoreData() {
        // Tells the refresh layout that no further pages exist; onIsLoadMoreData undoes this when
        // more data is reported again.
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void onIsLoadMoreData() {
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onClickPlatform(int platformId) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Guards against a load-more callback arriving when no presenter is set; false requests
        // the page after the ones already loaded.
        if (mPresenter != null) {
            mPresenter.getRecordList(false, loginUtil.getUser());
        }
    }

    /**
     * Created lazily on the first bind attempt and reused afterwards.
     */
    private ThirdUtil mThirdUtil;
    private ThirdLoginCallback mThirdLoginCallback;

    private void wechatAuth() {
        // A new callback is made on every bind attempt, replacing the previous one in this field
        // and in the shared registry under this class's simple name. That is the entry onDestroy
        // later looks for.
        mThirdLoginCallback = new ThirdLoginCallback() {
            @Override
            public void success(int loginType, String authCode, String openId, String userName, String imageUrl) {
                Log.d(TAG, "绑定成功success: " + loginType + " " + authCode + " " + openId + " " + userName + " " + imageUrl);
                // Only the auth code goes to the presenter; its reply comes back through
                // bindWeChat.
                mPresenter.bindWeChat(authCode);
            }

            @Override
            public void cancel() {
                Log.d(TAG, "绑定取消cancel: ");
                ToastUtil.showToast(CLMyPointsActivity.this, "取消绑定");
            }

            @Override
            public void error(String msg) {
                Log.d(TAG, "绑定错误error: ");
                ToastUtil.showToast(CLMyPointsActivity.this, "绑定错误");
            }
        };
        if (mThirdUtil == null)
            mThirdUtil = new ThirdUtil(this);
        mThirdUtil.registerLoginCallBack(mThirdLoginCallback);
        MMDataUtils.getInstance().mLoginCallbacks.put(this.getClass().getSimpleName(), mThirdLoginCallback);
        // Login starts only when WeChat is installed, after the activity name is recorded in
        // MMDataUtils. Otherwise a toast is shown, though the callback registered above stays in
        // place.
        if (mThirdUtil.isWeixinAppInstalled()) {
            MMDataUtils.getInstance().mActivityName = this.getClass().getSimpleName();
            mThirdUtil.login(3);
        } else {
            ToastUtil.showToast(this, getString(R.string.uninstall_wechat));
        }
    }

    @Override
    public void shareSuccess() {
        // A completed share re-fetches the account so the points total is refreshed.
        mPresenter.getUserInfo();
    }
}
