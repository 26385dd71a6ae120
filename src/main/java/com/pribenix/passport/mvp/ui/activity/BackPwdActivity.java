/*
 * Lets the user set a new password for a phone number passed in the launching intent, showing that
 * number with its middle digits hidden. Each edit re-checks the password to enable the submit
 * button, and submitting runs a second check before calling the presenter's backPwd. The presenter
 * reports back through whenBackPwd, which reads LoginUtil.temporaryLogin; onDestroy clears that
 * value. The phone and type are kept across recreation through the instance state.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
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
import com.pribenix.passport.R;
import com.pribenix.passport.di.component.DaggerBackPwdComponent;
import com.pribenix.passport.di.module.BackPwdModule;
import com.pribenix.passport.mvp.contract.BackPwdContract;
import com.pribenix.passport.mvp.presenter.BackPwdPresenter;
import com.pribenix.passport.utils.KeyboardUtil;
import com.pribenix.passport.widget.IconEditText;

import java.util.HashMap;

// desc : 找回密码页面
@Route(path = "/passport/BackPwdActivity")
public class BackPwdActivity extends BaseActivity<BackPwdPresenter> implements BackPwdContract.View, EdTextChangeListener, View.OnClickListener {

    private IconEditText etPwd;
    private TextView tvSubmit;
    private TextView tvContent;
    private Dialog loadingDialog;

    private long startTime;
    private long stopTime;
    /**
     * Phone number from the "phone" intent extra. It is shown masked in tvContent and saved in the
     * instance state.
     */
    private String phone;
    private String code;

    // 3 与 5 时标题显示为设置密码
    private int type;
    private TopBarView topBarView;
    private LinearLayout viewScroll;
    private TextView tvSwitch;

    /**
     * Builds the Dagger component from the app component and a module bound to this view. Calling
     * inject is what sets mPresenter, so the presenter is usable only after this runs.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerBackPwdComponent.builder()
                .appComponent(appComponent)
                .backPwdModule(new BackPwdModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only phone and type are saved; code is not, so after recreation it comes only from the
        // intent again.
        outState.putString("phone", phone);
        outState.putInt("type", type);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("phone");
            type = savedInstanceState.getInt("type");

        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_back_pwd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        topBarView = findViewById(R.id.topbar);
        viewScroll = findViewById(R.id.rl_scroll);
        tvContent = findViewById(R.id.tv_content);
        etPwd = findViewById(R.id.et_pwd);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSwitch = findViewById(R.id.tv_switch);
        etPwd.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ScreentUtils.setStatusBar(this, "#1b1b1b");
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("phone");
            code = getIntent().getStringExtra("code");
            type = getIntent().getIntExtra("type", 0);
            // The mask applies only to 11-character numbers: substring(0, 3) keeps indices 0–2 and
            // substring(7) keeps indices 7–10, so the first three and last four characters fill
            // the tip and the middle four are left out. Any other length leaves tvContent
            // unchanged.
            if (phone != null && phone.length() == 11) {
                tvContent.setText(String.format(getString(R.string.back_pwd_tips), phone.substring(0, 3), phone.substring(7, phone.length())));
            }
        }
        // Types 5 and 3 both get the setting title. Any other type passes a null title to the top
        // bar.
        String topTitle = null;
        if (type == 5) {
            topTitle = getResources().getString(R.string.back_pwd_title_setting);
        } else if (type == 3) {
            topTitle = getResources().getString(R.string.back_pwd_title_setting);
        }
        topBarView.initTopbar(0, topTitle, null, new TopbarClick() {
            @Override
            public void leftImgClick() {
                new HashMap<>();
                killMyself();
            }

            // The top bar's right action runs the same submit path as the submit button.
            @Override
            public void rightClick() {

                submit();
            }
        });
        topBarView.setBgColor(R.color.color_1b1b1b);

        etPwd.setPwdEditText();
        etPwd.setDrawableListener(new IconEditText.DrawableListener() {
            @Override
            public void onClick() {
                // The visibility toggle ignores taps that DoubleClickUtils reports as too fast.
                if (DoubleClickUtils.isFastClick()) {
                    return;
                }
                etPwd.switchPwdShow();
            }
        });
        etPwd.addTextChangedListener(new TextChange(this));
        // The button starts disabled, and setEdTextChangeListener re-enables it on each edit once
        // isPwdOk passes for the trimmed text.
        LoginUtil.setTvStateNew(tvSubmit, false);
        KeyboardUtil.controlKeyboardLayout(viewScroll, tvSubmit, etPwd);

    }

    @Override
    public void setEdTextChangeListener() {
        String pwd = etPwd.getText().toString().trim();
        LoginUtil.setTvStateNew(tvSubmit, LoginUtil.isPwdOk(pwd));

    }

    @Override
    public void showLoading() {
        // Each call creates a fresh dialog and replaces the field, so hideLoading and onDestroy
        // close only the most recently created one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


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

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open before the window goes away.
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);

        // 清除临时登录信息
        LoginUtil.clearTemporaryLogin();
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
    public void onClick(View v) {
        // A tap reported as too fast is still sent to the analytics tracker, but no branch runs.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_submit) {
            submit();

        } else if (i == R.id.rl_root) {
            closeKeyboard();

        } else if (i == R.id.tv_switch) {
            // Opens the dialer with the number stored in the phone400 string resource.
            BaseSystemUtils.gotoTel(getResources().getString(R.string.phone400), BackPwdActivity.this);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void submit() {
        String pwd = etPwd.getText().toString().trim();
        // The button state only checks isPwdOk, but submission also requires isPwdOkNew, so an
        // enabled button can still end in the error toast. The text is trimmed first, so outer
        // spaces never count.
        if (LoginUtil.isPwdOk(pwd) && LoginUtil.isPwdOkNew(pwd)) {
            mPresenter.backPwd(pwd);
        } else {
            ToastUtil.showToast(BackPwdActivity.this, R.string.pwd_content_set_error_toast);
        }

    }

    private void closeKeyboard() {
        BaseSystemUtils.hideSoft(BackPwdActivity.this, etPwd);

    }

    /**
     * Only types 5 and 3 act on success, and the response body is not read. Type 5 shows a success
     * toast. Type 3 opens /app/MainActivity only when Nav.loginFromWhere is 1. Both save the
     * temporary login if one exists, then finish the login activities. Any other type leaves this
     * screen open.
     */
    @Override
    public void whenBackPwd(BaseDataBean<LoginDataBean> response) {
        if (type == 5) {
            ToastUtil.showToast(BackPwdActivity.this, R.string.modify_success);
            if (LoginUtil.temporaryLogin != null) {
                mPresenter.saveUserData(LoginUtil.temporaryLogin);
            }
            mPresenter.finishAllLoginActivity();
        } else if (type == 3) {

            if (LoginUtil.temporaryLogin != null) {
                mPresenter.saveUserData(LoginUtil.temporaryLogin);
            }
            if (Nav.loginFromWhere == 1) {
                ARouter.getInstance().build("/app/MainActivity").navigation(BackPwdActivity.this);
            }
            mPresenter.finishAllLoginActivity();
        }


    }

    @Override
    public void setEdTextChangeListener(View v) {
    }


}
