/*
 * Shows a paged, pull-to-refresh list of topics, each with a follow button, and relies on an
 * injected presenter to fetch pages and to follow or unfollow topics. Becoming visible with an
 * empty list, or pulling to refresh, asks for a fresh page; that page arrives in setTopicList and
 * replaces mList. Load-more results arrive in setTopicListMore and are appended. Both callbacks
 * read the result's isShowMore flag to set the load-more switch and the end-of-list footer.
 * initAdapter uses mRecyclerView, so the views found in onViewCreated must exist before initData
 * runs.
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
import com.pribenix.videosession.bean.MyTopicResult;
import com.pribenix.videosession.bean.TopicBean;
import com.pribenix.videosession.di.component.DaggerCircleAttentionComponent;
import com.pribenix.videosession.mvp.contract.CircleFollowsContract;
import com.pribenix.videosession.mvp.presenter.CircleFollowsPresenter;
import com.pribenix.videosession.mvp.ui.adapter.TopicFollowsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * Description:
 * 圈子关注
 *
 *
 * ================================================
 */
public class CircleFollowsFragment extends BaseFragment<CircleFollowsPresenter> implements CircleFollowsContract.View, OnRefreshLoadMoreListener, StateView.OnStateViewListener {

    /**
     * Holds the dialog from the latest showLoading call so that hideLoading can close it; each
     * showLoading call overwrites it.
     */
    private Dialog loadingDialog;
    /**
     * Shown under the last row once a result reports no further pages; it is inflated without a
     * parent so that setFooterView can attach it to the adapter.
     */
    private View mFootView;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private TopicFollowsAdapter mAdapter;
    /**
     * Rows given to the adapter; a refresh clears and refills it, load-more appends to it, and the
     * adapter is told about either change through refreshAdapter.
     */
    private List<TopicBean> mList = new ArrayList<>();

    private StateView mStateView;

    public static CircleFollowsFragment newInstance() {
        return new CircleFollowsFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component from the app component and this fragment as the view, then injects,
        // which supplies mPresenter; calls that can run before injection check mPresenter for
        // null.
        DaggerCircleAttentionComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per fragment instance with a null root, so it starts unattached and the
        // same view is reused each time setFooterView runs.
        mFootView = LayoutInflater.from(getContext()).inflate(R.layout.default_footerview, null);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_follows, container, false);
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
        // Routes both pull-down refresh and pull-up load-more to this fragment's onRefresh and
        // onLoadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // All later state changes go through showViteStatus.
        mStateView = new StateView(view.findViewById(R.id.stateview));
        mStateView.setStateListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches only when nothing is listed yet and the presenter exists, so switching back to a
        // tab that already shows topics does not fetch again.
        if (isVisibleToUser) {
            if (CollectionsUtils.isEmpty(mList) && mPresenter != null) {
                // Passes true here, while onRefresh passes false for the same request.
                mPresenter.getTopicList(true);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
    }

    private void initAdapter() {
        // Each piece is set only if it is missing, so a repeated initAdapter call keeps the
        // existing layout manager, adapter and click listener.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (mAdapter == null) {
            mAdapter = new TopicFollowsAdapter(mList);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // The follow button carries its TopicBean as the view tag; a click on any other
                // child, or on a button without such a tag, is ignored.
                if (view.getId() == R.id.topic_follow && view.getTag() != null && view.getTag() instanceof TopicBean) {
                    TopicBean myTopic = (TopicBean) view.getTag();
                    if (mPresenter != null) {
                        // Unfollowing waits for the user to confirm in a dialog; following is sent
                        // at once.
                        if (myTopic.isFollow()) {
                            DialogUtils.showDialog(getActivity(), new AlertDialog(getActivity(),
                                    "确定取消关注" + myTopic.getTopicTitle() + "吗？",
                                    "取消", "确定", false, new AlertDialog.ClickListener() {

                                @Override
                                public void onLeftClick() {
                                    DialogUtils.dismissDialog();
                                }

                                @Override
                                public void onRightClick() {
                                    DialogUtils.dismissDialog();
                                    // Checked again because this callback runs later, when the
                                    // user taps the confirm button.
                                    if (mPresenter != null) {
                                        mPresenter.topicUnFollow(myTopic.getTopicId());
                                    }
                                }
                            }).setCanNotDismiss());
                        } else  {
                            if (mPresenter != null) {
                                mPresenter.topicFollow(myTopic.getTopicId());
                            }
                        }
                    }
                }
            });
        }
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    /**
     * Only notifies the adapter; the list is never handed over again, so changes to rows appear on
     * screen through this call.
     */
    private void refreshAdapter(){
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // Builds a new loading dialog with the shared wait text on every call.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(getActivity(), loadingDialog);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here before any snackbar is shown.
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
            // Asks for the first page again, passing false instead of the true used by the load
            // triggered by visibility.
            mPresenter.getTopicList(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            // Requests the next page; setTopicListMore is the callback that appends pages.
            mPresenter.getTopicListMore();
        }
    }

    @Override
    public void setTopicList(MyTopicResult data) {
        // Stops the refresh spinner before the null check, so a null result never leaves it
        // running; a null result also keeps the old rows.
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
        }
        if (data == null) {
            return;
        }
        // Replaces rather than appends: with 10 topics shown, a result of 3 leaves exactly 3.
        mList.clear();
        if (null != mRefreshLayout) {
            // When isShowMore is false, pull-up is switched off until a later result switches it
            // back on.
            mRefreshLayout.setEnableLoadMore(data.isShowMore());
        }
        if(!CollectionsUtils.isEmpty(data.getList())){
            mList.addAll(data.getList());
        }
        setFooterView(data.isShowMore());
        refreshAdapter();
        // Runs after the adapter update: passes 2 when the result was empty and 1 otherwise.
        if (CollectionsUtils.isEmpty(mList)) {
            showViteStatus(2);
        } else {
            showViteStatus(1);
        }
    }

    @Override
    public void setTopicListMore(MyTopicResult data) {
        if (null != mRefreshLayout) {
            // Unlike setTopicList, this keeps the existing rows, appends to them and leaves the
            // state view alone.
            mRefreshLayout.finishLoadMore();
        }
        if (data == null) {
            return;
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.setEnableLoadMore(data.isShowMore());
        }
        // A page whose list is null or empty appends nothing but still updates load-more and the
        // footer.
        if(!CollectionsUtils.isEmpty(data.getList())){
            mList.addAll(data.getList());
        }
        setFooterView(data.isShowMore());
        refreshAdapter();
    }

    @Override
    public void setTopicListFail() {
        // Ends both spinners because the failure can follow either a refresh or a load-more.
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void topicFollowSuccess(int topicId,boolean isFollow) {
        if(null != mAdapter){
            // The adapter finds the row by topic id and applies the new follow state.
            mAdapter.setTopicFollow(topicId,isFollow);
        }
    }

    @Override
    public void showViteStatus(int status) {
        // Status 3 is applied only when no rows are listed, so rows already shown stay visible;
        // status 2 first calls hideDataRefresh; any other value is applied directly.
        if(status == 3){
            if(CollectionsUtils.isEmpty(mList)){
                mStateView.setViewState(status);
            }
        }else{
            if (status == 2) {
                mStateView.hideDataRefresh();
            }
            mStateView.setViewState(status);
        }
    }

    public void setFooterView(boolean isShowMore){
        // Detaches the footer from its current parent first, so it is never added twice.
        if(mFootView.getParent() != null){
            ((ViewGroup)mFootView.getParent()).removeView(mFootView);
        }
        // The footer appears only on the last page of a non-empty list: isShowMore false with 5
        // topics adds it, while isShowMore true or 0 topics leaves it off.
        if(!isShowMore && mFootView.getParent() == null && !CollectionsUtils.isEmpty(mList)){
            mAdapter.addFooterView(mFootView);
        }
    }

    private void getIntentExtra() {
    }
}
