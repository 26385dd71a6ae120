/*
 * A LinearLayout that shows the bottom row of a ticket item. It inflates its child layout into
 * itself in onFinishInflate, so the TextView fields stay null until then. setData fills the type
 * and "director/countries" text and routes buy-button clicks to onClick. onClick passes type 0 to
 * the listener set through setmOnClickListener and drops rapid repeat clicks.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.mainticket.R;

public class SellTicketItemBottom extends LinearLayout implements View.OnClickListener{
    public Context mContext;

    public TextView tvBuyTicket;
    public TextView tvVideoType;
    public TextView tvDirector;
   

    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once per
     * instance.
     */
    public SellTicketItemBottom(Context context) {
        this(context, null);
    }

    public SellTicketItemBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellTicketItemBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this as the root attaches the children here, which the findViewById calls
        // below need.
        View.inflate(getContext(), R.layout.sell_ticket_drawer_item_bottom, this);
        tvBuyTicket = (TextView) findViewById(R.id.tv_buy_ticket);
        tvVideoType = (TextView) findViewById(R.id.tv_video_type);
        tvDirector = (TextView) findViewById(R.id.tv_director);
    }



    /**
     * Must run after onFinishInflate has assigned the fields. The score argument is not used. For
     * example, director "A" with countries "B" shows "A/B".
     */
    public void setData(String score, String videoType, String director, String countries) {
        tvVideoType.setText(videoType);
        tvDirector.setText(director + "/" + countries);
        tvBuyTicket.setOnClickListener(this);
    }

    /**
     * Callback for this row's buttons; the buy button reports type 0.
     */
    public interface OnClickListener {
        void onClick(int type);
    }
    public OnClickListener mOnClickListener;

    public void setmOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public void onClick(View v) {
        // A click that arrives too soon after the last one is ignored, but it is still sent to the
        // analytics tracker.
        if (DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_buy_ticket) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(0);
            }
        }
        // Normal clicks are tracked only after the listener has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
