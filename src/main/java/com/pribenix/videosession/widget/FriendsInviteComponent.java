/*
 * Shows a friend-invite sheet below an anchor view with three tabbed pages, each a FriendsListView
 * loaded with kind 0, 1 or 2 and the room's id and info. createWindow stores the activity and room
 * data, builds the pages in initView, shows the popup and then binds pager and tabs in initData.
 * The shared viewContainer list holds the page views that MyPagerAdapter attaches to and detaches
 * from the pager. Tab selections go to an optional FriendsInviteListener, and closing the sheet,
 * from the fold icon or closeWindow, releases the views through the dismiss listener.
 */
package com.pribenix.videosession.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PrivateRoomInfoBean;

import java.util.ArrayList;

public class FriendsInviteComponent implements View.OnClickListener {

    private ScPopupWindow popupWindow;
    private Activity mContext;

    /**
     * Tab titles, in the same order as the pages added to viewContainer.
     */
    private final String[] mTitles = {
            "推荐", "附近", "好友"};

    /**
     * Page views in tab order; cleared when pages are rebuilt and when the sheet is dismissed.
     */
    private ArrayList<View> viewContainer = new ArrayList<>();

    /**
     * Kept in a field so refreshNearby can reach the nearby page.
     */
    private FriendsListView nearbyListView;
    private String roomId;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;
    private PrivateRoomInfoBean mRoomInfoBean;
    private FriendsInviteListener mInviteListener;
    /**
     * Tab to open with; 0 leaves the pager on its first page and does not notify the listener.
     */
    private int selectIndex;

    /**
     * The holder class is initialised only on the first read of INSTANCE, so the instance is
     * created on the first call.
     */
    public static FriendsInviteComponent getInstance() {
        return FriendsInviteComponent.SingleInstance.INSTANCE;
    }

    private static class SingleInstance {
        private static FriendsInviteComponent INSTANCE = new FriendsInviteComponent();
    }

    /**
     * index is the starting tab among the three pages, 0 to 2; parent is the view the sheet drops
     * down from.
     */
    public void createWindow(Activity activity, View parent, String roomId, int index, PrivateRoomInfoBean roomInfoBean) {
        try {
            // Only one sheet can be open at a time. popupWindow is cleared in the dismiss
            // listener, so a new call succeeds only after the previous sheet is gone, or once
            // it is no longer showing or its activity is finishing or destroyed.
            if (popupWindow != null && popupWindow.isShowing()
                    && !mContext.isFinishing() && !mContext.isDestroyed()) {
                return;
            }
            mContext = activity;
            this.roomId = roomId;
            this.selectIndex = index;
            this.mRoomInfoBean = roomInfoBean;
            popupWindow = new ScPopupWindow();
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_friends_invite, null);
            initView(view);
            ValueAnimator alpha = ValueAnimator.ofFloat(1f, 0.5f);
            alpha.setDuration(200);
            alpha.addUpdateListener(animation -> {
            });
            alpha.start();
            popupWindow.setOnDismissListener(() -> {
                ValueAnimator alpha2 = ValueAnimator.ofFloat(0.5f, 1f);
                alpha2.setDuration(200);
                alpha2.addUpdateListener(animation -> {
                });
                alpha2.start();
            });
            popupWindow.setContentView(view);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside touches do not close the sheet; the fold icon and closeWindow do.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.take_photo_anim);
            popupWindow.update();
            // Shown directly below parent.
            popupWindow.showAsDropDown(parent);
            // Restores full opacity on mContext's window and clears popupWindow, which allows the
            // next createWindow call, and drops the activity and its page views.
            popupWindow.setOnDismissListener(() -> {
                try {
                    WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    mContext.getWindow().setAttributes(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupWindow = null;
                mContext = null;
                nearbyListView = null;
                mTabLayout = null;
                mViewPager = null;
                mPagerAdapter = null;
                viewContainer.clear();
            });
            // Pager and tabs are bound only after the window is showing.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure clears popupWindow so the guard above cannot block the next call.
            popupWindow = null;
        }
    }

    /**
     * Builds the three pages in tab order, each loaded for this room by FriendsListView.initData
     * with its kind number, and forwards tab selections to mInviteListener when one is set; it
     * needs mContext, roomId and mRoomInfoBean already set.
     */
    private void initView(View view) {
        try {
            // Removes pages left from an earlier window so only the three built here remain.
            viewContainer.clear();
            mTabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);

            ImageView iv_fold = view.findViewById(R.id.iv_fold);
            iv_fold.setOnClickListener(this);

            mViewPager = (ViewPager) view.findViewById(R.id.view_pager);

            FriendsListView recommendListView = new FriendsListView(mContext);
            recommendListView.initData(0, roomId, mRoomInfoBean);
            viewContainer.add(recommendListView);

            nearbyListView = new FriendsListView(mContext);
            nearbyListView.initData(1, roomId, mRoomInfoBean);
            viewContainer.add(nearbyListView);

            FriendsListView friendsListView = new FriendsListView(mContext);
            friendsListView.initData(2, roomId, mRoomInfoBean);
            viewContainer.add(friendsListView);

            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if (mInviteListener != null) {
                        mInviteListener.onTabSelect(position);
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setAdapter comes before setViewPager so the tabs bind to a pager that already has its pages;
     * with selectIndex 2 the friends tab opens and onTabSelect(2) is called directly.
     */
    private void initData() {
        try {
            mPagerAdapter = new MyPagerAdapter();
            mViewPager.setAdapter(mPagerAdapter);
            mTabLayout.setViewPager(mViewPager, mTitles);

            if (mTabLayout != null && selectIndex != 0) {
                mTabLayout.setCurrentTab(selectIndex);
                if (mInviteListener != null) {
                    mInviteListener.onTabSelect(selectIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Serves the prebuilt views in viewContainer instead of creating pages, so each position
     * always maps to the same view.
     */
    public class MyPagerAdapter extends PagerAdapter {
        @Override

        public int getCount() {

            return viewContainer.size();
        }


        @Override

        public void destroyItem(ViewGroup container, int position, Object object) {

            // Only detaches the view from the pager; it stays in viewContainer for reuse.
            container.removeView(viewContainer.get(position));

        }


        @Override

        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(viewContainer.get(position));

            return viewContainer.get(position);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }

    }

    /**
     * 刷新附近
     */
    public void refreshNearby() {
        // Acts on the nearby page of the window that is open, if any.
        if (nearbyListView != null) {
            nearbyListView.getLocationStatus();
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeat clicks are tracked but ignored.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.iv_fold) {
            closeWindow();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Does nothing when no sheet is open; otherwise the dismiss listener does the cleanup.
     */
    public void closeWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The singleton keeps this listener and the dismiss listener does not clear it, so it stays
     * until replaced.
     */
    public void setFriendsInviteListener(FriendsInviteListener inviteListener) {
        this.mInviteListener = inviteListener;
    }

    public interface FriendsInviteListener {
        void onTabSelect(int index);
    }

}
