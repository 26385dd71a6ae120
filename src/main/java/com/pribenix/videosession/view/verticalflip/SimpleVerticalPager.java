/*
 * Vertical pager that reports when a page settles on screen and limits its own swipe interception
 * to regions chosen by a listener. onPageScrolled stores the current position, and the page
 * transformer fires onPageChanged when the page whose view id equals that position sits at offset
 * 0 and was not the last one reported; restore() clears that memory. On ACTION_DOWN the intercept
 * listener can veto the whole gesture or require it to start inside one of its rectangles; a later
 * move past the slop is then intercepted. Exceptions from the base pager's touch handling are
 * caught and the event is reported as unhandled.
 */
package com.pribenix.videosession.view.verticalflip;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.pribenix.videosession.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class SimpleVerticalPager extends VerticalViewPager {
    private final static String TAG = "SimpleVerticalPager";

    private int mTouchSlop;
    private float mLastY;
    /**
     * Last position reported to the listener; -1 after construction or restore().
     */
    private int mPositionLast = -1;
    /**
     * Position most recently passed to onPageScrolled.
     */
    private int mPositionCur;

    private OnPageChangedListener mOnPageChangedListener;

    private OnInterceptListener mOnInterceptListener;
    private boolean isIntercept = false;

    public SimpleVerticalPager(Context context) {
        this(context, null);
    }

    public SimpleVerticalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPositionCur = position;
            }
        });
        setPageTransformer(false, (page, position) -> {
             //该方法会在页面切换动画的过程中根据滑动的状态反复调用
             //此处我们要注意，该方法会被调用页面总个数次。因为不仅仅是即将显示的页面，左右页和更远页面也同样会被调用。这是为了
             //计算他们的页面显示状态。
             //page 每个页面的View
             //position 代表page在屏幕中的位置 规范的pager在居中的情况下position为0或者接近0，左侧为负右侧为正，1代表整个page偏离了一个屏幕
            ViewGroup v = (ViewGroup) page;
            // Container handed to the listener; findViewById returns null if the page has no such
            // child.
            ViewGroup roomContainer = (ViewGroup) v.findViewById(R.id.room_container);
            int id = v.getId();
            // Fires once per settled page. Example: swiping from 2 to 3, the page with id 3
            // reaches offset 0 while mPositionCur is 3, so the listener gets index 3; later calls
            // for that page skip because mPositionLast is already 3.
            if (id == mPositionCur && position == 0 && id != mPositionLast){
                mPositionLast = mPositionCur;
                if (null != mOnPageChangedListener) mOnPageChangedListener.onPageChanged(roomContainer, mPositionCur);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE: {
                    isIntercept = false;
                }
                break;
                case MotionEvent.ACTION_DOWN: {
                    mLastY = ev.getY();
                    // Cleared on each down so a previous gesture's decision never carries over.
                    isIntercept = false;
                    if (null != mOnInterceptListener) {
                        // A veto returns before super sees the down, so the base pager does not
                        // start its own drag tracking for this gesture.
                        if (mOnInterceptListener.noIntercept(this)) {
                            Log.i(TAG, "--------1");
                            return false;
                        }
                        // A down outside every rectangle is left to the children.
                        if (!findIsInterceptView((int) ev.getX(), (int) ev.getY())) {
                            Log.i(TAG, "--------3");
                            return false;
                        } else {
                            Log.i(TAG, "--------2");
                            isIntercept = true;
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    float y = ev.getY();
                    // Without a listener, isIntercept stays false and moves fall through to the
                    // base pager's own logic.
                    if (Math.abs(y - mLastY) > mTouchSlop && isIntercept) {
                        return true;
                    }
                }
                break;
            }
            return super.onInterceptTouchEvent(ev);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Any exception from the base pager is logged and the event treated as not intercepted.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN){
                // Refusing the down under a veto means the pager receives none of the gesture's
                // later events.
                if (null != mOnInterceptListener && mOnInterceptListener.noIntercept(this)){
                    return false;
                }
            }
            return super.onTouchEvent(ev);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    public void setOnInterceptListener(OnInterceptListener listener) {
        mOnInterceptListener = listener;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListener = listener;
    }

    /**
     * Lets the current position be reported again, such as after the pages are reloaded.
     */
    public void restore(){
        mPositionLast = -1;
    }

    /**
     * Returns true if the point lies in any non-null rectangle from the listener, otherwise false;
     * the listener is queried again on every loop check and access.
     */
    public boolean findIsInterceptView(int x, int y){
        if (null != mOnInterceptListener && null != mOnInterceptListener.isInterceptRect(this)){
            for ( int i =0; i< mOnInterceptListener.isInterceptRect(this).length; i++){
                if (mOnInterceptListener.isInterceptRect(this)[i] != null){
                    Rect rect = mOnInterceptListener.isInterceptRect(this)[i];
                    Log.i(TAG,"findIsInterceptView_"+"viewp=("+x+","+y+"),("+rect.left+","+rect.top+","+rect.right+","+rect.bottom+")");
                    if (rect.contains(x , y)) return true;
                }
            }
        }
        return false;
    }

    public interface OnPageChangedListener {
        void onPageChanged(ViewGroup container, int index);
    }
}
