/*
 * A ScrollView whose height follows its first child but is clamped between 50dp and 150dp. Short
 * content shrinks the view, and longer content scrolls inside a 150dp window.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import cn.melvono.mingzhi.motv.R;

import com.jess.arms.utils.SystemUtils;

public class VariableScrollView extends ScrollView {
    private int mMaxHeight;
    private int mMinHeight;
    public View mContentLayout;
    public VariableScrollView(Context context) {
        this(context, null);
    }

    public VariableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VariableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaxHeight = SystemUtils.dip2px(context, 150);
        mMinHeight = SystemUtils.dip2px(context, 50);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentLayout = findViewById(R.id.content);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the child first, so its height is ready below. The view must
        // have a child, or getChildAt(0) returns null.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = getChildAt(0).getMeasuredHeight();
        // A 30dp child gives 50dp, an 80dp child gives 80dp, and a 200dp child gives 150dp. The
        // width is the spec size whatever the spec mode.
        if (contentHeight < mMinHeight) { //minHeight
            setMeasuredDimension(width, mMinHeight);
        } else if (contentHeight < mMaxHeight) { //actual content Height
            setMeasuredDimension(width, contentHeight);
        } else {  //maxHeight
            setMeasuredDimension(width, mMaxHeight);
        }
    }
}
