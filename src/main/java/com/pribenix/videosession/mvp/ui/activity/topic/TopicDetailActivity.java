/*
 * Shows the detail of one topic: a header, a tabbed list with a floating tab bar, a create view
 * and inline video, all driven by the presenter, which gets these views in initData. The topic id
 * comes from the launching intent and is passed back on every reload. Besides refresh, retry and
 * load-more, the screen reloads on EventBus login and post-success events. It opens a share dialog
 * when the presenter delivers share info, records the platform the user picks, and releases the
 * presenter's video when the activity stops.
 */
package com.pribenix.videosession.mvp.ui.activity.topic;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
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
import com.pribenix.player2.video_post.plugin.PostMediaControlPlugin;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerTopicDetailComponent;
import com.pribenix.videosession.mvp.contract.TopicDetailContract;
import com.pribenix.videosession.mvp.presenter.TopicDetailPresenter;
import com.pribenix.videosession.view.CreateView;
import com.pribenix.videosession.view.NewSharePortDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题详情
 **/
@Route(path = "/videosession/TopicDetailActivity")
public class TopicDetailActivity extends BaseActivity<TopicDetailPresenter> implements TopicDetailContract.View, NewSharePortDialog.ShareClickListener, OnLoadMoreListener {

    private RelativeLayout rlTopBar;
    /**
     * Not part of the activity layout; it is inflated separately and only handed to the presenter.
     */
    private View mHeadView;
    private SmartRefreshLayout mRefreshLayout;
    private StateLayout mStateLayout;
    private LinearLayout llTab;
    private RecyclerView mRecyclerView;
    private CreateView mCreateView;
    private CommonTabLayout mFloatTabLayout;

    /**
     * Created in initData; onNewIntent, onActivityResult and getShareInfo use it without null
     * checks.
     */
    private NewSharePortDialog mSharePortDialog;
    private Dialog mLoadingDialog;

    /**
     * Stays null when the intent has no topicId extra and is then passed to the presenter as null.
     */
    private String topicId;
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTopicDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rlTopBar = findViewById(R.id.rl_top_bar);
        // Inflated with a null parent, so it is not attached to this screen here.
        mHeadView = View.inflate(this,R.layout.view_topic_detail_header,null);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mStateLayout = findViewById(R.id.state_layout);
        llTab = findViewById(R.id.ll_tab);
        mFloatTabLayout = findViewById(R.id.tab_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mCreateView = findViewById(R.id.create_view);

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy, so onEvent only receives events while the
        // activity is alive.
        EventBus.getDefault().register(this);
        SystemUtils.setStatusBarBg(this, 0);
        if(getIntent() != null && getIntent().hasExtra("topicId")){
            topicId = getIntent().getStringExtra("topicId");
        }
        // Platform choices in the dialog come back through onClickPlatform.
        mSharePortDialog = new NewSharePortDialog(this);
        mSharePortDialog.shareClickListener(this);
        if(mPresenter != null){
            // Every view the presenter drives is handed over before the first detail request.
            mPresenter.initView(topicId,mHeadView,mRecyclerView,llTab,mFloatTabLayout,rlTopBar,mCreateView,mRefreshLayout);
            // The first load passes true for both flags; every later reload passes false for at
            // least one of them.
            mPresenter.getTopicDetail(topicId,true,true);
            PostMediaControlPlugin mediaControlPlugin = (PostMediaControlPlugin)mPresenter.getVideoController().getPlugin(2);
            // isMute is a static field, so setting it affects the plugin class as a whole, not
            // only the instance fetched above.
            PostMediaControlPlugin.isMute = true;
        }
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh passes false, false, the same pair a login success uses.
            if(null != mPresenter)mPresenter.getTopicDetail(topicId,false,false);
        });

        mStateLayout.setEmptyTvContent(R.string.data_empty_default)
                .setEmptyButtonIsShow(false)
                .setErrorButtonClick(v -> {
                    // Retry passes false, true, the same pair a post success uses.
                    if(null != mPresenter)mPresenter.getTopicDetail(topicId,false,true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    /**
     * Delivered on the main thread whatever thread posted the event; codes other than the two
     * below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent){
        switch (messageEvent.getCode()) {
            case MessageEvent.LOGIN_SUCCESS:
                if (mPresenter != null) {
                    mPresenter.getTopicDetail(topicId,false,false);
                }
                break;
            case MessageEvent.EVENT_POST_SUCCESS:
                if(mPresenter != null){
                    mPresenter.getTopicDetail(topicId,false,true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPlatform(int platform) {
        // Maps each known platform code to a label passed to insertPostShare; any other code
        // records nothing.
        switch (platform){
            case 1:
                if(null != mPresenter){
                    mPresenter.insertPostShare("微信");
                }
                break;
            case 5:
                if(null != mPresenter){
                    mPresenter.insertPostShare("微博");
                }
                break;

            case 2:
                if(null != mPresenter){
                    mPresenter.insertPostShare("朋友圈");
                }
                break;

            case 3:
                if(null != mPresenter){
                    mPresenter.insertPostShare("QQ");
                }
                break;

            case 4:
                if(null != mPresenter){
                    mPresenter.insertPostShare("QQ空间");
                }
                break;

            case 6:
                if(null != mPresenter){
                    mPresenter.insertPostShare("复制链接");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Paging calls getListInfo rather than getTopicDetail, and no topic id is passed.
        if(null != mPresenter)mPresenter.getListInfo(false,false);
    }

    @Override
    public void refreshComplete() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreData(boolean isLoadMore) {
        // Unlike the list screens, the enable flag is set at once, with no delay, before the load
        // is finished.
        mRefreshLayout.setEnableLoadMore(isLoadMore);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showViteStatus(int type) {
        mStateLayout.setViewState(type);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents and, below, activity results are forwarded to the share dialog so it can
        // handle them.
        mSharePortDialog.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSharePortDialog.activityResult(requestCode, resultCode, data);
    }

    @Override
    public void getShareInfo(int shareType, ShareInfoBean shareInfoBean) {
        // A null bean shows nothing; a shareType of 0 calls setShowItemDown(false), and any other
        // value passes true.
        if(shareInfoBean != null){
            mSharePortDialog.initShareAction(shareInfoBean);
            mSharePortDialog.setShowItemDown(shareType != 0);
            mSharePortDialog.show();
        }

    }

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
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter's video view is released every time the activity stops, not only when it
        // is destroyed.
        if(null != mPresenter)mPresenter.getVideoController().releaseVideoView();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that initData registered.
        EventBus.getDefault().unregister(this);
    }
}
