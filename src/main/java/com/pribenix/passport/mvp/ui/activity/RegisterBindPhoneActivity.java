/*
 * This screen collects a phone number to bind and starts the verification-code step. Five string
 * extras (uIdentity, uNickname, uImage, uType, uWbId) are read from the intent and forwarded
 * unchanged. A text watcher enables the submit button only while LoginUtil accepts the typed
 * number. Submit is allowed only when the shared CountDownUtil says the previous send interval has
 * ended; it then strips spaces and asks the presenter to send a code. The presenter answers with
 * toVerificationCode or with showImgCodeDialog. Both paths record the send time, start the
 * countdown if it is idle, and route to VerificationCodeActivity with type 4 and passType 0. The
 * phone number survives activity recreation through the saved instance state.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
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
import com.pribenix.passport.di.component.DaggerRegisterBindPhoneComponent;
import com.pribenix.passport.di.module.RegisterBindPhoneModule;
import com.pribenix.passport.mvp.contract.RegisterBindPhoneContract;
import com.pribenix.passport.mvp.presenter.RegisterBindPhonePresenter;
import com.pribenix.passport.utils.CountDownUtil;
import com.pribenix.passport.utils.KeyboardUtil;
import com.pribenix.passport.widget.IconEditText;
import com.pribenix.passport.widget.ImageCodeDialog;

/**
 * 注册绑定手机号界面
 */
@Route(path = "/passport/RegisterBindPhoneActivity")
public class RegisterBindPhoneActivity extends BaseActivity<RegisterBindPhonePresenter> implements RegisterBindPhoneContract.View, EdTextChangeListener, View.OnClickListener {

    //根布局
    View viewRoot;

    //顶部topbar
    TopBarView topBarView;

    //手机号输入框
    IconEditText etPhoneNo;

    //提交
    TextView tvSubmit;

    //加载屏幕的view
    View viewScroll;

    /**
     * Phone number with all spaces removed. It is assigned only in sendCode and saved and restored
     * across recreation, so later navigation and the image-code dialog still have it.
     */
    private String phone;

    private long startTime;
    private long stopTime;
    //dialog
    private Dialog loadingDialog;

    /**
     * Filled in initData from intent extras of the same names; each is null when its extra is
     * missing. They are forwarded as-is to VerificationCodeActivity.
     */
    private String uIdentity;
    private String uNickname;
    private String uImage;
    private String uType;
    private String uWbId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerRegisterBindPhoneComponent
                .builder()
                .appComponent(appComponent)
                .registerBindPhoneModule(new RegisterBindPhoneModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the last submitted number. It is null if the user has not submitted yet.
        outState.putString("phone", phone);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only restores when a bundle exists; otherwise phone keeps its current value.
        if (null != savedInstanceState) {
            phone = savedInstanceState.getString("phone");
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_register_bind_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewRoot = findViewById(R.id.ll_root);
        topBarView = (TopBarView) findViewById(R.id.topbar);
        etPhoneNo = (IconEditText) findViewById(R.id.et_phone_no);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        viewScroll = findViewById(R.id.rl_scroll);
        // The root layout also gets this listener, so a tap on empty space reaches onClick and
        // hides the keyboard.
        tvSubmit.setOnClickListener(this);
        viewRoot.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //状态栏
        ScreentUtils.setStatusBar(this, "#1b1b1b");

        //初始化标题
        if(null == topBarView){
            // Looked up again only if initView left the field null; the same guard is repeated for
            // the other views below.
            topBarView = (TopBarView) findViewById(R.id.topbar);
        }

        if(null != getIntent()){
            uIdentity = getIntent().getStringExtra("uIdentity");
            uNickname = getIntent().getStringExtra("uNickname");
            uImage = getIntent().getStringExtra("uImage");
            uType = getIntent().getStringExtra("uType");
            uWbId = getIntent().getStringExtra("uWbId");
        }

        //设置点击事件
        topBarView.initTopbar(0,
                null,
                null,
                new TopbarClick() {
                    @Override
                    public void leftImgClick() {
                        // The back arrow closes the screen through killMyself, which calls finish.
                        killMyself();
                    }
                });

        //设置topbar的背景色
        topBarView.setBgColor(R.color.color_1b1b1b);

        //手机号输入设置焦点
        if(null == etPhoneNo){
            etPhoneNo = (IconEditText) findViewById(R.id.et_phone_no);
        }

        //添加手机号格式化
        etPhoneNo.addPhoneFormat();

        //手机号监听
        etPhoneNo.addTextChangedListener(new TextChange(this));

        //获取验证码初始化
        if(null == tvSubmit){
            tvSubmit = (TextView) findViewById(R.id.tv_submit);
        }

        //设置按钮不可点击
        LoginUtil.setTvState(tvSubmit, false);

        //键盘自适应的界面显示
        if(null == viewScroll){
            viewScroll = findViewById(R.id.rl_scroll);
        }

        //设置键盘自动适应
        KeyboardUtil.controlKeyboardLayout(viewScroll, tvSubmit);
    }

    @Override
    public void showLoading() {
        // Each call builds a fresh dialog and overwrites the reference, so hideLoading closes only
        // the one created last.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(RegisterBindPhoneActivity.this, getString(R.string.loading_wait_tip));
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

    @Override
    public void setEdTextChangeListener() {
        // Runs on every text change via TextChange. trim removes only the outer whitespace, while
        // sendCode later removes every space.
        String phone = etPhoneNo.getText().toString().trim();
        // The submit button becomes clickable exactly when isPhoneOk returns true for the trimmed
        // text.
        LoginUtil.setTvState(tvSubmit, LoginUtil.isPhoneOk(phone));
    }

    /**
     * This overload is required by EdTextChangeListener but has no work here.
     */
    @Override
    public void setEdTextChangeListener(View v) {
    }

    //去校验验证码
    @Override
    public void toVerificationCode() {
        // The send time is recorded and the countdown is started before leaving, so a quick return
        // to this screen still sees the interval as running.
        sendCodeMsgSuccess();
        // Uses the phone captured in sendCode together with the fixed type 4 and passType 0 and
        // all five forwarded extras.
        ARouter.getInstance().build("/passport/VerificationCodeActivity")
                .withString("phone", phone)
                .withInt("type", 4)
                .withInt("passType", 0)
                .withString("uIdentity", uIdentity)
                .withString("uNickname", uNickname)
                .withString("uImage", uImage)
                .withString("uType", uType)
                .withString("uWbId", uWbId)
                .navigation(this);
    }

    @Override
    public void showImgCodeDialog() {
        final Dialog mImageCodeDialog;
        // The dialog receives the current phone. On success it repeats the same countdown and
        // navigation steps as toVerificationCode.
        mImageCodeDialog = new ImageCodeDialog(this, phone, new ImageCodeDialog.ImgCodeListener() {
            @Override
            public void onImgCodeSuccess(int type, int passType) {
                sendCodeMsgSuccess();
                ARouter.getInstance().build("/passport/VerificationCodeActivity")
                        .withString("phone", phone)
                        .withInt("type", 4)
                        .withInt("passType", 0)
                        .withString("uIdentity", uIdentity)
                        .withString("uNickname", uNickname)
                        .withString("uImage", uImage)
                        .withString("uType", uType)
                        .withString("uWbId", uWbId)
                        .navigation(RegisterBindPhoneActivity.this);
            }
        });
        // Shown through DialogUtils with this activity as the owner.
        DialogUtils.showDialog(this, mImageCodeDialog);
    }

    private void sendCodeMsgSuccess() {
        // Time is stored in the shared CountDownUtil singleton, so other screens using it see the
        // same last-send time.
        CountDownUtil.instance().lastCodeMsgTime = BaseSystemUtils.getCurrentTimeMillis();
        // The timer is started only when isSendCodeTimeFinish is true, so a countdown already
        // running is not restarted.
        if (CountDownUtil.instance().isSendCodeTimeFinish) {
            CountDownUtil.instance().countDownTimer.start();
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated clicks are still reported to analytics but otherwise ignored, which
        // prevents duplicate code requests.
        if(DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        int id = view.getId();
        if (id == R.id.tv_submit) {
            sendCode();

        } else if (id == R.id.ll_root) {//根布局
            // Tapping the root layout hides the soft keyboard opened for etPhoneNo.
            closeKeyboard();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void closeKeyboard() {
        BaseSystemUtils.hideSoft(this, etPhoneNo);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wall-clock time is recorded on every resume, not only on the first start.
        startTime = System.currentTimeMillis();
    }

    public void sendCode() {
        // While the shared countdown is still running, no request is sent and a "cannot send code"
        // toast appears instead.
        if (CountDownUtil.instance().isSendCodeTimeFinish) {
            // Every space inserted by the phone formatter is removed, e.g. "123 4567 8901" becomes
            // "12345678901".
            phone = etPhoneNo.getText().toString().replace(" ", "");
            mPresenter.sendCode(phone);
        } else {
            ToastUtil.showToast(RegisterBindPhoneActivity.this, R.string.can_not_send_code_today);
        }
    }
}
