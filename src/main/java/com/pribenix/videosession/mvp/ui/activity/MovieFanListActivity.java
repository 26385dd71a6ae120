/*
 * Hosts two fragment tabs in a ViewPager with a sliding tab bar, plus an entry to private
 * conversations and a button that creates a room. Both actions need a signed-in user: they check
 * loginUtil first and otherwise send the user to phone authentication or login, as CommentUtils
 * decides. The activity is registered on EventBus from onCreate to onDestroy, and private-message
 * events show or hide the unread dot mMessageUnRead. onResume asks the presenter for new chats
 * when a user is signed in. A result for request code 1 is rebroadcast as a location event.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.di.component.DaggerMovieFanListComponent;
import com.pribenix.videosession.mvp.contract.MovieFanListContract;
import com.pribenix.videosession.mvp.presenter.MovieFanListPresenter;
import com.pribenix.videosession.mvp.ui.adapter.MovieFanPagerAdapter;
import com.pribenix.videosession.mvp.ui.fragment.FanNearbyFragment;
import com.pribenix.videosession.mvp.ui.fragment.FanSquareFragment;
import com.pribenix.videosession.scene.RoomCreateController;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/videosession/MovieFanListActivity")
public class MovieFanListActivity extends BaseActivity<MovieFanListPresenter> implements MovieFanListContract.View, View.OnClickListener {

    /**
     * The fragments added in initData pair by index with mTitles, giving two tabs.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"广场", "附近"};
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private MovieFanPagerAdapter movieFanPagerAdapter;
    private View mMessageUnRead;
    /**
     * Looked up through ARouter in initView. onClick, onResume and onEvent read it, so they rely
     * on initView having run.
     */
    private ModulePassportService loginUtil;
    private RelativeLayout privateConversation;
    /**
     * Wall-clock milliseconds of the last onResume and of the last onStop.
     */
    private long startTime;
    private long stopTime;
    private View backView;
    private TextView appointmentTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events still reach this screen while it is
        // stopped in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMovieFanListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_movie_fan_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loginUtil = ARouter.getInstance().navigation(ModulePassportService.class);
        tabLayout = findViewById(R.id.movie_fan_tab);
        mMessageUnRead = findViewById(R.id.private_red);
        privateConversation = findViewById(R.id.private_conversation);
        backView = findViewById(R.id.top_rl_bar_left);
        appointmentTv = findViewById(R.id.act_movie_appointment);
        viewPager = findViewById(R.id.movie_fan_vp);
        // With two pages, a limit of 1 keeps the other tab's fragment alive while either tab is
        // shown.
        viewPager.setOffscreenPageLimit(1);
        //设置tab栏的字体大小
        tabLayout.setTextsize(17);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFragments.add(FanSquareFragment.newInstance());
        mFragments.add(FanNearbyFragment.newInstance());

        movieFanPagerAdapter = new MovieFanPagerAdapter(mFragments, getSupportFragmentManager());
        viewPager.setAdapter(movieFanPagerAdapter);
        // Binds the tab titles to the pager pages by index.
        tabLayout.setViewPager(viewPager, mTitles);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.setViewPager(viewPager, mTitles);
        // Signed-in users open the private conversation list. Others go to phone authentication
        // when CommentUtils enables it, or to login otherwise, both with the value 2.
        privateConversation.setOnClickListener(v -> {
            if (loginUtil.haveUser()) {
                ARouter.getInstance().build("/videosession/ConversationPrivateActivity").navigation();
            } else {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        backView.setOnClickListener(this);
        appointmentTv.setOnClickListener(this);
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
    public void killMyself() {
        finish();
    }

    @Override
    public void notifyDataSetChanged(int currPosition) {

    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are reported to analytics but otherwise ignored.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Matches by view identity against the views found in initView.
        if (v == backView) {
            finish();
        } else if (v == appointmentTv) {
            // A guest is routed to phone authentication or login in the same way as the
            // conversation entry, instead of creating a room.
            if (loginUtil.haveUser()) {
                toRoomcCreate();
            } else {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }

            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void toRoomcCreate() {
        // A user who still needs the guide and has role 0 is sent to the person guide instead of
        // room creation.
        if (loginUtil.isNeedGuide() && loginUtil.haveUser() && loginUtil.getUser().getRole() == 0) {
            ARouter.getInstance().build("/passport/PersonGuideActivity").navigation();
        } else {
            // Otherwise a RoomCreateController is built with this activity and the fixed arguments
            // 2, 1 and 0, and asked to create a room.
            RoomCreateController controller = new RoomCreateController(this, 2, 1, 0);
            controller.createRoom(true);
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        // Refreshes unread-chat state each time the screen comes back to the foreground, but only
        // when a user is signed in.
        if (loginUtil.haveUser()) {
            mPresenter.getNewChat();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "onActivityResult reqCode = " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is turned into an ACCESS_COARSE_LOCATION_REQ event with a null argument
        // for other subscribers.
        if (requestCode == 1) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.ACCESS_COARSE_LOCATION_REQ, null));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
    }


    /**
     * Delivered on the main thread, so it can change the unread dot's visibility directly. Event
     * codes not listed below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.code) {

            case MessageEvent.PRIVATE_MESSAGE.TEXT:
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY:
                if (event.getArg() != null) {
                    // The instanceof test already excludes null. A message is ignored when its
                    // sender's id equals the signed-in user's id, so the user's own messages never
                    // light the dot.
                    if (event.getArg() instanceof MessagePrivate) {
                        MessagePrivate messagePrivate = (MessagePrivate) event.getArg();
                        if (messagePrivate!=null && !messagePrivate.getUser().getUserId().equals(loginUtil.getUserId())) {
                            mMessageUnRead.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.NEW_MESSAGE:
                // A Boolean argument sets the dot shown or hidden directly. A MessagePrivate
                // argument can only show it, and only for messages from other users.
                if (event.getArg() instanceof Boolean) {
                    boolean isShow = (boolean) event.getArg();
                    if (isShow) {
                        mMessageUnRead.setVisibility(View.VISIBLE);
                    } else {
                        mMessageUnRead.setVisibility(View.GONE);
                    }
                } else if (event.getArg() instanceof MessagePrivate) {
                    MessagePrivate messagePrivate = (MessagePrivate) event.getArg();
                    if (messagePrivate != null && !messagePrivate.getUser().getUserId().equals(loginUtil.getUserId())) {
                        mMessageUnRead.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
