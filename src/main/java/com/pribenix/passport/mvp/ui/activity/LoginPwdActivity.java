/*
 * Password-login screen for a phone number that arrives from the launching intent. The password
 * field controls the submit button: its enabled state is recomputed with LoginUtil.isPwdOk, and a
 * click checks again with LoginUtil.isPwdOk2 before calling mPresenter.login with the phone,
 * password and sid. The "back" link takes a code-based path instead: it checks the countdown held
 * in CountDownUtil, then asks the presenter to send a code. The View contract callbacks then open
 * phone verification or show image-code and alert dialogs. Loading display, navigation to the main
 * screen and closing are also exposed as presenter-facing callbacks.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ScreentUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.EdTextChangeListener;
import com.pribenix.baseui.view.widget.TextChange;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.passport.R;
import com.pribenix.passport.di.component.DaggerLoginPwdComponent;
import com.pribenix.passport.di.module.LoginPwdModule;
import com.pribenix.passport.mvp.contract.LoginPwdContract;
import com.pribenix.passport.mvp.presenter.LoginPwdPresenter;
import com.pribenix.passport.utils.CountDownUtil;
import com.pribenix.passport.utils.KeyboardUtil;
import com.pribenix.passport.widget.IconEditText;
import com.pribenix.passport.widget.ImageCodeDialog;

@Route(path = "/passport/LoginPwdActivity")
public class LoginPwdActivity extends BaseActivity<LoginPwdPresenter> implements LoginPwdContract.View, EdTextChangeListener, View.OnClickListener {
    View viewRoot;
    View viewScroll;
    IconEditText etPwd;
    TextView tvBack;
    TextView tvSubmit;
    TextView tvSwitch;
    TopBarView topBarView;
    /**
     * Taken from the "phone" intent extra and also written to the saved instance state, so it
     * survives recreation. sid is read only from the intent.
     */
    private String phone;
    private String sid;
    /**
     * Holds only the most recent loading dialog. Each showLoading call creates a new dialog and
     * overwrites this reference, and hideLoading and onDestroy close whichever dialog it points
     * to.
     */
    private Dialog loadingDialog;

    private long startTime;
    private long stopTime;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerLoginPwdComponent
                .builder()
                .appComponent(appComponent)
                .loginPwdModule(new LoginPwdModule(this))
                .build()
                .inject(this);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only phone is saved here; sid and the typed password are not kept.
        outState.putString("phone", phone);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("phone");
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login_pwd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewRoot = findViewById(R.id.rl_root);
        viewScroll = findViewById(R.id.rl_scroll);
        etPwd = (IconEditText) findViewById(R.id.et_pwd);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSwitch = (TextView) findViewById(R.id.tv_switch);
        topBarView = (TopBarView) findViewById(R.id.topbar);
        viewRoot.setOnClickListener(this);
        viewScroll.setOnClickListener(this);
        etPwd.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        topBarView.setOnClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        ScreentUtils.setStatusBar(this, "#1b1b1b");
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("phone");
            sid = getIntent().getStringExtra("sid");
        }

        // The title bar has no right text, and its back image closes the screen without logging
        // in.
        topBarView.initTopbar(0, getResources().getString(R.string.login_pwd_title), null, new TopbarClick() {
            @Override
            public void leftImgClick() {
                killMyself();
            }
        });
        topBarView.setBgColor(R.color.color_1b1b1b);
        etPwd.setPwdEditText();
        etPwd.setDrawableListener(new IconEditText.DrawableListener() {
            @Override
            public void onClick() {
                if (DoubleClickUtils.isFastClick()) {
                    return;
                }
                etPwd.switchPwdShow();
            }
        });
        etPwd.addTextChangedListener(new TextChange(this));
        // Submit starts disabled and is switched on only when setEdTextChangeListener() accepts
        // the trimmed text.
        LoginUtil.setTvState(tvSubmit, false);
        KeyboardUtil.controlKeyboardLayout(viewScroll, tvSubmit, etPwd);

    }

    @Override
    public void setEdTextChangeListener() {
        // Surrounding spaces are trimmed before the check, so "  abc123  " is judged as "abc123".
        // A failing check turns submit off again, so each call makes the button match the current
        // text.
        String pwd = etPwd.getText().toString().trim();
        if (LoginUtil.isPwdOk(pwd)) {
            LoginUtil.setTvState(tvSubmit, true);
        } else {
            LoginUtil.setTvState(tvSubmit, false);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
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

    @Override public void onClick(View view) {
        // A fast repeat click is still reported to SensorsData tracking but does nothing else.
        // Every other path reaches the tracking call at the end, so each click is tracked once.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_back) {
            gotoBackPwd();
        } else if (id == R.id.tv_submit) {
            String pwd = etPwd.getText().toString().trim();
            // The password is checked again here with isPwdOk2, separately from the isPwdOk check
            // that enables the button. If it fails, a toast is shown and no login request is sent.
            if (LoginUtil.isPwdOk2(pwd)) {
                mPresenter.login(phone, pwd, sid);
            } else {
                ToastUtil.showToast(this, R.string.pwd_content_error_toast);
            }

        } else if (id == R.id.tv_switch) {
            killMyself();
        } else if (id == R.id.rl_root) {
            LogUtils.i("witcher", "closeKeyboard");
            closeKeyboard();
        }
        // Clicks on rl_scroll, et_pwd and the top bar match no branch above and only reach this
        // tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still showing so it does not outlive the activity.
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    private void gotoBackPwd() {
        // While the countdown from the last sent code is still running, no new code is requested
        // and a toast is shown. Both the back link and the back-password dialog go through this
        // check.
        if (!CountDownUtil.instance().isSendCodeTimeFinish) {
            ToastUtil.showToast(LoginPwdActivity.this, R.string.can_not_send_code_today);
            return;
        }
        mPresenter.sendCode(phone);
    }

    private void closeKeyboard() {
        BaseSystemUtils.hideSoft(this, etPwd);
    }

    @Override
    public void toVerificationCode() {
        // The send time is recorded before phone verification opens, so the countdown state is
        // already updated when the user leaves this screen.
        sendCodeMsgSuccess();
        Nav.toPhoneVerification(LoginPwdActivity.this, phone, 3, 0);
    }

    @Override
    public void showImgCodeDialog() {
        DialogUtils.showDialog(this, new ImageCodeDialog(this, phone, new ImageCodeDialog.ImgCodeListener() {
            @Override
            public void onImgCodeSuccess(int type, int passType) {
                // Takes the same two steps as toVerificationCode: record the send, then open phone
                // verification for the same phone.
                sendCodeMsgSuccess();
                Nav.toPhoneVerification(LoginPwdActivity.this, phone, 3, 0);
            }
        }));
    }

    /**
     * 发送短信验证码后的处理
     */
    private void sendCodeMsgSuccess() {
        // lastCodeMsgTime is updated on every send. The timer starts only when the previous
        // countdown has finished, so a countdown that is still running is not restarted.
        CountDownUtil.instance().lastCodeMsgTime = BaseSystemUtils.getCurrentTimeMillis();
        if (CountDownUtil.instance().isSendCodeTimeFinish) {
            CountDownUtil.instance().countDownTimer.start();
        }
    }

    @Override
    public void showTooMuchDialog() {
        DialogUtils.showDialog(this, new AlertDialog(this,getResources().getString(R.string.alert_wait), getResources().getString(R.string.alert_ok), null, true, null));
    }

    @Override
    public void showBackPwdDialog() {
        // The left cancel button has an empty handler here. The right button runs gotoBackPwd
        // again, including its countdown check.
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.error_and_back),getResources().getString(R.string.alert_cancel), getResources().getString(R.string.alert_back_pwd), false, new AlertDialog.ClickListener() {
            @Override
            public void onRightClick() {
                gotoBackPwd();
            }

            @Override
            public void onLeftClick() {

            }
        }));
    }

    @Override
    public void toMainActivity() {
        ARouter.getInstance().build("/app/MainActivity").navigation(this);
    }

    @Override public void setEdTextChangeListener(View v) {
    }

    @Override protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
    }
}
