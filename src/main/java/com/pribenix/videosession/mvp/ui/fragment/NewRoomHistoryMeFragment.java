/*
 * Shows a pull-to-refresh list of room rows and fills it from the injected presenter. Loading
 * starts from several places: initData, becoming visible with an empty list, pull-down, the state
 * view's retry, or a room-access callback with code -1. The presenter answers through getHistory,
 * which rebuilds the rows, and getHistoryMore, which appends to them. getHistoryHasMore and
 * showViteStatus adjust the refresh layout and the state view. All rows live in mList, which is
 * handed to the adapter and then edited in place, and each edit is followed by
 * notifyDataSetChanged. Views are bound in onViewCreated, and initAdapter and the result callbacks
 * use those fields.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.bean.NewFanBean;
import com.pribenix.videosession.di.component.DaggerNewRoomHistoryMeComponent;
import com.pribenix.videosession.mvp.contract.NewRoomHistoryMeContract;
import com.pribenix.videosession.mvp.presenter.NewRoomHistoryMePresenter;
import com.pribenix.videosession.mvp.ui.adapter.RoomHistoryMeAdapter;
import com.pribenix.videosession.widget.FansListComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建的品牌场列表
 */
public class NewRoomHistoryMeFragment extends BaseFragment<NewRoomHistoryMePresenter> implements
        NewRoomHistoryMeContract.View, OnRefreshLoadMoreListener, StateView.OnStateViewListener,
        RoomHistoryMeAdapter.OnRoomEnterClick {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mLine;
    /**
     * Rows for the adapter: an optional title row first, then one row per room entry. When it is
     * empty, initData and setUserVisibleHint fetch data, and status 3 may take over the screen.
     */
    private List<MultipleItemBean> mList = new ArrayList<>();
    private   RoomHistoryMeAdapter mAdapter;
    private StateView mStateView;

    public static NewRoomHistoryMeFragment newInstance() {
        NewRoomHistoryMeFragment fragment = new NewRoomHistoryMeFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injecting through the generated component sets mPresenter. Before that the field is
        // null, which is why every presenter call is guarded.
        DaggerNewRoomHistoryMeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_room_history_me, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mLine = view.findViewById(R.id.line);
        // The state view reports its retry action back to this fragment through stateRefresh.
        mStateView = new StateView(view.findViewById(R.id.stateview));
        mStateView.setStateListener(this);
        // A pull-down calls onRefresh and a pull-up calls onLoadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must exist before any fetch, because getHistory and getHistoryMore call
        // notifyDataSetChanged on it.
        initAdapter(); //设置RecycleView
        // A fetch happens only when no rows are held, so a rebuilt view keeps its earlier rows
        // without a new request.
        if (CollectionsUtils.isEmpty(mList)) {
            //请求数据
            if (mPresenter != null) {
                mPresenter.getRoomHostory(false);
            }
        }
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
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Stops the countdown started in initAdapter. The adapter is null if initAdapter never
            // ran.
            mAdapter.clearTimeDown();
        }
    }

    /**
     * Safe to call more than once: the layout manager is set only if missing, and the adapter and
     * its countdown are created only on the first call. Later calls attach the adapter to the
     * current list view and refresh the rows.
     */
    public void initAdapter() {

        if (mRecyclerView.getLayoutManager() == null) {
            //线性显示
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

            mRecyclerView.setLayoutManager(linearLayoutManager);
        }

        if (mAdapter == null) {
            mAdapter = new RoomHistoryMeAdapter(mList);
            mAdapter.bindToRecyclerView(mRecyclerView);
            mAdapter.setOnRoomEnterClick(this);
            // The countdown starts once here and is stopped in onDestroy.
            mAdapter.startTimeDown();
            //长按文本复制到剪贴板
            mAdapter.setOnItemChildLongClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                if (view instanceof TextView) {
                    String content = ((TextView) view).getText().toString();

                    if (!TextUtils.isEmpty(content)) {
                        ClipboardManager clipboard = (ClipboardManager) (getActivity().getSystemService(Context.CLIPBOARD_SERVICE));

                        ClipData clip = ClipData.newPlainText("room_no", content);
                        // When no clipboard service is returned, the copy is skipped but the toast
                        // still shows.
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast.makeText(getContext(), getActivity().getResources().getString(R.string.room_no_copy_url), Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            });
        } else {
            // onViewCreated replaces mRecyclerView, so a recreated view starts without this
            // adapter and must have it attached again.
            if (mRecyclerView.getAdapter() != mAdapter) {
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page becomes visible with no rows, so a filled page is not refetched
        // each time it is shown.
        if (isVisibleToUser && CollectionsUtils.isEmpty(mList)) {
            //请求数据
            if (mPresenter != null) {
                mPresenter.getRoomHostory(false);
            }
        }
    }

    @Override
    public void netWorkError() {
        // Both the pull-down and pull-up animations are ended, since the failed request may be
        // either kind. Nothing happens if the views are not bound yet.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //请求数据
        if (mPresenter != null) {
            // This is the only call that passes true; every other load passes false.
            mPresenter.getRoomHostory(true);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //请求更多
        if (mPresenter != null) {
            mPresenter.getRoomHostoryMore();
        }
    }

    @Override
    public void getHistory(String title, List<NewFanBean> newFanBeans) {
        // The refresh animation ends even when the result is empty.
        mRefreshLayout.finishRefresh();
        // An empty result hides the divider and leaves the current rows as they are.
        if (CollectionsUtils.isEmpty(newFanBeans)) {
            mLine.setVisibility(View.GONE);
            return;
        }
        mLine.setVisibility(View.VISIBLE);
        mList.clear();
        // For example, a non-empty title with 3 rooms gives 4 rows, with the title at index 0. An
        // empty title with the same rooms gives 3 rows.
        if (!TextUtils.isEmpty(title)) {
            mList.add(new MultipleItemBean(RoomHistoryMeAdapter.ITEM_TITLE, title));
        }
        for (int i = 0; i < newFanBeans.size(); i++) {
            mList.add(new MultipleItemBean(RoomHistoryMeAdapter.ITEM_ROOM, newFanBeans.get(i)));
        }


        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHistoryMore(List<NewFanBean> newFanBeans) {
        // Appends room rows only, so the title row set by getHistory stays first. For example, 4
        // rows plus 2 more rooms gives 6 rows.
        mRefreshLayout.finishLoadMore();
        if (CollectionsUtils.isEmpty(newFanBeans)) {
            return;
        }

        for (int i = 0; i < newFanBeans.size(); i++) {
            mList.add(new MultipleItemBean(RoomHistoryMeAdapter.ITEM_ROOM, newFanBeans.get(i)));
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHistoryHasMore(boolean hasMore) {
        if (mRefreshLayout != null) {
            // Passing false stops pull-up loading until the presenter reports true again.
            mRefreshLayout.setEnableLoadMore(hasMore);
        }
    }

    @Override
    public void stateRefresh() {
        // A retry from the state view reloads with false, the same as initData.
        if (mPresenter != null) {
            mPresenter.getRoomHostory(false);
        }
    }

    @Override
    public void showViteStatus(int viteStatus) {
        // Status 3 changes the state view only while the list is empty, so rows already shown stay
        // visible. Every other status is always applied.
        if (viteStatus == 3) {
            if (CollectionsUtils.isEmpty(mList)) {
                mStateView.setViewState(viteStatus);
                mStateView.hideNotWorkRefresh();
            }
        } else {

            if (viteStatus == 2) {
                // Status 2 also sets the empty-data tip, calls hideDataRefresh and ends the
                // pull-down animation before the state is set.
                mStateView.setDataEmptyTips("你还没有创建过品牌场");
                mStateView.hideDataRefresh();
                mRefreshLayout.finishRefresh();

            }
            mStateView.setViewState(viteStatus);
        }
    }

    @Override
    public void roomEnterClick(int viteStatus, int roomId, String filmName) {
        // Taps that DoubleClickUtils treats as too fast are ignored, and without a network a toast
        // is shown instead.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        if (!NetUtils.isAvailable(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Status 1 requests room access by room id, and a callback code of -1 reloads the list.
        // Status 2 opens the FansListComponent window with the room id and name. Any other status
        // does nothing.
        if (viteStatus == 1) {
            LivePlayerRequestCotroller livePlayerRequestCotroller = new LivePlayerRequestCotroller(getActivity(), String.valueOf(roomId));
            livePlayerRequestCotroller.roomAccess((int code, RoomAccess roomAccess) -> {
                if (code == -1 && mPresenter != null) {
                    //更新数据
                    mPresenter.getRoomHostory(false);
                }
            });
        } else if (viteStatus == 2) {
            FansListComponent.getInstance().createWindow(getActivity(), null, String.valueOf(roomId), 2,
                    3, 2, filmName);
        }
    }
}
