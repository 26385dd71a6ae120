/*
 * Binds or unbinds a VR device for the account. On start the screen queries the current device,
 * and queryMyVRSuccess picks either the code-entry layout or the bound layout with device details.
 * Filling every code box calls bindVRDevice, and bindSuccess plays a rotation animation, then
 * queries again to show the bound layout. Unbinding asks for confirmation first; relieveSuccess
 * animates, then finishes the activity and posts an EventBus message.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.VRDeviceBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.net.UrlHub;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.passport.R;
import com.pribenix.passport.di.component.DaggerBindVRDeviceComponent;
import com.pribenix.passport.di.module.BindVRDeviceModule;
import com.pribenix.passport.mvp.contract.BindVRDeviceContract;
import com.pribenix.passport.mvp.presenter.BindVRDevicePresenter;
import com.pribenix.passport.widget.VerifyCodeView;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:绑定VR设备
 */
@Route(path = "/passport/BindVRDeviceActivity")
public class BindVRDeviceActivity extends BaseActivity<BindVRDevicePresenter> implements BindVRDeviceContract.View, View.OnClickListener {


    /**
     * Created lazily by the first showLoading and reused afterward, rather than rebuilt on each
     * call.
     */
    private Dialog loadingDialog;
    private long startTime;
    private long stopTime;
    private TopBarView topbar;
    private VerifyCodeView vcvCode;
    private TextView tvSubmit, tvRelieveVrdevice;
    private LinearLayout unbindContainer;
    private LinearLayout bindedContainer, rlRoot;
    private TextView tvTopTitle;
    private ImageView ivCenterImg;
    private StateLayout stateLayout;
    private RelativeLayout rlBindDeviceInfo;
    private TextView ivDeviceType;
    private ImageView ivDeviceInfoLog;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerBindVRDeviceComponent.builder()
                .appComponent(appComponent)
                .bindVRDeviceModule(new BindVRDeviceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return com.pribenix.passport.R.layout.activity_bind_vrdevice;
    }


    @Override
    public void initData(Bundle savedInstanceState) {


        topbar = (TopBarView) findViewById(com.pribenix.passport.R.id.topbar);
        vcvCode = (VerifyCodeView) findViewById(com.pribenix.passport.R.id.vcv_code);
        tvSubmit = (TextView) findViewById(com.pribenix.passport.R.id.tv_submit);
        unbindContainer = (LinearLayout) findViewById(com.pribenix.passport.R.id.unbind_container);
        bindedContainer = (LinearLayout) findViewById(com.pribenix.passport.R.id.binded_container);
        stateLayout = (StateLayout) findViewById(com.pribenix.passport.R.id.state_layout);
        tvTopTitle = (TextView) findViewById(com.pribenix.passport.R.id.tv_top_title);
        ivCenterImg = (ImageView) findViewById(com.pribenix.passport.R.id.iv_center_img);
        tvRelieveVrdevice = (TextView) findViewById(com.pribenix.passport.R.id.tv_relieve_vrdevice);
        rlBindDeviceInfo = (RelativeLayout) findViewById(com.pribenix.passport.R.id.rl_bind_device_info);
        rlRoot = (LinearLayout) findViewById(com.pribenix.passport.R.id.rl_root);
        ivDeviceType = findViewById(com.pribenix.passport.R.id.iv_device_type);
        ivDeviceInfoLog = findViewById(com.pribenix.passport.R.id.iv_device_info_log);

        tvSubmit.setOnClickListener(this);
        tvRelieveVrdevice.setOnClickListener(this);
        rlRoot.setOnClickListener(this);


        // The title comes from shared preferences under "VR_ADVERT_TITIE", defaulting to an empty
        // string.
        String topTitle = BaseSharePreferenceUtill.getStringData(BindVRDeviceActivity.this, "VR_ADVERT_TITIE", "");
        topbar.initTopbar(0, topTitle, getResources().getString(com.pribenix.passport.R.string.binding_instructions), new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightClick() {
                // Any exception from building the URL or opening the instructions page is caught
                // and dropped, so the tap then has no effect.
                try {
                    Nav.geToWEB(BindVRDeviceActivity.this, getString(com.pribenix.passport.R.string.binding_instructions), UrlHub.getBindDesUrl());

                } catch (Exception e) {

                }
            }

            @Override
            public boolean shwoDivider() {
                return false;
            }
        });

        vcvCode.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {


            @Override
            public void invalidContent() {


            }

            @Override
            public void inputComplete() {
                // closeKeyboard runs after the bind request is issued, or after the offline toast
                // if there is no network.
                submit();
                closeKeyboard();

            }
        });

        stateLayout.setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button in the error state queries the device again; fast repeat taps
                // are only tracked.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mPresenter.queryVRDevice();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The first query; its result lands in queryMyVRSuccess or queryMyVRError, which choose
        // the visible layout.
        mPresenter.queryVRDevice();
    }

    @Override
    public void showLoading() {
        // 显示加载数据的时候弹框
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        }

        // Showing only when not already visible keeps repeated showLoading calls from stacking the
        // same dialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Closes only a dialog that exists and is showing, so calling this before showLoading or
        // twice in a row does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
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


    private void closeKeyboard() {

        BaseSystemUtils.hideSoft(BindVRDeviceActivity.this, vcvCode);

    }


    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        // 提交由验证码输入完成回调触发，tv_submit 点击不做处理
        if (i == com.pribenix.passport.R.id.tv_relieve_vrdevice) {
            // Confirmation before unbinding: only the right button calls relieveVRDevice, and the
            // left button just closes the dialog. Touching outside does not dismiss it.
            AlertDialog alertDialog = new AlertDialog(BindVRDeviceActivity.this,
                    getString(R.string.relieve_vrdevice_info),
                    getString(R.string.clear_cache_alert_n),
                    getString(R.string.clear_cache_alert_y),
                    false, new AlertDialog.ClickListener() {

                @Override
                public void onRightClick() {
                    mPresenter.relieveVRDevice();
                }

                @Override
                public void onLeftClick() {

                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();

        } else if (i == com.pribenix.passport.R.id.rl_root) {
            // A tap on the root layout hides the keyboard.
            closeKeyboard();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private void submit() {
        // checkNetState returns true when offline and has already shown a toast, so no request is
        // sent.
        if (checkNetState()) {
            return;
        }
        mPresenter.bindVRDevice(vcvCode.getEditContent());

    }

    /**
     * Clears the code boxes and hides the entry area, and the animation then reveals the bound
     * layout.
     */
    @Override
    public void bindSuccess() {
        vcvCode.clear();
        bindAnimation();
        unbindContainer.setVisibility(View.GONE);

    }

    /**
     * Durations in milliseconds. The delayed finish in relieveSuccess is also timed from
     * bindAnimationTime.
     */
    private static final int bindAnimationTime = 1500;
    private static final int relieveAnimationTime = 1500;

    public void bindAnimation() {
        // Rotates the center image from 0 to 214 degrees over 1500 ms. The start callback shows
        // the bound container with an in-progress title. The end callback re-queries the device to
        // fill in its details, shows the unbind button and sets the bound title.
        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(ivCenterImg, "rotation", 0f, 214f);
        valueAnimator.setDuration(bindAnimationTime);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                bindedContainer.setVisibility(View.VISIBLE);
                tvRelieveVrdevice.setVisibility(View.GONE);
                tvTopTitle.setText("正在绑定");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPresenter.queryVRDevice();
                bindedContainer.setVisibility(View.VISIBLE);
                tvRelieveVrdevice.setVisibility(View.VISIBLE);
                tvTopTitle.setText(com.pribenix.passport.R.string.binded_vrdevice_text);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    public void relieveAnimation() {
        // Turns the center image from 270 degrees back to 0 over 1500 ms.
        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(ivCenterImg, "rotation", 270f, 0f);
        valueAnimator.setDuration(relieveAnimationTime);
        valueAnimator.start();
    }

    @Override
    public void relieveSuccess() {
        tvTopTitle.setText(R.string.relieve_vrdevice_title);
        tvRelieveVrdevice.setVisibility(View.INVISIBLE);
        relieveAnimation();
        ToastUtil.showToast(BindVRDeviceActivity.this, getString(com.pribenix.passport.R.string.relieve_vrdevice_success));

        // The delay is bindAnimationTime + 400 = 1900 ms, longer than the 1500 ms unbind
        // animation, so the rotation ends before the screen closes. The MAIN_PAGE_TO_BUY event is
        // posted right after finish is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_PAGE_TO_BUY, null, null));

            }
        }, bindAnimationTime + 400);
        // The device info hides at once, while the delayed finish is still pending.
        rlBindDeviceInfo.setVisibility(View.GONE);

    }

    @Override
    public void queryMyVRSuccess(VRDeviceBean vrDeviceBean) {
        // Resets the state layout to 0; queryMyVRError sets 2, and that state's retry handler
        // queries again.
        stateLayout.setViewState(0);
        // A null bean or an empty device id counts as unbound.
        if (vrDeviceBean == null || TextUtils.isEmpty(vrDeviceBean.vrDeviceId)) {
            unbindContainer.setVisibility(View.VISIBLE);
            bindedContainer.setVisibility(View.GONE);
            rlBindDeviceInfo.setVisibility(View.GONE);

            // Focuses the first code box, then opens the keyboard 200 ms later through a post on
            // the view.
            if (vcvCode.getFristTextView() != null) {
                vcvCode.getFristTextView().requestFocus();
                vcvCode.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseSystemUtils.openSoftKeyboard2(vcvCode);
                    }
                }, 200);
            }
        } else {
            unbindContainer.setVisibility(View.GONE);
            bindedContainer.setVisibility(View.VISIBLE);
            rlBindDeviceInfo.setVisibility(View.VISIBLE);
            // The model text is set only when deviceType is non-empty and is not the literal text
            // "null"; the logo loads only when its URL is non-empty.
            if(!"null".equals(vrDeviceBean.deviceType) && !TextUtils.isEmpty(vrDeviceBean.deviceType))
                ivDeviceType.setText("设备型号："+vrDeviceBean.deviceType);
            if (!TextUtils.isEmpty(vrDeviceBean.logo)) {
                ImageLoadProxy.into(BindVRDeviceActivity.this,vrDeviceBean.logo,null,ivDeviceInfoLog);
            }

        }
    }

    @Override
    public void queryMyVRError() {
        stateLayout.setViewState(2);
    }

    @Override
    public void bindCodeWrong() {
        // A rejected code empties the boxes so the user can type again, and a full entry triggers
        // submit once more.
        vcvCode.clear();
    }


    public boolean checkNetState() {
        // Returns true when offline, after showing the no-network toast; callers treat true as a
        // reason to stop.
        if (!NetUtils.isNetworkAvailable(BindVRDeviceActivity.this)) {
            ToastUtil.showToast(BindVRDeviceActivity.this, R.string.no_available_net);
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        startTime = System.currentTimeMillis();

    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        // Hides the soft keyboard whenever the screen stops being visible.
        closeKeyboard();
    }
}
