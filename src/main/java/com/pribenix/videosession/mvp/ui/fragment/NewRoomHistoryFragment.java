/*
 * Shows the user's room join history in a list with pull-to-refresh and load-more, where each row
 * can ask for access to its room. The presenter is asked for the list on initData, when the page
 * becomes visible with no rows, on a pull, on the state view's retry, and after room access fails
 * with error code -1. Replies come back through getHistoryJoin, which replaces the rows, and
 * getHistoryJoinMore, which appends them. getHistoryHasMore turns load-more on or off, and
 * showViteStatus picks the state view. The adapter's time-down starts when the adapter is created
 * and is cleared in onDestroy.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.NewFanBean;
import com.pribenix.videosession.di.component.DaggerNewRoomHistoryComponent;
import com.pribenix.videosession.mvp.contract.NewRoomHistoryContract;
import com.pribenix.videosession.mvp.presenter.NewRoomHistoryPresenter;
import com.pribenix.videosession.mvp.ui.adapter.RoomHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment handles its own refresh and load-more, the state view's retry, and row enter
 * clicks, so all these callbacks land on this instance.
 */
public class NewRoomHistoryFragment extends BaseFragment<NewRoomHistoryPresenter> implements NewRoomHistoryContract.View,
        OnRefreshLoadMoreListener, StateView.OnStateViewListener, RoomHistoryAdapter.OnRoomEnterClick {

    private Dialog loadingDialog;
    /**
     * Created with the fragment rather than its view, so rows outlive a rebuilt view. The fetch
     * guards check whether it is empty.
     */
    private List<NewFanBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private StateView mStateView;
    private RoomHistoryAdapter mAdapter;
    /**
     * Hidden when a refresh returns no rows and shown when it returns some.
     */
    private View mLine;


    public NewRoomHistoryFragment() {
    }

    public static NewRoomHistoryFragment newInstance() {
        return new NewRoomHistoryFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerNewRoomHistoryComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_room_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up here, so mRefreshLayout stays null until this runs. netWorkError
        // and getHistoryHasMore guard against that.
        mRefreshLayout = view.findViewById(R.id.refreshlayout);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mLine = view.findViewById(R.id.line);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mStateView = new StateView(view.findViewById(R.id.stateview));
        mStateView.setStateListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        // The fetch runs only when nothing is listed and the presenter exists. false is passed
        // here and on the retry paths, and true only from a pull.
        if (CollectionsUtils.isEmpty(mList) && mPresenter != null) {
            mPresenter.getRoomHostoryJoin(false);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(),
                getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setData(Object data) {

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
    public void onDestroy() {
        super.onDestroy();
        if (null != mAdapter) {
            mAdapter.clearTimeDown();
        }
    }

    public void initAdapter() {
        // When the view is rebuilt, the existing layout manager and adapter are reused. A new
        // adapter starts its time-down, and an existing one is reattached if needed and redrawn.
        if (mRecyclerView.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        if (mAdapter == null) {
            mAdapter = new RoomHistoryAdapter(mList);

            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnRoomEnterClick(this);
            mAdapter.startTimeDown();
        } else {
            if (mRecyclerView.getAdapter() != mAdapter) {
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before injection, hence the mPresenter check. It fetches only while
        // the list is empty.
        if (isVisibleToUser && CollectionsUtils.isEmpty(mList) && mPresenter != null) {
            mPresenter.getRoomHostoryJoin(false);
        }
    }


    @Override
    public void netWorkError() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getRoomHostoryJoin(true);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getRoomHostoryJoinMore();
        }
    }

    @Override
    public void getHistoryJoin(List<NewFanBean> list) {
        // The refresh is finished before the empty check so the spinner stops either way. An empty
        // result hides the divider and keeps the old rows.
        mRefreshLayout.finishRefresh();
        if (CollectionsUtils.isEmpty(list)) {
            mLine.setVisibility(View.GONE);
            return;
        }
        mLine.setVisibility(View.VISIBLE);
        // The old rows are cleared and refilled in place, so the adapter keeps working on the same
        // mList instance.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHistoryJoinMore(List<NewFanBean> roomFansList) {
        // The load-more animation is finished first. An empty page adds nothing and leaves the
        // rows unchanged.
        mRefreshLayout.finishLoadMore();
        if (CollectionsUtils.isEmpty(roomFansList)) {
            return;
        }
        mList.addAll(roomFansList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHistoryHasMore(boolean b) {
        if (mRefreshLayout != null) {
            // Load-more is turned on or off as reported. The null check covers calls that arrive
            // before the view exists.
            mRefreshLayout.setEnableLoadMore(b);
        }
    }

    @Override
    public void showViteStatus(int type) {
        try {
            // 3: no network, 2: no data
            if (type == 3) {
                // The no-network state is applied only when no rows are listed, so listed rows
                // stay visible. Any other type is always applied, and type 2 first sets its tip
                // and hides its refresh control.
                if (CollectionsUtils.isEmpty(mList)) {
                    mStateView.setViewState(type);
                    mStateView.hideNotWorkRefresh();
                }
            } else {
                if (type == 2) {
                    mStateView.setDataEmptyTips("最近没有参与过品牌场哦");
                    mStateView.hideDataRefresh();
                }
                mStateView.setViewState(type);
            }
        } catch (Exception e) {
            // Any exception from the state view is printed and otherwise swallowed, so a failed
            // state change leaves the current view as it is.
            e.printStackTrace();
        }
    }

    @Override
    public void stateRefresh() {
        if (mPresenter != null) {
            // The state view's retry uses the same non-pull fetch as initData.
            mPresenter.getRoomHostoryJoin(false);
        }
    }

    @Override
    public void roomEnterClick(int id) {
        // Rapid repeat taps are dropped. Without network, a toast is shown and no request is made.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        if (!NetUtils.isAvailable(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // The room id is passed as its decimal string, so 42 becomes "42". Error code -1 reloads
        // the history.
        new LivePlayerRequestCotroller(getActivity(), id + "").roomAccess(((errorCode, roomAccess) -> {
            if (errorCode == -1 && mPresenter != null) {
                mPresenter.getRoomHostoryJoin(false);
            }
        }));
    }


}
