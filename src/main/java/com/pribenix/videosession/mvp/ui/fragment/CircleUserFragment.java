/*
 * Shows a list of UserV users with pull-to-refresh, load-more and a delete option on each row, and
 * loads lazily the first time the page is visible while its list is empty. The fragment owns the
 * data: mList goes to UserFollowsAdapter once and is then changed in place, and refreshAdapter's
 * notifyDataSetChanged makes each change appear. CircleUserPresenter fetches pages. setUserVList
 * replaces the list, setUserVListMore appends to it, and setUserVListFail only stops the
 * animations. setFooterView and showViteStatus set the footer and StateView from two things:
 * whether more data exists and whether mList is empty.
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
import com.pribenix.videosession.bean.UserV;
import com.pribenix.videosession.bean.UserVResult;
import com.pribenix.videosession.di.component.DaggerCircleUserComponent;
import com.pribenix.videosession.mvp.contract.CircleUserContract;
import com.pribenix.videosession.mvp.presenter.CircleUserPresenter;
import com.pribenix.videosession.mvp.ui.adapter.UserFollowsAdapter;

import java.util.ArrayList;
import java.util.List;

public class CircleUserFragment extends BaseFragment<CircleUserPresenter> implements CircleUserContract.View,
        OnRefreshLoadMoreListener, StateView.OnStateViewListener {
    private Dialog loadingDialog;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private StateView mStateView;
    private View mFootView;
    private UserFollowsAdapter mAdapter;
    /**
     * This list is never reassigned, because the adapter keeps a reference to the same list
     * object.
     */
    private List<UserV> mList = new ArrayList<UserV>();

    public static CircleUserFragment newInstance() {
        return new CircleUserFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerCircleUserComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The footer is created once for each fragment instance in onCreate, so it outlives view
        // recreation. That is why setFooterView detaches it from any old parent first.
        mFootView = LayoutInflater.from(getContext()).inflate(R.layout.default_footerview, null);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_user, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getIntentExtra();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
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
        // There are two ways the first load starts. Here it starts when the page becomes visible
        // after setup, and initData starts it when the page is already visible. The empty-list
        // check keeps a page that has data from reloading each time it is shown.
        if(isVisibleToUser){
            if(CollectionsUtils.isEmpty(mList) && mPresenter != null) {
                mPresenter.getUserVList(true);
            }
        }
    }

    @Override
    public void stateRefresh() {

    }

    private void getIntentExtra() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initAdapter();
        // This is the same load condition as in setUserVisibleHint, for a page that is visible
        // when its data is set up.
        if (getUserVisibleHint() && CollectionsUtils.isEmpty(mList) && mPresenter != null) {
            mPresenter.getUserVList(true);
        }
    }

    private void initAdapter() {
        // Each step is guarded, so calling this after the view is recreated keeps the existing
        // adapter and only attaches it to the new RecyclerView.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (mAdapter == null) {
            mAdapter = new UserFollowsAdapter(mList);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Only the delete child reacts, and only if its tag holds the UserV for that row.
                // Any other child click does nothing.
                if (view.getId() == R.id.user_del && view.getTag() != null && view.getTag() instanceof UserV) {
                    final UserV user = (UserV) view.getTag();
                    DialogUtils.showDialog(getActivity(), new AlertDialog(getActivity(), "确定从列表中删除该用户吗？", "取消", "确定", false, new AlertDialog.ClickListener() {
                        @Override
                        public void onLeftClick() {
                            DialogUtils.dismissDialog();
                        }

                        @Override
                        public void onRightClick() {
                            DialogUtils.dismissDialog();
                            if (mPresenter != null) {
                                // The captured user's id is sent for deletion. The row is removed
                                // later, in delUserVSuccess, once the presenter reports success.
                                mPresenter.delUserV(user.getUserId());
                            }
                        }
                    }).setCanNotDismiss()
                    );
                }
            });
        }
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void refreshAdapter() {
        if (mAdapter != null) {
            // The whole list is rebound, which covers both the replace and the append paths.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        // Unlike CircleSceneFragment, the dialog is shown through DialogUtils and not by calling
        // show directly.
        DialogUtils.showDialog(getActivity(), loadingDialog);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getUserVList(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getUserVListMore();
        }
    }

    @Override
    public void setUserVList(UserVResult data) {
        // Each step checks mRefreshLayout because it is assigned only in onViewCreated.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        // With a null result the refresh animation stops, and the list, footer and state stay as
        // they were.
        if (data == null) return;
        // Clearing first makes a refresh replace the list, while setUserVListMore appends.
        mList.clear();
        if(mRefreshLayout != null) {
            // isShowMore decides both whether load-more is enabled and whether the end-of-list
            // footer is shown.
            mRefreshLayout.setEnableLoadMore(data.isShowMore());
        }
        if (!CollectionsUtils.isEmpty(data.getList())) {
            mList.addAll(data.getList());
        }
        setFooterView(data.isShowMore());
        refreshAdapter();
        // Example: a page with no rows and isShowMore false clears the list, turns off load-more,
        // adds no footer because the list is empty, and passes status 2. Any rows give status 1.
        if (CollectionsUtils.isEmpty(mList)) {
            showViteStatus(2);
        } else {
            showViteStatus(1);
        }
    }

    @Override
    public void setUserVListMore(UserVResult data) {
        if (mRefreshLayout != null) {
            // No status change is made when appending, so an empty extra page leaves the current
            // view as it is.
            mRefreshLayout.finishLoadMore();
        }
        if (data == null) return;
        if(mRefreshLayout!= null) {
            mRefreshLayout.setEnableLoadMore(data.isShowMore());
        }
        if (!CollectionsUtils.isEmpty(data.getList())) {
            mList.addAll(data.getList());
        }
        setFooterView(data.isShowMore());
        refreshAdapter();
    }

    @Override
    public void setUserVListFail() {
        // Both animations are stopped because a failure can come from either a refresh or a
        // load-more request.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void delUserVSuccess(int uid) {
        if (mAdapter != null) {
            // The adapter removes the row by user id. The list is not reloaded.
            mAdapter.delUser(uid);
        }
    }

    @Override
    public void showViteStatus(int status) {
        // A failure status is shown only when there is nothing on screen, so a failed refresh
        // keeps the rows already loaded.
        if (status == 3) {
            //加载失败,如果当前没有数据 给其设置 错误状态提示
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

    public void setFooterView(boolean hasMoreData) {
        //先移除已添加的FootView
        if (mFootView.getParent() != null) {
            ((ViewGroup) mFootView.getParent()).removeView(mFootView);
        }

        // Example: if hasMoreData is false with five rows, the footer is added after them. With
        // zero rows it is left out, so the empty state shows alone.
        if (!hasMoreData) {
            if (mFootView.getParent() == null) {//不要连续添加
                if (!CollectionsUtils.isEmpty(mList)) {//有数据
                    mAdapter.addFooterView(mFootView);
                }
            }
        }
    }
}
