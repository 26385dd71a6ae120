/*
 * Draws a filled circle centered in the view. Its color and radius are read from the CircleView
 * styleable attributes, with a default color and a default radius of 0. setColor changes the fill
 * and requests a redraw.
 */
package com.pribenix.passport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pribenix.passport.R;

import javax.annotation.Nullable;

public class CicleView extends View {

    public int color_2;
    public float radius;

    public CicleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CircleView);
        color_2 = ta.getColor(R.styleable.CircleView_circle_color, context.getResources().getColor(R.color.color_EFCC78));
        // With no radius attribute the radius is 0 and no circle is visible.
        radius = ta.getDimension(R.styleable.CircleView_circle_radius,0);
        ta.recycle();
    }

    public void setColor(int color)
    {
        this.color_2 = color;
        invalidate();
    }



    Paint paint;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A new Paint is created on every draw pass.
        paint=new Paint();
        paint.setColor(color_2);
        paint.setStyle(Paint.Style.FILL);
        // Stroke width does not affect a circle drawn with FILL style.
        paint.setStrokeWidth(8);
        // Integer division centers on a whole pixel: a width of 101 gives x = 50.
        canvas.drawCircle(getWidth()/2,getHeight()/2,radius,paint);
    }
}
