/*
 * Shows a paged, pull-to-refresh list of VideoMadeProcess items. Tapping a row opens another
 * screen by router path, and a delete button removes the item after the user confirms. An injected
 * presenter loads the data. Becoming visible with an empty list, or pulling to refresh, asks for a
 * fresh page, which setVideoList uses to replace mList; load-more pages reach setVideoListMore and
 * are appended. Every item is given item type 1 before it is added. Each result's isShowMore flag
 * sets the load-more switch and the end footer, and the adapter removes a confirmed deletion by
 * template video id.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CollectionUtils;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MyVideoResult;
import com.pribenix.videosession.bean.VideoMadeProcess;
import com.pribenix.videosession.di.component.DaggerCircleImmersiveComponent;
import com.pribenix.videosession.mvp.contract.CircleImmersiveContract;
import com.pribenix.videosession.mvp.presenter.CircleImmersivePresenter;
import com.pribenix.videosession.mvp.ui.adapter.VideoMadeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * Description:
 * 我的创作
 * <p>
 * ================================================
 */
public class CircleImmersiveFragment extends BaseFragment<CircleImmersivePresenter> implements CircleImmersiveContract.View, OnRefreshLoadMoreListener, StateView.OnStateViewListener {

    /**
     * Set by each showLoading call so that hideLoading closes the dialog created most recently.
     */
    private Dialog loadingDialog;
    /**
     * Footer for the last page; it is inflated with no parent and reattached by setFooterView.
     */
    private View mFootView;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private VideoMadeAdapter mAdapter;
    /**
     * Rows the adapter was built with; results replace or extend this list, followed by
     * notifyDataSetChanged.
     */
    private List<VideoMadeProcess> mList = new ArrayList<>();

    private StateView mStateView;

    public static CircleImmersiveFragment newInstance() {
        return new CircleImmersiveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per fragment instance, so the same footer view is moved around rather than
        // rebuilt.
        mFootView = LayoutInflater.from(getContext()).inflate(R.layout.default_footerview, null);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Injecting the component supplies mPresenter; the calls that can come earlier test
        // mPresenter for null.
        DaggerCircleImmersiveComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_immersive, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getIntentExtra();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refreshlayout);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mStateView = new StateView(view.findViewById(R.id.stateview));
        mStateView.setStateListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loads only when nothing is listed and the presenter exists; revisiting a filled tab
            // does not fetch again.
            if (CollectionsUtils.isEmpty(mList) && null != mPresenter) {
                mPresenter.getVideoList(true);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
    }

    private void initAdapter() {
        // Sets the layout manager and adapter only if they are missing, so a second call does not
        // replace the listener.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (null == mAdapter) {
            mAdapter = new VideoMadeAdapter(mList);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Reads the row from the adapter's data and returns early on an empty list or an
                // out-of-range position, for example position 4 when only 4 items exist.
                if (null == mAdapter || CollectionUtils.isEmpty(mAdapter.getData()) || position >= mAdapter.getData().size()) {
                    return;
                }
                final VideoMadeProcess videoMadeProcess = mAdapter.getData().get(position);
                if (videoMadeProcess == null) return;
                if (view.getId() == R.id.rl_main) {
                    // Opens the target by route path, passing the task id as is and the numeric
                    // ids converted to strings, with from_circle set to true.
                    ARouter.getInstance().build("/videosession/InMovieCreatingCommentActivity")
                            .withString("taskId", videoMadeProcess.getTaskId())
                            .withString("topicId", String.valueOf(videoMadeProcess.getTopicId()))
                            .withString("templateId", String.valueOf(videoMadeProcess.getTemplateId()))
                            .withString("templateVideoId", String.valueOf(videoMadeProcess.getTemplateVideoId()))
                            .withBoolean("from_circle", true)
                            .navigation();
                } else if (view.getId() == R.id.delete) {
                    // Deletion needs confirmation; the left button only dismisses the dialog.
                    DialogUtils.showDialog(getActivity(), new AlertDialog(getActivity(), "确定删除该作品吗？",
                            "取消", "确定", false, new AlertDialog.ClickListener() {

                        @Override
                        public void onLeftClick() {
                            DialogUtils.dismissDialog();
                        }

                        @Override
                        public void onRightClick() {
                            // Checked again because this callback runs when the user confirms,
                            // after the click handler has returned.
                            if (mPresenter!=null){
                                mPresenter.delMyVideo(videoMadeProcess.getTemplateVideoId());
                            }
                        }
                    }).setCanNotDismiss());
                }
            });
        }
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    private void refreshAdapter() {
        // Row changes appear on screen only through this notification.
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // Each call creates a new loading dialog with the shared wait text.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(getActivity(), loadingDialog);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here before anything is shown.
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
    public void setData(@Nullable Object data) {

    }

    @Override
    public void stateRefresh() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            // A refresh passes false, while the load triggered by visibility passes true.
            mPresenter.getVideoList(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getVideoListMore();
        }
    }

    @Override
    public void setVideoList(MyVideoResult data) {
        // Stops the spinner even for a null result, and a null result keeps the rows already
        // shown.
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
        }
        if (data == null) {
            return;
        }
        // Clears the list so the fresh page replaces it: 8 shown items and a 2-item result leave
        // 2.
        mList.clear();
        if (null != mRefreshLayout) {
            mRefreshLayout.setEnableLoadMore(data.isShowMore());
        }
        if (!CollectionsUtils.isEmpty(data.getList())) {
            for (VideoMadeProcess process:data.getList()) {
                // Every item is given type 1 before it is stored, both here and in
                // setVideoListMore.
                process.setItemType(1);
                mList.add(process);
            }
        }
        setFooterView(data.isShowMore());
        refreshAdapter();
        if (CollectionsUtils.isEmpty(mList)) {
            showViteStatus(2);
        } else {
            showViteStatus(1);
        }
    }

    @Override
    public void setVideoListMore(MyVideoResult data) {
        if (null != mRefreshLayout) {
            // Only the load-more spinner ends here; the rows are kept and the state view is left
            // unchanged.
            mRefreshLayout.finishLoadMore();
        }
        if (data == null) {
            return;
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.setEnableLoadMore(data.isShowMore());
        }
        // A null or empty page adds nothing but still updates load-more and the footer.
        if (!CollectionsUtils.isEmpty(data.getList())) {
            for (VideoMadeProcess process:data.getList()) {
                process.setItemType(1);
                mList.add(process);
            }
        }
        setFooterView(data.isShowMore());
        refreshAdapter();
    }

    @Override
    public void setVideoListFail() {
        // Ends both spinners because the failure can follow either kind of request.
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void delMyVideoSuccess(int templateVideoId) {
        if(null != mAdapter){
            // The adapter finds and removes the row by template video id.
            mAdapter.delVideo(templateVideoId);
        }
    }

    @Override
    public void showViteStatus(int status) {
        // Status 3 is shown only when the list is empty; status 2 first calls hideDataRefresh; any
        // other value is applied directly.
        if (status == 3) {
            if (CollectionsUtils.isEmpty(mList)) {
                mStateView.setViewState(status);
            }
        } else {
            if (status == 2) {
                mStateView.hideDataRefresh();
            }
            mStateView.setViewState(status);
        }
    }

    public void setFooterView(boolean isShowMore) {
        // Removes the footer from any parent first, so it is never attached twice.
        if (mFootView.getParent() != null) {
            ((ViewGroup) mFootView.getParent()).removeView(mFootView);
        }
        // Shows the footer only after the last page of a non-empty list: isShowMore false with 3
        // items adds it, and isShowMore true or an empty list leaves it off.
        if (!isShowMore && mFootView.getParent() == null && !CollectionsUtils.isEmpty(mList)) {
            mAdapter.addFooterView(mFootView);
        }
    }

    private void getIntentExtra() {
    }
}
