/*
 * Shows one category of coupon-type records, chosen by a key string given through setData, in a
 * pull-to-refresh list. In initData the presenter first builds the adapter for that key and then
 * loads the first page, and the empty-state text is picked from the key. The first load and the
 * error retry pass false with the key, while pull-to-refresh and load-more pass true. The
 * presenter reports back through setRecyclerAdapter, showViewStatus, the two finish callbacks and
 * setEnableLoadMoreData.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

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

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerUserOherCouponsComponent;
import cn.melvono.mingzhi.motv.mvp.contract.UserOherCouponsContract;
import cn.melvono.mingzhi.motv.mvp.presenter.UserOtherCouponsPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.UserOtherCouponAdapter;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.widget.StateLayout;

public class UserOtherCouponsFragment extends BaseFragment<UserOtherCouponsPresenter> implements UserOherCouponsContract.View, OnRefreshListener, OnLoadMoreListener {
    /**
     * Context saved in onAttach and used only for the list's layout manager.
     */
    private Context baseActivity;
    private RecyclerView mRecyclerView;
    /**
     * Set only by setData, which must run before initData for the key to reach the presenter. A
     * null key selects the second empty-state text.
     */
    private String keyStr;
    private SmartRefreshLayout mRefreshLayout;
    private StateLayout mStateLayout;
    private String emptyStr;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        baseActivity = activity;
    }

    public static UserOtherCouponsFragment newInstance() {
        UserOtherCouponsFragment fragment = new UserOtherCouponsFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerUserOherCouponsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_oher_coupons, container, false);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mStateLayout = view.findViewById(R.id.state_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter is set up with the same key before the first load request is sent.
        mPresenter.initRecyclerAdapter(keyStr);
        // The boolean is false for this first load and for the error retry, and true for the pull
        // and load-more gestures.
        mPresenter.getRefreshPrizeRecordList(keyStr, false);
        // Key "3" selects the first empty text. Any other key, including null, selects the second.
        if ("3".equals(keyStr)) {
            emptyStr = "暂无积分";
        } else {
            emptyStr = "暂无其它";
        }
        //缺省页面
        mStateLayout
                .setEmptyTvContent(emptyStr)
                .setEmptyIvRes(R.drawable.img_ticketsblank)
                .setEmptyButtonIsShow(false)
                .setErrorButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The error button repeats the first-page request with false.
                        mPresenter.getRefreshPrizeRecordList(keyStr, false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

        // The fragment itself handles both gestures, in onRefresh and onLoadMore.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void setData(@Nullable Object data) {
        // The cast needs a String or null. Any other object throws ClassCastException.
        keyStr = (String) data;
    }

    /**
     * No loading dialog is shown for this list.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
    public void setRecyclerAdapter(UserOtherCouponAdapter recyclerAdapter) {
        // A new layout manager is set each time the presenter supplies an adapter.
        LinearLayoutManager manager = new LinearLayoutManager(baseActivity);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void showViewStatus(int type) {
        mStateLayout.setViewState(type);
    }

    @Override
    public void onRefreshComplete() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreComplete() {
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void setEnableLoadMoreData(boolean bool) {
        // The presenter decides whether more pages exist and enables or disables the gesture to
        // match.
        mRefreshLayout.setEnableLoadMore(bool);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the next page for the same key. onLoadMoreComplete ends the gesture.
        mPresenter.getLoadMorePrizeRecordList(keyStr, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the first page for the key. onRefreshComplete stops the spinner.
        mPresenter.getRefreshPrizeRecordList(keyStr, true);
    }
}
