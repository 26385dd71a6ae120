/*
 * Animates the header of a session screen between a collapsed and an expanded layout. The
 * constructor looks up the header, title, buy button and expand arrow, and makes the arrow's
 * clicks ask the base class to toggle. toggle builds five 150 ms linear animators from the
 * inherited isOpen flag and plays them together, marking isAnimaing while they run. setOpen snaps
 * straight to the expanded layout without animation. initDefaultValue must run before toggle,
 * because toggle animates from the collapsed sizes it fills in.
 */
package com.pribenix.videosession.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import com.pribenix.bubbleview.utils.Utils;
import com.pribenix.videosession.R;

/**
 * 首播 1v1 头部动画
 */
public class HeaderAnimationPremiere1V1 extends HeaderAnimation implements View.OnClickListener {

    /**
     * Collapsed sizes in pixels: header height, title left margin and buy button right margin.
     * They stay 0 until initDefaultValue fills them in.
     */
    private int mHeaderLayoutHeight;
    private int mTitleLayoutMarginLeft;
    private int mTitleBuyMarginRight;

    private View mHeaderLayout;
    private View mTitleLayout;
    private Button mTitleBuy;
    private ImageView mTitleExpand;

    /**
     * Every view is looked up in the given content view, so that layout must contain all four ids.
     */
    public HeaderAnimationPremiere1V1(Context mContext, View mContentView) {
        super(mContext);
        this.mHeaderLayout = mContentView.findViewById(R.id.headerlayout);
        this.mTitleLayout = mContentView.findViewById(R.id.titlelayout);
        this.mTitleBuy = mContentView.findViewById(R.id.titlebuy);
        this.mTitleExpand = mContentView.findViewById(R.id.titleexpand);
        this.mTitleExpand.setOnClickListener(this);
    }

    /**
     * Each collapsed size is set only while it is still 0, so calling this again keeps the values
     * it already holds.
     */
    @Override
    public void initDefaultValue() {
        super.initDefaultValue();
        if (mHeaderLayoutHeight == 0)
            mHeaderLayoutHeight = Utils.dip2px(mContext, 54.0F);
        if (mTitleLayoutMarginLeft == 0)
            mTitleLayoutMarginLeft = Utils.dip2px(mContext, 35.0F);
        if (mTitleBuyMarginRight == 0)
            mTitleBuyMarginRight = Utils.dip2px(mContext, 80.0F);

        // Scaling the title grows it from its bottom-left corner. The measured height is 0 until
        // the view has been measured, so the pivot is only right after layout.
        mTitleLayout.setPivotX(0);
        mTitleLayout.setPivotY(mTitleLayout.getMeasuredHeight());
    }

    /**
     * The isFastClick check drops quick repeat taps. Only the expand arrow leads to toggleView.
     */
    @Override
    public void onClick(View v) {
        if (!DoubleClickUtils.isFastClick()) {
            if (v == mTitleExpand) {
                if (mTitleExpand == v) {
                    toggleView();
                }
            }
        }
        // The click is reported to the analytics helper on every click, even one dropped as a fast
        // repeat.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * The direction of each animator depends on isOpen as it stands after super.toggle.
     */
    @Override
    public void toggle(boolean isAnimaing) {
        super.toggle(isAnimaing);

        AnimatorSet animatorset = new AnimatorSet();
        ValueAnimator open;
        // When isOpen is true, the arrow turns from 180 to 0 degrees, the header grows from the
        // collapsed 54dp to 185dp, the title margin goes from 35dp to 10dp, the buy margin goes
        // from 80dp to 15dp and the title scales from 1 to 1.1. When it is false, all five run the
        // other way.
        if (isOpen) {
            open = ValueAnimator.ofFloat(180f, 0f);
        } else {
            open = ValueAnimator.ofFloat(0, 180f);
        }
        open.setDuration(150);
        open.setInterpolator(new LinearInterpolator());
        open.addUpdateListener(valueAnimator -> {
            float rotate = (float) valueAnimator.getAnimatedValue();
            mTitleExpand.setRotation(rotate);
        });


        ValueAnimator translate;
        if (isOpen) {
            translate = ValueAnimator.ofInt(mHeaderLayoutHeight, Utils.dip2px(mContext, 185.0F));
        } else {
            translate = ValueAnimator.ofInt(Utils.dip2px(mContext, 185.0F), mHeaderLayoutHeight);
        }
        translate.setDuration(150);
        translate.setInterpolator(new LinearInterpolator());
        translate.addUpdateListener(valueAnimator -> {
            int varheaderLayoutHeight = (int) valueAnimator.getAnimatedValue();
            // Header height is changed through its layout params, which forces a new layout on
            // every frame. The parent must be a RelativeLayout or this cast fails.
            RelativeLayout.LayoutParams headerlayoutlp = (RelativeLayout.LayoutParams) mHeaderLayout.getLayoutParams();
            headerlayoutlp.height = varheaderLayoutHeight;
            mHeaderLayout.setLayoutParams(headerlayoutlp);
        });


        //titleLayout
        ValueAnimator marginLeftAnimator;
        if (isOpen) {
            marginLeftAnimator = ValueAnimator.ofInt(mTitleLayoutMarginLeft, Utils.dip2px(mContext, 10.0F));

        } else {
            marginLeftAnimator = ValueAnimator.ofInt(Utils.dip2px(mContext, 10.0F), mTitleLayoutMarginLeft);
        }

        marginLeftAnimator.setDuration(150);
        marginLeftAnimator.setInterpolator(new LinearInterpolator());
        // The title slides toward the left edge by changing its leftMargin on every frame, not by
        // translation.
        marginLeftAnimator.addUpdateListener(animation -> {
            int marginLeft = (int) animation.getAnimatedValue();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleLayout.getLayoutParams();
            layoutParams.leftMargin = marginLeft;
            mTitleLayout.setLayoutParams(layoutParams);
        });

        ValueAnimator marginRightAnimator;
        if (isOpen) {
            marginRightAnimator = ValueAnimator.ofInt(mTitleBuyMarginRight, Utils.dip2px(mContext, 15.0F));
        } else {
            marginRightAnimator = ValueAnimator.ofInt(Utils.dip2px(mContext, 15.0F), mTitleBuyMarginRight);
        }

        marginRightAnimator.setDuration(150);
        marginRightAnimator.setInterpolator(new LinearInterpolator());
        marginRightAnimator.addUpdateListener(animation -> {
            int marginRight = (int) animation.getAnimatedValue();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleBuy.getLayoutParams();
            layoutParams.rightMargin = marginRight;
            mTitleBuy.setLayoutParams(layoutParams);
        });

        // The title scales around the pivot set in initDefaultValue.
        ValueAnimator scale;
        if (isOpen) {
            scale = ValueAnimator.ofFloat(1F, 1.1F);
        } else {
            scale = ValueAnimator.ofFloat(1.1F, 1F);
        }
        scale.setDuration(150);
        scale.setInterpolator(new LinearInterpolator());
        scale.addUpdateListener(animation -> {
            float scaleValue = (float) animation.getAnimatedValue();
            mTitleLayout.setScaleX(scaleValue);
            mTitleLayout.setScaleY(scaleValue);

        });

        // These overloads with the isReverse flag are called by the framework only on API 26 and
        // later. Without them isAnimaing does not change.
        animatorset.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                HeaderAnimationPremiere1V1.this.isAnimaing = true;

            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                HeaderAnimationPremiere1V1.this.isAnimaing = false;
            }
        });

        // All five animators start together and have the same duration, so they finish on the same
        // frame.
        animatorset.play(translate).with(open).with(marginLeftAnimator).with(marginRightAnimator).with(scale);
        animatorset.start();

    }

    /**
     * Only the expanded state is applied here, without animation, using the same end values as
     * toggle. When isOpen is false, the views keep whatever layout they already have.
     */
    @Override
    public void setOpen(boolean isOpen) {
        super.setOpen(isOpen);
        if (isOpen) {
            mTitleExpand.setRotation(0f);

            RelativeLayout.LayoutParams headerlayoutlp = (RelativeLayout.LayoutParams) mHeaderLayout.getLayoutParams();
            headerlayoutlp.height = Utils.dip2px(mContext, 185.0F);
            mHeaderLayout.setLayoutParams(headerlayoutlp);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleLayout.getLayoutParams();
            layoutParams.leftMargin = Utils.dip2px(mContext, 10.0F);
            mTitleLayout.setLayoutParams(layoutParams);


            RelativeLayout.LayoutParams buyParams = (RelativeLayout.LayoutParams) mTitleBuy.getLayoutParams();
            buyParams.rightMargin = Utils.dip2px(mContext, 15.0F);
            mTitleBuy.setLayoutParams(buyParams);

        }
    }
}
