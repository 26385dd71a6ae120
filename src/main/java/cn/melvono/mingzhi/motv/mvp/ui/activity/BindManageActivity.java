/*
 * Screen for managing linked third-party accounts. initData asks the presenter for bind status,
 * and the contract side answers through setAdapter with the list and through showViteStatus with
 * the page state. Tapping a row either opens an unbind dialog or starts a third-party login, whose
 * success callback asks the presenter to bind the returned identity. The callback is registered
 * with the helper and also stored in a shared map under this class's simple name. onDestroy
 * releases the helper and removes that map entry only while it still holds this instance's
 * callback.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerBindManageComponent;
import cn.melvono.mingzhi.motv.mvp.contract.BindManageContract;
import cn.melvono.mingzhi.motv.mvp.model.ThirdAccountBean;
import cn.melvono.mingzhi.motv.mvp.presenter.BindManagePresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.BindManageAdapter;
import cn.melvono.mingzhi.motv.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.app.MMDataUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.share.third.ThirdLoginCallback;
import com.pribenix.share.third.ThirdUtil;

@Route(path = "/user/BindManageActivity")
public class BindManageActivity extends BaseActivity<BindManagePresenter> implements BindManageContract.View, BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "BindManageActivity";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Null until initData runs, which is why the bind helpers and onActivityResult check it before
     * use.
     */
    private ThirdUtil thirdUtil;
    private ThirdLoginCallback mThirdLoginCallback;
    /**
     * Replaced on every showLoading call, so hideLoading closes only the most recent dialog.
     */
    private Dialog loadingDialog;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerBindManageComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_bind_manage;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The left tap closes the screen, and shwoDivider is overridden to return false.
        topbar.initTopbar(0, getString(R.string.bind_manage), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                finish();
            }

            @Override
            public boolean shwoDivider() {
                return false;
            }
        });
        //第三方账号绑定状态
        if (mPresenter != null) {
            mPresenter.thirdAccountBindStatus(true);
        }
        thirdUtil = new ThirdUtil(this);
        mThirdLoginCallback = new ThirdLoginCallback() {
            @Override
            public void success(int type, String openId, String nickName, String icoUrl, String unionid) {
                Log.d(TAG, "绑定成功success: " + type + " " + openId + " " + nickName + " " + icoUrl + " " + unionid);
                if (null != mPresenter) {
                    // The numeric type is turned into a string for the presenter; for example,
                    // type 4 is sent as "4".
                    mPresenter.thirdAccountBind(type + "", openId, nickName, icoUrl, unionid, true);
                }
            }

            @Override
            public void cancel() {
                Log.d(TAG, "绑定取消cancel: ");
            }

            @Override
            public void error(String msg) {
                Log.d(TAG, "绑定错误error: ");
            }
        };
        // onDestroy removes this map entry by the same simple-name key, and only if the stored
        // value is still this callback.
        thirdUtil.registerLoginCallBack(mThirdLoginCallback);
        MMDataUtils.getInstance().mLoginCallbacks.put(getClass().getSimpleName(), mThirdLoginCallback);

        // Pull-to-refresh is off, so in this screen the error state's button is the only way to
        // request the status again.
        refreshLayout.setEnableRefresh(false);
        stateLayout.setEmptyTvContent(R.string.data_empty_default)
                .setEmptyButtonIsShow(false)
                .setErrorButtonClick(view -> {
                    if (mPresenter != null) {
                        //第三方账号绑定状态
                        mPresenter.thirdAccountBindStatus(true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

    }

    /**
     * Rows whose type is not 3, 4 or 5 are ignored. A bindStatus of 1, with a presenter present,
     * opens the unbind dialog for that row's id; any other status, or a null presenter, starts
     * binding instead. For example, a type-4 row with status 0 calls qqBind.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ThirdAccountBean bean = (ThirdAccountBean) adapter.getData().get(position);
        // 3 微信, 4 QQ, 5 微博
        switch (bean.getUType()) {
            case 3:
                if (bean.getBindStatus() == 1 && mPresenter != null) {
                    mPresenter.showUnbindDialog(this, bean.getId(), 3);
                } else {
                    wxBind();
                }
                break;
            case 4:
                if (bean.getBindStatus() == 1 && mPresenter != null) {
                    mPresenter.showUnbindDialog(this, bean.getId(), 4);
                } else {
                    qqBind();
                }
                break;
            case 5:
                if (bean.getBindStatus() == 1 && mPresenter != null) {
                    mPresenter.showUnbindDialog(this, bean.getId(), 5);
                } else {
                    weiboBind();
                }
                break;
        }
    }

    /**
     * Of the three bind paths, only this one checks that the app is installed; if it isn't, a
     * toast is shown and no login starts.
     */
    private void wxBind() {
        if (thirdUtil == null) {
            return;
        }
        if (thirdUtil.isWeixinAppInstalled()) {
            // The simple class name is recorded before login, and it is the same key under which
            // the callback was stored in initData.
            MMDataUtils.getInstance().mActivityName = this.getClass().getSimpleName();
            thirdUtil.login(3);
        } else {
            ToastUtil.showToast(this, getString(R.string.uninstall_wechat));
        }
    }

    private void qqBind() {
        if (thirdUtil != null) {
            MMDataUtils.getInstance().mActivityName = this.getClass().getSimpleName();
            thirdUtil.login(4);
        }
    }

    private void weiboBind() {
        if (thirdUtil != null) {
            MMDataUtils.getInstance().mActivityName = this.getClass().getSimpleName();
            thirdUtil.login(5);
        }
    }

    /**
     * Every result is forwarded to the helper before super, whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thirdUtil != null) {
            thirdUtil.activityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives a ready adapter from the contract side and sets a vertical list manager; item taps
     * then route back to onItemClick.
     */
    @Override
    public void setAdapter(BindManageAdapter bindManageAdapter) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(bindManageAdapter);
        bindManageAdapter.setOnItemClickListener(this);
    }

    /**
     * Passes the state code straight to the StateLayout, whose error button re-requests the bind
     * status.
     */
    @Override
    public void showViteStatus(int state) {
        stateLayout.setViewState(state);
    }


    @Override
    public void showLoading() {

        loadingDialog = LoadingDialogUtils.getInstance()
                .createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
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

    /**
     * super runs first, then the helper is destroyed. The identity check keeps a newer callback
     * stored under the same key from being removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thirdUtil != null) {
            thirdUtil.destroy();
        }
        if (MMDataUtils.getInstance().mLoginCallbacks.get(getClass().getSimpleName()) == mThirdLoginCallback) {
            MMDataUtils.getInstance().mLoginCallbacks.remove(getClass().getSimpleName());
        }
    }

    private long startTime;
    private long stopTime;

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
    }
}
