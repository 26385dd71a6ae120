/*
 * A paged list of friend requests with pull-to-refresh and load-more. mIndex is the page number:
 * results for page 1 come back through friendApplyList and replace the rows, and later pages come
 * through friendApplyListOld and are appended. The adapter holds the same list object, so changing
 * the list and calling notifyDataSetChanged updates the screen. Agreeing to a row sends its
 * position to the presenter, which answers through agreedNotifyDataSetChanged. A StateView shows
 * loading states, and its refresh callback reloads page 1.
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
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FriendApplyBean;
import com.pribenix.videosession.di.component.DaggerFriendsApplyComponent;
import com.pribenix.videosession.mvp.contract.FriendsApplyContract;
import com.pribenix.videosession.mvp.presenter.FriendsApplyPresenter;
import com.pribenix.videosession.mvp.ui.adapter.FriendsApplyAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendsApplyFragment extends BaseFragment<FriendsApplyPresenter> implements FriendsApplyContract.View, OnRefreshLoadMoreListener, StateView.OnStateViewListener {

    public static final String TAG = FriendsApplyFragment.class.getSimpleName();
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * The adapter shares this list. It is never reassigned, only cleared, filled and appended to.
     */
    private List<FriendApplyBean> list = new ArrayList<>();
    private FriendsApplyAdapter mFriendsApplyAdapter;
    private StateView mStateView;
    private Dialog loadingDialog;
    /**
     * A 1-based page number. Every reload path resets it to 1, and onLoadMore increases it by one.
     */
    private int mIndex = 1;  //当前页

    public static FriendsApplyFragment newInstance() {
        return new FriendsApplyFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerFriendsApplyComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friends_apply, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStateView = new StateView(view.findViewById(R.id.stateview));
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mFriendsApplyAdapter = new FriendsApplyAdapter(list, getContext());
        mRecyclerView.setAdapter(mFriendsApplyAdapter);
        // Agree shows the loading dialog and passes the row position so that this row can be
        // updated later. A tap on the row opens the detail activity with that user's id.
        mFriendsApplyAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.agree_add) {
                showLoading();
                if (mPresenter != null)
                    mPresenter.agreeAddFriend(list.get(position).getData().getUserId(), position);
            } else if (view1.getId() == R.id.root) {
                ARouter.getInstance()
                        .build("/videosession/FriendsDetailActivity")
                        .withString("userId", list.get(position).getData().getUserId())
                        .navigation(getActivity());
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mStateView.setStateListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first load runs 300 ms after the view is created and is the only path, besides
        // stateRefresh, that passes true as the first argument.
        container.postDelayed(() -> {
            mIndex = 1;
            if (mPresenter != null) {
                mPresenter.getFriendApplyList(true, mIndex);
            }
        }, 300L);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reloads page 1 with the flag false, the same as a pull-to-refresh.
     */
    public void getApplyList() {
        mIndex = 1;
        if (mPresenter != null) {
            mPresenter.getFriendApplyList(false, mIndex);
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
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

    //第一页加载得到好友申请列表
    @Override
    public void friendApplyList(List<FriendApplyBean> friendApplyBeans) {
        // An empty first page clears the rows but does not change the StateView. Data switches the
        // StateView to state 1 before it replaces the rows.
        mRefreshLayout.finishRefresh();
        // An empty first page clears the current rows.
        if (CollectionsUtils.isEmpty(friendApplyBeans)) {
            list.clear();
            mFriendsApplyAdapter.notifyDataSetChanged();
            return;
        }
        mStateView.setViewState(1);
        list.clear();
        list.addAll(friendApplyBeans);
        mFriendsApplyAdapter.notifyDataSetChanged();

        // applyRead gets the first row's user id as an Integer, so that id has to be numeric text.
        if(mPresenter != null)
        mPresenter.applyRead(Integer.valueOf(friendApplyBeans.get(0).getData().getUserId()));
    }

    //第X页加载得到好友申请列表
    @Override
    public void friendApplyListOld(List<FriendApplyBean> friendApplyBeans) {
        // An empty later page only ends the load-more animation and leaves the rows unchanged.
        mRefreshLayout.finishLoadMore();
        if (CollectionsUtils.isEmpty(friendApplyBeans)) {
            return;
        }
        mStateView.setViewState(1);
        list.addAll(friendApplyBeans);
        mFriendsApplyAdapter.notifyDataSetChanged();

        if(mPresenter != null)
            mPresenter.applyRead(Integer.valueOf(friendApplyBeans.get(0).getData().getUserId()));
    }

    //状态改变
    @Override
    public void agreedNotifyDataSetChanged(int position) {
        // Marks the row as agreed in place instead of reloading the list.
        list.get(position).setFriendApplyStatus("1");
        mFriendsApplyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mIndex = 1;
            mPresenter.getFriendApplyList(false, mIndex);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            // After page 1, the first load-more asks for page 2, the next one for page 3, and so
            // on.
            ++mIndex;
            mPresenter.getFriendApplyList(false, mIndex);
        }
    }

    @Override
    public void showViteStatus(int viewState) {
        // State 3 is shown only when the list is empty, so rows already loaded stay visible. Every
        // other state is always applied, with hideDataRefresh called.
        if (viewState == 3) {
            if (CollectionsUtils.isEmpty(list)) {//当没有数据时才显示该状态
                mStateView.setViewState(viewState);
                mStateView.hideNotWorkRefresh();
            }
        } else {
            mStateView.setViewState(viewState);
            mStateView.hideDataRefresh();
        }
    }

    @Override
    public void stateRefresh() {
        // Called from the StateView; it reloads page 1 with the same flag as the first load.
        mIndex = 1;
        if (mPresenter != null) {
            mPresenter.getFriendApplyList(true, mIndex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the rows when the view is destroyed. The list object lives as long as the
        // fragment, so a rebuilt view starts empty until data arrives.
        list.clear();
        mFriendsApplyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
