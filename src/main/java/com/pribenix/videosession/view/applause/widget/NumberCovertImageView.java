/*
 * Draws a number string as a row of digit bitmaps, one per character, decoded from drawables and
 * kept in an LruCache of up to 20 entries. setText stores the string, requests a redraw and sets
 * the layout width to the digit width times the character count. onMeasure uses the same product,
 * with the height of the zero digit. onDraw walks the characters left to right, moving the x
 * offset by each bitmap's width.
 */
package com.pribenix.videosession.view.applause.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribenix.videosession.R;

public class NumberCovertImageView extends ImageView {

    private int[] numberDrawableArray;
    private LruCache<Integer, Bitmap> bitmapLruCache;
    /**
     * OR-ed with a drawable id to form the cache key for that digit.
     */
    private int NUMBER_PREFIX = 0x70000000;

    private String number = "1";
    /**
     * X offset where the next digit is drawn in the current pass.
     */
    int left = 0;
    int defaultHeight;
    int defaultWith;

    public NumberCovertImageView(Context context) {
        this(context,null);

    }

    public NumberCovertImageView(Context context, AttributeSet attrs) {

        this(context,attrs,0);
    }

    public NumberCovertImageView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        bitmapLruCache = new LruCache<>(20);
        numberDrawableArray = new int[]{
                R.drawable.num0,
                R.drawable.num1,
                R.drawable.num2,
                R.drawable.num3,
                R.drawable.num4,
                R.drawable.num5,
                R.drawable.num6,
                R.drawable.num7,
                R.drawable.num8,
                R.drawable.num9,
        };
        // Measurement treats every digit as having the zero image's width and height.
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.num0);
        defaultHeight = bitmap.getHeight();
        defaultWith = bitmap.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null or empty value is shown as a single 0.
        if (number == null || "".equals(number)) {
            number = "0";
        }

        // each draw pass lays the digits out from the left edge again
        left = 0;
        final int length = number.length();
        for (int i = 0; i < length; i++) {
            String num = number.substring(i, i + 1);
            setImg(canvas, num);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, text "128" with 30 px digits measures 90 px wide.
        int width = defaultWith*getText().length();
        setMeasuredDimension(width,defaultHeight);
    }


    private void setImg(Canvas canvas, String num) {
        // Integer.parseInt throws NumberFormatException on any non-digit character such as '-', so
        // only strings of digits can be drawn.
        int intNum = Integer.parseInt(num);
        Bitmap bitmap = bitmapLruCache.get(NUMBER_PREFIX | numberDrawableArray[intNum%10]);
        if (null == bitmap) {
            final int imgId = getImgId(num);
            bitmap = BitmapFactory.decodeResource(getResources(), imgId);
            bitmapLruCache.put(NUMBER_PREFIX | numberDrawableArray[intNum % 10], bitmap);
        }
        canvas.drawBitmap(bitmap, left, 0, null);
        left = left + bitmap.getWidth();
        // Height follows the last drawn bitmap and is used by the next measure.
        defaultHeight=bitmap.getHeight();
    }

    private int getImgId(String num) {

        int intNum = Integer.parseInt(num);
        return numberDrawableArray[intNum % 10];
    }

    public String getText() {
        return number;
    }

    public void setText(String number) {
        setVisibility(VISIBLE);
        this.number = number;
        // Resets the offset so the redraw starts at the left edge.
        left = 0;
        invalidate();
        // Width follows length, so going from "7" to "12" doubles it.
        setWidth(number);
    }

    /**
     * 横向显示图片
     */
    public void setWidth(String number) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = defaultWith * number.length();
        setLayoutParams(params);
    }

}
