/*
 * Hides the soft keyboard whenever a touch event reaches this layout, then dispatches the event to
 * its children as usual.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.SystemUtils;

public class UpEventView extends LinearLayout {
    public UpEventView(Context context) {
        super(context);
    }

    public UpEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtils.i("witcher", "隐藏软键盘");
        SystemUtils.hideSoft(getContext(),this);
        // The dispatch result is unchanged, so children still receive the event. The hide call
        // repeats for every event of a gesture, including each move.
        return super.dispatchTouchEvent(ev);
    }
}
