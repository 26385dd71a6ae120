/*
 * This screen edits the user's signature text. The field is prefilled from the "signName" extra,
 * and the presenter gets the field, the top bar's right text and the length counter to manage.
 * Tapping the right-hand complete action rejects text that is empty once all whitespace is
 * removed. Otherwise it writes the raw text into the incoming UserInfoBean and asks the presenter
 * to save. The presenter then calls saveSuccess, which returns the whitespace-stripped signature
 * with result code 1 and closes the screen.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.R;
import com.pribenix.passport.di.component.DaggerSignNameComponent;
import com.pribenix.passport.di.module.SignNameModule;
import com.pribenix.passport.mvp.contract.SignNameContract;
import com.pribenix.passport.mvp.presenter.SignNamePresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/passport/SignNameActivity")
public class SignNameActivity extends BaseActivity<SignNamePresenter> implements SignNameContract.View {
    private TopBarView topbar;
    private EditText etSignName;
    private TextView tvSingnameMaxNum;
    /**
     * Null when the intent lacks "UserInfoBean". In that case a valid complete tap neither saves
     * nor closes the screen.
     */
    private UserInfoBean mUserInfoBean;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSignNameComponent.builder()
                .appComponent(appComponent)
                .signNameModule(new SignNameModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_sign_name;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        topbar = (TopBarView) findViewById(R.id.topbar);
        etSignName = (EditText) findViewById(R.id.et_signname);
        tvSingnameMaxNum = (TextView) findViewById(R.id.tv_singname_max_num);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        topbar.initTopbar(0, getString(R.string.my_signname), getString(R.string.my_complete), new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightClick() {
                String mSignName = etSignName.getText().toString();
                // Blankness is judged after removing all whitespace, so input such as "  \n"
                // counts as empty and shows the not-empty toast.
                if (TextUtils.isEmpty(replaceBlank(mSignName))) {
                    ToastUtil.showToast(SignNameActivity.this, getString(R.string.my_signname_not_empty));
                } else {
                    if (mUserInfoBean != null) {
                        // The bean receives the text exactly as typed, spaces included, while
                        // saveSuccess returns a stripped copy.
                        mUserInfoBean.setSignature(mSignName);
                        mPresenter.savePersonalInfo(mUserInfoBean);
                    }
                }
            }
        });

        topbar.getRightTextView().setTextColor(getResources().getColor(R.color.color_666666));
        // The presenter is wired to the field, the right text and the counter before the field is
        // prefilled.
        mPresenter.initView(etSignName, topbar.getRightTextView(), tvSingnameMaxNum);

        Intent intent = getIntent();
        if (null != intent) {
            String mSignName = intent.getStringExtra("signName");
            mUserInfoBean = (UserInfoBean) intent.getSerializableExtra("UserInfoBean");
            etSignName.setText(mSignName);
        }
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern matches any whitespace run and also the empty string between characters.
            // replaceAll therefore deletes every whitespace character, e.g. "a b\tc\n" becomes
            // "abc"; a null input yields "".
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed. Such a touch hides
        // the keyboard whenever some view has focus.
        if (getCurrentFocus() != null) {
            BaseSystemUtils.hideSoft(SignNameActivity.this, etSignName);
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void saveSuccess() {
        String mSignName = etSignName.getText().toString();
        // This check uses the raw text, so a whitespace-only signature would pass here, though
        // rightClick has already rejected it.
        if (TextUtils.isEmpty(mSignName)) {
            ToastUtil.showToast(this, getString(R.string.my_signname_not_empty));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("signName", replaceBlank(mSignName));
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so the caller must check
        // for 1.
        setResult(1, intent);
        killMyself();
    }
}
