/*
 * Scales each carousel child by its distance from the centre and returns that scale with a shift
 * along the layout axis. The shift is half the size the child lost, in the direction of its
 * offset.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter.carousel;

import android.view.View;

/**
 * 根据子项与中心的距离缩放子项
 *
 */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    private float diffDatum;

    public CarouselZoomPostLayoutListener(float diffDatum) {
        this.diffDatum = diffDatum;
    }

    @Override
    public ItemTransformation transformChild(
            View child, float itemPositionToCenterDiff, int orientation) {
        // At a diff of 0, atan(1) is π/4, so (-0.5 + 1) * 2 = 1.0. As |diffDatum * diff| grows,
        // atan nears π/2 and the scale falls toward 0.
        float scale = (float) ((-StrictMath.atan(Math.abs(diffDatum * itemPositionToCenterDiff) + 1.0) * 2.0 / Math.PI + 1.0) * 2.0);

        float dx = 0;
        float dy = 0;

        // 1 为竖直方向
        if (1 == orientation) {
            dy = Math.signum(itemPositionToCenterDiff) * (child.getMeasuredHeight() * (1 - scale) / 2f);
        } else {
            dx = Math.signum(itemPositionToCenterDiff) * (child.getMeasuredWidth() * (1 - scale) / 2f);
        }
        return new ItemTransformation(scale, scale, dx, dy);
    }

}
