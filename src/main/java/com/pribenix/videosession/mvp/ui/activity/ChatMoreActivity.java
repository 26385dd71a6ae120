/*
 * Hosts a more-options screen for a chat user as swappable fragments in one container: a main
 * options page, a remark-editing page and a report page. Intent extras and the host type decide
 * whether it opens on the options page or directly on the report page. The top bar title and
 * right-hand button follow the visible page through toggleTitle, and the right button saves the
 * remark while that page shows. Back, from the bar or the system key, goes through confirmFinish,
 * which leaves a sub-page for the options title before finishing.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.constans.Constans;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerChatMoreComponent;
import com.pribenix.videosession.mvp.contract.ChatMoreContract;
import com.pribenix.videosession.mvp.presenter.ChatMorePresenter;
import com.pribenix.videosession.mvp.ui.fragment.ModifyRemarkFragment;
import com.pribenix.videosession.mvp.ui.fragment.MoreOperateFragment;
import com.pribenix.videosession.mvp.ui.fragment.ReportFragment;

@Route(path = "/videosession/ChatMoreActivity")
public class ChatMoreActivity extends BaseActivity<ChatMorePresenter> implements ChatMoreContract.View {
    private FragmentManager mFragmentManager;
    private TopBarView mTopBarView;
    /**
     * Created with the activity, so the fragments exist before initData and can be checked with
     * isAdded at any time.
     */
    public MoreOperateFragment moreOperateFragment = MoreOperateFragment.newInstance();
    public ModifyRemarkFragment modifyRemarkFragment = ModifyRemarkFragment.newInstance();
    public ReportFragment reportFragment = ReportFragment.newInstance();

    /**
     * Passed to the remark fragment when saving; it stays empty unless the intent supplies
     * reportId.
     */
    public String reportId = "";
    public int reportPosition = 4;

    private int pageTag = Constans.PAGE_TAG_USRE_INFO;//1更多页面，2举报页面。

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerChatMoreComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFragmentManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_chat_more;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = findViewById(R.id.topbar);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Extras are read here, before the top bar and the first fragment are set up, because
        // pageTag picks the first fragment.
        getIntentExtra();
        mTopBarView.initTopbar(0, getResources().getString(R.string.more), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                confirmFinish();
            }

            // The right action works only while the remark page is visible; a name made only of
            // spaces, such as "  ", counts as empty and is rejected with a toast.
            @Override
            public void rightClick() {
                super.rightClick();
                if (modifyRemarkFragment.isAdded() && modifyRemarkFragment.isVisible()) {
                    if (TextUtils.isEmpty(modifyRemarkFragment.etRemarkName.getText().toString().replace(" ", ""))) {
                        ToastUtil.showToast(ChatMoreActivity.this, getString(R.string.more_remark_not_empty));
                        return;
                    }
                    modifyRemarkFragment.setRemark(reportId);
                }
            }
        });
        if (pageTag == Constans.PAGE_TAG_USRE_INFO) {
            addFragment(moreOperateFragment, MoreOperateFragment.TAG);
        } else if (pageTag == Constans.PAGE_TAG_REPORT) {
            addFragment(reportFragment, ReportFragment.TAG);
        }
    }

    /**
     * Each extra overrides its default only when present. The host-type check runs last, so
     * "reportSomeone" forces the report page even if PAGE_TAG says otherwise.
     */
    private void getIntentExtra() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("reportId")) {
            reportId = getIntent().getStringExtra("reportId");
        }
        if (getIntent().hasExtra("REPORT_POSITION")) {
            reportPosition = getIntent().getIntExtra("REPORT_POSITION", 4);
        }
        if (getIntent().hasExtra("PAGE_TAG")) {
            pageTag = getIntent().getIntExtra("PAGE_TAG", Constans.PAGE_TAG_USRE_INFO);
        }
        if ("reportSomeone".equals(getHostType())) {
            pageTag = Constans.PAGE_TAG_REPORT;
        }
    }


    /**
     * Loading is not shown on this screen; both methods do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * System back follows the same step-back rules as the top bar's back arrow.
     */
    @Override
    public void onBackPressed() {
        confirmFinish();
    }

    /**
     * The remark page makes the right text visible with the complete label. The other pages only
     * clear that text and leave its visibility as it was, and an unknown tag changes nothing.
     */
    public void toggleTitle(String tag) {
        if (tag.equals(MoreOperateFragment.TAG)) {
            mTopBarView.setTopBarTitle(getResources().getString(R.string.more));
            mTopBarView.getRightTextView().setText("");
        } else if (tag.equals(ModifyRemarkFragment.TAG)) {
            mTopBarView.setTopBarTitle(getResources().getString(R.string.more_remark_name));
            mTopBarView.getRightTextView().setVisibility(View.VISIBLE);
            mTopBarView.getRightTextView().setText(getResources().getString(R.string.more_complete));
        } else if (tag.equals(ReportFragment.TAG)) {
            mTopBarView.setTopBarTitle(getResources().getString(R.string.more_report));
            mTopBarView.getRightTextView().setText("");
        }
    }


    /**
     * On the user-info page set, a visible remark or report page is hidden and the title reset to
     * the options page instead of finishing; when the screen was opened on the report page, back
     * finishes at once.
     */
    public void confirmFinish() {
        if (pageTag == Constans.PAGE_TAG_USRE_INFO) {
            if (modifyRemarkFragment.isAdded() && modifyRemarkFragment.isVisible()) {
                hideFragment(ModifyRemarkFragment.TAG);
                toggleTitle(MoreOperateFragment.TAG);
            } else if (reportFragment.isAdded() && reportFragment.isVisible()) {
                hideFragment(ReportFragment.TAG);
                toggleTitle(MoreOperateFragment.TAG);

            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Each helper begins a transaction but commits it only when a change is needed, so adding an
     * added fragment, showing a visible one or hiding a hidden one does nothing.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_content, fragment, tag);
            transaction.commit();
        }
    }

    public void showFragment(String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null && fragment.isHidden()) {
            transaction.show(fragment);
            transaction.commit();
        }
    }

    public void hideFragment(String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null && !fragment.isHidden()) {
            transaction.hide(fragment);
            transaction.commit();
        }
    }
}
