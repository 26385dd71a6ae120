/*
 * Shows a topic home screen whose list and top bar are driven by TopicHomePresenter, with this
 * activity as the view that receives its callbacks. initData reads the topic type from the
 * launching intent, creates the share dialog and asks the presenter for the first page.
 * Pull-to-refresh, the error-retry button and a login-success event reload the page, and scrolling
 * to the end requests more posts. The presenter answers through refreshComplete, loadMoreData,
 * showViteStatus and getShareInfo, and the user's share choice comes back through onClickPlatform
 * to be recorded. initData uses the views found in initView, so initView must run before it.
 */
package com.pribenix.videosession.mvp.ui.activity.topic;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerTopicHomeComponent;
import com.pribenix.videosession.mvp.contract.TopicHomeContract;
import com.pribenix.videosession.mvp.presenter.TopicHomePresenter;
import com.pribenix.videosession.view.NewSharePortDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path string
 * rather than by class.
 */
@Route(path = "/videosession/TopicHomeActivity")
public class TopicHomeActivity extends BaseActivity<TopicHomePresenter> implements TopicHomeContract.View,
        NewSharePortDialog.ShareClickListener, View.OnClickListener, OnLoadMoreListener {

    //recycleview
    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mRefreshLayout;

    private StateLayout mStateLayout;

    private NewSharePortDialog mSharePortDialog;

    private RelativeLayout rlTopBar;
    
    /**
     * Defaults to "1" and is replaced by the intent's "type" extra when present; every presenter
     * request passes it along.
     */
    private String topicType = "1"; // 话题类型

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects
        // mPresenter; each later presenter call here guards against mPresenter still being null.
        DaggerTopicHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_topic_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        rlTopBar = findViewById(R.id.rl_top_bar);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mStateLayout = findViewById(R.id.state_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        // Load-more events go to onLoadMore, and auto load-more lets them fire on scrolling to the
        // end without a pull.
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        SystemUtils.setStatusBarBg(this, 0);
        // Paired with the unregister in onDestroy; onEvent receives nothing unless this runs.
        EventBus.getDefault().register(this);
        if (getIntent() != null && getIntent().hasExtra("type")) {
            topicType = getIntent().getStringExtra("type");
        }
        // Created here, so onNewIntent, onActivityResult and getShareInfo, which all use it, rely
        // on initData having run first.
        mSharePortDialog = new NewSharePortDialog(this, false);
        mSharePortDialog.shareClickListener(this);
        //页面view初始化位置
        if (mPresenter != null) {
            mPresenter.initView(topicType, rlTopBar, mRecyclerView);
        }
        //获取话题首页
        if (mPresenter != null) {
            // The first load passes true, true; pull-to-refresh and the login event pass false,
            // false, and the error-retry button passes false, true.
            mPresenter.getTopicHome(topicType, true, true);
        }
        //手势下拉刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter != null) {
                mPresenter.getTopicHome(topicType, false, false);
            }

        });
        //点击重新加载
        mStateLayout.setEmptyTvContent(R.string.data_empty_default)
                .setEmptyButtonIsShow(false)
                .setErrorButtonClick(v -> {
                    if (mPresenter != null) {
                        mPresenter.getTopicHome(topicType, false, true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }


    //接受到Event中的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only a login-success code reloads the page; every other event code is ignored.
        if (event.code == MessageEvent.LOGIN_SUCCESS) {
            if (mPresenter != null) {
                mPresenter.getTopicHome(topicType, false, false);
            }
        }
    }

    @Override
    public void onClickPlatform(int share_type) {
        // Maps share_type 1 to 6 to a platform label that is sent to insertPostShare; any other
        // value records nothing.
        switch (share_type) {
            case 1:
                if (mPresenter != null) {
                    mPresenter.insertPostShare("微信");
                }
                break;
            case 2:
                if (mPresenter != null) {
                    mPresenter.insertPostShare("朋友圈");
                }
                break;
            case 3:
                if (mPresenter != null) {
                    mPresenter.insertPostShare("QQ");
                }
                break;
            case 4:
                if (mPresenter != null) {
                    mPresenter.insertPostShare("QQ空间");
                }
                break;
            case 5:
                if (mPresenter != null) {
                    mPresenter.insertPostShare("微博");
                }
                break;
            case 6:
                if (mPresenter != null) {
                    mPresenter.insertPostShare("复制链接");
                }
                break;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents and activity results are handed on to the share dialog so it sees the callbacks
        // that reach this activity.
        mSharePortDialog.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSharePortDialog.activityResult(requestCode, resultCode, data);
    }

    @Override
    public void getShareInfo(int status, ShareInfoBean bean) {
        // A null bean shows nothing; otherwise a status of 1 passes false to setShowItemDown, any
        // other status passes true, and then the dialog opens.
        if (bean != null) {
            mSharePortDialog.initShareAction(bean);
            mSharePortDialog.setShowItemDown(status!=1);
            mSharePortDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any click that reaches here closes the
        // screen.
        killMyself();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getTopicHomePostList(topicType);
        }
    }

    @Override
    public void refreshComplete() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreData(boolean hasMore) {
        // When hasMore is false, further load-more stays off until it is turned on again;
        // finishLoadMore then stops the footer either way.
        mRefreshLayout.setEnableLoadMore(hasMore);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showViteStatus(int type) {
        // type goes straight to the StateLayout, whose empty text and error-retry button were set
        // up in initData.
        mStateLayout.setViewState(type);
    }

    /**
     * Holds the dialog from the latest showLoading call, and hideLoading closes that dialog.
     */
    private Dialog mLoadingDialog;

    @Override
    public void showLoading() {
        mLoadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String message) {
        // A null message, or a null intent in launchActivity, throws here instead of reaching
        // ArmsUtils.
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
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
