/*
 * Lets the user edit a nickname and save it through the presenter. The starting nickname and a
 * UserInfoBean come from the launching intent. When the top bar's right action is tapped, all
 * whitespace is stripped from the field text, the result is written into that bean, and the bean
 * is passed to mPresenter.savePersonalInfo. The presenter reports back through saveSuccess, which
 * returns the cleaned nickname to the caller as result code 1 and closes the screen. initView must
 * run before initData, because initData uses the views that initView looks up.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.R;
import com.pribenix.passport.di.component.DaggerChangeNicknameComponent;
import com.pribenix.passport.di.module.ChangeNicknameModule;
import com.pribenix.passport.mvp.contract.ChangeNicknameContract;
import com.pribenix.passport.mvp.presenter.ChangeNicknamePresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/passport/ChangeNicknameActivity")
public class ChangeNicknameActivity extends BaseActivity<ChangeNicknamePresenter> implements ChangeNicknameContract.View {
    private TopBarView topbar;
    private EditText      etNickName;//修改昵称
    /**
     * Deserialized from the "UserInfoBean" intent extra. It stays null when that extra is missing,
     * and saving is then skipped.
     */
    private UserInfoBean  mUserInfoBean;
    private TextView      tvNicknameMaxNum;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerChangeNicknameComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .changeNicknameModule(new ChangeNicknameModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_change_nickname;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        topbar = (TopBarView) findViewById(R.id.topbar);
        etNickName = (EditText) findViewById(R.id.et_nickname);
        tvNicknameMaxNum = (TextView) findViewById(R.id.tv_nickname_max_num);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        topbar.initTopbar(0, getString(R.string.my_nickname), getString(R.string.my_complete), new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightClick() {
                // The empty check runs on the text after replaceBlank, so text made only of
                // spaces is rejected.
                String name = replaceBlank(etNickName.getText().toString());
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(ChangeNicknameActivity.this, getString(R.string.my_nickname_not_empty));
                    return;
                }
                try {
                    // If no bean came with the intent, the click ends here without calling the
                    // presenter or showing any message.
                    if (mUserInfoBean != null) {
                        mUserInfoBean.setuNickname(replaceBlank(name));
                        mPresenter.savePersonalInfo(mUserInfoBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        topbar.getRightTextView().setTextColor(getResources().getColor(R.color.color_666666));
        // This runs before setText below, so anything the presenter attaches to the field is
        // already in place when the initial nickname is filled in.
        mPresenter.initView(etNickName, topbar.getRightTextView(), tvNicknameMaxNum);
        Intent intent = getIntent();
        if (intent != null) {
            // The "nickName" and "UserInfoBean" keys must match what the launching screen puts
            // into the intent.
            String nickName = intent.getStringExtra("nickName");
            mUserInfoBean = (UserInfoBean) intent.getSerializableExtra("UserInfoBean");
            etNickName.setText(nickName);
        }
    }

    /**
     * Removes every whitespace character, not just leading and trailing ones, because \s* matches
     * spaces, tabs and line breaks; for example "Tom  Lee\n" becomes "TomLee". A null argument
     * gives an empty string instead of an exception.
     */
    public static String replaceBlank(String src) {
        String dest = "";
        if (src != null) {
            Pattern pattern = Pattern.compile("\t|\r|\n|\\s*");
            Matcher matcher = pattern.matcher(src);
            dest = matcher.replaceAll("");
        }
        return dest;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getCurrentFocus() != null) {
            BaseSystemUtils.hideSoft(this, etNickName);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void saveSuccess() {
        try {
            Intent intent = new Intent();
            if (etNickName.getText() != null) {
                intent.putExtra("nickName", replaceBlank(etNickName.getText().toString()));
            }
            // The caller gets result code 1 and a "nickName" extra holding the whitespace-stripped
            // text. That text is read again from the field, not from the bean.
            setResult(1, intent);
            killMyself();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
