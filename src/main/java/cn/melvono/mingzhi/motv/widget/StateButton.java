/*
 * A text view that acts as a two-state friend button: state 0 shows the "already" string with the
 * color_666666 text color and no background, and any other value shows the add-friend string in
 * color_594B34 over the kol_header_buy_bg drawable.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.melvono.mingzhi.motv.R;

public class StateButton extends androidx.appcompat.widget.AppCompatTextView {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only 0 selects the "already" look; every other value, including negatives, gives the add
     * state.
     */
    public void setState(int state) {
        if (state == 0) {
            setText(R.string.search_friend_already);
            setTextColor(getContext().getResources().getColor(R.color.color_666666));
            setBackground(null);
        } else {
            setText(R.string.search_add_friend);
            setTextColor(getContext().getResources().getColor(R.color.color_594B34));
            setBackground(getContext().getResources().getDrawable(R.drawable.kol_header_buy_bg));
        }
    }
}
