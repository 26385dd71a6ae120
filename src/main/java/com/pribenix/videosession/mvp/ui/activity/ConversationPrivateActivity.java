/*
 * Builds a three-page message screen: a tab layout over a swipeable pager of conversation,
 * friend-request and notification fragments, with an unread badge per tab. initData wires the
 * views, selects the starting tab from the host type, then asks the presenter for unread totals
 * and the notification list. Presenter callbacks fill the shared notification list and the badges;
 * the all-read action forms a loop, clearUnread then getTotalUnread. The notification page has no
 * data of its own: it borrows the activity's adapter.
 */
package com.pribenix.videosession.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.widget.CanScrollViewPager;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.NotificationBean;
import com.pribenix.videosession.bean.NotificationListBean;
import com.pribenix.videosession.bean.TotalUnreadResult;
import com.pribenix.videosession.di.component.DaggerConversationPrivateComponent;
import com.pribenix.videosession.mvp.contract.ConversationPrivateContract;
import com.pribenix.videosession.mvp.presenter.ConversationPrivatePresenter;
import com.pribenix.videosession.mvp.ui.adapter.MovieFanPagerAdapter;
import com.pribenix.videosession.mvp.ui.adapter.NotificationAdapter;
import com.pribenix.videosession.mvp.ui.fragment.ConversationFragment;
import com.pribenix.videosession.mvp.ui.fragment.FriendsApplyFragment;

import java.util.ArrayList;

/**
 * Message centre with three tabs: private letters, friend requests and notifications. The host
 * it was opened for (conversationList, friendReqList, notification) picks the first tab.
 */
@Route(path = "/videosession/ConversationPrivateActivity")
public class ConversationPrivateActivity extends BaseActivity<ConversationPrivatePresenter> implements ConversationPrivateContract.View {
    /**
     * Tab titles by index; their order must match both mFragments and the counts array in
     * getTotalUnreadSuccess, since all three are matched by position.
     */
    private final String[] mTitles = {"私信", "好友申请", "通知"};
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Passed to NotificationAdapter and also read by the click handler by position, so it is
     * refilled in place instead of replaced.
     */
    private final ArrayList<NotificationBean> notifications = new ArrayList<>();
    private SlidingTabLayout tabLayout;
    /**
     * Created in initData before the fragments are added; NotificationFragment reads this field
     * from its host when it builds its view.
     */
    private NotificationAdapter notificationAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerConversationPrivateComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_conversation_private;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        TopBarView topBar = findViewById(R.id.conversation_topbar);
        tabLayout = findViewById(R.id.conversation_tab);
        CanScrollViewPager viewPager = findViewById(R.id.conversation_vp);
        topBar.initTopbar(0, "消息", "全部已读", new TopbarClick() {
            @Override
            public void leftImgClick() {
                finish();
            }

            @Override
            public void rightClick() {
                mPresenter.clearUnread();
            }
        });

        notificationAdapter = new NotificationAdapter(notifications);
        // Every tap reports the message as read by msgId; navigation happens only when skipType is
        // nonzero and skipUrl is non-empty, so skipType 0 with a URL still stays on this screen.
        notificationAdapter.setOnItemClickListener((adapter, view, position) -> {
            NotificationBean bean = notifications.get(position);
            mPresenter.msgReadSingle(bean.getMsgId());
            if (bean.getSkipType() != 0 && !TextUtils.isEmpty(bean.getSkipUrl())) {
                SystemUtils.jumpRoute(this, bean.getSkipUrl());
            }
        });
        mFragments.add(ConversationFragment.newInstance());
        mFragments.add(FriendsApplyFragment.newInstance());
        mFragments.add(new NotificationFragment());
        viewPager.setScanScroll(true);
        // With three pages, a limit of 2 keeps every page alive from any position, so swiping away
        // does not tear down the notification list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MovieFanPagerAdapter(mFragments, getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager, mTitles);
        String host = getHostType();
        // Host friendReqList opens tab 1, notification opens tab 2, and any other value, null
        // included, falls to tab 0 because equals is called on the literal.
        tabLayout.setCurrentTab("friendReqList".equals(host) ? 1 : "notification".equals(host) ? 2 : 0);

        mPresenter.getTotalUnread();
        mPresenter.getNotificationList(1);
    }

    @Override
    public void returnNotificationList(NotificationListBean data) {
        notifications.clear();
        // A response with a null list empties the screen instead of failing.
        if (data.list != null) {
            notifications.addAll(data.list);
        }
        notificationAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTotalUnreadSuccess(TotalUnreadResult data) {
        // Totals are read in tab order; for example chat 3, apply 0 and notify 12 show badge 3 on
        // tab 0, hide the badge on tab 1 and show 12 on tab 2.
        int[] counts = {data.getChatUnread(), data.getApplyUnread(), data.getNotifyUnread()};
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0) {
                tabLayout.showMsg(i, counts[i]);
            } else {
                tabLayout.hideMsg(i);
            }
        }
    }

    @Override
    public void clearUnreadSuccess() {
        // After clearing, totals are fetched again so the badges come from the server rather than
        // being hidden locally.
        mPresenter.getTotalUnread();
    }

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
        finish();
    }

    /**
     * The notification tab: a list fed by the activity.
     */
    public static class NotificationFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            RecyclerView recyclerView = new RecyclerView(inflater.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            // Casting requireActivity ties this fragment to ConversationPrivateActivity; it throws
            // a ClassCastException under any other host.
            recyclerView.setAdapter(((ConversationPrivateActivity) requireActivity()).notificationAdapter);
            return recyclerView;
        }
    }
}
