/*
 * Shows the private-message conversation list with pull-to-refresh, load-more and per-item delete.
 * setupFragmentComponent builds the injector that fills mPresenter. onViewCreated wires the
 * refresh layout and the adapter. initData asks the presenter for the first page. The presenter
 * answers through chatList, which replaces the list, chatListOld, which appends to it, and
 * notifyItemDataSetChanged after a delete. The adapter and the fragment hold the same list object,
 * so every change made here is followed by a notifyDataSetChanged.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.pribenix.videosession.bean.PrivateLetterBean;
import com.pribenix.videosession.di.component.DaggerConversationComponent;
import com.pribenix.videosession.mvp.contract.ConversationContract;
import com.pribenix.videosession.mvp.presenter.ConversationPresenter;
import com.pribenix.videosession.mvp.ui.adapter.ConversationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信
 */
public class ConversationFragment extends BaseFragment<ConversationPresenter> implements ConversationContract.View, OnRefreshLoadMoreListener, StateView.OnStateViewListener {

    public static final String TAG = "ConversationFragment";

    private Dialog loadingDialog;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ConversationAdapter mConversationAdapter;

    /**
     * Passed by reference to the adapter, so it must be mutated in place and never reassigned, or
     * the adapter would keep showing the old list.
     */
    private List<PrivateLetterBean.ListBean> list = new ArrayList<>();

    public static ConversationFragment newInstance() {
        ConversationFragment fragment = new ConversationFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerConversationComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout = view.findViewById(R.id.refreshlayout);
        mRecyclerView = view.findViewById(R.id.recyclerview);

        // Both pull-down refresh and pull-up load-more are routed to this fragment's onRefresh and
        // onLoadMore.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mConversationAdapter = new ConversationAdapter(list, getActivity());
        mRecyclerView.setAdapter(mConversationAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (mPresenter != null) {
            // This dereferences mConversationAdapter just below, so onViewCreated must already
            // have run.
            mPresenter.getChatList(true, "");
        }

        mConversationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is sent along with the chat id. The presenter later hands
                // it back to notifyItemDataSetChanged, so it must still index the same row then.
                mPresenter.delChat(list.get(position).getChatId(), position);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            // An empty cursor asks for the newest page again, and chatList then replaces the list.
            mPresenter.getChatList(false, "");
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no items there is no last update time to page from. Without this return,
        // list.get(-1) would throw.
        if (CollectionsUtils.isEmpty(list)) {
            mRefreshLayout.finishLoadMore();
            return;
        }

        if (mPresenter != null) {
            // The cursor is the last row's update time. For example, with 20 rows the 20th row's
            // time is sent, and chatListOld appends the next rows after it.
            mPresenter.getChatList(false, String.valueOf(list.get(list.size() - 1).getUpdateTime()));
        }
    }

    @Override
    public void chatList(PrivateLetterBean data) {
        // The spinner is stopped before the checks. A null or empty reply then keeps the current
        // rows instead of clearing them.
        mRefreshLayout.finishRefresh();
        if (data == null) {
            return;
        }
        if (CollectionsUtils.isEmpty(data.getList())) {
            return;
        }
        // A non-empty result fully replaces the old rows. Refreshed data is never merged with the
        // rows already loaded.
        list.clear();
        list.addAll(data.getList());

        if (mConversationAdapter != null) {
            mConversationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void chatListOld(PrivateLetterBean data) {
        // A null or empty older page leaves the list as it is. For example, 20 rows plus a 10-row
        // page gives 30.
        mRefreshLayout.finishLoadMore();
        if (data == null) {
            return;
        }
        if (CollectionsUtils.isEmpty(data.getList())) {
            return;
        }
        list.addAll(data.getList());

        if (mConversationAdapter != null) {
            mConversationAdapter.notifyDataSetChanged();
        }

        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void notifyItemDataSetChanged(int position) {
        // The row is removed by index, so a stale position would drop the wrong row or throw.
        list.remove(position);
        mConversationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void stateRefresh() {
        // Unlike the other request sites, this does not check mPresenter for null first.
        mPresenter.getChatList(true, "");
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {
        // A new dialog is created on each call and replaces the stored one, so hideLoading closes
        // only the most recent dialog.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message) {
        // A null message is rejected before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }
}
