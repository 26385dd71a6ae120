/*
 * Shows a horizontal row of avatars and captions built from a NewFanBean, and scrolls it sideways
 * on its own when the row is wider than the view. setChildView appends the child views, and every
 * layout pass runs rangeChildView. That method places the children side by side, 8dp apart and
 * centred vertically, and records the total row width in startOffX. When that width exceeds the
 * view's width, it posts an AutoPollTask. Every 20 ms the task shifts the content 2 px, adds the
 * same amount to scrollDistance, and snaps back to 0 once scrollDistance reaches startOffX.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.jess.arms.utils.ScreentUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.CircleImageView;
import com.pribenix.baseui.view.CoverView;
import com.pribenix.baseui.view.adapter.CoverAdapter;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.NewFanBean;
import com.pribenix.videosession.bean.NewFanRoomBean;
import com.pribenix.videosession.utils.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动横向滚动的布局
 */

public class AutoScrollRelativeLayout extends LinearLayout {
    private boolean isScroll = false;
    private static Scroller mScroller;
    private Context context;
    /**
     * How far this layout has scrolled since it last wrapped back to 0.
     */
    private int scrollDistance;
    private static final int ROLLING_INTERVAL_DEFAULT = 5000;
    /**
     * Delay in milliseconds between scroll ticks: 2 px every 20 ms is about 100 px per second.
     */
    private static final long TIME_AUTO_POLL = 20;
    /**
     * rangeChildView adds each child's width plus gap to it, and AutoPollTask uses it as the
     * distance at which the scroll wraps back to 0.
     */
    private int startOffX;
    /**
     * AutoPollTask.run re-posts whatever task this field holds at that moment, so replacing it in
     * rangeChildView also redirects the running chain.
     */
    public AutoPollTask autoPollTask;

    public AutoScrollRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoScrollRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    /**
     * The stored context is used later to build every child view in setChildView.
     */
    private void initData(Context context) {
        this.context = context;
        if (mScroller == null) {
            mScroller = new Scroller(context, new LinearInterpolator());
        }
    }

    private void calculateScrollingDistance() {
        this.scrollBy(startOffX, 0);

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            mScroller.getCurrX();
        }
        if(isScroll){
            if(mScroller.isFinished()){

            }
        }
    }

    /**
     * LinearLayout positions the children first, then rangeChildView overrides those positions and
     * re-evaluates whether scrolling is needed.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        rangeChildView();
    }

    /**
     * Appends children and never removes the existing ones, so calling it twice shows both sets;
     * addView requests a new layout, which in turn runs rangeChildView.
     */
    public void setChildView(NewFanBean fanBean) {

        // Either list may be null or empty, which skips that whole section including its caption.
        List<NewFanRoomBean> friends = fanBean.getFriends();
        List<NewFanRoomBean> shots = fanBean.getShots();
        if (shots != null && shots.size() > 0) {
            for (NewFanRoomBean fanRoomBean : shots) {
                CircleImageView civ_user_record = new CircleImageView(context);
                int size = ScreentUtils.dp2px(context, 25);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, DensityUtil.getInstance().dp2px(context, 25));
                civ_user_record.setBorderColor(context.getResources().getColor(R.color.color_F3CE87));
                civ_user_record.setBorderWidth(1);
                // With an empty image URL the loader is never called, so the ic_def_head
                // placeholder is not applied to this avatar.
                if (!TextUtils.isEmpty(fanRoomBean.userImage))
                    ImageLoadProxy.into(context, fanRoomBean.userImage, context.getResources().getDrawable(R.drawable.ic_def_head), civ_user_record);
                addView(civ_user_record, params);

                TextView tv = new TextView(context);
                tv.setTextColor(context.getResources().getColor(R.color.color_F3CE87));
                tv.setTextSize(14);
                tv.setCompoundDrawablePadding(DensityUtil.getInstance().dp2px(context, 5));
                // Puts the badge drawable at the right end of the user name, 5dp from the text.
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_v), null);
                tv.setText(fanRoomBean.userName);
                addView(tv);

            }
                // A single caption follows all shot entries and is only added when there is at
                // least one shot.
                addView(createFriendShowTv(fanBean.getShotText()));
        }

        if (friends != null && friends.size() > 0) {


            // Collects the friends' avatar URLs in list order; CoverView draws them as one stacked
            // group instead of separate avatars.
            List<String> mData=new ArrayList<>();
            for (NewFanRoomBean fanRoomBean : friends) {
                mData.add(fanRoomBean.userImage);
            }
            CoverView mChatHeadView = new CoverView(context, ScreentUtils.dip2px(context, 25), ScreentUtils.dip2px(context, 8), 1);
            mChatHeadView.setAdapter(new CoverAdapter<String>() {
                @Override
                public void onDisplayImage(Context context, ImageView imageView, String item) {
                    ImageLoadProxy.into(getContext(), item, getContext().getResources().getDrawable(com.pribenix.baseui.R.drawable.ic_def_head), imageView);
                }
            });
            mChatHeadView.setData(mData);
            addView(mChatHeadView);
                addView(createFriendShowTv(fanBean.getFriendText()));
        }
        invalidate();
    }

    private TextView createFriendShowTv(String string) {
        TextView friendTips = new TextView(context);
        friendTips.setTextColor(context.getResources().getColor(R.color.color_9B9B9B));
        friendTips.setTextSize(12);
        friendTips.setText(string);
        return friendTips;
    }

    /**
     * Sets each child's left edge to the running startOffX, then advances it by the child's width
     * plus 8dp. For example, at density 3 (so 8dp is 24 px) and child widths 60, 40 and 100, the
     * left edges are 0, 84 and 148, and startOffX ends at 272.
     */
    private void rangeChildView() {
        int childCount = getChildCount();
        boolean sum = false;
        // Reset on each pass so the width is recomputed from the current children instead of
        // growing with each layout.
        startOffX = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            int width = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Centres the child vertically: in a 75 px tall view a 45 px child gets top 15.
            int top = (getHeight() - measuredHeight) / 2;
            childAt.layout(startOffX, top, startOffX + width, top + measuredHeight);
            startOffX += (width + DensityUtil.getInstance().dp2px(context, 8));
        }
        // startOffX includes the gap after the last child, so with a total of 272 a view 250 px
        // wide scrolls and one 280 px wide does not.
        isScroll = startOffX > getWidth();
        if (isScroll) {
            // Each layout pass where the row overflows replaces the pending task with a new one.
            removeCallbacks(autoPollTask);
            autoPollTask = new AutoPollTask(this);
            postDelayed(autoPollTask, TIME_AUTO_POLL);
        }
    }

    /**
     * Holds the layout only through a WeakReference, so once the layout has been garbage-collected
     * the task finds null and stops re-posting.
     */
    static class AutoPollTask implements Runnable {
        private final WeakReference<AutoScrollRelativeLayout> mReference;

        public AutoPollTask(AutoScrollRelativeLayout reference) {
            this.mReference = new WeakReference<AutoScrollRelativeLayout>(reference);
        }

        @Override
        public void run() {
            AutoScrollRelativeLayout relativeLayout = mReference.get();
            if (relativeLayout != null) {

                // Moves 2 px per tick. When the view's distance reaches its startOffX, the row jumps
                // back to its start.
                relativeLayout.scrollBy(2, 0);
                relativeLayout.scrollDistance += 2;
                // With startOffX 272, the 136th tick reaches 272, about 2.7 s after start, and the
                // row returns to position 0.
                if (relativeLayout.scrollDistance >= relativeLayout.startOffX) {
                    relativeLayout.scrollTo(0, 0);
                    relativeLayout.scrollDistance = 0;
                }
                relativeLayout.postDelayed(relativeLayout.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }
}
