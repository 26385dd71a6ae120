/*
 * Lists the user's screening rooms in a pull-to-refresh RecyclerView. initView binds the refresh
 * layout, list and state layout; initData sets the layout manager, turns off load-more and makes
 * the first request. The adapter, the end of a refresh, the state view and confirm dialogs all
 * arrive through contract methods, so the presenter decides what the list holds and this class
 * only displays it; a pull and refreshView both repeat the same full request.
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
import com.jess.arms.utils.Preconditions;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerMyKolComponent;
import com.pribenix.videosession.mvp.contract.MyKolContract;
import com.pribenix.videosession.mvp.presenter.MyKolPresenter;
import com.pribenix.videosession.mvp.ui.adapter.MyFilmOpeningAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * My KOL screenings: the rooms I opened or joined, pulled to refresh.
 */
public class MyKolFragment extends BaseFragment<MyKolPresenter> implements MyKolContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StateLayout stateLayout;
    private Dialog loadingDialog;

    public static MyKolFragment newInstance() {
        return new MyKolFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMyKolComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_kol, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        stateLayout = view.findViewById(R.id.state_layout);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only pull-to-refresh is enabled; the whole list is fetched again rather than paged.
        refreshLayout.setEnableLoadMore(false);
        // The refresh listener goes through refreshView, so a pull and a presenter-requested
        // refresh share one path.
        refreshLayout.setOnRefreshListener(layout -> refreshView());
        mPresenter.getFilmOpeningList();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onRefreshComplete() {
        // Stops the header animation; without it the pull indicator keeps spinning after the data
        // arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void setAdapter(MyFilmOpeningAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshView() {
        mPresenter.getFilmOpeningList();
    }

    @Override
    public void showDialog(String title, String message, String msgBottom, boolean isDelete, AlertDialog.ClickListener clickListener) {
        // Arguments are reordered for AlertDialog, with title last and an empty string in second
        // place, and isDelete is inverted: a delete prompt passes false in the fifth position.
        new AlertDialog(getActivity(), message, "", msgBottom, !isDelete, clickListener, title).show();
    }

    @Override
    public void showViteStatus(int status) {
        // The status value is passed through unchanged, so its codes are those StateLayout
        // understands.
        stateLayout.setViewState(status);
    }

    @Override
    public void showLoading() {
        // A new dialog is created on every call and stored, so hideLoading closes the one from the
        // latest showLoading.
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
}
