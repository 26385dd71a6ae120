/*
 * Lists either received or sent comments, chosen by the string given to setData, with
 * pull-to-refresh, load-more and a state layout for empty and error cases. setData has to run
 * before initData, which passes mSendOrReply to CommentReplySecondPresenter to build the adapter
 * and request the first page. The adapter comes in through setAdapter. The presenter then drives
 * the screen through onRefreshComplete, showViewStatus and setEnableLoadMoreStatus. The host must
 * be a BaseActivity, because onAttach casts it, and the layout manager and loading dialog both use
 * it.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerCommentReplySecondComponent;
import com.pribenix.videosession.mvp.contract.CommentReplySecondContract;
import com.pribenix.videosession.mvp.presenter.CommentReplySecondPresenter;
import com.pribenix.videosession.mvp.ui.adapter.CommentReplyRecyclerAdapter;

public class CommentReplySecondFragment extends BaseFragment<CommentReplySecondPresenter> implements CommentReplySecondContract.View, OnRefreshLoadMoreListener, StateView.OnStateViewListener	{

	private Dialog loadingDialog;
	private StateLayout stateLayout;
	private RecyclerView commentReplaySecondRecycler;
	private SmartRefreshLayout refreshLayout;
	private View loadNoMoreView;
	private CommentReplyRecyclerAdapter recyclerAdpater;
	private String emptyStr;
	private BaseActivity baseActivity;
	private String mSendOrReply;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// A host context that is not a BaseActivity throws ClassCastException here.
		baseActivity = (BaseActivity) context;
	}

	public static CommentReplySecondFragment newInstance(){
		CommentReplySecondFragment fragment = new CommentReplySecondFragment();
		return fragment;
	}

	@Override
	public void setupFragmentComponent(@NonNull AppComponent appComponent) {
		DaggerCommentReplySecondComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
	}

	@Override
	public View initView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		// The views are found in initView, not in onViewCreated, so they exist as soon as the base
		// class has the inflated view.
		View view = inflater.inflate(R.layout.fragment_comment_replay_second, container, false);
		stateLayout = view.findViewById(R.id.comment_replay_second_state_layout);
		refreshLayout = view.findViewById(R.id.comment_replay_second_refresh);
		commentReplaySecondRecycler = view.findViewById(R.id.comment_replay_second_recycler);
		LogUtils.e("CommentReplySecondFragment","--->initView");
		initNoMoreView();
		return view;
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		refreshLayout.setOnRefreshLoadMoreListener(this);

		mPresenter.initRecyclerAdapter(mSendOrReply);
		// The second flag is false on the first load and on error retry, and true only for
		// pull-down refresh.
		mPresenter.getRefreshCardRollList(mSendOrReply,false);
		// Only the exact value "reply" picks the received-comments empty text. Any other value,
		// including null when setData never ran, picks the sent text.
		if("reply".equals(mSendOrReply)){
			emptyStr = "当前没有我收到的～";
		} else {
			emptyStr = "当前没有我发出的～";
		}

		stateLayout.setEmptyButtonIsShow(false)
				.setEmptyTvContent(emptyStr)
				.setErrorButtonClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A retry sends the same request as the first load.
						mPresenter.getRefreshCardRollList(mSendOrReply, false);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
	}
	/**
	 *适配收到和发出的评论列表
	 */
	@Override
	public void setAdapter(CommentReplyRecyclerAdapter recyclerAdpater) {
		this.recyclerAdpater = recyclerAdpater;
		// A new layout manager is made on every call, so calling this again replaces both the
		// manager and the adapter.
		commentReplaySecondRecycler.setLayoutManager(new LinearLayoutManager(baseActivity));
		commentReplaySecondRecycler.setAdapter(this.recyclerAdpater);
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
		mPresenter.getLoadMoreCardRollList(mSendOrReply);
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshlayout) {
		// Turns load-more back on before reloading, since the presenter may have switched it off
		// at the end of an earlier list.
		setEnableLoadMoreStatus(true);
		mPresenter.getRefreshCardRollList(mSendOrReply,true);
	}

	@Override
	public void onRefreshComplete() {
		// Both animations are finished because the completion may come from either gesture.
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
	}

	@Override
	public void showViewStatus(int status) {
		stateLayout.setViewState(status);
	}

	@Override
	public void stateRefresh() {
	}

	@Override
	public void setEnableLoadMoreStatus(boolean status) {
		refreshLayout.setEnableLoadMore(status);
	}

	@Override
	public void setData(@Nullable Object data) {
		// The cast throws ClassCastException if anything other than a String (or null) is passed.
		mSendOrReply = ((String) data);
	}

	@Override
	public void showLoading() {
		// The loading dialog uses the activity stored in onAttach.
		loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(baseActivity, getString(R.string.loading_wait_tip));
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
	public void onStop() {
		super.onStop();
		LogUtils.e("CommentReplySecondFragment","--->onStop()");
	}

	@Override
	public void onDestroyView() {
		// Removes the refresh layout's child views, the list among them, without requesting a
		// layout pass, before the base class tears down the view.
		refreshLayout.removeAllViewsInLayout();
		super.onDestroyView();
	}

	@Override
	public void killMyself() {

	}

	private void initNoMoreView() {
	}
}
