/*
 * Switches a host layout between normal content, an empty-data panel and a network-error panel,
 * all found by id under one root view. Taps on either panel's refresh control share one path: a
 * fast-click filter, then stateRefresh, which forwards to the listener set with setStateListener.
 * Every tap is reported to the analytics helper, whether or not it passes the filter. A null root
 * stops the constructor early, which leaves every view field null, so the other methods need a
 * non-null root.
 */
package com.pribenix.baseui.view;

import android.view.View;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

public class StateView {

    private View mRoot;

    private OnStateViewListener onStateViewListener;
    private View mDataEmpty;
    private View mDataRefresh;

    private TextView mDataEmptyTips;

    private View mNotWorkError;
    private View mNotWorkRefresh;


    public final static int STATE_NORMAL = 1;
    public final static int STATE_EMPTY = 2;
    public final static int STATE_NET_ERROR = 3;

    public StateView(View rootView) {
        this.mRoot = rootView;
        // Returning here skips every lookup and both listeners, so later calls reach null fields.
        if (mRoot == null) return;
        mDataEmpty = mRoot.findViewById(R.id.dataempty);
        mDataRefresh = mRoot.findViewById(R.id.tv_data_refresh);
        mDataEmptyTips = mRoot.findViewById(R.id.tv_data_empty);

        mNotWorkError = mRoot.findViewById(R.id.networkerror);
        mNotWorkRefresh = mRoot.findViewById(R.id.tv_error_refresh);

        // A tap inside the fast-click window is tracked but does not refresh; otherwise it
        // refreshes first and is tracked after.
        mDataRefresh.setOnClickListener(v -> {
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            stateRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mNotWorkRefresh.setOnClickListener(v -> {
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            stateRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    /**
     * 设置状态
     */
    public void setViewState(int state) {
        // STATE_NORMAL hides both panels so the host's own content shows through; any value other
        // than the three constants leaves visibility unchanged.
        if (state == STATE_NORMAL) {
            mDataEmpty.setVisibility(View.GONE);
            mNotWorkError.setVisibility(View.GONE);
        } else if (state == STATE_EMPTY) {
            mDataEmpty.setVisibility(View.VISIBLE);
            mNotWorkError.setVisibility(View.GONE);
        } else if (state == STATE_NET_ERROR) {
            mDataEmpty.setVisibility(View.GONE);
            mNotWorkError.setVisibility(View.VISIBLE);
        }
    }

    public void setStateListener(OnStateViewListener onStateViewListener) {
        this.onStateViewListener = onStateViewListener;
    }


    /**
     * Can also be called directly by the host; it does nothing until a listener is set.
     */
    public void stateRefresh() {
        if (onStateViewListener != null) {
            onStateViewListener.stateRefresh();
        }

    }

    public void setBackgroudColor(int color) {
        mRoot.setBackgroundColor(color);
    }

    public void setDataEmptyTips(String tips) {
        mDataEmptyTips.setText(tips);
    }


    public TextView getEmptyTips() {
        return mDataEmptyTips;
    }

    public interface OnStateViewListener {
        void stateRefresh();
    }

    /**
     * INVISIBLE keeps the control's space in the layout, unlike GONE.
     */
    public void hideDataRefresh() {
        mDataRefresh.setVisibility(View.INVISIBLE);
    }

    public void hideNotWorkRefresh() {
        mNotWorkRefresh.setVisibility(View.INVISIBLE);
    }

    /**
     * The image is looked up under the empty panel, not the root.
     */
    public void hideEmptyImg() {
        mDataEmpty.findViewById(R.id.iv_data_empty_id).setVisibility(View.GONE);

    }

    public void hideErrorImg() {
        mNotWorkError.findViewById(R.id.iv_error).setVisibility(View.GONE);
    }

}
