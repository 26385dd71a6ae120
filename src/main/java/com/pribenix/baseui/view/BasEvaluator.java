/*
 * Computes points on a cubic Bezier curve for a property animation of PointF values, using two
 * fixed control points set in the constructor and the animator's start and end values as the
 * curve's ends.
 */
package com.pribenix.baseui.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 属性动画 自定义贝塞尔曲线 估值器
 */
public class BasEvaluator implements TypeEvaluator<PointF> {

    private PointF p1;
    private PointF p2;

    //构造方法传入两个控制点
    public BasEvaluator(PointF p1, PointF p2) {
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // A new PointF is returned on every frame, so the caller may keep it without it changing
        // later.
        PointF pointF = new PointF();
        // Cubic Bezier in Bernstein form: t=0 gives startValue and t=1 gives endValue. For
        // example, with start (0,0), end (100,0), p1 (0,100), p2 (100,100) and t=0.5, x =
        // 37.5+12.5 = 50 and y = 37.5+37.5 = 75.
        pointF.x = startValue.x * (1 - t) * (1 - t) * (1 - t)
                + 3 * p1.x * t * (1 - t) * (1 - t)
                + 3 * p2.x * t * t * (1 - t)
                + endValue.x * t * t * t;
        pointF.y = startValue.y * (1 - t) * (1 - t) * (1 - t)
                + 3 * p1.y * t * (1 - t) * (1 - t)
                + 3 * p2.y * t * t * (1 - t)
                + endValue.y * t * t * t;
        return pointF;
    }

}
