/*
 * Draws a string of decimal digits as a row of bitmaps, left to right, with one drawable per
 * digit. The zero image sets a default width and height, and onMeasure and setWidth multiply that
 * width by the digit count. The measured width therefore matches the drawn row only when every
 * digit image has that width. Decoded bitmaps are cached by drawable id, and setText stores the
 * string, redraws and updates the layout width.
 */
package cn.melvono.mingzhi.motv.anim.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import cn.melvono.mingzhi.motv.R;

/**
 * 将数据换成图片
 */
public class NumberCovertImageView extends AppCompatImageView {

    /**
     * 数字 文本
     */
    private String number = "1";

    /**
     * 左边的位置
     */
    int left = 0;


    /**
     * Index is the digit, from 0 to 9, and the value is that digit's drawable id.
     */
    private int[] numberDrawableArray;

    /**
     * The key is NUMBER_PREFIX ORed with a drawable id. With ten ids there are at most ten keys,
     * under the limit of 20.
     */
    private LruCache<Integer, Bitmap> bitmapLruCache;
    /**
     * 与每一个数字Drawable ID组合成LruCache的Key
     */
    private int NUMBER_PREFIX = 0x70000000;

    /**
     * 取出一个Bitmap 查看尺寸可以定义Width Height
     */
    int defaultHeight;
    int defaultWith;

    public NumberCovertImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NumberCovertImageView(Context context) {
        this(context, null);
    }

    public NumberCovertImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        bitmapLruCache = new LruCache<Integer, Bitmap>(20);
        numberDrawableArray = new int[]{R.drawable.num0, R.drawable.num1, R.drawable.num2, R.drawable.num3, R.drawable.num4,
                R.drawable.num5, R.drawable.num6, R.drawable.num7, R.drawable.num8, R.drawable.num9};
        // Decoding the zero image once sets the default size before any text arrives.
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.num0);
        defaultHeight = decodeResource.getHeight();
        defaultWith = decodeResource.getWidth();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null or empty text is drawn as 0. Any non-digit character makes Integer.parseInt throw
        // in setImg.
        if (number == null || "".equals(number)) {
            number = "0";
        }
        // Resetting the offset makes each draw pass start at the left edge.
        left = 0;
        int totalLen = number.length();
        for (int i = 0; i < totalLen; i++) {
            setImg(canvas, number.substring(i, i + 1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming specs are overridden; with 40 px digits, "125" measures 120 px wide.
        int setMeasureWith = defaultWith * number.length();//这是setMeasuredWidth  不是LayoutParams
        int setMeasureheight = defaultHeight;
        setMeasuredDimension(setMeasureWith, setMeasureheight);
    }

    private void setImg(Canvas canvas, String digit) {
        int num = Integer.parseInt(digit);
        Bitmap bitmap = bitmapLruCache.get(NUMBER_PREFIX | numberDrawableArray[num % 10]);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), getImgId(digit));
            bitmapLruCache.put(NUMBER_PREFIX | numberDrawableArray[num % 10], bitmap);
        }
        canvas.drawBitmap(bitmap, left, 0, null);
        // Advancing by the real bitmap width puts the next digit right after this one.
        left = left + bitmap.getWidth();
        // Later measures use the height of the last digit drawn.
        defaultHeight = bitmap.getHeight();
    }

    //返回图片id
    private int getImgId(String digit) {
        int num = Integer.parseInt(digit);
        return numberDrawableArray[num % 10];
    }


    public String getText() {
        return number;
    }

    public void setText(String number) {
        // Invalidating redraws the digits, and setWidth then changes the layout params so the
        // parent lays out the new width.
        setVisibility(VISIBLE);
        //设置文本宽度背景图片跟进宽度
        this.number = number;
        left = 0;//重置
        invalidate();
        setWidth(this.number);
    }

    /**
     * 按数字个数设置LayoutParams宽度
     */
    public void setWidth(String number) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // getLayoutParams is null before the view has a parent, so setText needs the view already
        // added.
        layoutParams.width = number.length() * defaultWith;
        setLayoutParams(layoutParams);
    }

}
