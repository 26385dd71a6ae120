/*
 * Shows the private room's fan friends as a paged RecyclerView with pull-to-refresh. A refresh or
 * load-more gesture calls loadData, which checks the network and asks the presenter for
 * currentPage. getFanFriendList merges the returned NewRoomFriendBean into friendBeans, the list
 * the adapter displays. Ordinary friends are sorted by pinyin. Star and big-friend groups are then
 * put on top, each folded to two rows with a footer when it has more than two. The full groups are
 * kept so a footer click can expand them, and a state layout switches between the content, empty
 * and error views.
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

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FriendBean;
import com.pribenix.videosession.bean.NewRoomFriendBean;
import com.pribenix.videosession.bean.NewRoomHistoryFatherBean;
import com.pribenix.videosession.di.component.DaggerNewPrivateRoomFansFriendComponent;
import com.pribenix.videosession.mvp.contract.NewPrivateRoomFansFriendContract;
import com.pribenix.videosession.mvp.presenter.NewPrivateRoomFansFriendPresenter;
import com.pribenix.videosession.mvp.ui.adapter.NewRoomFriendAdapter;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>描述：新版私聊室-粉丝好友Fragment</p>
 */
public class NewPrivateRoomFansFriendFragment extends BaseFragment<NewPrivateRoomFansFriendPresenter> implements NewPrivateRoomFansFriendContract.View, OnRefreshListener, OnRefreshLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StateLayout stateLayout;

    private NewRoomFriendAdapter roomFriendAdapter;
    /**
     * Rows the adapter displays. After a first-page load the star group is at the top, then the
     * big-friend group, then the sorted ordinary friends.
     */
    private List<FriendBean> friendBeans;
    /**
     * Every big-friend row received since the last refresh, including the rows hidden while the
     * group is folded; the expand click inserts this whole list.
     */
    private List<FriendBean> bigFriendBeans;
    /**
     * Every star row received since the last refresh, including folded-away rows; the expand click
     * inserts it at index 0.
     */
    private List<FriendBean> bigStarBeans;
    /**
     * Set to false once the server reports isEnd == 1; onLoadMore then ends the gesture without a
     * request.
     */
    private boolean isLoadMore = true;
    /**
     * Page sent to the presenter: reset to 1 on refresh, and rolled back by one when a load-more
     * finds no network.
     */
    private int currentPage = 1;
    /**
     * Holds the dialog made by showLoading so that hideLoading can close it.
     */
    private Dialog loadingDialog;

    public static NewPrivateRoomFansFriendFragment newInstance() {
        NewPrivateRoomFansFriendFragment fragment = new NewPrivateRoomFansFriendFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the view and injects the presenter
        // into it.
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

        friendBeans = new ArrayList<>();
        bigFriendBeans = new ArrayList<>();
        bigStarBeans = new ArrayList<>();
        bigStarBeans = new ArrayList<>();
        // The adapter is built from friendBeans, and the click handler below reads rows by
        // position from friendBeans, so both must keep the same order.
        roomFriendAdapter = new NewRoomFriendAdapter(friendBeans);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(roomFriendAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh starts a refresh, which runs onRefresh and loads page 1.
        refreshLayout.autoRefresh();
        roomFriendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            FriendBean friend = friendBeans.get(position);
            if (viewId == R.id.tv_friend_add) {
                // The route comes from ChatActivityDispatch; the friend's id and name are passed
                // as extras, together with type 1.
                ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getActivity())).withString("targetId", friend.friendId)
                        .withString("targetName", friend.friendName).withInt("type",1).navigation();
            } else if(viewId == R.id.delete){
                // Deletion goes through the presenter's confirmation dialog; friendDeleteSuccess
                // reloads the list afterwards.
                mPresenter.showDeleteDialog(friend.friendId,position,true);
            } else if(viewId == R.id.rl_container){
                // A row without a userLink does nothing when tapped.
                if(!TextUtils.isEmpty(friend.userLink)){
                    Nav.geToWEB(getActivity(),"", friend.userLink);
                }
            } else if(viewId == R.id.tv_more){
                // 展开：移除折叠显示的两条，换成该分组的全部数据
                friend.isShowFooter = false;
                // Star rows are inserted at index 0, so the two folded star rows are indices 0 and
                // 1.
                if(friend.headLetter.equals("明星")){
                    friendBeans.remove(0);
                    friendBeans.remove(0);
                    if(bigStarBeans!=null)
                    friendBeans.addAll(0,bigStarBeans);
                }else {
                    // The footer is on the second folded big-friend row, so the pair is at
                    // position - 1 and position, and removing position - 1 twice drops both.
                    // Example: with star rows at 0 and 1, big rows at 2 and 3 and a click at 3,
                    // indices 2 and 3 go and the full group is inserted at 2.
                    friendBeans.remove(position - 1);
                    friendBeans.remove(position - 1);
                    if(bigFriendBeans!=null)
                    friendBeans.addAll(position - 1,bigFriendBeans);
                }
                // A full refresh is used because the row count changes by the size of the group.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {
        // Each call makes a new dialog and overwrites the field, so hideLoading closes only the
        // most recent one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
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

    /**
     * 粉丝好友列表
     */
    @Override
    public void getFanFriendList(NewRoomFriendBean newRoomFriendBean) {
        // Closes a dialog shown by a retry click before the result is handled.
        hideLoading();
        // A null response shows the empty view and ends whichever refresh or load-more is running.
        if(newRoomFriendBean == null){
            finishLoading();
            setEmptyView(false,false);
            return;
        }
        List<FriendBean> userFriendList = newRoomFriendBean.getUserFriendList();
        List<FriendBean> bigFriend = newRoomFriendBean.getBigFriend();
        List<FriendBean> newStarFriend = newRoomFriendBean.getNewStarFriend();

        // Star friends alone do not count as data: with no ordinary and no big friends the page is
        // treated as empty. If earlier pages already filled the list, only the end flag is updated
        // and the rows stay.
        if((userFriendList ==null||userFriendList.size() == 0)&&(bigFriend == null
                || bigFriend.size()==0)){
            if(friendBeans.size() > 0){
                isLoadMore = newRoomFriendBean.getIsEnd()==1?false:true;
                finishLoading();
                return;
            }
            setEmptyView(false,false);
            finishLoading();
            return;
        }else{
            // State 0 is the content view; setEmptyView uses 1 and setErrorView uses 2.
            stateLayout.setViewState(0);
        }

        PinyinComparator pinyinComparator = new PinyinComparator();
        if(userFriendList!=null&&userFriendList.size()>0){
            // Ordinary friends are sorted before the star and big groups are inserted, so on the
            // first page the sort does not move those groups.
            friendBeans.addAll(userFriendList);
            //Collections.sort仅适用于list
            Collections.sort(friendBeans, pinyinComparator);
        }
        if(newStarFriend!=null&&newStarFriend.size()>0){
            for (FriendBean friendBean : newStarFriend) {
                // This label marks the star group; the expand click and the count loop below test
                // for it.
                friendBean.headLetter = "明星";
            }
            // On a refresh, a group of more than two shows only its first two rows, with the
            // footer on the second; a group of two or fewer is shown in full. Example: 5 stars put
            // stars 0 and 1 at rows 0 and 1, with the footer on row 1.
            if(refreshLayout.getState() == RefreshState.Refreshing){
                if(newStarFriend.size()>2){
                    newStarFriend.get(1).isShowFooter = true;
                    friendBeans.add(0,newStarFriend.get(0));
                    friendBeans.add(1,newStarFriend.get(1));
                }else {
                    friendBeans.addAll(0,newStarFriend);
                }
            }else if(refreshLayout.getState() == RefreshState.Loading){
                // On load-more, the group is folded the same way only when no star rows came
                // before. When exactly one came before, the first new star goes to index 0 without
                // a footer.
                if(bigStarBeans.size() == 1){
                    newStarFriend.get(0).isShowFooter = false;
                    friendBeans.add(0,newStarFriend.get(0));
                }else if(bigStarBeans.size() == 0){
                    if(newStarFriend.size()>2){
                        newStarFriend.get(1).isShowFooter = true;
                        friendBeans.add(0,newStarFriend.get(0));
                        friendBeans.add(1,newStarFriend.get(1));
                    }else {
                        friendBeans.addAll(0,newStarFriend);
                    }
                }
            }

            // The full set is kept, folded or not, for the expand click.
            bigStarBeans.addAll(newStarFriend);
        }
        if(bigFriend!=null&&bigFriend.size()>0){
            for (FriendBean friendBean : bigFriend) {
                friendBean.headLetter = "咖";
            }
            // count is the number of star rows already at the top of friendBeans, so
            // big-friend rows follow them. For example, 3 stars give count 2, and big rows land at
            // 2 and 3.
            int count = 0;
            while(count < friendBeans.size() && "明星".equals(friendBeans.get(count).headLetter)){
                count++;
            }
            // Same folding as the star group, but the rows are inserted at count, just below the
            // star rows.
            if(refreshLayout.getState() == RefreshState.Refreshing){
                if(bigFriend.size()>2){
                    bigFriend.get(1).isShowFooter = true;
                    friendBeans.add(count,bigFriend.get(0));
                    friendBeans.add(count+1,bigFriend.get(1));
                }else {
                    friendBeans.addAll(count,bigFriend);
                }
            }else if(refreshLayout.getState() == RefreshState.Loading){
                // On load-more, the folding depends on how many big-friend rows earlier pages
                // delivered, as it does for the star group.
                if(bigFriendBeans.size() == 1){
                    bigFriend.get(0).isShowFooter = false;
                    friendBeans.add(count,bigFriend.get(0));
                }else if(bigFriendBeans.size() == 0){
                    if(bigFriend.size()>2){
                        bigFriend.get(1).isShowFooter = true;
                        friendBeans.add(count,bigFriend.get(0));
                        friendBeans.add(count+1,bigFriend.get(1));
                    }else {
                        friendBeans.addAll(count,bigFriend);
                    }
                }
            }

            // Keeps every big-friend row for the expand click.
            bigFriendBeans.addAll(bigFriend);
        }

        // isEnd == 1 marks the last page; any other value keeps load-more enabled.
        isLoadMore = newRoomFriendBean.getIsEnd()==1?false:true;
        hideLoading();
        // The adapter is handed friendBeans again after every merge.
        roomFriendAdapter.replaceData(friendBeans);
        finishLoading();
    }

    @Override
    public void getFanPrivateRoomList(NewRoomHistoryFatherBean historyFatherBean) {

    }

    @Override
    public void friendApplySuccess(int position, String friendId, int intValue) {

    }

    @Override
    public void friendDeleteSuccess() {
        // Reloads from page 1 so the rows and positions match the server after a delete.
        refreshLayout.autoRefresh();
    }


    /**
     * Ends whichever gesture is running and does nothing when neither is active.
     */
    private void finishLoading() {
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    private void setEmptyView(boolean isShowButton, boolean isShowText){
        // The empty view gets a retry button that reloads from page 1.
        stateLayout.setEmptyButtonIsShow(isShowButton)
                .setEmptyIvRes(R.drawable.img_nofriends)
                .setEmptyTvContent(R.string.empty_private_room_contact)
                .setEmptyButtonContent(R.string.data_net_refresh)
                .setEmptyButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fast repeat click is only tracked and starts no reload.
                        if (DoubleClickUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        showLoading();
                        // A retry restarts from page 1 and shows the dialog, which
                        // getFanFriendList or loadData closes.
                        currentPage = 1;
                        refreshLayout.autoRefresh();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        stateLayout.setViewState(1);
    }

    private void setErrorView(boolean isShowButton, int noticeId){
        // 0 means no message was given, so the generic network-error text is used.
        if(noticeId == 0){
            noticeId = R.string.data_net_error;
        }
        stateLayout.setErrorTvContent(noticeId)
                .setErrorButtonIsShow(isShowButton)
                .setErrorButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        showLoading();
                        currentPage = 1;
                        refreshLayout.autoRefresh();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        stateLayout.setViewState(2);
    }


    private void loadData() {
        // Without network, a list that already has rows keeps them and shows a toast. An empty
        // list switches to the error view with a retry button.
        if (!NetUtils.isAvailable(getActivity())) {
            if (roomFriendAdapter != null && friendBeans.size() > 0) {
                ToastUtil.showToast(getActivity(),R.string.no_available_net);
                if (refreshLayout.getState() == RefreshState.Loading) {
                    // onLoadMore already advanced the page, so it is stepped back and the next
                    // attempt asks for the same page.
                    currentPage -= 1;
                }
                finishLoading();
                return;
            }
            setErrorView(true,0);
            finishLoading();
            hideLoading();
        } else {
            // The page number is the only input to the request.
            mPresenter.getPrivateRoomFans(currentPage);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // All three lists are cleared so the merge in getFanFriendList starts again, with folding
        // and the star count from the top.
        currentPage = 1;
        isLoadMore = true;
        friendBeans.clear();
        bigFriendBeans.clear();
        bigStarBeans.clear();
        roomFriendAdapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once isLoadMore is false, the gesture is ended at once and no request is made.
        if (isLoadMore) {
            currentPage += 1;
            loadData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setData(Object data) {

    }
}
