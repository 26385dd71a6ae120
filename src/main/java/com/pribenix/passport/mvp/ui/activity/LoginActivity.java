/*
 * Runs a phone login screen with two modes, SMS code or password, plus third-party sign-in, and
 * leaves network work to LoginPresenter, which reports back through the LoginContract.View
 * callbacks here. The current mode is stored only as the tag on the top bar's right TextView, and
 * mSendCodeBean being non-null marks that a code was sent from this screen. Together these decide
 * whether submit is enabled, how the send button looks and whether closing asks for confirmation.
 * Countdown state lives in the shared CountDownUtil singleton, which this screen starts, listens
 * to and cancels. initView must bind the views before initData uses them, and ThirdUtil is created
 * only one second after initData, so its fields can still be null early on.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.app.MMDataUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BarUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MMUrls;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.utils.VersionUtil;
import com.pribenix.baseui.view.widget.EdTextChangeListener;
import com.pribenix.baseui.view.widget.TextChange;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.di.component.DaggerNewLoginComponent;
import com.pribenix.passport.di.module.NewLoginModule;
import com.pribenix.passport.mvp.contract.LoginContract;
import com.pribenix.passport.mvp.listener.CountdownListener;
import com.pribenix.passport.mvp.presenter.LoginPresenter;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.passport.utils.CountDownUtil;
import com.pribenix.passport.utils.KeyboardUtil;
import com.pribenix.passport.widget.IconEditText;
import com.pribenix.passport.widget.ImageCodeDialog;
import com.pribenix.share.third.ThirdLoginCallback;
import com.pribenix.share.third.ThirdUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Reachable through ARouter at this path; it is its own view, text-change listener, click listener
 * and countdown listener, so all these callbacks arrive on the main screen instance.
 */
@Route(path = "/passport/LoginActivity")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View,
        EdTextChangeListener, View.OnClickListener, CountdownListener {

    private EditText codeInput;
    private TextView codeSend, passcodeForget;
    private View codeLayout, passCodeLayout;
    private EditText passcodeInput;
    /**
     * Third-party profile fields, filled in the login success callback and later forwarded as
     * extras by toRegisterBindPhone when the account still needs a phone bound.
     */
    private String uIdentity, uNickname, uImage, uType, uWbId;
    private TextView tvSubmit;
    private TextView tvProtocol,tvPrivacy;
    /**
     * Phone digits with spaces removed, set only when a code is requested; it feeds the image-code
     * dialog, the verification screen and the saved instance state.
     */
    private String phone;
    private TopBarView topBarView;
    /**
     * Derived from sendType in toVerificationCode (1 or 2, otherwise left unchanged from 0 or the
     * restored value) and kept across recreation.
     */
    private int type;
    private Dialog loadingDialog;
    private IconEditText etPhoneNo;
    private ImageView etPhoneClear;
    private String schemeUrl;
    private ImageCodeDialog imageCodeDialog;
    /**
     * The phone the cached imageCodeDialog was built for, so the dialog is rebuilt when the user
     * asks for a code with a different number.
     */
    private String imageCodeDialogPhone;
    /**
     * Holds all intent extras, not only the route, whenever a "path" extra exists; after login it
     * is passed unchanged to that route.
     */
    private Bundle mToBundle;
    private String mToPath;
    /**
     * Non-null once a code was sent or an image code passed; the SMS submit button and the close
     * confirmation both depend on it, and onDestroy uses it to decide whether to stop the shared
     * countdown.
     */
    private SendCodeBean mSendCodeBean;
    private ImageView mLoginQq, mLoginWx, mLoginSina;
    private ThirdUtil thirdUtil;
    private ThirdLoginCallback mThirdLoginCallback;
    private long startTime, stopTime;
    private Button agreePrivacyBtn;
    /**
     * Caller-supplied id that goes along with code login, the cancel event, third-party login and
     * the verification screen.
     */
    private String sid;
    private View viewScroll;

    /**
     * Agreement links read from shared preferences in initData, with the MMUrls constants as
     * defaults when nothing is stored.
     */
    private String userAgreementUrl;
    private String privacyAgreementUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBarBg(this, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again on every resume keeps countdown ticks aimed at this screen.
        // hideLoading closes a spinner left open by SinaLogin or WXLogin while the third-party app
        // was in front.
        CountDownUtil.instance().regist(this);
        hideLoading();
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
        // Leaving without a stored user tells listeners, tagged with sid, that login was
        // cancelled.
        if (!LoginUtil.haveUser()) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGIN_CANCEL, "", sid));
        }
        if (thirdUtil != null)
            thirdUtil.destroy();
        // The callback map is keyed by simple class name, so another LoginActivity may have
        // replaced the entry; it is removed only while it still holds this instance's callback.
        if (mThirdLoginCallback != null
                && MMDataUtils.getInstance().mLoginCallbacks.get(getClass().getSimpleName()) == mThirdLoginCallback) {
            MMDataUtils.getInstance().mLoginCallbacks.remove(getClass().getSimpleName());
        }
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        // The countdown is stopped only if this screen sent a code; marking it finished lets the
        // next screen request a new code at once.
        if (mSendCodeBean != null && CountDownUtil.instance().countDownTimer != null) {
            CountDownUtil.instance().countDownTimer.cancel();
            CountDownUtil.instance().isSendCodeTimeFinish = true;
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a module bound to this view, then
        // injects this activity.
        DaggerNewLoginComponent
                .builder()
                .appComponent(appComponent)
                .newLoginModule(new NewLoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etPhoneNo = findViewById(R.id.et_phone_no);
        codeLayout = findViewById(R.id.code);
        codeInput = findViewById(R.id.code_input);
        codeSend = findViewById(R.id.code_send);
        passCodeLayout = findViewById(R.id.passcode);
        passcodeInput = findViewById(R.id.passcode_input);
        passcodeForget = (TextView) findViewById(R.id.passcode_forget);
        tvSubmit = findViewById(R.id.tv_submit);
        tvProtocol = findViewById(R.id.tv_protocol);
        tvPrivacy = findViewById(R.id.tv_privacy);
        topBarView = findViewById(R.id.topbar);
        viewScroll = findViewById(R.id.rl_scroll);

        mLoginQq = findViewById(R.id.login_qq);
        mLoginWx = findViewById(R.id.login_wx);
        mLoginSina = findViewById(R.id.login_sina);
        etPhoneClear = findViewById(R.id.et_phone_clear);

        agreePrivacyBtn = findViewById(R.id.agree_privacy_btn);
        // Grows the consent button's hit area by 10 px on each side once the parent is laid out.
        expandTouchArea(agreePrivacyBtn);

        etPhoneNo.setOnClickListener(this);
        etPhoneClear.setOnClickListener(this);
        agreePrivacyBtn.setOnClickListener(this);
        codeLayout.setOnClickListener(this);
        codeInput.setOnClickListener(this);
        codeSend.setOnClickListener(this);
        passCodeLayout.setOnClickListener(this);
        passcodeInput.setOnClickListener(this);
        passcodeForget.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        mLoginQq.setOnClickListener(this);
        mLoginWx.setOnClickListener(this);
        mLoginSina.setOnClickListener(this);
        // Tapping the empty root area hides the soft keyboard.
        findViewById(R.id.rl_root).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only type and phone survive recreation; the mode tag and mSendCodeBean are rebuilt from
        // scratch.
        outState.putInt("type", type);
        outState.putString("phone", phone);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            phone = savedInstanceState.getString("phone");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BarUtils.setStatusBarColor(this, R.color.color_111111);

        // Stored links win; the MMUrls constants apply only when the preference is absent.
        userAgreementUrl = BaseSharePreferenceUtill.getStringData(this, "userAgreementUrl", MMUrls.AGREEMENT);
        privacyAgreementUrl = BaseSharePreferenceUtill.getStringData(this, "privacyAgreementUrl", MMUrls.PRIVACY);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("sid")) {
                sid = intent.getStringExtra("sid");
            }
            if (intent.hasExtra("path")) {
                mToPath = intent.getStringExtra("path");
                // The whole extras bundle is kept, not just "path", so the target route receives
                // every extra passed to this screen.
                mToBundle = intent.getExtras();
            }
            if (intent.hasExtra("schemeUrl")) {
                schemeUrl = intent.getStringExtra("schemeUrl");
            }
            if (intent.hasExtra("fromWhere")) {
                // Nav.loginFromWhere is static and is only overwritten when the extra is present,
                // so without it the value left by an earlier caller stays.
                Nav.loginFromWhere = intent.getIntExtra("fromWhere", 1);
            }
            // For source 3 a stored user is cleared right away, so the haveUser check further down
            // fails and the screen stays open for a new login.
            if (Nav.loginFromWhere == 3 && LoginUtil.haveUser()) {
                ToastUtil.showToast(this, "您的token已失效，请重新登录");
                LoginUtil.clearLoginData(this);
            }
        }

        topBarView = findViewById(R.id.topbar);
        topBarView.setBgColor(R.color.translucent);

        etPhoneNo.requestFocusFromTouch();

        // The right text starts with the switch label; initLoginInfo then sets the real mode and
        // label.
        topBarView.initTopbar(R.drawable.iv_black_close, null, getResources().getString(R.string.verification_code_switch),
                new TopbarClick() {
                    @Override
                    public void leftImgClick() {
                        // The first close ever, tracked by the "login_look_boolean" preference,
                        // also opens the main screen; the flag is saved as true afterwards, so
                        // later closes only leave.
                        if (!BaseSharePreferenceUtill.getBooleanData(LoginActivity.this, "login_look_boolean", false)) {
                            ARouter.getInstance().build("/app/MainActivity")
                                    .withString("intentFlag", "loginActivity")
                                    .navigation(LoginActivity.this);
                        }
                        BaseSharePreferenceUtill.saveBooleanData(LoginActivity.this, "login_look_boolean", true);

                        Map<String,String> dataParams = new HashMap<>();

                        // With a code already sent in SMS mode the user confirms before leaving;
                        // in password mode the shared countdown is stopped and marked finished
                        // before finishing.
                        if (isCode()) {
                            if (mSendCodeBean != null)
                                showCloseDialog(LoginActivity.this);
                            else
                                finish();
                        } else {
                            if (CountDownUtil.instance().countDownTimer != null) {
                                CountDownUtil.instance().countDownTimer.cancel();
                            }
                            CountDownUtil.instance().isSendCodeTimeFinish = true;
                            finish();
                        }
                    }

                    @Override
                    public void rightClick() {
                        super.rightClick();
                        // Passing the current mode flips it: in SMS mode changeLoginMode(true)
                        // switches to password, so the following isCode() reads the new mode.
                        changeLoginMode(isCode());
                        if (isCode()) {
                            checkSubmitByCode();
                            String number = etPhoneNo.getText().toString();
                            // After switching into SMS mode the send button colour follows phone
                            // validity alone.
                            LoginUtil.setTvStateColor(codeSend, LoginUtil.isPhoneOk(number));
                        } else {
                            checkSubmitByPwd();
                        }
                    }
                });

        if (etPhoneNo == null)
            etPhoneNo = findViewById(R.id.et_phone_no);
        etPhoneNo.addPhoneFormat();
        // Each TextChange gets this listener and its own field, so every edit returns to
        // setEdTextChangeListener(View) with the view that changed.
        etPhoneNo.addTextChangedListener(new TextChange(this, etPhoneNo));
        codeInput.addTextChangedListener(new TextChange(this, codeInput));
        passcodeInput.addTextChangedListener(new TextChange(this, passcodeInput));

        // With a stored user the screen goes straight to main and finishes; otherwise it checks
        // for updates once, guarded by VersionUtil.check, and keeps the submit button visible
        // above the keyboard.
        if (LoginUtil.haveUser()) {
            ARouter.getInstance().build("/app/MainActivity").navigation(LoginActivity.this);
            finish();
        } else {
            if (!VersionUtil.check)
                mPresenter.checkVersion();
            viewScroll = findViewById(R.id.rl_scroll);
            tvSubmit = findViewById(R.id.tv_submit);
            KeyboardUtil.controlKeyboardLayout(viewScroll, tvSubmit);
        }
        checkSubmitByCode();
        // Uses the phone field, which is only non-empty after restoring state, not the text typed
        // into the box.
        LoginUtil.setTvStateColor(codeSend, LoginUtil.isPhoneOk(phone));

        initLoginInfo();
        // Third-party setup is posted one second later on the top bar's handler, so the
        // third-party buttons do nothing until then because thirdUtil is still null.
        topBarView.postDelayed(
                () -> initThird(),
                1000);
    }

    private void initLoginInfo() {
        // Fills in the last account used and puts the cursor after its last character.
        String loginPhone = LoginUtil.getPhoneNum();
        if (!StringUtill.isEmpty(loginPhone)) {
            etPhoneNo.setText(loginPhone);
            String phone = etPhoneNo.getText().toString();
            etPhoneNo.setSelection(phone.length());
        }
        // The stored mode is the isCode() value saved at submit. For example a stored true gives
        // changeLoginMode(false), which sets the tag to true and shows SMS mode again.
        changeLoginMode(!LoginUtil.getLoginMode());
    }

    private void saveLoginInfo(String account, boolean mode) {
        LoginUtil.setPhoneNum(account);
        LoginUtil.setLoginMode(mode);
    }

    /**
     * true shows the password inputs and stores mode false; false shows the code inputs and stores
     * mode true; in both cases the right text names the other mode and submit is checked again.
     */
    private void changeLoginMode(boolean isSetCode) {
        if(isSetCode) {
            setCode(false);
            topBarView.getRightTextView().setText(R.string.code_login);
            codeLayout.setVisibility(View.GONE);
            passCodeLayout.setVisibility(View.VISIBLE);
            passcodeForget.setVisibility(View.VISIBLE);
            checkSubmitByPwd();
        } else{
            setCode(true);
            topBarView.getRightTextView().setText(R.string.verification_code_switch);
            codeLayout.setVisibility(View.VISIBLE);
            passCodeLayout.setVisibility(View.GONE);
            passcodeForget.setVisibility(View.GONE);
            checkSubmitByCode();
        }
    }

    private void setCode(boolean mode) {
        // The mode has no field of its own; the right TextView's tag is the single store that
        // isCode reads.
        topBarView.getRightTextView().setTag(mode);
    }

    private boolean isCode() {
        Object tag = topBarView.getRightTextView().getTag();
        // Before any mode was set the tag is null and the screen counts as SMS mode.
        if (tag == null)
            return true;

        return (boolean) tag;
    }

    @Override
    public void setEdTextChangeListener(View view) {
        // Dispatches by view identity; each edit re-checks the submit rule of the current mode.
        if(view == etPhoneNo) {
            if(isCode()) {
                checkSubmitByCode();
                String phone = etPhoneNo.getText().toString();
                // The send button is shown active only for a valid phone when no code has been
                // sent yet from this screen.
                LoginUtil.setTvStateColor(codeSend, LoginUtil.isPhoneOk(phone) && (mSendCodeBean == null));
            } else {
                checkSubmitByPwd();
            }
        }  else if(view == codeInput) {
            checkSubmitByCode();
        } else if(view == passcodeInput) {
            checkSubmitByPwd();
        }
    }

    @Override
    public void showMistake() {
    }

    /**
     * 验证码登陆模式，样式确认
     */
    private void checkSubmitByCode() {
        String code = codeInput.getText().toString();
        String number = etPhoneNo.getText().toString();
        // For example, a valid phone with code "1234" stays disabled until a code was requested,
        // because mSendCodeBean is still null.
        LoginUtil.setTvStateNew(tvSubmit, LoginUtil.isPhoneOk(number) && code.length() == 4 && mSendCodeBean != null);
    }

    /**
     * 密码登陆模式，样式确认
     */
    private void checkSubmitByPwd() {
        String number = etPhoneNo.getText().toString();
        String pwd = passcodeInput.getText().toString();
        // Needs a valid phone and a password of at least 8 characters; the isEmpty check adds
        // nothing beyond the length test.
        LoginUtil.setTvStateNew(tvSubmit, LoginUtil.isPhoneOk(number)&&!TextUtils.isEmpty(pwd)&&pwd.length()>=8);
    }


    @Override
    public void showLoading() {
        // The dialog is created lazily; because hideLoading nulls the field, each later show
        // builds a fresh dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        loadingDialog = null;
    }

    @Override
    public void showMessage(String message) {
        // Rejects a null message before showing the snackbar.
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
    public void toRegisterBindPhone() {
        // Sends the third-party profile captured by the success callback to the phone-binding
        // screen with type 4.
        ARouter.getInstance().build("/passport/VerificationCodeNewActivity")
                .withString("uIdentity", uIdentity)
                .withString("uNickname", uNickname)
                .withString("uImage", uImage)
                .withString("uType", uType)
                .withString("uWbId", uWbId)
                .withInt("type", 4)
                .navigation(this);
    }

    @Override
    public void toMainActivity() {
        ARouter.getInstance().build("/app/MainActivity").navigation(this);
    }

    @Override
    public void toVerificationCode(BaseDataBean<SendCodeBean> sendCodeBean) {
        // sendType "1" gives type 1 and "2" gives type 2; any other value leaves type as it was.
        if ("1".equals(sendCodeBean.data.sendType)){
            type = 1;
        } else if ("2".equals(sendCodeBean.data.sendType)) {
            type = 2;
        }
        int passType = 0;
        // passType is read only when sendType is "2"; for example sendType "2" with passType "1"
        // sends type 2 and passType 1, and any other sendType sends passType 0.
        if ("2".equals(sendCodeBean.data.sendType)){
            if("1".equals(sendCodeBean.data.passType)){
                passType = 1;
            }else if("2".equals(sendCodeBean.data.passType)){
                passType = 2;
            }
        }

        // The countdown starts before the verification screen opens, so that screen finds it
        // already running.
        sendCodeMsgSuccess();
        ARouter.getInstance().build("/passport/VerificationCodeActivity")
                .withString("phone", phone)
                .withInt("type", type)
                .withInt("passType",passType)
                .withString("sid", sid)
                .navigation(this);
    }

    @Override
    public void toVerificationCodeNew(BaseDataBean<SendCodeBean> sendCodeBean) {
        // Storing the result unlocks the SMS submit rule; clearing the input drops any code left
        // from an earlier request.
        mSendCodeBean = sendCodeBean.data;
        codeInput.setText("");
        sendCodeMsgSuccess();
    }


    @Override
    public void getTimeListener(long millisecond) {
        // Integer division drops the remainder; for example 59500 ms shows "59s". The button stays
        // disabled while ticking.
        String second = millisecond / 1000 + "s";
        try {
            codeSend.setTextColor(Color.parseColor("#666666"));
            codeSend.setText(second);
            codeSend.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void timeOnFinish(String str) {
        try {
            // Re-enables the send button with its resend text once the shared countdown ends.
            codeSend.setTextColor(Color.parseColor("#EFCC78"));
            codeSend.setText(R.string.send_code_re);
            codeSend.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showImgCodeDialog() {
        // The cached dialog is reused only for the same phone; a new number builds a new dialog
        // bound to it.
        if (imageCodeDialog == null || !TextUtils.equals(imageCodeDialogPhone, phone)) {
            imageCodeDialogPhone = phone;
            imageCodeDialog = new ImageCodeDialog(this, phone, new ImageCodeDialog.ImgCodeListener() {
                @Override
                public void onImgCodeSuccess(int type, int passType) {
                    sendCodeMsgSuccess();
                    // A passed image code counts as a sent code, so an empty SendCodeBean is
                    // enough to unlock SMS submit.
                    mSendCodeBean = new SendCodeBean();
                    codeInput.setText("");
                }
            });
        }
        DialogUtils.showDialog(this, imageCodeDialog);
    }

    @Override
    public void showVersionDialog(VersionBean versionBean) {
        VersionUtil.showUpdataDialogNew(this, versionBean);
    }

    @Override
    public void showBackPwdDialog() {
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.error_and_back),
                getResources().getString(R.string.alert_cancel), getResources().getString(R.string.alert_back_pwd), false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Opens the recovery flow with the phone text as typed, spaces kept, and mode 3.
                String number = etPhoneNo.getText().toString();
                VerificationCodeNewActivity.gotoActivity(LoginActivity.this, number, 3);
            }
        }));
    }

    @Override
    public void showTooMuchDialog() {
        // Shows a single-button notice with no action attached.
        DialogUtils.showDialog(this, new AlertDialog(this, getResources().getString(R.string.alert_wait),
                getResources().getString(R.string.alert_ok), null, true, null));
    }

    @Override
    public void setEdTextChangeListener() {
    }

    private void sendCodeMsgSuccess() {
        // Records the send time on every success, but starts the shared timer only when the
        // previous countdown has finished, so a running countdown is not restarted.
        CountDownUtil.instance().lastCodeMsgTime = System.currentTimeMillis();
        if (CountDownUtil.instance().isSendCodeTimeFinish) {
            CountDownUtil.instance().countDownTimer.start();
        }
    }

    /**
     * 发送验证码
     */
    public void sendCode() {
        // Refuses while the shared countdown is still running; otherwise strips spaces and keeps
        // the number in phone for later dialogs and screens.
        if (CountDownUtil.instance().isSendCodeTimeFinish) {
            phone = etPhoneNo.getText().toString().replace(" ", "");
            mPresenter.sendCode(phone);
        } else
            ToastUtil.showToast(this, R.string.can_not_send_code_today);
    }

    /**
     * 发送验证码
     */
    public void sendCodeNew() {
        if (CountDownUtil.instance().isSendCodeTimeFinish) {
            // Same gate as sendCode but calls sendCodeNew on the presenter; this is the variant
            // the send button uses.
            phone = etPhoneNo.getText().toString().replace(" ", "");
            mPresenter.sendCodeNew(phone);
        } else
            ToastUtil.showToast(this, R.string.can_not_send_code_today);
    }

    @Override
    public void clearMsgCode() {
        codeInput.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Third-party SDK results are forwarded to thirdUtil before the default handling; before
        // initThird runs there is no receiver and they are ignored.
        if (thirdUtil != null)
            thirdUtil.activityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // 快速重复点击时直接忽略
        if (DoubleClickUtils.isFastClick()) {
            // The tracking call is made on every exit path, including ignored fast clicks and
            // refused submits.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        Map<String,String> dataParams = new HashMap<>();

        int i = v.getId();
        if (i == R.id.et_phone_clear) {
            etPhoneNo.setText("");

        } else if (i == R.id.code_send) {
            sendCodeNew();

            if (v.getTag() == null) {
                v.setTag(1);
            }
        } else if (i == R.id.tv_submit) {

            // Without consent nothing is sent and the keyboard is hidden so the toast can be seen.
            if (!checkPrivacyAgreedState()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (isCode())
                mPresenter.login(etPhoneNo.getText().toString().replace(" ", ""), codeInput.getText().toString(), sid);
            else
                mPresenter.loginPwd(etPhoneNo.getText().toString().replace(" ", ""), passcodeInput.getText().toString());
            // Account and mode are saved as soon as submit is tapped, before the login result
            // arrives, so a failed attempt is still remembered for next time.
            saveLoginInfo(etPhoneNo.getText().toString().replace(" ", ""), isCode());

        } else if (i == R.id.passcode_forget) {
            VerificationCodeNewActivity.gotoActivity(this, etPhoneNo.getText().toString(), 3);
        } else if (i == R.id.tv_protocol) {
            Nav.geToWEB(this, getString(R.string.my_service_agreement), userAgreementUrl);
        } else if (i == R.id.tv_privacy) {
            Nav.geToWEB(this, "隐私协议", privacyAgreementUrl);
        } else if (i == R.id.rl_root) {
            closeKeyboard();
        } else if (i == R.id.login_qq) {
            QQLogin();
            // thirdLoginType is set even when the privacy check stopped the login; it labels the
            // callbacks and the presenter login that follow.
            thirdLoginType = "qq";
        } else if (i == R.id.login_wx) {
            WXLogin();
            thirdLoginType = "wx";
        } else if (i == R.id.login_sina) {
            SinaLogin();
            thirdLoginType = "wb";
        } else if (i == R.id.agree_privacy_btn) {
            // The button's selected state is the only consent flag that checkPrivacyAgreedState
            // reads.
            agreePrivacyBtn.setSelected(!agreePrivacyBtn.isSelected());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 检查用户是否同意了用户协议和隐私政策
     */
    private boolean checkPrivacyAgreedState() {
        // Returns false and shows a toast when the consent button is not selected; callers stop at
        // that point.
        if (!agreePrivacyBtn.isSelected()) {
            closeKeyboard();
            ToastUtil.showToast(this, "请先阅读并同意协议");
            return false;
        }

        return true;
    }

    /**
     * The last provider label chosen ("qq", "wx" or "wb"), sent with the third-party login and the
     * tracking calls.
     */
    private String thirdLoginType;

    private void initThird() {
        thirdUtil = new ThirdUtil(this);
        mThirdLoginCallback = new ThirdLoginCallback() {
            @Override
            public void success(int type, String name, String nickName, String headUrl, String uid) {
                // A success arriving after the presenter is gone is dropped.
                if (mPresenter == null)
                    return;
                // The profile is kept in fields so toRegisterBindPhone can forward it if the
                // server asks for a phone binding.
                uType = String.valueOf(type);
                uIdentity = name;
                uNickname = nickName;
                uImage = headUrl;
                uWbId = uid;

                // sid goes to the presenter first so the following third-party login carries it.
                mPresenter.trasnSid(sid);
                mPresenter.login(uType, uIdentity, uNickname, uImage, uWbId, thirdLoginType);
            }

            @Override
            public void cancel() {
                LogUtils.i("witcher", "thirdLoginCancel");
                uploadThirdPointData("apm.third_auth", thirdLoginType, "", "", "");
            }

            @Override
            public void error(String s) {
                ToastUtils.showShort(s);
                uploadThirdPointData("apm.third_auth", thirdLoginType, "", "", s);
            }
        };
        thirdUtil.registerLoginCallBack(mThirdLoginCallback);
        // Also published in a shared map under the simple class name, where other code can find
        // it; onDestroy removes it only if it is still this callback.
        MMDataUtils.getInstance().mLoginCallbacks.put(getClass().getSimpleName(), mThirdLoginCallback);
    }

    private void SinaLogin() {
        if (!checkPrivacyAgreedState())
            return;

        // Shows the spinner before starting the login; onResume closes it when the user returns.
        if (thirdUtil != null) {
            showLoading();
            MMDataUtils.getInstance().mActivityName = getClass().getSimpleName();
            thirdUtil.login(5);
        }
    }

    private void QQLogin() {
        if (!checkPrivacyAgreedState())
            return;

        if (thirdUtil != null) {
            // Unlike SinaLogin and WXLogin this path shows no loading dialog; mActivityName
            // records which screen started the login.
            MMDataUtils.getInstance().mActivityName = getClass().getSimpleName();
            thirdUtil.login(4);
        }
    }

    private void WXLogin() {
        if (!checkPrivacyAgreedState())
            return;

        if (thirdUtil == null)
            return;

        // Login is started only if isWeixinAppInstalled reports true; otherwise a toast appears
        // and nothing else happens.
        if (thirdUtil.isWeixinAppInstalled()) {
            showLoading();
            MMDataUtils.getInstance().mActivityName = getClass().getSimpleName();
            thirdUtil.login(3);
        } else {
            ToastUtil.showToast(this, "您还没有安装微信");
        }
    }


    /**
     * 指定区域扩大点击事件，默认扩大10像素
     *
     * @param view
     */
    public static void expandTouchArea(final View view) {
        // Default margin of 10 px on each side.
        expandTouchArea(view, 10);
    }

    /**
     * 指定区域扩大点击事件大小
     *
     * @param view
     * @param expand 扩大事件区域的大小
     */
    public static void expandTouchArea(final View view, final int expand) {
        // The parent must be a View; the delegate is set on it, replacing any delegate it already
        // had.
        final View parentView = (View) view.getParent();
        // Posted so the hit rect is read after layout; before that it would be empty.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);

                // The rect is in the parent's coordinates; for example a 40x40 view at (0,0)
                // becomes (-10,-10)-(50,50), a 60x60 touch area.
                rect.top -= expand;
                rect.bottom += expand;
                rect.left -= expand;
                rect.right += expand;

                // Set the TouchDelegate on the parent View,
                // such that touches withIn the touch delegate bounds are routed to the child.
                parentView.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }


    private void closeKeyboard() {
        BaseSystemUtils.hideSoft(this, etPhoneNo);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the close button: the first exit ever also opens the main screen and sets
        // the flag.
        if (!BaseSharePreferenceUtill.getBooleanData(LoginActivity.this, "login_look_boolean", false)) {
            ARouter.getInstance().build("/app/MainActivity").navigation(LoginActivity.this);
        }
        BaseSharePreferenceUtill.saveBooleanData(LoginActivity.this, "login_look_boolean", true);

        // Unlike the close button this checks only mSendCodeBean, not the mode, and it does not
        // stop the countdown when leaving directly.
        if (mSendCodeBean != null) showCloseDialog(this);
        else finish();
    }

    public void showCloseDialog(Activity context) {
        // The left, "ok" button confirms leaving: it opens main, stops and resets the shared
        // countdown, then finishes; the right button only closes the dialog.
        DialogUtils.showDialog(context, new AlertDialog(context, context.getResources().getString(R.string.verification_code_close_hint),
                context.getResources().getString(R.string.verification_code_close_alert_ok), context.getResources().getString(R.string.verification_code_close_alert_cancel),
                false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                ARouter.getInstance().build("/app/MainActivity")
                        .navigation(LoginActivity.this);
                if (CountDownUtil.instance().countDownTimer != null) {
                    CountDownUtil.instance().countDownTimer.cancel();
                }
                CountDownUtil.instance().isSendCodeTimeFinish = true;
                finish();
            }

            @Override
            public void onRightClick() {
                DialogUtils.dismissDialog();
            }
        }));
    }

    @Override
    public void registerOrLogin(LoginDataBean loginDataBean) {
        // Stores the login through LoginUtil first, then routes by source: 1 or 3 open main and
        // then the scheme link, 5 posts an event, 2 opens main.
        LoginUtil.whenLoginSuccess(this, loginDataBean);
        if (Nav.loginFromWhere == 1 || Nav.loginFromWhere == 3) {
            ARouter.getInstance().build("/app/MainActivity").navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    try {
                        // Runs only after main has arrived; a roomId query parameter opens that
                        // room, otherwise the full link is opened, and any exception is caught so
                        // finishing still happens.
                        Uri uri = Uri.parse(schemeUrl);
                        String roomIdLogin;
                        if (!TextUtils.isEmpty(uri.getQueryParameter("roomId"))) {
                            roomIdLogin = uri.getQueryParameter("roomId");
                            new LivePlayerRequestCotroller(LoginActivity.this, roomIdLogin).roomAccess();
                        } else {
                            Nav.toUri(getBaseContext(), schemeUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (Nav.loginFromWhere == 5) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TO_FESTIVAL_IMAGE_CLICK, "", ""));
        } else if (Nav.loginFromWhere == 2) {
            ARouter.getInstance().build("/app/MainActivity").navigation(this);
        }

        // A route passed as "path" wins. The scheme link is opened here only for sources other
        // than 1 and 3, which already open it in onArrival, so it is not opened twice.
        if (!TextUtils.isEmpty(mToPath)) {
            ARouter.getInstance().build(mToPath).with(mToBundle).navigation(this);
        } else if (!TextUtils.isEmpty(schemeUrl) && Nav.loginFromWhere != 1 && Nav.loginFromWhere != 3) {
            Uri uri = Uri.parse(schemeUrl);
            String roomIdLogin;
            if (!TextUtils.isEmpty(uri.getQueryParameter("roomId"))) {
                roomIdLogin = uri.getQueryParameter("roomId");
                new LivePlayerRequestCotroller(this, roomIdLogin).roomAccess();
            } else {
                Nav.toUri(this, schemeUrl);
            }
        }

        // Tells any open phone-login screens to close before this one finishes.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.FINISH_PHONELOGIN, "", ""));
        finish();
    }


    public void uploadThirdPointData(String point, String thirdType, String type, String errorCode, String errorMsg) {
    }

    @Override
    public void authSuccessUploadThirdPointData(String point, String pageId, String thirdType, String type, String errorCode, String errorMsg) {

    }
}
