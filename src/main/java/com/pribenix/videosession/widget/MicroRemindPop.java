/*
 * Shows a small transparent popup beside an anchor view with a formatted count, then closes it one
 * second later. init inflates the layout and configures the window, and show fills in the number,
 * places the popup and schedules the dismissal on the UI thread.
 */
package com.pribenix.videosession.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jess.arms.utils.RxScheduler;
import com.pribenix.videosession.R;

public class MicroRemindPop extends PopupWindow {
    private View mainView;
    private Context context;
    private TextView textView;

    public MicroRemindPop(Context context) {
        super(context);
        init(context);
    }

    /**
     * This constructor and the next do not call init, so init must be called before show or
     * textView is still null.
     */
    public MicroRemindPop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MicroRemindPop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.micro_remind_main, null);
        textView = (TextView) mainView.findViewById(R.id.remind_num);
        setContentView(mainView);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(false);
    }

    public void show(View view, int num) {
        // num fills the live_apply_micro format string.
        textView.setText(String.format(context.getString(R.string.live_apply_micro), num));
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // x is the anchor's left edge in its window plus its width plus 10 pixels, and y is its
        // top; an anchor at (100, 400) that is 80 wide puts the popup at (190, 400).
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() + 10, location[1]);

        // 1 * 1000 ms gives a one-second delay before the popup closes.
        RxScheduler.doOnUIThreadDelay(1 * 1000, () -> {
            dismiss();
        });
    }

}
