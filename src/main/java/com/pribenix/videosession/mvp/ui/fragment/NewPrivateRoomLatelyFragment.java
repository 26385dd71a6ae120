/*
 * Shows a pull-to-refresh list of recent private-room history rows, and lets the user send a
 * friend request or open a user's web link from a row. A refresh clears historyBeans, resets
 * paging and calls loadData, which either handles the no-network case itself or asks the presenter
 * for the list. getFanPrivateRoomList takes the reply: it closes any loading dialog, stops the
 * refresh or load-more animation, appends rows and sets isLoadMore from the reply. initView
 * creates the views, list and adapter that initData then wires together, so initView must run
 * first.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.NewRoomFriendBean;
import com.pribenix.videosession.bean.NewRoomHistoryBean;
import com.pribenix.videosession.bean.NewRoomHistoryFatherBean;
import com.pribenix.videosession.di.component.DaggerNewPrivateRoomFansFriendComponent;
import com.pribenix.videosession.mvp.contract.NewPrivateRoomFansFriendContract;
import com.pribenix.videosession.mvp.presenter.NewPrivateRoomFansFriendPresenter;
import com.pribenix.videosession.mvp.ui.adapter.NewRoomHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own contract view and its own refresh and load-more listener, so
 * refreshLayout calls back into onRefresh and onLoadMore on this instance.
 */
public class NewPrivateRoomLatelyFragment extends BaseFragment<NewPrivateRoomFansFriendPresenter> implements NewPrivateRoomFansFriendContract.View,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * showLoading replaces this on each call, and hideLoading closes whichever dialog it holds at
     * that moment.
     */
    private Dialog loadingDialog;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StateLayout stateLayout;

    private NewRoomHistoryAdapter roomHistoryAdapter;
    /**
     * The rows shown by the adapter. onRefresh clears it and getFanPrivateRoomList appends to it,
     * so its size tells whether any rows are on screen.
     */
    private List<NewRoomHistoryBean> historyBeans;


    /**
     * Gates onLoadMore. A refresh sets it to true, each non-empty reply sets it from isShowMore,
     * and an empty reply while rows exist sets it to false.
     */
    private boolean isLoadMore = true;
    /**
     * Set back to 1 on refresh and on the retry buttons, and raised by one for each allowed
     * load-more.
     */
    private int currentPage = 1;


    public static NewPrivateRoomLatelyFragment newInstance() {
        return new NewPrivateRoomLatelyFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Injects mPresenter with this fragment as its view, and this must happen before any
        // presenter call.
        DaggerNewPrivateRoomFansFriendComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_private_room_fans_friend, container, false);
        refreshLayout = view.findViewById(R.id.refresh_friend);
        recyclerView = view.findViewById(R.id.friend_recycler);
        stateLayout = view.findViewById(R.id.friend_state_layout);

        // The list is created before the adapter so that the adapter is built with this list
        // instance.
        historyBeans = new ArrayList<>();
        roomHistoryAdapter = new NewRoomHistoryAdapter(historyBeans);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(roomHistoryAdapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The listeners are set first, because autoRefresh starts the first load through
        // onRefresh, the same clear-and-fetch path as a manual pull.
        refreshLayout.autoRefresh();

        roomHistoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            // position indexes historyBeans directly, which holds only while the adapter and
            // historyBeans list the same rows in the same order.
            NewRoomHistoryBean bean = historyBeans.get(position);
            if (id == R.id.tv_friend_add) {
                mPresenter.showFriendApplyDialog(position, bean,getActivity());
            } else if (id == R.id.rl_container) {
                // Rows with no user link ignore the tap on the container.
                if (!TextUtils.isEmpty(bean.getUserLink())) {
                    Nav.geToWEB(getActivity(), "", bean.getUserLink());
                }
            }
        });
    }

    @Override
    public void killMyself() {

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
    public void getFanFriendList(NewRoomFriendBean friendBeanList) {

    }

    @Override
    public void getFanPrivateRoomList(NewRoomHistoryFatherBean itemBean) {
        // A retry button may have opened the dialog, so it is closed first. Then whichever
        // animation is running is stopped, so one reply ends either state.
        hideLoading();

        if (refreshLayout.getState() == RefreshState.Refreshing)
            refreshLayout.finishRefresh();

        if (refreshLayout.getState() == RefreshState.Loading)
            refreshLayout.finishLoadMore();


        // A null reply switches the state layout to empty without a retry button, even when rows
        // are already listed.
        if (itemBean == null) {
            setEmptyView(false, false);
            return;
        }

        List<NewRoomHistoryBean> list = itemBean.getList();

        // A null or empty response with rows already shown keeps the rows and stops further
        // loading. With no rows it shows the empty view without a button and leaves isLoadMore
        // unchanged.
        if (list == null || list.size() == 0) {
            if (historyBeans.size() > 0) {
                isLoadMore = false;
                return;
            }
            setEmptyView(false, false);
            return;
        }

        // State 0 is the content state; this file also uses 1 for empty and 2 for error.
        stateLayout.setViewState(0);

        // Rows are appended, not swapped. After a refresh cleared the list, a first reply of 10
        // rows gives 10, and a load-more of 10 more gives 20.
        isLoadMore = itemBean.isShowMore();
        historyBeans.addAll(list);
        roomHistoryAdapter.replaceData(historyBeans);
    }

    @Override
    public void friendApplySuccess(int position, String userId, int jackType) {
        // Status 1 is set only on the local row at position, and only that item is redrawn.
        historyBeans.get(position).setStatus(1);
        roomHistoryAdapter.notifyItemChanged(position);
    }

    @Override
    public void friendDeleteSuccess() {

    }

    private void loadData() {
        // Without network the running animation is stopped at once, since no reply will come to
        // stop it.
        if (!NetUtils.isAvailable(getActivity())) {
            if (refreshLayout.getState() == RefreshState.Refreshing)
                refreshLayout.finishRefresh();

            if (refreshLayout.getState() == RefreshState.Loading)
                refreshLayout.finishLoadMore();

            // With rows already listed, they are kept and only a toast is shown. With none, the
            // error view with a retry button is shown, and tvError 0 picks the default network
            // error text.
            if (roomHistoryAdapter != null && historyBeans.size() > 0) {
                ToastUtil.showToast(getActivity(), R.string.no_available_net);
                return;
            }

            setErrorView(true, 0);
            hideLoading();
            return;
        }

        mPresenter.getLatelyPackUserList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // These are reset before loadData, so the fresh reply lands in an empty list and load-more
        // is allowed again.
        currentPage = 1;
        isLoadMore = true;
        historyBeans.clear();
        roomHistoryAdapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // When isLoadMore is false, no request is sent and the load-more animation is ended
        // straight away.
        if (isLoadMore) {
            currentPage++;
            loadData();
        } else {
            refreshlayout.finishLoadMore();
        }
    }

    private void setEmptyView(boolean btnIsShow, boolean loading) {
        stateLayout.setEmptyButtonIsShow(btnIsShow)
                .setEmptyTvContent(R.string.empty_lately_private_room)
                .setEmptyButtonContent(R.string.data_net_refresh)
                .setEmptyButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rapid repeat clicks are recorded for analytics but do not reload. A
                        // normal click shows the dialog, resets the page and calls loadData.
                        if (DoubleClickUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }

                        showLoading();
                        currentPage = 1;
                        loadData();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        // State 1 is the empty state, which getFanPrivateRoomList leaves by setting state 0 on the
        // next non-empty reply.
        stateLayout.setViewState(1);
    }


    private void setErrorView(boolean btnIsShow, int tvError) {
        // 0 means the default network error string; any other value is used as a string resource
        // id.
        int resid = tvError == 0 ? R.string.data_net_error : tvError;
        stateLayout.setErrorTvContent(resid)
                .setErrorButtonIsShow(btnIsShow)
                .setErrorButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        showLoading();
                        currentPage = 1;
                        loadData();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        // State 2 is the error state. Its retry button reloads through loadData in the same way as
        // the empty view's button.
        stateLayout.setViewState(2);
    }

}
