/*
 * Shows a paged list of posts inside a pull-to-refresh layout, with a state view for empty and
 * error cases. This is the page that CircleLikeFragment keeps first. initData gives the presenter
 * the RecyclerView and starts the first load. Refresh, load more, error retry and login all go
 * through getCircleLikePost, and the presenter answers through refreshComplete, loadMoreData,
 * showViteStatus and getShareInfo. The share dialog created in initData also receives new intents
 * and activity results. EventBus registration lasts as long as the view, and onStop releases the
 * presenter's video view.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerCirclePostComponent;
import com.pribenix.videosession.mvp.contract.CirclePostContract;
import com.pribenix.videosession.mvp.presenter.CirclePostPresenter;
import com.pribenix.videosession.view.SharePortDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description 点赞视频流
 */
public class CirclePostFragment extends BaseFragment<CirclePostPresenter> implements CirclePostContract.View, OnLoadMoreListener {
    private SmartRefreshLayout mRefreshLayout;
    private StateLayout mStateLayout;
    private RecyclerView mRecyclerView;
    /**
     * Replaced on each showLoading call. hideLoading closes the dialog that was stored last.
     */
    private Dialog mLoadingDialog;
    /**
     * Created in initData. onNewIntent, onActivityResult and getShareInfo all call it without a
     * null check.
     */
    private SharePortDialog mSharePortDialog;

    public static CirclePostFragment newInstance() {
        return new CirclePostFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerCirclePostComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @NonNull
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_post, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, keeping one registration per view. A
        // second register of the same subscriber would make EventBus throw.
        EventBus.getDefault().register(this);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mStateLayout = (StateLayout) view.findViewById(R.id.state_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Lets the layout call onLoadMore on its own as the end of the list comes into view.
        mRefreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Created before the first load so the dialog exists by the time share info or forwarded
        // intents arrive.
        mSharePortDialog = new SharePortDialog(getActivity());
        if (mPresenter != null) {
            mPresenter.initView(mRecyclerView);
            // The first load passes (true, true), the same as the error retry. Refresh and login
            // pass (false, true), and load more passes (false, false).
            mPresenter.getCircleLikePost(true, true);
        }
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter != null) {
                mPresenter.getCircleLikePost(false, true);
            }
        });
        mStateLayout.setEmptyTvContent(R.string.content_empty_default)
                .setEmptyButtonIsShow(false)
                .setErrorButtonClick(view -> {
                    if (mPresenter != null) {
                        mPresenter.getCircleLikePost(true, true);
                    }
                    // The click is reported to the analytics helper after the retry has been
                    // requested.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
    }

    /**
     * Runs on the main thread, so the reload it starts begins there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getCode() == MessageEvent.LOGIN_SUCCESS) {
            if (mPresenter != null) {
                mPresenter.getCircleLikePost(false, true);
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getCircleLikePost(false, false);
        }
    }

    @Override
    public void refreshComplete() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreData(boolean haveMoreData) {
        // Setting false before finishLoadMore stops further load-more calls while the current load
        // animation ends.
        mRefreshLayout.setEnableLoadMore(haveMoreData);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showViteStatus(int state) {
        // The state code goes unchanged to StateLayout to switch between content, empty and error
        // views.
        mStateLayout.setViewState(state);
    }

    @Override
    public void setData(@Nullable Object data) {

    }
    /**
     * CircleLikeFragment calls this for its first page. It must arrive after initData has created
     * the share dialog, or the call on a null dialog throws.
     */
    public void onNewIntent(Intent intent) {
        mSharePortDialog.onNewIntent(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share dialog after the base handling, whatever the
        // request code.
        mSharePortDialog.activityResult(requestCode, resultCode, data);
    }

    @Override
    public void getShareInfo(ShareInfoBean infoBean) {
        // A null bean is ignored and no dialog opens.
        if (infoBean != null) {
            //初始化控件
            mSharePortDialog.initShareAction(infoBean);
            mSharePortDialog.show();
        }
    }
    @Override
    public void showLoading() {
        // Creates a new dialog with the wait text and keeps it for hideLoading.
        mLoadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getResources().getString(R.string.loading_wait_tip));
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(mLoadingDialog);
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
    }

    @Override
    public void onStop() {
        super.onStop();
        // The video view is released on every stop, but only when both the presenter and its
        // controller exist.
        if (mPresenter != null && mPresenter.getVideoController() != null) {
            mPresenter.getVideoController().releaseVideoView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so login events stop once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }
}
