/*
 * Post-layout transform for a carousel: each child shrinks with its distance from the center, at a
 * rate set by diffDatum, and is shifted along the scroll axis by half the size it lost, in the
 * direction of the offset's sign.
 */
package com.pribenix.mainticket.view.carousel;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    private float diffDatum ;

    public CarouselZoomPostLayoutListener(float diff) {
        diffDatum = diff;
    }

    @Override
    public ItemTransformation transformChild(final View child, final float itemPositionToCenterDiff, final int orientation) {
        // An offset of 0 gives atan(1) = π/4, so scale = (−0.5 + 1) · 2 = 1; a larger |diffDatum ·
        // offset| pushes atan toward π/2 and scale toward 0.
        final float scale = (float) (-StrictMath.atan(1+StrictMath.abs(diffDatum*itemPositionToCenterDiff))*2/Math.PI+1)*2;

        float dx = 0;
        float dy = 0;
        // orientation 1 is vertical
        if (1 == orientation) {
            dy = Math.signum(itemPositionToCenterDiff) * (child.getMeasuredHeight() * (1 - scale) / 2);
        } else {
            dx = Math.signum(itemPositionToCenterDiff) * (child.getMeasuredWidth() * (1 - scale) / 2);
        }
        return new ItemTransformation(scale, scale, dx, dy);
    }
}
