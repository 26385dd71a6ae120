/*
 * Shows a pull-to-refresh list of LongPosterEntry drafts and lets the user open one for editing or
 * delete it. The presenter fetches the list and passes it back through setDraftsList, which
 * refills mList (the list given to DraftAdapter) and sets the state view. A delete goes through a
 * confirm dialog to the presenter, which reports back through deleteDraftSuccess. onViewCreated
 * must bind the views before initData builds the adapter, because initAdapter reads mRecyclerView.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.localdata.entity.LongPosterEntry;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerCircleDraftsComponent;
import com.pribenix.videosession.dialog.CommonDialog;
import com.pribenix.videosession.mvp.contract.CircleDraftsContract;
import com.pribenix.videosession.mvp.presenter.CircleDraftsPresenter;
import com.pribenix.videosession.mvp.ui.adapter.DraftAdapter;

import java.util.ArrayList;
import java.util.List;

public class CircleDraftsFragment extends BaseFragment<CircleDraftsPresenter> implements CircleDraftsContract.View, OnRefreshLoadMoreListener, StateView.OnStateViewListener {

    private DraftAdapter mAdapter;
    /**
     * The list given to DraftAdapter; setDraftsList and deleteDraftSuccess change it in place and
     * then notify the adapter, and never assign a new list.
     */
    private List<LongPosterEntry> mList = new ArrayList<>();

    private SmartRefreshLayout mRefreshLayout;
    private Dialog loadingDialog;
    private StateView mStateView;
    private RecyclerView mRecyclerView;

    public static CircleDraftsFragment newInstance() {
        CircleDraftsFragment fragment = new CircleDraftsFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerCircleDraftsComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_drafts, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getIntentExtra();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 判断当前fragment是否处于显示状态
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mPresenter is only set once injection has run, so this guard skips any call that comes
        // earlier; after that, each call asks for the drafts list with true, whether the fragment
        // is becoming visible or hidden.
        if (mPresenter != null) {
            mPresenter.getDraftsList(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refreshlayout);
        mRecyclerView = view.findViewById(R.id.recyclerview);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is turned off, so only a pull-down reaches onRefresh; the empty onLoadMore is
        // never triggered by a pull-up.
        mRefreshLayout.setEnableLoadMore(false);

        // StateView wraps the stateview child, and this fragment receives its callbacks through
        // stateRefresh.
        mStateView = new StateView(view.findViewById(R.id.stateview));
        mStateView.setStateListener(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
    }


    private void initAdapter() {
        // Each guard in this method keeps whatever is already set, so calling it again does not
        // replace the layout manager, adapter or click listener.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        if (mAdapter == null) {
            mAdapter = new DraftAdapter(mList);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                //item点击事件
                if (view.getId() == R.id.root) {
                    // A tap does nothing unless the clicked view's tag is a LongPosterEntry;
                    // instanceof is already false for a null tag.
                    if (view.getTag() != null && view.getTag() instanceof LongPosterEntry) {
                        LongPosterEntry poster = (LongPosterEntry) view.getTag();
                        //去编辑
                        ARouter.getInstance().build("/videosession/EditLongPosterPushActivity").
                                withLong("posterId", poster.getPosterId()).
                                withString("topicId", poster.getTopicId()).
                                navigation();
                    }
                }
                //删除按钮
                else if (view.getId() == R.id.delete) {
                    if (view.getTag() != null && view.getTag() instanceof LongPosterEntry) {
                        LongPosterEntry poster = (LongPosterEntry) view.getTag();
                        CommonDialog deleteDialog = new CommonDialog(getActivity());
                        // The dialog is shown first, and its title and confirm listener are set on
                        // it afterwards.
                        DialogUtils.showDialog(getActivity(), deleteDialog);
                        deleteDialog.setDialogTitle("确定要删除吗？")
                                .setOnConfirmListener(view1 -> {
                                    // The dialog closes before the delete request; mList only
                                    // changes later, when the presenter calls deleteDraftSuccess.
                                    deleteDialog.dismiss();
                                    if (mPresenter != null) {
                                        mPresenter.delDraft(poster);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                                });
                    }
                }

            });
        }

        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // A new dialog is created on each call and overwrites the field, so hideLoading closes
        // only the one created last.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(getActivity(), loadingDialog);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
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


    private void getIntentExtra() {

    }

    @Override
    public void stateRefresh() {

    }


    @Override
    public void killMyself() {

    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getDraftsList(false);
        }
    }


    @Override
    public void setDraftsList(List<LongPosterEntry> posters) {
        if (mRefreshLayout != null) {
            // Stops the pull-down spinner on every result, including loads started from
            // setUserVisibleHint.
            mRefreshLayout.finishRefresh();
        }
        // The list is cleared first, so a null or empty result leaves it empty: for example, three
        // posters give state 1, and null gives state 2.
        mList.clear();
        if (!CollectionsUtils.isEmpty(posters)) {
            mList.addAll(posters);
        }
        refreshAdapter();
        if (CollectionsUtils.isEmpty(mList)) {
            showViteStatus(2);
        } else {
            showViteStatus(1);
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void deleteDraftSuccess(long posterId) {
        // Removes only the first entry whose posterId matches, then stops; if nothing matches, the
        // list is unchanged but the adapter is still notified.
        for (int i = 0; i < mList.size(); i++) {
            if (posterId == mList.get(i).getPosterId()) {
                mList.remove(i);
                break;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showViteStatus(int state) {
        // State 3 is applied only when no drafts are listed, so the drafts already shown stay on
        // screen.
        if (state == 3) {
            if (CollectionsUtils.isEmpty(mList)) {
                mStateView.setViewState(state);
            }
        } else {
            if (state == 2) {
                //有数据情况下刷新到空状态，需要显示缺省页
                mStateView.hideDataRefresh();
            }
            // For state 2, hideDataRefresh runs first so the empty page can replace a list that
            // had data; any state other than 3 is then passed straight to the StateView.
            mStateView.setViewState(state);
        }
    }



}
