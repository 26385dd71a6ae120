/*
 * Collects user feedback and contact details. initData sets up a top bar whose right-side text is
 * the commit action and hands both input fields and that text view to the presenter. Tapping
 * commit removes spaces from both inputs and checks that the contact is at most 50 characters and
 * the content is non-empty and at most 1000. Only then does it call presenter.feedBack.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerFeedbackComponent;
import cn.melvono.mingzhi.motv.di.module.FeedbackModule;
import cn.melvono.mingzhi.motv.mvp.contract.FeedbackContract;
import cn.melvono.mingzhi.motv.mvp.presenter.FeedbackPresenter;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;

/**
 * Description: 意见反馈
 */
@Route(path = "/user/FeedbackActivity")
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.View {
    private TopBarView topbar;

    private EditText etContent;
    private EditText etContactWay;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerFeedbackComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .feedbackModule(new FeedbackModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        topbar = findViewById(R.id.topbar);
        etContent = findViewById(R.id.et_content);
        etContactWay = findViewById(R.id.et_contact_way);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title and the right-side commit text come from string resources, and the back icon
        // closes the screen.
        topbar.initTopbar(0, getString(R.string.my_i_want_to_feedback), getString(R.string.my_commit), new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightClick() {
                //提交
                String contactWay = etContactWay.getText().toString().replace(" ", "");
                // Only the plain space character is removed, so "a b" becomes "ab" while tabs and
                // line breaks stay. Content made of spaces alone becomes empty.
                String content = etContent.getText().toString().replace(" ", "");
                // An empty contact passes. Only a length over 50 after space removal shows a toast
                // and stops.
                if (contactWay.length() > 50) {
                    ToastUtil.showToast(FeedbackActivity.this, getString(R.string.my_feedback_contact_out));
                    return;
                }
                // Empty content stops the commit without any message.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (content.length() > 1000) {
                    ToastUtil.showToast(FeedbackActivity.this, getString(R.string.my_feedback_content_out));
                    return;
                }

                // The presenter receives the space-stripped values, not the raw field text.
                mPresenter.feedBack(contactWay, content);


            }
        });
        topbar.getRightTextView().setTextColor(getResources().getColor(R.color.color_666666));

        // This runs after initTopbar, so the commit text view handed over is the one that top bar
        // set up.
        mPresenter.initView(etContactWay, etContent, topbar.getRightTextView());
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
}
