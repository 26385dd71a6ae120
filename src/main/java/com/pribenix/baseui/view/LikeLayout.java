/*
 * Floating "like" animation. Each addLoveView call adds an icon centred at the bottom and fades
 * and scales it in over 500 ms. It then moves the icon over 2500 ms from a start point to a random
 * top point, using two random control points given to BasEvaluator, while fading it out. The icon
 * is removed when the animation ends. The width and height cached in onMeasure bound the random
 * points, so the layout must be measured first; otherwise no points are produced and the icon is
 * removed at once. The icon image and the path's interpolator are each picked at random per call.
 */
package com.pribenix.baseui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribenix.baseui.R;

import java.util.Random;

public class LikeLayout extends RelativeLayout {
    /**
     * Four slots hold two drawables twice, so nextInt(4) picks each with equal chance.
     */
    private Drawable[] icons = new Drawable[4];

    private Interpolator[] interpolators = new Interpolator[4];
    private RelativeLayout.LayoutParams params;
    private int mWidth;
    private int mHeight;
    private Context context;

    public LikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    //初始化
    private void initView() {
        icons[0] = getResources().getDrawable(R.drawable.ic_like_1);
        icons[1] = getResources().getDrawable(R.drawable.ic_like_2);
        icons[2] = getResources().getDrawable(R.drawable.ic_like_1);
        icons[3] = getResources().getDrawable(R.drawable.ic_like_2);
        interpolators[0] = new AccelerateDecelerateInterpolator();
        interpolators[1] = new AccelerateInterpolator();
        interpolators[2] = new DecelerateInterpolator();
        interpolators[3] = new LinearInterpolator();
        // Every icon's layout size comes from the second drawable's intrinsic width, used for both
        // dimensions.
        int height = icons[1].getIntrinsicWidth();
        int width = icons[1].getIntrinsicWidth();
        params = new RelativeLayout.LayoutParams(height, width);
        //父控件居中对齐
        params.addRule(CENTER_HORIZONTAL, TRUE);
        //父控件底部对齐
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for getPointFs; they stay 0 until the first measure pass.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }


    public void addLoveView() {
        final ImageView iv = new ImageView(context);
        //背景drawable
        iv.setLayoutParams(params);
        // nextInt(4) gives 0 to 3, matching the array length.
        iv.setImageDrawable(icons[mRandom.nextInt(4)]);
        addView(iv);
        // A null set means no path points could be made, for example before measurement, so the
        // icon is removed straight away.
        AnimatorSet animatorSet =  getAnimatorSet(iv);
        if (animatorSet == null) {
            removeView(iv);
            return;
        }
        animatorSet.start();
        //动画结束回收ImageView
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the view when the animation ends keeps finished icons from piling up in
                // the layout.
                removeView(iv);
            }
        });
    }



    private Random mRandom = new Random();

    private AnimatorSet getAnimatorSet(ImageView iv) {
        //透明度、缩放属性动画
        ObjectAnimator alphaAnim = ObjectAnimator//
                .ofFloat(iv, "alpha", 0.3f, 1f);
        ObjectAnimator scaleXAnim = ObjectAnimator//
                .ofFloat(iv, "scaleX", 0.2f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator//
                .ofFloat(iv, "scaleY", 0.2f, 1f);
        //透明度、缩放属性动画集合
        AnimatorSet alphaScaleSet = new AnimatorSet();
        //同时执行透明、X轴缩放、Y轴缩放属性动画
        alphaScaleSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
        //动画时长
        alphaScaleSet.setDuration(500);
        //贝塞尔曲线的属性动画
        ValueAnimator bezierValueAnimator =  getBzierAnimator(iv);
        if (bezierValueAnimator == null) return null;
        //AnimatorSet集合汇总，顺序播放先执行alphaScaleSet、然后执行bezierValueAnimator
        AnimatorSet finalSet = new AnimatorSet();
        // Order is fade and scale in at the bottom first, then the travel, about 3 s in total.
        finalSet.playSequentially(alphaScaleSet, bezierValueAnimator);
        finalSet.setTarget(iv);
        return finalSet;
    }


    private ValueAnimator getBzierAnimator(final ImageView iv) {
        //获取四个关键点，由自定义估值器BasEvaluator计算贝塞尔路径
        PointF[] points = getPointFs(iv);
        if (points == null) return null;
        ValueAnimator valueAnimator = ValueAnimator.ofObject(//
                new BasEvaluator(points[1], points[2]), //
                points[0], points[3]);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                iv.setX(p.x);
                iv.setY(p.y);
                // Alpha falls as the fraction rises: fraction 0.5 gives alpha 0.5, overriding the
                // 1.0 reached by the fade-in.
                iv.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        valueAnimator.setTarget(iv);
        valueAnimator.setDuration(2500);
        //设置动画集插值器
        valueAnimator.setInterpolator(interpolators[mRandom.nextInt(4)]);
        return valueAnimator;
    }

    private PointF[] getPointFs(ImageView iv) {
        if (mRandom == null) {
            return null;
        }
        try {
            // mWidth of 0 means not yet measured, and the method returns null.
            if (mWidth > 0) {
                PointF[] pointFS = new PointF[4];
                //起点
                pointFS[0] = new PointF();
                // Start point is centred horizontally with the icon's bottom on the layout's
                // bottom edge. Example: width 400 and icon 40 give x = 180.
                pointFS[0].x = (mWidth - this.params.width) / 2;
                pointFS[0].y = mHeight - this.params.height;
                //控制点
                pointFS[1] = new PointF();
                pointFS[1].x = mRandom.nextInt(mWidth);
                // First control point sits in the lower half, pushed down a further icon height.
                // Example: height 800 and icon 40 give y from 440 to 839.
                pointFS[1].y = mRandom.nextInt(mHeight / 2) + (mHeight / 2) + this.params.height;
                //控制点
                pointFS[2] = new PointF();
                pointFS[2].x = mRandom.nextInt(mWidth);
                // Second control point sits in the upper half: y from 0 to 399 for a height of
                // 800.
                pointFS[2].y = mRandom.nextInt(mHeight / 2);
                //终点
                pointFS[3] = new PointF();
                pointFS[3].x = mRandom.nextInt(mWidth);
                // Ends at the top edge at a random x.
                pointFS[3].y = 0;
                return pointFS;
            }
        } catch (Exception e) {
            // nextInt throws for a bound of 0, so a height below 2 ends up here and the method
            // returns null.
            e.printStackTrace();
        }
        return null;
    }


}
