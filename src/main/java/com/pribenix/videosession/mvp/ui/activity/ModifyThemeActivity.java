/*
 * Edits a room's theme text. The room id and current theme arrive as intent extras, and the theme
 * prefills the field with the cursor placed at its end. A text watcher holds the input to MAX_NUM
 * characters by truncating it and showing a toast. The top bar's right action strips spaces,
 * refuses an empty theme, and otherwise asks the presenter to save. The presenter then calls
 * roomModifyInfoSuccess, which posts the theme over EventBus and closes the screen.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerModifyThemeComponent;
import com.pribenix.videosession.mvp.contract.ModifyThemeContract;
import com.pribenix.videosession.mvp.presenter.ModifyThemePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改主题
 */
@Route(path = "/videosession/ModifyThemeActivity")
public class ModifyThemeActivity extends BaseActivity<ModifyThemePresenter> implements ModifyThemeContract.View {
    /**
     * Character limit for the theme. The check uses trimmed length, but truncation cuts the raw
     * text.
     */
    private static final int MAX_NUM = 12;
    public EditText etTheme;
    private TopBarView topbar;
    /**
     * Stays null when the roomId extra is missing, and is passed to the presenter as it is.
     */
    private String roomId;
    /**
     * Overwritten in rightClick with the space-stripped text. That stripped value is what
     * roomModifyInfoSuccess posts.
     */
    private String roomTheme;
    /**
     * Shared by showLoading and hideLoading. Each showLoading replaces it, so hideLoading closes
     * only the latest dialog.
     */
    private Dialog loadingDialog;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerModifyThemeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_modify_theme;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        topbar = findViewById(R.id.topbar);
        etTheme = findViewById(R.id.et_theme);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent().hasExtra("roomId")) {
            roomId = getIntent().getStringExtra("roomId");
        }
        if (getIntent().hasExtra("roomTheme")) {
            roomTheme = getIntent().getStringExtra("roomTheme");
            etTheme.setText(roomTheme);
        }
        topbar.initTopbar(0, getString(R.string.private_detail_change_theme), getString(R.string.my_complete), new TopbarClick() {

            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightClick() {
                super.rightClick();
                // Removes every space character, not just those at the ends: " my room " becomes
                // "myroom". Other whitespace such as tabs is kept.
                roomTheme = etTheme.getText().toString().replace(" ", "");

                if (TextUtils.isEmpty(roomTheme)) {
                    ToastUtil.showToast(ModifyThemeActivity.this, getString(R.string.private_theme_no_empty));
                } else {
                    // An exception thrown by the presenter call is printed, not propagated, so the
                    // screen stays open.
                    try {
                        if (mPresenter != null) {
                            mPresenter.roomModifyInfo(roomId, roomTheme, true);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });

        //初始化光标位置
        String text = etTheme.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // Puts the cursor after the prefilled theme rather than at its start.
            etTheme.setSelection(text.length());
        }

        //限制主题文字
        etTheme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change that leaves non-blank text moves the cursor to the end, so an edit in
                // the middle also sends the cursor there.
                if (s.toString().trim().length() > 0) {
                    Selection.setSelection(etTheme.getText(), s.length());
                }
                // Compared on trimmed length, so 12 letters plus a trailing space (length 13,
                // trimmed 12) pass without truncation.
                if (s.toString().trim().length() > MAX_NUM) {
                    ToastUtil.showToast(ModifyThemeActivity.this, String.format(getString(R.string.private_theme_limit), MAX_NUM));

                    int selEndIndex = Selection.getSelectionEnd(etTheme.getText());
                    String str = s.toString();
                    //新字符串
                    if (str.length() > MAX_NUM) {
                        String newStr = (etTheme.getText() != null ? etTheme.getText().toString() : "").substring(0, MAX_NUM);
                        // setText runs this watcher again with 12 characters, which is not over
                        // the limit, so truncation does not repeat.
                        etTheme.setText(newStr);
                        Editable newEditable = etTheme.getText();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newEditable.length()) {
                            selEndIndex = newEditable.length();
                        }
                        Selection.setSelection(newEditable, selEndIndex);
                    }


                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    @Override
    public void roomModifyInfoSuccess() {
        // Posts the saved theme for other screens and then closes this one.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_PRIVATE_MODIFY_THEME, roomTheme));
        finish();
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
}
