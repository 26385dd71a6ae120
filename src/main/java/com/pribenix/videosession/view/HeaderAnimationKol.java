/*
 * Drives a collapsible header: a tap on the arrow image flips the open state, runs a 150 ms
 * animation that resizes the header and moves the title row, and logs a point event. The
 * superclass holds mContext and isOpen. initDefaultValue has to run before toggle so that the
 * collapsed sizes are set, and toggle reads isOpen only after its superclass call to choose a
 * direction. setOpen jumps straight to the expanded layout without animating. Height and margins
 * are written through RelativeLayout.LayoutParams, so each animated view must sit inside a
 * RelativeLayout.
 */
package com.pribenix.videosession.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.bubbleview.utils.Utils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.mvp.ui.activity.scene_crowd.CrowdBeforeLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialAfterLiveActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialBeforeActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialBeforeLiveActivity;

public class HeaderAnimationKol extends HeaderAnimation implements View.OnClickListener {

    private View mHeaderLayout;
    private View mTitleLayout;
    private TextView mTitleBuy;
    private ImageView mTitleExpand;
    private View mCenterIcon;
    /**
     * Collapsed header height in pixels, set by initDefaultValue from 54dp; zero means it has not
     * been set yet.
     */
    private int mHeaderLayoutHeight;
    /**
     * Collapsed left margin of the title layout, 35dp in pixels; the expanded value is 10dp.
     */
    private int mTitleLayoutMarginLeft;
    /**
     * Collapsed right margin of the buy label, 80dp in pixels; the expanded value is 15dp.
     */
    private int mTitleBuyMarginRight;

    /**
     * Finds the header parts inside view by id and makes the arrow the click source; if
     * mTitleExpand is not found, setOnClickListener throws a NullPointerException.
     */
    public HeaderAnimationKol(Context context, View view) {
        super(context);
        mHeaderLayout = view.findViewById(R.id.headerlayout);
        mTitleLayout = view.findViewById(R.id.titlelayout);
        mTitleBuy = view.findViewById(R.id.titlebuy);
        mTitleExpand = view.findViewById(R.id.titleexpand);
        mCenterIcon = view.findViewById(R.id.centericon);

        mTitleExpand.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A repeat tap inside the fast-click window is still reported to the click tracker, but it
        // does not toggle and does not log a point event.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v == mTitleExpand) {
            toggleView();
            // Runs after toggleView, so the logged state is isOpen as that call leaves it.
            trackExpandClickEvent(isOpen);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initDefaultValue() {
        super.initDefaultValue();
        // Each default is set only while it is still zero, so a second call keeps the value
        // computed first.
        if (mHeaderLayoutHeight == 0) {
            mHeaderLayoutHeight = Utils.dip2px(mContext, 54);
        }
        if (mTitleLayoutMarginLeft == 0) {
            mTitleLayoutMarginLeft = Utils.dip2px(mContext, 35);
        }
        if (mTitleBuyMarginRight == 0) {
            mTitleBuyMarginRight = Utils.dip2px(mContext, 80);
        }

        // Anchors scaling at the bottom-left corner so the enlarged title grows up and to the
        // right; getMeasuredHeight returns 0 until the view is measured, which puts the pivot at
        // the top instead.
        mTitleLayout.setPivotX(0);
        mTitleLayout.setPivotY(mTitleLayout.getMeasuredHeight());
    }

    @Override
    public void toggle(boolean openMode) {
        super.toggle(openMode);
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator rotationAnimator;
        // isOpen is read after super.toggle, so the direction follows the state that call leaves:
        // open runs from the collapsed values to the expanded ones, and closed runs the reverse.
        if (isOpen) {
            // The arrow ends at 0 degrees when open and at 180 when closed, which matches the 0
            // that setOpen applies.
            rotationAnimator = ValueAnimator.ofFloat(180, 0);
        } else {
            rotationAnimator = ValueAnimator.ofFloat(0, 180);
        }
        rotationAnimator.setDuration(150);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mTitleExpand.setRotation(value);
        });

        ValueAnimator valueAnimator;
        if (isOpen) {
            // Height moves linearly between the collapsed height and 185dp, so at 75 ms of the 150
            // ms it is halfway between the two.
            valueAnimator = ValueAnimator.ofInt(mHeaderLayoutHeight, Utils.dip2px(mContext, 185));
        } else {
            valueAnimator = ValueAnimator.ofInt(Utils.dip2px(mContext, 185), mHeaderLayoutHeight);
        }
        valueAnimator.setDuration(150);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // The cast needs the header's parent to be a RelativeLayout; the params are set again
            // so the new height triggers a layout pass.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeaderLayout.getLayoutParams();
            layoutParams.height = value;
            mHeaderLayout.setLayoutParams(layoutParams);
        });

        ValueAnimator titleLayoutMarginLeftAnimator;
        if (isOpen) {
            titleLayoutMarginLeftAnimator = ValueAnimator.ofInt(mTitleLayoutMarginLeft, Utils.dip2px(mContext, 10));
        } else {
            titleLayoutMarginLeftAnimator = ValueAnimator.ofInt(Utils.dip2px(mContext, 10), mTitleLayoutMarginLeft);
        }
        titleLayoutMarginLeftAnimator.setDuration(150);
        titleLayoutMarginLeftAnimator.setInterpolator(new LinearInterpolator());
        titleLayoutMarginLeftAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleLayout.getLayoutParams();
            layoutParams.leftMargin = value;
            mTitleLayout.setLayoutParams(layoutParams);
        });

        ValueAnimator titleBuyMarginRightAnimator;
        if (isOpen) {
            titleBuyMarginRightAnimator = ValueAnimator.ofInt(mTitleBuyMarginRight, Utils.dip2px(mContext, 15));
        } else {
            titleBuyMarginRightAnimator = ValueAnimator.ofInt(Utils.dip2px(mContext, 15), mTitleBuyMarginRight);
        }
        titleBuyMarginRightAnimator.setDuration(150);
        titleBuyMarginRightAnimator.setInterpolator(new LinearInterpolator());
        titleBuyMarginRightAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleBuy.getLayoutParams();
            layoutParams.rightMargin = value;
            mTitleBuy.setLayoutParams(layoutParams);
        });

        ValueAnimator titleLayoutScaleAnimator;
        if (isOpen) {
            titleLayoutScaleAnimator = ValueAnimator.ofFloat(1.0f, 1.1f);
        } else {
            titleLayoutScaleAnimator = ValueAnimator.ofFloat(1.1f, 1.0f);
        }
        titleLayoutScaleAnimator.setDuration(150);
        titleLayoutScaleAnimator.setInterpolator(new LinearInterpolator());
        titleLayoutScaleAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Scales about the pivot set in initDefaultValue; at 75 ms the scale is 1.05.
            mTitleLayout.setScaleX(value);
            mTitleLayout.setScaleY(value);
        });

        ValueAnimator valueAnimatorAlpha;
        if (isOpen) {
            valueAnimatorAlpha = ValueAnimator.ofFloat(0, 1.0f);
        } else {
            valueAnimatorAlpha = ValueAnimator.ofFloat(1.0f, 0);
        }
        valueAnimatorAlpha.setDuration(150);
        valueAnimatorAlpha.setInterpolator(new LinearInterpolator());
        valueAnimatorAlpha.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Only alpha changes; setAlpha does not change visibility, so the icon must already be
            // visible for the fade to show.
            mCenterIcon.setAlpha(value);
        });

        // All six animators share the 150 ms duration and linear timing and start together, so
        // every part reaches its end value at the same moment.
        animatorSet.play(valueAnimator)
                .with(rotationAnimator)
                .with(titleLayoutMarginLeftAnimator)
                .with(titleBuyMarginRightAnimator)
                .with(titleLayoutScaleAnimator)
                .with(valueAnimatorAlpha);

        animatorSet.start();

    }

    @Override
    public void setOpen(boolean openMode) {
        super.setOpen(openMode);
        // Only the open case snaps the views to their expanded values; for false, nothing here
        // runs beyond the superclass call.
        if (openMode) {
            mTitleExpand.setRotation(0);
            RelativeLayout.LayoutParams headerlayoutLayoutParams = (RelativeLayout.LayoutParams) mHeaderLayout.getLayoutParams();
            headerlayoutLayoutParams.height = Utils.dip2px(mContext, 185);
            mHeaderLayout.setLayoutParams(headerlayoutLayoutParams);

            RelativeLayout.LayoutParams titlelayoutLayoutParams = (RelativeLayout.LayoutParams) mTitleLayout.getLayoutParams();
            titlelayoutLayoutParams.leftMargin = Utils.dip2px(mContext, 10);
            mTitleLayout.setLayoutParams(titlelayoutLayoutParams);

            RelativeLayout.LayoutParams titlebuyLayoutParams = (RelativeLayout.LayoutParams) mTitleBuy.getLayoutParams();
            titlebuyLayoutParams.rightMargin = Utils.dip2px(mContext, 15);
            mTitleBuy.setLayoutParams(titlebuyLayoutParams);

            mCenterIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs a point event with type kol. The start value is picked by the class of the hosting
     * activity, using the first string when expanded and the second when collapsed, and it stays
     * empty when no class matches.
     */
    private void trackExpandClickEvent(boolean isExpanded) {
        String start = "";

        if (mContext instanceof SpecialBeforeLiveActivity) {
            start = isExpanded ? "kol.nc.zk" : "kol.nc.sq";
        } else if (mContext instanceof SpecialAfterLiveActivity) {
            start = isExpanded ? "qg.zk" : "qg.sq";
        } else if (mContext instanceof CrowdBeforeLiveActivity) {
            start = isExpanded ? "tyc.nc.zk" : "tyc.nc.sq";
        }

        // Checked separately from the chain above, so the hy. prefix is added to whatever start
        // holds; for example, an expanded click from a context that is both a
        // SpecialBeforeLiveActivity and a SpecialBeforeActivity in echo mode gives hy.kol.nc.zk.
        if (mContext instanceof SpecialBeforeActivity) {
            SpecialBeforeActivity activity = (SpecialBeforeActivity) mContext;
            if (activity.isEchoMode()) {
                start = "hy." + start;
            }
        }

        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "kol")
                .put("start", start)
                .put("event", "2")
                .put("end", "0")
                .getMap());
    }
}
