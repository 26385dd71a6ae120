/*
 * Screen for editing a friend's remark name. It reads the user id and current remark from the
 * launching intent and shows the remark in an editable field. When the top bar's done button is
 * tapped, it sends the trimmed text to the presenter. The done button stays disabled until the
 * text is edited to a non-empty value, and the screen closes when the presenter reports success.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerSetRemarkComponent;
import com.pribenix.videosession.mvp.contract.SetRemarkContract;
import com.pribenix.videosession.mvp.presenter.SetRemarkPresenter;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/videosession/SetRemarkActivity")
public class SetRemarkActivity extends BaseActivity<SetRemarkPresenter> implements SetRemarkContract.View {

    private String mName, mUserId;
    private TopBarView mTopBarView;
    private EditText mInput;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSetRemarkComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_set_remark;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The extras are read before the views are set up, so mName is ready for setText below. A
        // missing extra leaves mUserId or mName null.
        getIntentExtra();
        mTopBarView = (TopBarView) findViewById(R.id.topbar);
        mInput = (EditText) findViewById(R.id.et_remark_name);
        mTopBarView.initTopbar(0, "修改备注", "完成", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightClick() {
                super.rightClick();
                if (mPresenter != null) {
                    // The trimmed text is sent, while the enable check in afterTextChanged counts
                    // the untrimmed length.
                    mPresenter.setFriendRemark(mUserId, mInput.getText().toString().trim(), true);
                }
            }
        });
        // The text is set before the watcher is added, so the prefilled remark does not enable the
        // button. Only a later edit does.
        mInput.setText(mName);
        setCompleteState(false);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button, including text made only of spaces.
                if (mInput.getText().length() > 0) {
                    setCompleteState(true);
                } else {
                    setCompleteState(false);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private void getIntentExtra() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("userId")) {
            mUserId = getIntent().getStringExtra("userId");
        }
        if (getIntent().hasExtra("remarks")) {
            mName = getIntent().getStringExtra("remarks");
        }
    }

    /**
     * When isRead is true the done text is white and enabled; otherwise it is gray and disabled.
     */
    public void setCompleteState(boolean isRead) {
        if (isRead) {
            mTopBarView.getRightTextView().setTextColor(Color.parseColor("#ffffff"));
        } else {
            mTopBarView.getRightTextView().setTextColor(Color.parseColor("#8E8E8E"));
        }
        mTopBarView.getRightTextView().setEnabled(isRead);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message throws here instead of reaching the snackbar.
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
    public void setRemarkSuccess() {
        // The presenter calls this after the remark is saved, and the screen closes.
        finish();
    }
}
