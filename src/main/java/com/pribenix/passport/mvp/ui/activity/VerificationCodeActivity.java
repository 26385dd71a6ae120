/*
 * Drives an SMS verification-code screen serving five flows: register, code login, password
 * recovery, phone binding and password change. The flow is picked by the integer type read from
 * the launching Intent. initData reads the Intent extras, passes the sid to the presenter, fills
 * the masked phone line and lets initUI set the title, buttons and countdown registration for the
 * chosen type. The activity registers itself as listener of the shared CountDownUtil singleton, so
 * getTimeListener and timeOnFinish repaint the resend link, and it unregisters in onDestroy.
 * Submitting first checks the code's age against the singleton's last-send time, then sends the
 * entered code to the presenter call chosen by type.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.passport.R;
import com.pribenix.passport.di.component.DaggerVerificationCodeComponent;
import com.pribenix.passport.di.module.VerificationCodeModule;
import com.pribenix.passport.mvp.contract.VerificationCodeContract;
import com.pribenix.passport.mvp.listener.CountdownListener;
import com.pribenix.passport.mvp.presenter.VerificationCodePresenter;
import com.pribenix.passport.utils.CountDownUtil;
import com.pribenix.passport.utils.KeyboardUtil;
import com.pribenix.passport.widget.ImageCodeDialog;
import com.pribenix.passport.widget.VerifyCodeView;

import java.util.HashMap;

/**
 * 短信验证码登录与注册页
 */
@Route(path = "/passport/VerificationCodeActivity")
public class VerificationCodeActivity extends BaseActivity<VerificationCodePresenter> implements VerificationCodeContract.View, CountdownListener, View.OnClickListener {


    /**
     * 页面类型
     */
    private int type;
    /**
     * 密码相关页面状态
     */
    private int passType;
    /**
     * Values of type, read from the Intent extra "type"; initUI, onClick, extern and submit each
     * branch on them, and initData falls back to REGISTER when the extra is absent.
     */
    public static final int REGISTER = 1;// 注册
    public static final int LOGIN = 2;//登录
    public static final int BACK_PWD = 3;//找回密码
    public static final int BIND_PHONE = 4;//绑定手机号
    public static final int MODIFY_PWD = 5;//修改密码
    /**
     * Replaced on every showLoading call; hideLoading and onDestroy pass only the latest instance
     * to LoadingDialogUtils for closing.
     */
    private Dialog loadingDialog;


    /**
     * Bound in initView, where each of these views gets this activity as click listener, though
     * onClick acts only on the retry, submit, switch and root ids.
     */
    View viewRoot;
    TextView tvContent;//手机号
    VerifyCodeView vcvCode;//验证码
    TextView tvRetry;//重新发送验证码
    TextView tvSubmit;//登录
    TextView tvSwitch;//切换成密码
    TopBarView topBarView;
    View viewScroll;
    /**
     * 是否允许发送验证码
     */
    private boolean sendCodeAble = true;
    /**
     * Session id from the Intent, forwarded to the presenter in initData and to the password login
     * screen in extern; it stays null when the extra is absent.
     */
    String sid;
    // 手机号
    private String phone;

    //微信/微博/qq标识符
    private String uIdentity;
    /**
     * Third-party account fields from the Intent, read only by the BIND_PHONE branch of submit.
     */
    private String uImage;
    private String uNickname;
    private String uType;
    private long startTime;
    private long stopTime;

    private String uWbId;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the injection graph around a module holding this view and injects mPresenter,
        // which initData uses.
        DaggerVerificationCodeComponent
                .builder()
                .appComponent(appComponent)
                .verificationCodeModule(new VerificationCodeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these four values are kept across recreation, under the same keys that
        // onRestoreInstanceState reads back.
        outState.putInt("type", type);
        outState.putInt("passType", passType);
        outState.putString("phone", phone);
        outState.putBoolean("sendCodeAble", sendCodeAble);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            passType = savedInstanceState.getInt("passType");
            phone = savedInstanceState.getString("phone");
            // A missing key gives true, the same as the field's initial value.
            sendCodeAble = savedInstanceState.getBoolean("sendCodeAble", true);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_verification_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 初始化界面
        viewRoot = findViewById(R.id.rl_root);
        tvContent = findViewById(R.id.tv_content);
        vcvCode = findViewById(R.id.vcv_code);
        tvRetry = findViewById(R.id.tv_retry);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSwitch = findViewById(R.id.tv_switch);
        topBarView = findViewById(R.id.topbar);
        viewScroll = findViewById(R.id.rl_scroll);

        viewRoot.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        vcvCode.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        topBarView.setOnClickListener(this);
        viewScroll.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 绑定数据事件
        Intent intent = getIntent();
        // Absent extras leave the string fields null, type at REGISTER and passType at 0.
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            type = intent.getIntExtra("type", REGISTER);
            passType = intent.getIntExtra("passType", 0);
            sid = intent.getStringExtra("sid");
            uIdentity = intent.getStringExtra("uIdentity");
            uNickname = intent.getStringExtra("uNickname");
            uImage = intent.getStringExtra("uImage");
            uType = intent.getStringExtra("uType");
            uWbId = intent.getStringExtra("uWbId");
        }

        mPresenter.transSid(sid);

        setTipsContent();

        // The code view toggles the submit button as input becomes complete or invalid; the call
        // below starts it disabled until the first completion.
        vcvCode.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                LoginUtil.setTvState(tvSubmit, true);
            }

            @Override
            public void invalidContent() {
                LoginUtil.setTvState(tvSubmit, false);
            }
        });

        //初始化界面显示
        initUI();

        //刚进入页面时提交按钮不可点
        LoginUtil.setTvState(tvSubmit, false);

        //首次加载页面倒计时结束，显示重新获取
        if (CountDownUtil.instance().isSendCodeTimeFinish) {
            // When a countdown on the shared singleton has already finished, the resend link is
            // enabled at once instead of waiting for timeOnFinish.
            setRetryShow();
        }
        KeyboardUtil.controlKeyboardLayout(viewScroll, tvSubmit, tvRetry);
    }

    /**
     * 初始化界面显示
     */
    private void initUI() {
        String topTitle = null;
        String rightText = null;
        // Each branch sets title and button texts and registers this activity with the countdown;
        // a type outside 1 to 5 leaves the title null and registers nothing.
        if (type == REGISTER) {
            topTitle = getResources().getString(R.string.register_title);
            tvSwitch.setVisibility(View.GONE);
            tvSubmit.setText(R.string.register_success);
            CountDownUtil.instance().regist(this);

        } else if (type == LOGIN) {
            topTitle = getResources().getString(R.string.login_pwd_title);
            // passType 2 hides the switch to password login; any other value keeps it visible.
            if (passType == 2) {
                tvSwitch.setVisibility(View.GONE);
            }
            tvSwitch.setText(R.string.verification_code_switch);
            tvSubmit.setText(R.string.verification_code_submit);
            CountDownUtil.instance().regist(this);

        } else if (type == BACK_PWD) {
            topTitle = getResources().getString(R.string.back_pwd_title);
            tvSwitch.setText(R.string.back_pwd_phone400);
            tvSubmit.setText(R.string.back_pwd_submit);
            CountDownUtil.instance().regist(this);

        } else if (type == BIND_PHONE) {
            topTitle = null;
            tvSwitch.setVisibility(View.GONE);
            tvSubmit.setText(R.string.back_pwd_submit);
            CountDownUtil.instance().regist(this);

        } else if (type == MODIFY_PWD) {
            topTitle = getResources().getString(R.string.modify_pwd_title);
            // MODIFY_PWD hides the bottom submit button and shows a right top-bar text instead,
            // whose rightClick calls submit.
            rightText = "下一步";
            tvSwitch.setText(R.string.back_pwd_phone400);
            tvSubmit.setText(R.string.back_pwd_submit);
            tvSubmit.setVisibility(View.GONE);
            CountDownUtil.instance().regist(this);

        }
        // The left icon opens the same presenter close dialog as onBackPressed.
        topBarView.initTopbar(0, topTitle, rightText, new TopbarClick() {
            @Override
            public void leftImgClick() {
                mPresenter.showCloseDialog(VerificationCodeActivity.this, new VerificationCodePresenter.DalogLstener() {
                    @Override
                    public void close() {
                        controlPointData();

                    }
                });

            }

            @Override
            public void rightClick() {
                submit();
            }
        });
        topBarView.setBgColor(R.color.color_1b1b1b);
    }

    /**
     * 关闭验证码登录窗口
     */
    @Override
    public void onBackPressed() {
        // super is not called, so leaving the screen depends on the presenter's dialog;
        // controlPointData runs from its close callback.
        mPresenter.showCloseDialog(this, new VerificationCodePresenter.DalogLstener() {
            @Override
            public void close() {
                controlPointData();

            }
        });
    }

    /**
     * 页面上方的提示内容，即手机号码的显示方式
     */
    private void setTipsContent() {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // For an 11-character phone, substring(0, 3) and substring(7) supply the first three and
        // last four characters to the format string; other lengths leave the text as laid out.
        if (phone.length() == 11) {
            tvContent.setText(String.format(getString(R.string.verification_code_content), phone.substring(0, 3), phone.substring(7, phone.length())));
        }
    }

    /**
     * 设置重新发送验证码显示
     */
    @Override
    public void canNotSendCode() {
        // Called by the presenter; clears sendCodeAble and shows the enabled resend link.
        sendCodeAble = false;
        setRetryShow();
    }

    /**
     * 显示图形验证码弹框
     * **/
    @Override
    public void showImgCodeDialog() {
        // A successful image code takes the same path as a direct send, stamping the send time and
        // possibly starting the countdown.
        DialogUtils.showDialog(this, new ImageCodeDialog(this, phone, new ImageCodeDialog.ImgCodeListener() {
            @Override
            public void onImgCodeSuccess(int type, int passType) {
                sendCodeMsgSuccess();
            }
        }));
    }

    /**
     * 发送验证码成功，记录上次接收验证码的时间，开启倒计时
     */
    @Override
    public void sendCodeMsgSuccess() {
        // The timestamp feeds checkCodeOverdue; the timer is started only when the singleton
        // reports the previous countdown finished.
        CountDownUtil.instance().lastCodeMsgTime = BaseSystemUtils.getCurrentTimeMillis();
        if (CountDownUtil.instance().isSendCodeTimeFinish) {
            CountDownUtil.instance().countDownTimer.start();
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = (LoadingDialogUtils.getInstance()).createLoadingDialog(VerificationCodeActivity.this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        (LoadingDialogUtils.getInstance()).closeDialog(loadingDialog);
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
    protected void onDestroy() {
        // Closing the dialog here covers the activity being destroyed while loading is still
        // shown.
        super.onDestroy();
        // 销毁倒计时
        CountDownUtil.instance().unRegist();
        (LoadingDialogUtils.getInstance()).closeDialog(loadingDialog);
    }

    @Override
    public void onClick(View view) {
        // A click too soon after the previous one is dropped but still reported to the Sensors
        // tracker, as every handled click is at the end.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_retry) {
            retry();

        } else if (id == R.id.tv_submit) {
            submit();
            // For BACK_PWD the analytics event is sent here, after submit.
            if (type == BACK_PWD) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "zhao");
                map.put("start", "zhao.next");
                map.put("event", "1");
                map.put("end", "set");
                PribenixAgent.montiorYT().onEvent(map);
            }

        } else if (id == R.id.tv_switch) {
            extern();

        } else if (id == R.id.rl_root) {
            closeKeyboard();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 关闭软键盘
     */
    private void closeKeyboard() {
        BaseSystemUtils.hideSoft(this, vcvCode);
    }

    /**
     * 重新获取验证码使用
     */
    private void retry() {
        // Resends only after the countdown finishes; while it runs, taps do nothing, and
        // getTimeListener also keeps the link disabled.
        if (CountDownUtil.instance().isSendCodeTimeFinish) {
            mPresenter.sendCode(phone);
        }
    }

    /**
     * 切换
     */
    private void extern() {
        // LOGIN opens the password login screen with phone and sid; BACK_PWD and MODIFY_PWD open
        // the dialer with the phone400 string; other types do nothing.
        if (type == LOGIN) {
            ARouter.getInstance().build("/passport/LoginPwdActivity")
                    .withString("phone", phone)
                    .withString("sid", sid)
                    .navigation(this);

        } else if (type == BACK_PWD) {
            BaseSystemUtils.gotoTel(getResources().getString(R.string.phone400), this);

        } else if (type == MODIFY_PWD) {
            BaseSystemUtils.gotoTel(getResources().getString(R.string.phone400), this);
        }

    }

    // 验证码是否过期时间
    private static final long overdueTime = 20 * 60 * 1000;//20分钟

    /**
     * 检查验证码是否过期
     */
    private boolean checkCodeOverdue() {
        // overdueTime is 20 × 60 × 1000 = 1,200,000 ms. If more time than that has passed since
        // the last send, for example 21 minutes, a toast is shown, a new code is requested and
        // true makes submit stop.
        if (System.currentTimeMillis() - CountDownUtil.instance().lastCodeMsgTime > overdueTime) {
            ToastUtil.showToast(this, R.string.msg_code_overdue);
            mPresenter.sendCode(phone);
            return true;
        }
        return false;
    }

    /**
     * 注册/登录/找回密码
     */
    private void submit() {
        if (checkCodeOverdue()) {
            return;
        }
        // Each branch fills this map with its own event keys; the REGISTER, LOGIN and BIND_PHONE
        // branches send it.
        HashMap<String, String> map = new HashMap<String, String>();
        if (type == REGISTER) {
            mPresenter.register(phone, vcvCode.getEditContent());
            map.put("type", "bd");
            map.put("start", "bd.done");
            map.put("event", "1");
            map.put("end", "0");
            PribenixAgent.montiorYT().onEvent(map);
        } else if (type == BACK_PWD) {
            // BACK_PWD goes ahead only with a 4-character code; any other length does nothing.
            if (vcvCode.getEditContent().length() == 4) {
                mPresenter.verificationCodeLogin(phone, vcvCode.getEditContent());
                map.put("type", "zhao");
                map.put("start", "zhao.next");
                map.put("event", "1");
                map.put("end", "set");

            }
        } else if (type == LOGIN) {
                mPresenter.login(phone, vcvCode.getEditContent());
                map.put("type", "yzm");
                map.put("start", "yzm.done");
                map.put("event", "1");
                map.put("end", "0");
                PribenixAgent.montiorYT().onEvent(map);
        } else if (type == BIND_PHONE) {
            mPresenter.bindPhone(phone, vcvCode.getEditContent(), uIdentity, uNickname, uImage, uType, uWbId);
            map.put("type", "bd");
            map.put("start", "bd.done");
            map.put("event", "1");
            map.put("end", "0");
            PribenixAgent.montiorYT().onEvent(map);

        } else if (type == MODIFY_PWD) {
            // MODIFY_PWD uses the top-bar action rather than the disabled-until-complete button,
            // so an empty code is caught here with a toast.
            if (TextUtils.isEmpty(vcvCode.getEditContent())) {
                ToastUtil.showToast(this, getString(R.string.img_code_empty));
                return;
            }
            mPresenter.verificationCode(phone, vcvCode.getEditContent());

        }
    }

    /**
     * 修改登录密码-签名验证（验证码验证成功）
     */
    @Override
    public void toBackPwdActivity() {
        // The code is read from the view at call time, so the view must still hold the entered
        // code when the presenter calls this.
        ARouter.getInstance().build("/passport/BackPwdActivity").withString("phone", phone).withInt("type", type).withString("code", vcvCode.getEditContent()).navigation(this);

    }

    @Override
    public void showPhoneIsUseDialog(final BaseDataBean<LoginDataBean> dataBean) {
        // The left button closes this screen; the right one goes on with the login data the
        // presenter passed in, through registerOrLogin.
        DialogUtils.showDialog(this,
                new AlertDialog(this, getResources().getString(R.string.already_bind_phone), getResources().getString(R.string.bind_other_phone),
                        getResources().getString(R.string.use_this_login), false, new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        killMyself();
                    }

                    @Override
                    public void onRightClick() {
                        mPresenter.registerOrLogin(dataBean.data);

                    }
                }));
    }

    @Override
    public void toMainActivity() {
        ARouter.getInstance().build("/app/MainActivity").navigation(this);
    }

    /**
     * 清空验证码
     */
    @Override
    public void clearMsgCode() {
        vcvCode.clear();
    }

    /**
     * 验证码重新发送按钮显示倒计时
     */
    @Override
    public void getTimeListener(long time) {
        // Milliseconds become whole seconds by truncation: 59,999 ms shows 59.
        time = time / 1000;
        String codeTime = String.valueOf(time);

        String timeText = time + getResources().getString(R.string.code_time);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_E3E3E3));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_E3E3E3));

        SpannableStringBuilder builder = new SpannableStringBuilder(timeText);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        builder.setSpan(colorSpan1, 0, codeTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The split point is the digit count, so for 59 the spans cover characters 0 to 2 and 2 to
        // the end; both use the same color.
        builder.setSpan(colorSpan2, codeTime.length(), timeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvRetry.setText(builder);

        // Kept disabled while counting; setRetryShow enables it again.
        tvRetry.setEnabled(false);
    }

    /**
     * 验证码重新发送按钮显示倒计时结束
     */
    @Override
    public void timeOnFinish(String strFinish) {
        // The finish text is not used; the link shows the retry string resource.
        setRetryShow();
    }

    /**
     * 设置重新发送验证码显示
     */
    private void setRetryShow() {
        tvRetry.setText(R.string.verification_code_retry);
        tvRetry.setTextColor(getResources().getColor(R.color.color_d94141));
        tvRetry.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

            // Records the time of each resume.
            startTime = System.currentTimeMillis();
    }

    private void controlPointData() {
    }
}
