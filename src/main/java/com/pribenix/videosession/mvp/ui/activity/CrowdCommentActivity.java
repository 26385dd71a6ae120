/*
 * Hosts a comment screen that stacks a comment list fragment and, when needed, a reply list
 * fragment in one container, and keeps the top bar title matched to whichever page is in front.
 * Intent extras are read into fields in initData and then copied into an argument bundle for each
 * fragment. The list fragment reports its total and reply taps back through the CommentCallback
 * methods, and the reply fragment sends close events through onEvent. Back presses, the top bar's
 * left button and the close event all follow one rule: in reply-host mode the activity finishes,
 * and otherwise a visible reply page is removed before the activity may finish.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerCrowdCommentComponent;
import com.pribenix.videosession.mvp.contract.CrowdCommentContract;
import com.pribenix.videosession.mvp.presenter.CrowdCommentPresenter;
import com.pribenix.videosession.mvp.ui.fragment.CrowdCommentListFragment;
import com.pribenix.videosession.mvp.ui.fragment.CrowdCommentReplyListFragment;
import com.pribenix.videosession.utils.OnEventListener;

/**
 * Reachable through ARouter by this route path, and callers pass the extras that getIntentExtra
 * reads.
 */
@Route(path = "/videosession/CrowdCommentActivity")
public class CrowdCommentActivity extends BaseActivity<CrowdCommentPresenter> implements CrowdCommentContract.View, CrowdCommentListFragment.CommentCallback, OnEventListener {
    private TopBarView mTopBarView;
    private Dialog loadingDialog;
    private FragmentManager mFragmentManager;
    /**
     * Both fragment fields start as fresh instances from onCreate, and initData swaps either one
     * for the instance the fragment manager restored under its tag.
     */
    private CrowdCommentListFragment mCommentListFragment;
    private CrowdCommentReplyListFragment mCommentReplyListFragment;

    private String mCommentTargetId;
    private String mCommentId;
    private String mShowEditor;

    /**
     * Last total reported through commentTotal. It stays 0 until the first report and is reused
     * whenever the list title is rebuilt.
     */
    private int mCommentTotal;
    /**
     * Stays 0 when the intent has no targetId extra, and that 0 is then passed on to the reply
     * fragment.
     */
    private int mTargetId;
    private String mTargetPoster;
    private String mTargetName;
    private String mType;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCrowdCommentComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The manager and both fragments are set up before super.onCreate, so these fields are
        // already non-null for anything the base class runs from there.
        mFragmentManager = getSupportFragmentManager();
        mCommentListFragment = CrowdCommentListFragment.newInstance();
        mCommentReplyListFragment = CrowdCommentReplyListFragment.newInstance();
        mCommentReplyListFragment.setEventListener(this);
        super.onCreate(savedInstanceState);
        // Safe after super.onCreate because commit() only schedules the add. A newly created
        // fragment is not yet attached when this runs.
        mCommentListFragment.setCommentCallback(this);

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_crowd_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = findViewById(R.id.topbar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntentExtra();
        mTopBarView.initTopbar(0, "评论", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                if (isReply()) {
                    CrowdCommentActivity.this.finish();
                } else {
                    confirmFinish();//点击左侧返回按钮
                }
            }

            @Override
            public void rightClick() {
                super.rightClick();
            }
        });

        // After a restore, the manager already holds fragments under these tags. Adopting them
        // keeps a second copy from being added over the first. The restored reply fragment gets
        // the listener again because it is not the instance wired in onCreate.
        Fragment restoredList = mFragmentManager.findFragmentByTag("CrowdCommentListFragment");
        if (restoredList instanceof CrowdCommentListFragment) {
            mCommentListFragment = (CrowdCommentListFragment) restoredList;
        }
        Fragment restoredReply = mFragmentManager.findFragmentByTag("CrowdCommentReplyListFragment");
        if (restoredReply instanceof CrowdCommentReplyListFragment) {
            mCommentReplyListFragment = (CrowdCommentReplyListFragment) restoredReply;
            mCommentReplyListFragment.setEventListener(this);
        }
        // The list fragment gets the intent values plus the host mode, so it can tell whether it
        // sits under a reply-detail host.
        Bundle bundle = new Bundle();
        bundle.putString("targetPoster", mTargetPoster);
        bundle.putString("commentTargetId", mCommentTargetId);
        bundle.putString("showEditor", mShowEditor);
        bundle.putString("type", mType);
        bundle.putBoolean("isReply", isReply());
        mCommentListFragment.setArguments(bundle);
        addFragment(mCommentListFragment, "CrowdCommentListFragment");
        // In reply-host mode the reply list opens on top at once, using the comment id and target
        // id from the intent.
        if (isReply()) {
            openCommentReplyList(mCommentId, mCommentTargetId);
        }

    }

    /**
     * Each field is only assigned when its extra is present. A missing string extra leaves null,
     * and a missing targetId leaves 0, and these values flow into the fragment bundles unchanged.
     */
    private void getIntentExtra() {
        if (getIntent().hasExtra("commentTargetId")) {
            mCommentTargetId = getIntent().getStringExtra("commentTargetId");
        }
        if (getIntent().hasExtra("commentId")) {
            mCommentId = getIntent().getStringExtra("commentId");
        }
        if (getIntent().hasExtra("showEditor")) {
            mShowEditor = getIntent().getStringExtra("showEditor");
        }
        if (getIntent().hasExtra("targetId")) {
            mTargetId = getIntent().getIntExtra("targetId", 0);
        }
        if (getIntent().hasExtra("targetName")) {
            mTargetName = getIntent().getStringExtra("targetName");
        }
        if (getIntent().hasExtra("targetPoster")) {
            mTargetPoster = getIntent().getStringExtra("targetPoster");
        }
        if (getIntent().hasExtra("type")) {
            mType = getIntent().getStringExtra("type");
        }
    }

    /**
     * 是否评论详情页面
     */
    public boolean isReply() {
        // Reply-host mode holds only when the host type equals "commentReplyDetails" exactly. A
        // null host type gives false.
        if (TextUtils.equals("commentReplyDetails", getHostType())) {
            return true;
        }
        return false;
    }


    @Override
    public void showLoading() {
        // Each call builds a new dialog and overwrites the field, so hideLoading closes only the
        // most recent one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(this, loadingDialog);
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

    /**
     * 点击手机返回按钮
     */
    @Override
    public void onBackPressed() {
        if (isReply()) {
            finish();
        } else {
            confirmFinish();
        }
    }

    /**
     * The fragment is added and committed only when it is not already added. The title is switched
     * in either case. Both known tags get the same slide animations, and any other tag gets no
     * animation and leaves the title unchanged.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (tag.equals("CrowdCommentListFragment")) {
            transaction.setCustomAnimations(R.animator.slide_right_in, R.animator.slide_right_out);
        }
        if (tag.equals("CrowdCommentReplyListFragment")) {
            transaction.setCustomAnimations(R.animator.slide_right_in, R.animator.slide_right_out);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_content, fragment, tag);
            transaction.commit();

        }
        toggleTitle(tag);
    }

    /**
     * The transaction is committed only when a fragment with this tag exists and is hidden.
     * Otherwise it is dropped without effect, but the title is still switched to this tag's title.
     */
    public void showFragment(String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (tag.equals("CrowdCommentListFragment")) {
            transaction.setCustomAnimations(R.animator.slide_right_in, R.animator.slide_right_out);
        }
        if (tag.equals("CrowdCommentReplyListFragment")) {
            transaction.setCustomAnimations(R.animator.slide_right_in, R.animator.slide_right_out);
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null && fragment.isHidden()) {
            transaction.show(fragment);
            transaction.commit();
        }
        toggleTitle(tag);
    }

    /**
     * The fragment is removed only when it exists and is not hidden. The title is then set for the
     * removed tag, so a caller that leaves another page in front must switch the title back
     * afterwards.
     */
    public void remveFragment(String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (tag.equals("CrowdCommentListFragment")) {
            transaction.setCustomAnimations(R.animator.slide_right_in, R.animator.slide_right_out);
        }
        if (tag.equals("CrowdCommentReplyListFragment")) {

            transaction.setCustomAnimations(R.animator.slide_right_in, R.animator.slide_right_out);
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null && !fragment.isHidden()) {
            transaction.remove(fragment);
            transaction.commit();
        }
        toggleTitle(tag);
    }

    /**
     * Example: after commentTotal(12), the list tag gives "评论(12)" and the reply tag gives "评论详情".
     */
    public void toggleTitle(String tag) {
        if (tag.equals("CrowdCommentListFragment")) {
            mTopBarView.setTopBarTitle("评论(" + mCommentTotal + ")");
        } else if (tag.equals("CrowdCommentReplyListFragment")) {
            mTopBarView.setTopBarTitle("评论详情");
        }
    }

    private void confirmFinish() {
        // The order matters here. remveFragment leaves the reply title showing, and the following
        // toggleTitle call replaces it with the list title and count. When no reply page is
        // visible, the activity finishes.
        if (mCommentReplyListFragment.isAdded() && mCommentReplyListFragment.isVisible()) {
            remveFragment("CrowdCommentReplyListFragment");
            toggleTitle("CrowdCommentListFragment");
        } else {
            finish();
        }
    }


    @Override
    public void commentTotal(int total) {
        // The total is stored even in reply-host mode so a later list title can use it. The title
        // is only rewritten directly when the list is the host page.
        mCommentTotal = total;
        if (!isReply()) {
            mTopBarView.setTopBarTitle("评论(" + mCommentTotal + ")");
        }
    }

    @Override
    public void openCommentReplyList(String commentId, String commentTargetId) {
        Bundle bundle = new Bundle();
        bundle.putString("commentId", commentId);
        bundle.putString("commentTargetId", commentTargetId);
        bundle.putString("showEditor", mShowEditor);
        // Every opening asks the reply fragment to clear its input, and it carries the current
        // target id, name, type and editor flag.
        bundle.putBoolean("clearInput", true);
        bundle.putInt("targetId", mTargetId);
        bundle.putString("targetName", mTargetName);
        bundle.putString("type", mType);
        mCommentReplyListFragment.setArguments(bundle);
        // One reply fragment instance is reused. The first opening adds it, and later openings
        // show it only if it was hidden.
        if (mCommentReplyListFragment.isAdded()) {
            showFragment("CrowdCommentReplyListFragment");
        } else {
            addFragment(mCommentReplyListFragment, "CrowdCommentReplyListFragment");
        }
    }

    @Override
    public void onEvent(String event) {
        // Only "close_reply_page" has an effect, and it follows the same rule as the back button.
        // Every other event string is ignored.
        if ("refresh_list".equals(event)) {
            // nothing to do for a list refresh here
        } else if ("close_reply_page".equals(event)) {
            if (isReply()) {
                finish();
            } else {
                confirmFinish();
            }
        }
    }
}
