/*
 * Runs one SMS-code screen for three flows chosen by the integer "type" extra: recovering a
 * password, changing a password, and binding a phone to a third-party account. The user enters a
 * phone number and a code. Clicks go to the injected presenter, which answers through the view
 * methods here: it may show the picture-code dialog, report that a code was sent, warn that the
 * phone is already bound, or move on to the password or main screens. Send-button timing is kept
 * in the shared CountDownUtil singleton. This activity reads its isSendCodeTimeFinish flag, starts
 * or cancels its countDownTimer, and registers on every resume to receive ticks. initData uses
 * views looked up in initView, so initView must run first.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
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
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.di.component.DaggerVerificationCodeNewComponent;
import com.pribenix.passport.di.module.VerificationCodeNewModule;
import com.pribenix.passport.mvp.contract.VerificationCodeNewContract;
import com.pribenix.passport.mvp.listener.CountdownListener;
import com.pribenix.passport.mvp.presenter.VerificationCodeNewPresenter;
import com.pribenix.passport.utils.CountDownUtil;
import com.pribenix.passport.widget.IconEditText;
import com.pribenix.passport.widget.ImageCodeDialog;

/**
 * ARouter can open the screen by this path. gotoActivity below opens it directly, but passes only
 * the phone and type extras.
 */
@Route(path = "/passport/VerificationCodeNewActivity")
public class VerificationCodeNewActivity extends BaseActivity<VerificationCodeNewPresenter> implements VerificationCodeNewContract.View, EdTextChangeListener, View.OnClickListener, CountdownListener {

    /**
     * The code branches only on BACK_PWD, MODIFY_PWD and BIND_PHONE. For any other value the
     * titles are left unset, submit does nothing and back is ignored.
     */
    public static final int REGISTER = 1;
    public static final int LOGIN = 2;
    public static final int BACK_PWD = 3;
    public static final int BIND_PHONE = 4;
    public static final int MODIFY_PWD = 5;

    private EditText etCodeInput;
    private IconEditText etPhoneNo;
    private TextView codeSend;
    private TextView submit;
    private TextView tvSwitch;
    private int type;//判断是注册登陆还是忘记密码
    private long stopTime, startTime;

    /**
     * Sets only the "phone" and "type" extras. The uIdentity, uNickname, uImage, uType and uWbId
     * extras read in initData are not set here.
     */
    public static void gotoActivity(Context context, String phone, int type) {

        Intent intent = new Intent(context, VerificationCodeNewActivity.class);

        intent.putExtra("phone", phone);

        intent.putExtra("type", type);

        context.startActivity(intent);

    }

    private ImageCodeDialog imageCodeDialog;

    private TopBarView topBarView;

    private String phone;

    /**
     * These come from same-named intent extras and are passed unchanged to bindPhone, only when
     * BIND_PHONE is submitted.
     */
    private String uIdentity, uNickname, uImage, uType, uWbId;

    private ImageView etPhoneClear;

    private TextView tips;

    private Dialog loadingDialog;
    /**
     * Becomes non-null once a code is sent from this screen, either through the presenter or
     * through the picture-code dialog. onDestroy uses that to decide whether to cancel the shared
     * timer.
     */
    SendCodeBean mSendCodeBean;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity as the module's view and injects mPresenter.
        // Every presenter call below depends on this.
        DaggerVerificationCodeNewComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .verificationCodeNewModule(new VerificationCodeNewModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        topBarView = findViewById(R.id.topbar);
        tips = findViewById(R.id.tips);
        etPhoneNo = findViewById(R.id.et_phone_no);
        etPhoneClear = findViewById(R.id.et_phone_clear);
        etCodeInput = findViewById(R.id.code_input);
        codeSend = findViewById(R.id.code_send);
        submit = findViewById(R.id.submit);
        tvSwitch = findViewById(R.id.tv_switch);

        etPhoneClear.setOnClickListener(this);
        codeSend.setOnClickListener(this);
        submit.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);

        // The phone field is formatted with spaces, so every value sent onward first strips them
        // with replace(" ", "").
        etPhoneNo.addPhoneFormat();
        // Both watchers report to this activity, so edits to either field end up in
        // setEdTextChangeListener(View).
        etPhoneNo.addTextChangedListener(new TextChange(this, etPhoneNo));
        etCodeInput.addTextChangedListener(new TextChange(this, etCodeInput));

    }

    /**
     * Left empty; the View-taking overload does the button updates.
     */
    @Override
    public void setEdTextChangeListener() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_verification_code_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a "type" extra the field stays 0, which matches none of the branches below.
        if (getIntent().hasExtra("type"))
            type = getIntent().getIntExtra("type", REGISTER);

        if (getIntent().hasExtra("phone"))
            phone = getIntent().getStringExtra("phone");

        if (getIntent().hasExtra("uIdentity"))
            uIdentity = getIntent().getStringExtra("uIdentity");

        if (getIntent().hasExtra("uNickname"))
            uNickname = getIntent().getStringExtra("uNickname");

        if (getIntent().hasExtra("uImage"))
            uImage = getIntent().getStringExtra("uImage");

        if (getIntent().hasExtra("uType"))
            uType = getIntent().getStringExtra("uType");

        if (getIntent().hasExtra("uWbId"))
            uWbId = getIntent().getStringExtra("uWbId");


        // Each flow sets its own title, tip and submit label. Only BIND_PHONE routes the top-bar
        // back arrow to a confirmation dialog instead of finishing.
        if (type == BACK_PWD) {
            topBarView.initTopbar(0, getResources().getString(R.string.title_pwd), null, new TopbarClick() {
                @Override
                public void leftImgClick() {
                    super.leftImgClick();
                    finish();
                }
            });

            tips.setText(getResources().getString(R.string.tips_pwd));

            submit.setText(getResources().getString(R.string.submit_pwd));

        } else if (type == MODIFY_PWD) {
            topBarView.initTopbar(0, getResources().getString(R.string.title_pwd), null, new TopbarClick() {
                @Override
                public void leftImgClick() {
                    super.leftImgClick();
                    finish();
                }
            });

            tips.setText(getResources().getString(R.string.tips_pwd));


            // When a phone was passed in for a password change, the number is locked and its clear
            // icon hidden, so only that phone can be verified.
            if (!TextUtils.isEmpty(phone)) {
                etPhoneNo.setEnabled(false);
            }
            etPhoneClear.setVisibility(View.GONE);

            submit.setText(getResources().getString(R.string.submit_pwd));

        } else if (type == BIND_PHONE) {
            topBarView.initTopbar(0, getResources().getString(R.string.title_bindphone), null, new TopbarClick() {
                @Override
                public void leftImgClick() {
                    super.leftImgClick();

                    showBindTip();

                }
            });

            tips.setText(getResources().getString(R.string.tips_bindphone));

            submit.setText(getResources().getString(R.string.submit_bindphone));
        }

        if (!TextUtils.isEmpty(phone)) {
            etPhoneNo.setText(phone);
        }

        // Shadows the field and reads the formatted text, so the send button's colour matches
        // whatever the field now shows.
        String phone = etPhoneNo.getText().toString();


        LoginUtil.setTvStateColor(codeSend, LoginUtil.isPhoneOk(phone));

    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is dropped, but it is still reported to the tracker before
        // returning.
        if (DoubleClickUtils.isFastClick()) {

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == etPhoneClear) {
            etPhoneNo.getText().clear();
        } else if (v == codeSend) {
            // Sending runs for every type. Whether it really sends depends on the shared countdown
            // flag checked in sendCodeNew.
            sendCodeNew();

            if (type == BIND_PHONE) {
                if (v.getTag() == null) {
                    v.setTag(1);
                }
            } else if (type == BACK_PWD) {
                if (v.getTag() == null) {
                    v.setTag(1);
                }
            } else if (type == MODIFY_PWD) {
                if (v.getTag() == null) {
                    v.setTag(1);
                }
            }
        } else if (v == submit) {
            // Each flow calls a different presenter method with the space-free phone and the typed
            // code. BIND_PHONE also forwards the five account values from the intent.
            if (type == BACK_PWD) {
                String phone = etPhoneNo.getText().toString().replace(" ", "");
                String code = etCodeInput.getText().toString();
                mPresenter.verificationCodeLogin(phone, code);
            } else if (type == MODIFY_PWD) {
                String phone = etPhoneNo.getText().toString().replace(" ", "");
                String code = etCodeInput.getText().toString();
                mPresenter.verificationCode(phone, code);
            } else if (type == BIND_PHONE) {
                String phone = etPhoneNo.getText().toString().replace(" ", "");

                String code = etCodeInput.getText().toString();

                mPresenter.bindPhone(phone, code, uIdentity, uNickname, uImage, uType, uWbId);

            }
        } else if (v == tvSwitch) {
            // Dials the number held in the phone400 string resource.
            BaseSystemUtils.gotoTel(getResources().getString(R.string.phone400), this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showLoading() {

        // Showing a dialog on a finishing activity can fail with a window error, so nothing is
        // shown then.
        if (isFinishing()) {
            return;
        }

        // Created lazily. hideLoading nulls it, so each show after a hide builds a fresh dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        loadingDialog = null;
    }

    @Override
    public void setEdTextChangeListener(View v) {
        // The submit state is rechecked on any edit; the send-button colour only changes when the
        // phone changes.
        checkSubmitByCode();

        if (v == etPhoneNo) {
            String phone = etPhoneNo.getText().toString();
            LoginUtil.setTvStateColor(codeSend, LoginUtil.isPhoneOk(phone));
        }
    }

    @Override
    public void clearMsgCode() {
        // Navigation comes before clearing because toBackPwdActivity reads etCodeInput. Clearing
        // first would pass an empty code to the next screen.
        if (type == BACK_PWD || type == MODIFY_PWD) {
            toBackPwdActivity();
        }
        etCodeInput.setText("");
    }

    //改变提交按钮的状态
    private void checkSubmitByCode() {
        String code = etCodeInput.getText().toString();
        String phone = etPhoneNo.getText().toString();
        // Submit is active only for a valid phone and exactly four code characters. For example,
        // "1234" enables it, while "123" or "12345" does not.
        LoginUtil.setTvStateNew(submit, LoginUtil.isPhoneOk(phone) && code.length() == 4);

    }

    public void sendCodeNew() {
        // While the shared countdown is still running, nothing is requested and a toast is shown
        // instead.
        if (CountDownUtil.instance().isSendCodeTimeFinish) {
            String phone = etPhoneNo.getText().toString().replace(" ", "");
            mPresenter.sendCodeNew(phone);
        } else {
            ToastUtil.showToast(this, R.string.can_not_send_code_today);
        }
    }


    @Override
    public void showImgCodeDialog() {
        String phoneNo = etPhoneNo.getText().toString().replace(" ", "");
        // On success the countdown starts and mSendCodeBean is set to an empty bean, so onDestroy
        // still treats a code as sent.
        imageCodeDialog = new ImageCodeDialog(VerificationCodeNewActivity.this, phoneNo, new ImageCodeDialog.ImgCodeListener() {
            @Override
            public void onImgCodeSuccess(int type, int passType) {
                sendCodeMsgSuccess();
                mSendCodeBean = new SendCodeBean();
                etCodeInput.setText("");
            }
        });
        DialogUtils.showDialog(VerificationCodeNewActivity.this, imageCodeDialog);
    }

    @Override
    public void toVerificationCodeNew(BaseDataBean<SendCodeBean> sendCodeBean) {
        // Keeps the returned payload, clears any old code, then starts the shared countdown.
        mSendCodeBean = sendCodeBean.data;
        etCodeInput.setText("");

        sendCodeMsgSuccess();
    }

    @Override
    public void showPhoneIsUseDialog(BaseDataBean<LoginDataBean> data) {
        AlertDialog alertDialog = new AlertDialog(VerificationCodeNewActivity.this, getResources().getString(R.string.already_bind_phone),
                getResources().getString(R.string.bind_other_phone), getResources().getString(R.string.use_this_login),
                false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                // "Bind another phone" stops the shared countdown, marks it finished even when no
                // timer exists, and empties both fields. It then focuses the phone field and shows
                // the resend label greyed and disabled.
                if (CountDownUtil.instance().countDownTimer != null) {
                    CountDownUtil.instance().countDownTimer.cancel();
                }
                CountDownUtil.instance().isSendCodeTimeFinish = true;

                etPhoneNo.getText().clear();
                etCodeInput.setText("");

                etPhoneNo.setFocusable(true);

                etPhoneNo.setFocusableInTouchMode(true);

                etPhoneNo.requestFocus();

                resetSendBtn(false);
            }

            @Override
            public void onRightClick() {
                //登录或注册
                mPresenter.registerOrLogin(data.data);
            }
        });

        DialogUtils.showDialog(VerificationCodeNewActivity.this, alertDialog);
    }

    @Override
    public void getTimeListener(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms shows "59s". The button stays disabled on every
        // tick.
        long second = millisUntilFinished / 1000;
        String strValue = String.valueOf(second);
        String strSecond = strValue + "s";
        try {
            codeSend.setTextColor(Color.parseColor("#666666"));
            codeSend.setText(strSecond);
            codeSend.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void timeOnFinish(String strFinish) {
        // When the countdown ends the button is re-enabled in the highlight colour.
        resetSendBtn(true);
    }

    /**
     * The label is always the resend text; isFinished sets only the colour and whether it can be
     * clicked.
     */
    private void resetSendBtn(boolean isFinished) {
        try {
            if (isFinished) {
                codeSend.setTextColor(Color.parseColor("#EFCC78"));
            } else {
                codeSend.setTextColor(Color.parseColor("#666666"));
            }
            codeSend.setText(R.string.send_code_re);
            codeSend.setEnabled(isFinished);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void toBackPwdActivity() {
        // Other flows ignore this call. The code typed here is forwarded so the next screen can
        // use it.
        if (type == BACK_PWD || type == MODIFY_PWD) {
            // Passes the phone from the edited field, without spaces, as it was verified.
            String phone = etPhoneNo.getText().toString().replace(" ", "");
            ARouter.getInstance().build("/passport/BackPwdActivity").withString("phone", phone).withInt("type", type)
                    .withString("code", etCodeInput.getText().toString()).navigation(this);

        }
    }

    @Override
    public void showMessage(String message) {
        // A null message fails this check instead of reaching the snackbar.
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
    public void onBackPressed() {
        // super is never called, so back is ignored in flows other than these.
        if (type == BACK_PWD || type == MODIFY_PWD)
            finish();
        else if (type == BIND_PHONE) {
            showBindTip();
        }
    }


    @Override
    public void toMainActivity() {
        ARouter.getInstance().build("/app/MainActivity").navigation(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume makes ticks of the shared timer update this screen's send
        // button.
        CountDownUtil.instance().regist(this);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The shared timer is cancelled only if this screen sent a code. The flag is reset only
        // when a timer existed, so a later screen can send again.
        if (mSendCodeBean != null) {
            if (CountDownUtil.instance().countDownTimer != null) {
                CountDownUtil.instance().countDownTimer.cancel();
                CountDownUtil.instance().isSendCodeTimeFinish = true;
            }
        }

    }

    /**
     * 获取验证码成功
     */
    private void sendCodeMsgSuccess() {
        // Always records the send time. The timer starts only if the previous countdown had
        // finished and a timer exists.
        CountDownUtil.instance().lastCodeMsgTime = System.currentTimeMillis();

        if (CountDownUtil.instance().isSendCodeTimeFinish) {
            if (CountDownUtil.instance().countDownTimer != null)
                CountDownUtil.instance().countDownTimer.start();
        }
    }

    /**
     * Whatever activity is passed in hosts the dialog, but confirming always finishes this
     * activity.
     */
    public void showCloseDialog(Activity context) {
        AlertDialog alertDialog = new AlertDialog(context, context.getString(R.string.verification_code_close_hint),
                context.getResources().getString(R.string.verification_code_close_alert_ok), context.getResources().getString(R.string.verification_code_close_alert_cancel),
                false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                if (CountDownUtil.instance().countDownTimer != null) {
                    CountDownUtil.instance().countDownTimer.cancel();
                    CountDownUtil.instance().isSendCodeTimeFinish = true;
                }
                finish();
            }

            @Override
            public void onRightClick() {
                DialogUtils.dismissDialog();
            }
        });

        DialogUtils.showDialog(context, alertDialog);
    }

    /**
     * Left leaves the binding: it cancels any running countdown, marks it finished and finishes.
     * Right just dismisses the dialog.
     */
    private void showBindTip() {
        AlertDialog alertDialog = new AlertDialog(VerificationCodeNewActivity.this, getResources().getString(R.string.bind_tip),
                getResources().getString(R.string.bind_cancel), getResources().getString(R.string.bind_confirm),
                false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                if (CountDownUtil.instance().countDownTimer != null) {
                    CountDownUtil.instance().countDownTimer.cancel();
                    CountDownUtil.instance().isSendCodeTimeFinish = true;
                }
                finish();
            }

            @Override
            public void onRightClick() {
                DialogUtils.dismissDialog();
            }
        });

        DialogUtils.showDialog(VerificationCodeNewActivity.this, alertDialog);
    }

}
