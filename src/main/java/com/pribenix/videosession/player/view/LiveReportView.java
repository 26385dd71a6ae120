/*
 * Sliding panel for picking one report reason from a list of check boxes and submitting it.
 * onFinishInflate finds its parts by child position rather than by id, so the layout order must
 * stay fixed: the parent's first child holds a scroll view with the menu and, at index 1, a bottom
 * bar whose children 0 and 2 are the cancel and report buttons. The check boxes behave as a single
 * choice, and the report button sends the chosen index to OnReportClickListener. showAnima and
 * hideAnima slide the whole view sideways by the menu width and switch its visibility.
 */
package com.pribenix.videosession.player.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.share.R;

public class LiveReportView extends RelativeLayout implements View.OnClickListener {
    /**
     * Slide distance in pixels, read from a dimension resource in the constructor so it is set
     * before any animation runs.
     */
    private int mMenuWidth;
    private RelativeLayout mViewGroup;

    private ScrollView mSscrollView;
    private LinearLayout linearLayoutMenu;
    private LinearLayout linearLayoutBottom;
    private RelativeLayout mParent;
    private TextView mCancel;
    private TextView mReport;
    public OnShareItemListener mListener;
    public OnReportClickListener mReportListener;

    private ValueAnimator mShareAnima;

    public LiveReportView(Context context) {
        this(context, null);
    }

    public LiveReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMenuWidth = getResources().getDimensionPixelOffset(R.dimen.share_menu_land_w);
    }

    private CheckBox mCheckBox0;
    private CheckBox mCheckBox1;
    private CheckBox mCheckBox2;
    private CheckBox mCheckBox3;
    private CheckBox mCheckBox4;
    private CheckBox mCheckBox5;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mParent = (RelativeLayout) findViewById(R.id.parent);
        mViewGroup = (RelativeLayout) mParent.getChildAt(0);
        mSscrollView = (ScrollView) mViewGroup.getChildAt(0);
        linearLayoutMenu = (LinearLayout) mSscrollView.getChildAt(0);
        linearLayoutBottom = (LinearLayout) mViewGroup.getChildAt(1);

        // These six fields are the first six menu entries; the listeners below cover every menu
        // child regardless of count.
        mCheckBox0 = (CheckBox) linearLayoutMenu.getChildAt(0);
        mCheckBox1 = (CheckBox) linearLayoutMenu.getChildAt(1);
        mCheckBox2 = (CheckBox) linearLayoutMenu.getChildAt(2);
        mCheckBox3 = (CheckBox) linearLayoutMenu.getChildAt(3);
        mCheckBox4 = (CheckBox) linearLayoutMenu.getChildAt(4);
        mCheckBox5 = (CheckBox) linearLayoutMenu.getChildAt(5);
        mCancel = (TextView) linearLayoutBottom.getChildAt(0);
        mReport = (TextView) linearLayoutBottom.getChildAt(2);

        mParent.setOnClickListener(this);
        // The inner containers get the listener too, so they consume taps inside the panel and
        // those taps do not reach mParent, whose click closes the panel.
        mViewGroup.setOnClickListener(this);
        linearLayoutMenu.setOnClickListener(this);
        linearLayoutBottom.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mReport.setOnClickListener(this);
        // Every menu child is cast to CheckBox, so the menu may hold only check boxes.
        for (int i = 0; i < linearLayoutMenu.getChildCount(); i++) {
            CheckBox childAt = (CheckBox) linearLayoutMenu.getChildAt(i);
            childAt.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only a box turning on clears the others; the unchecks that refreshCheck causes
                // come back here as unchecked and stop, so the calls do not recurse.
                if (buttonView.isChecked()) {
                    refreshCheck(childAt);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
        }
    }

    private void refreshCheck(CheckBox checkBox) {
        for (int i = 0; i < linearLayoutMenu.getChildCount(); i++) {
            CheckBox childAt = (CheckBox) linearLayoutMenu.getChildAt(i);
            if (checkBox != childAt) {
                childAt.setChecked(false);
            }
        }
    }


    /**
     * Returns the index of the first checked box, or -1 when none is; with the single-choice rule
     * at most one is checked.
     */
    public int getCheckId() {
        int index = -1;
        for (int i = 0; i < linearLayoutMenu.getChildCount(); i++) {
            CheckBox childAt = (CheckBox) linearLayoutMenu.getChildAt(i);
            if (childAt.isChecked()) {
                return i;

            }
        }
        return index;
    }

    @Override
    public void onClick(View v) {

        // A fast repeat click is tracked and otherwise ignored.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (mParent == v) {
            hideAnima();
        } else if (mViewGroup == v) {

        } else if (linearLayoutMenu == v) {

        } else if (linearLayoutBottom == v) {

        } else if (mCancel == v) {
            hideAnima();
        } else if (mReport == v) {
            // With no report listener set, the report button does nothing; with no reason chosen
            // it shows a toast and the panel stays open.
            if (mReportListener != null) {
                int checkId = getCheckId();
                if (checkId == -1) {
                    Toast.makeText(getContext(), "请选择举报原因", Toast.LENGTH_LONG).show();
                } else {
                    hideAnima();
                    // The reason is sent as its menu index in text, so the third box sends "2".
                    mReportListener.onReport(String.valueOf(checkId));
                }
            }

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Builds a new 150 ms linear animator on each call: showing moves translationX from mMenuWidth
     * to 0, hiding moves it from 0 to mMenuWidth.
     */
    private void initAnima(final boolean isShow) {
        if (isShow) {
            mShareAnima = ValueAnimator.ofFloat(mMenuWidth, 0);
        } else {
            mShareAnima = ValueAnimator.ofFloat(0, mMenuWidth);
        }
        mShareAnima.setDuration(150);
        mShareAnima.setInterpolator(new LinearInterpolator());
        mShareAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LiveReportView.this.setTranslationX((Float) animation.getAnimatedValue());
            }
        });

        mShareAnima.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the slide-in can be seen, and hidden only at the
                // end so the slide-out plays fully.
                if (isShow) {
                    setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isShow) {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    public void showAnima() {
        initAnima(true);
        mShareAnima.start();
    }

    public void hideAnima() {
        initAnima(false);
        mShareAnima.start();
    }

    public void setOnShareItemListener(OnShareItemListener l) {
        mListener = l;
    }

    public void setOnReportClickListener(OnReportClickListener l) {
        mReportListener = l;
    }

    /**
     * Passes the id on to the share listener if one is set.
     */
    public void shareItemClick(int id) {
        if (mListener != null) {
            mListener.shareItemClick(id);
        }
    }


    public interface OnShareItemListener {
        public void shareItemClick(int id);
    }

    public interface OnReportClickListener {
        public void onReport(String type);
    }
}
