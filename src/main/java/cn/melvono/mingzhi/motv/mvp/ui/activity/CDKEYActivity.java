/*
 * Screen for redeeming an eight-character code. The submit button starts disabled, and a text
 * watcher enables it only while the field holds exactly eight characters. Tapping it sends the
 * trimmed text to the presenter, and tapping the background hides the keyboard. On setup it
 * focuses the field, asks for the soft keyboard and records an analytics point for the page.
 * ButterKnife binds the view fields in onCreate after super.onCreate, and the presenter comes from
 * a Dagger component built with a module wrapping this view.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerCDKEYComponent;
import cn.melvono.mingzhi.motv.di.module.CDKEYModule;
import cn.melvono.mingzhi.motv.mvp.contract.CDKEYContract;
import cn.melvono.mingzhi.motv.mvp.presenter.CDKEYPresenter;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;

@Route(path = "/user/CDKEYActivity")
public class CDKEYActivity extends BaseActivity<CDKEYPresenter> implements CDKEYContract.View {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.et_cdkey)
    EditText etCdkey;
    @BindView(R.id.bt_submit)
    TextView btSubmit;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    /**
     * Set by showLoading; hideLoading reads it without a null check, so showLoading must have run
     * before it.
     */
    private Dialog loadingDialog;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Here the view is supplied through a module constructed with this activity, rather than
        // through a view builder method.
        DaggerCDKEYComponent
                .builder()
                .appComponent(appComponent)
                .cDKEYModule(new CDKEYModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cdkey;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        if (topbar != null) {
            topbar.initTopbar(0, getString(R.string.cdkey_act_topbar_text), "", new TopbarClick() {
                @Override
                public void leftImgClick() {
                    super.leftImgClick();
                    finish();
                }
            });
        }
        // Both enabled and clickable are cleared, so an empty field can't submit until the watcher
        // sees eight characters.
        btSubmit.setEnabled(false);
        btSubmit.setClickable(false);
        etCdkey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts untrimmed text. For example, seven characters plus a trailing
                // space enable the button, and after trimming at submit only seven characters are
                // sent.
                if (etCdkey.getText().toString().length() == 8) {
                    btSubmit.setEnabled(true);
                    btSubmit.setClickable(true);
                } else {
                    btSubmit.setEnabled(false);
                    btSubmit.setClickable(false);
                }
            }
        });
        showSoftInputFromWindow(this, etCdkey);
        //埋点
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "dhm")
                .put("start", "dhm")
                .put("event", "2")
                .put("end", "dhm")
                .getMap());

    }

    /**
     * The field is made focusable, including in touch mode, before focus is requested; then the
     * window's soft input mode is set to always visible. It is static, so the activity is passed
     * in.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        //弹出键盘
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance()
                .createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The dialog is closed only if it is still showing, so a second hideLoading call does
        // nothing.
        if (loadingDialog.isShowing()) {
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    private void closeKeyboard() {
        SystemUtils.hideSoft(this, etCdkey);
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
     * The annotated view fields stay null until ButterKnife.bind runs, after super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves both ids; a tap on the root view only hides the keyboard.
     */
    @OnClick({R.id.bt_submit, R.id.rootView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // Trimmed before sending, so leading or trailing spaces never reach the presenter.
                String cdKey = etCdkey.getText().toString().trim();
                //提交兑换码
                mPresenter.addCoupon(cdKey);
                break;
            case R.id.rootView:
                closeKeyboard();
                break;
        }
    }


}
