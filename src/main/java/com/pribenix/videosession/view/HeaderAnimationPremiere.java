/*
 * Animates the expandable header on the premiere screens. Tapping the arrow toggles the open
 * state, plays six 150 ms animators together over height, margins, scale, rotation and icon alpha,
 * and then records a point event tagged by the hosting activity. mContext and isOpen come from the
 * superclass. The collapsed sizes are filled in by initDefaultValue, which must run before toggle,
 * and setOpen(true) applies the expanded layout at once.
 */
package com.pribenix.videosession.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.bubbleview.utils.Utils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.mvp.ui.activity.PremiereActivity;
import com.pribenix.videosession.mvp.ui.activity.PremiereCelebrateActivity;
import com.pribenix.videosession.mvp.ui.activity.PremiereWarmUpActivity;

public class HeaderAnimationPremiere extends HeaderAnimation implements View.OnClickListener {

    private View mHeaderLayout;
    private View mTitleLayout;
    private Button mTitleBuy;
    private ImageView mTitleExpand;
    private View mCenterIcon;
    /**
     * Collapsed header height in pixels, computed once from 54dp; the expanded height is 185dp.
     */
    private int mHeaderLayoutHeight;
    /**
     * Collapsed title left margin, 35dp in pixels, animated against an expanded 10dp.
     */
    private int mTitleLayoutMarginLeft;
    /**
     * Collapsed buy button right margin, 80dp in pixels, animated against an expanded 15dp.
     */
    private int mTitleBuyMarginRight;


    /**
     * Looks up the five header views by id in view; the arrow has to be present, because its
     * listener is attached right away.
     */
    public HeaderAnimationPremiere(Context context, View view) {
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
        // Fast repeat taps are passed to the click tracker only; the state is not toggled.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v == mTitleExpand) {
            toggleView();
            // Called after toggleView, so the event reports the state that results from the tap.
            trackExpandClickEvent(isOpen);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initDefaultValue() {
        super.initDefaultValue();
        // The zero checks make these defaults compute once and keep them on later calls.
        if (mHeaderLayoutHeight == 0) {
            mHeaderLayoutHeight = Utils.dip2px(mContext, 54);
        }
        if (mTitleLayoutMarginLeft == 0) {
            mTitleLayoutMarginLeft = Utils.dip2px(mContext, 35);
        }
        if (mTitleBuyMarginRight == 0) {
            mTitleBuyMarginRight = Utils.dip2px(mContext, 80);
        }

        // Pivot at the bottom-left corner keeps the title's lower-left edge in place while it
        // scales; the height is read from the last measure pass and is 0 before the first one.
        mTitleLayout.setPivotX(0);
        mTitleLayout.setPivotY(mTitleLayout.getMeasuredHeight());
    }

    @Override
    public void toggle(boolean openMode) {
        super.toggle(openMode);
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator rotationAnimator;
        // Direction comes from isOpen after the superclass toggle: when open, the arrow turns from
        // 180 to 0 degrees and every value moves toward its expanded end.
        if (isOpen) {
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
            // Linear from the collapsed height to 185dp over 150 ms; at 75 ms the height sits at
            // the midpoint.
            valueAnimator = ValueAnimator.ofInt(mHeaderLayoutHeight, Utils.dip2px(mContext, 185));
        } else {
            valueAnimator = ValueAnimator.ofInt(Utils.dip2px(mContext, 185), mHeaderLayoutHeight);
        }
        valueAnimator.setDuration(150);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // Requires a RelativeLayout parent; reassigning the params is what makes the new
            // height take effect.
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
            // Both axes get the same value, so the title keeps its aspect ratio; at the midpoint
            // of the animation the scale is 1.05.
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
            // The icon fades from 0 to 1 while opening and from 1 to 0 while closing; its
            // visibility is not changed here.
            mCenterIcon.setAlpha(value);
        });

        // The animators are grouped with play and with so that all of them start together and,
        // sharing duration and interpolator, finish together.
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
        // The expanded layout is applied without animation only when openMode is true; false
        // leaves the views as they are.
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
     * Chooses type and start from the activity class: the warm-up and celebrate screens each give
     * a type plus an expanded or collapsed start, and any other context leaves both empty.
     */
    private void trackExpandClickEvent(boolean isExpanded) {
        String type = "";
        String start = "";

        if (mContext instanceof PremiereWarmUpActivity) {
            type = "nc";
            start = isExpanded ? "nc.zk" : "nc.sq";
        } else if (mContext instanceof PremiereCelebrateActivity) {
            type = "qg";
            start = isExpanded ? "qg.zk" : "qg.sq";
        }

        // Applied after the branch above, so echo mode prefixes hy. whatever start holds; for
        // example, an expanded tap gives hy.qg.zk when the context is a PremiereCelebrateActivity
        // and also a PremiereActivity in echo mode.
        if (mContext instanceof PremiereActivity) {
            PremiereActivity activity = (PremiereActivity) mContext;
            if (activity.isEchoMode()) {
                start = "hy." + start;
            }
        }

        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", type)
                .put("start", start)
                .put("event", "2")
                .put("end", "0")
                .getMap());
    }
}
