/*
 * Shows a paged list of PremiereStarBean comments and lets the user like or unlike each one. The
 * query parameters arrive through setData, and initData asks the presenter for page 1. The
 * presenter reports back through setCommentStarDetail, finishRefresh, finishLoadMore and
 * showViteStatus. Pull-to-refresh resets to page 1, and load-more advances the page before each
 * request. Like taps change the local model and the row first, then send the like or unlike to the
 * presenter.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PremiereStarBean;
import cn.melvono.mingzhi.motv.bean.StarCommentDetailParamsBean;
import cn.melvono.mingzhi.motv.di.component.DaggerCommentStarListComponent;
import cn.melvono.mingzhi.motv.di.module.CommentStarListModule;
import cn.melvono.mingzhi.motv.mvp.contract.CommentStarListContract;
import cn.melvono.mingzhi.motv.mvp.presenter.CommentStarListPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.PremiereCommentStarDetailAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommentStarListFragment extends BaseFragment<CommentStarListPresenter> implements CommentStarListContract.View,
        BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Starts at 1. Refresh resets it and load-more increments it. The page size stays at 10.
     */
    private int page = 1;
    private int size = 10;

    private SmartRefreshLayout refreshLayout;
    private LinearLayout llEmpty;
    private TextView tvTip;
    private ImageView ivTip;
    private RecyclerView rvCommentList;
    private ImageView ivBg;
    private View contentView;
    private List<PremiereStarBean> commentList;
    private PremiereCommentStarDetailAdapter commentStarDetailAdapter;
    /**
     * Stays null until setData runs. Refresh and load-more read its fields, so it must be set
     * before either fires.
     */
    private StarCommentDetailParamsBean paramsBean;

    /**
     * Stores no arguments, so the caller must pass the query parameters through setData.
     */
    public static CommentStarListFragment newInstance() {
        CommentStarListFragment fragment = new CommentStarListFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the contract view, then injects it,
        // which fills mPresenter through the members injector.
        DaggerCommentStarListComponent
                .builder()
                .appComponent(appComponent)
                .commentStarListModule(new CommentStarListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onViewCreated looks up every child view from it.
        contentView = inflater.inflate(R.layout.fragment_comment_star_list, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment handles both refresh and load-more events itself.
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        llEmpty = contentView.findViewById(R.id.ll_empty);
        tvTip = contentView.findViewById(R.id.tv_tip);
        ivTip = contentView.findViewById(R.id.iv_tip);
        rvCommentList = contentView.findViewById(R.id.rv_comments_list);
        ivBg = contentView.findViewById(R.id.iv_bg);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        commentList = new ArrayList<>();
        // Fetches only when the parameters were supplied and the presenter was injected. Otherwise
        // nothing loads until the user refreshes.
        if (paramsBean != null && mPresenter != null){
            mPresenter.getPremiereCommentStarDetail(page,size,paramsBean.commentId,paramsBean.commentTargetId,paramsBean.userId,paramsBean.type,false);
        }
    }

    @Override
    public void setData(Object data) {
        // The cast throws ClassCastException if data is any other type.
        paramsBean = (StarCommentDetailParamsBean)data;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // checkNotNull throws on a null message before any snackbar is shown.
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

    @Override
    public void setCommentStarDetail(List<PremiereStarBean> starList) {
        // A null or empty result leaves the current list and adapter untouched. A non-empty result
        // replaces the list contents with the new items.
        if (starList != null && starList.size() > 0){
            commentList.clear();
            commentList.addAll(starList);
            // Each call creates a new adapter and layout manager and attaches them again, along
            // with the click listener.
            commentStarDetailAdapter = new PremiereCommentStarDetailAdapter(commentList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvCommentList.setLayoutManager(layoutManager);
            commentStarDetailAdapter.setOnItemChildClickListener(this);
            rvCommentList.setAdapter(commentStarDetailAdapter);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            // The like count view toggles that row's like state. The icon, flag and count change
            // locally before the presenter call.
            case R.id.tv_like_num:
                if (commentList.get(position).isLike()){
                    //取消
                    Drawable topDr2 = getResources().getDrawable(R.drawable.ic_premiere_like_black);
                    // setCompoundDrawables draws using the drawable's own bounds, so they must be
                    // set to its intrinsic minimum size or the icon will not show.
                    topDr2.setBounds(0, 0, topDr2.getMinimumWidth(), topDr2.getMinimumHeight());
                    ((TextView)view).setCompoundDrawables(topDr2, null, null, null);
                    commentList.get(position).setLike(false);
                    // likeTotal is a string that is parsed on each tap. It only drops when above
                    // zero, so "5" becomes "4" and "0" stays "0". A non-numeric value makes
                    // Integer.valueOf throw NumberFormatException.
                    if(Integer.valueOf(commentList.get(position).getLikeTotal()) > 0){
                        commentList.get(position).setLikeTotal(String.valueOf(Integer.valueOf(commentList.get(position).getLikeTotal()) - 1));
                    }
                    if (mPresenter != null){
                        mPresenter.premiereCommentUnlike(commentList.get(position).getCommentId(),false);
                    }
                }else{
                    //点赞
                    Drawable topDr2 = getResources().getDrawable(R.drawable.ic_premiere_like_yellow);
                    topDr2.setBounds(0, 0, topDr2.getMinimumWidth(), topDr2.getMinimumHeight());
                    ((TextView)view).setCompoundDrawables(topDr2, null, null, null);
                    commentList.get(position).setLike(true);
                    // Raises the count by one, so "4" becomes "5".
                    commentList.get(position).setLikeTotal(String.valueOf(Integer.valueOf(commentList.get(position).getLikeTotal()) + 1));
                    //评论点赞
                    if (mPresenter !=null){
                        mPresenter.premiereCommentLike(commentList.get(position).getCommentId(),false);
                    }
                }
                // Rebinds this row so the adapter shows the updated bean.
                commentStarDetailAdapter.notifyItemChanged(position);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always starts again from page 1 with 10 items.
        page = 1;
        size = 10;
        if (mPresenter != null){
            mPresenter.getPremiereCommentStarDetail(page,size,paramsBean.commentId,paramsBean.commentTargetId,paramsBean.userId,paramsBean.type,false);

        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the first load-more after the initial page
        // asks for page 2.
        page++;
        if (mPresenter != null){
            mPresenter.getPremiereCommentStarDetail(page,size,paramsBean.commentId,paramsBean.commentTargetId,paramsBean.userId,paramsBean.type,false);
        }
    }

    @Override
    public void finishRefresh() {
        // Stops the refresh indicator once the presenter's request finishes.
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showViteStatus(int status) {
        // A status of 0 shows the list, 1 shows the empty tip and 2 shows the network error tip.
        // Any other value changes nothing.
        switch (status){
            //视图正常显示，不在展示空数据页面
            case 0:
                llEmpty.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                break;

            //数据为空时的ui
            case 1:
                tvTip.setText(getString(R.string.premiere_comment_empty));
                ivTip.setImageResource(R.drawable.ic_empty_bell);
                refreshLayout.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
                break;

            //网络异常，网络加载不了数据页面
            case 2:
                tvTip.setText(getString(R.string.premiere_network_error));
                ivTip.setImageResource(R.drawable.ic_premiere_error);
                refreshLayout.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
                break;

        }
    }
}
