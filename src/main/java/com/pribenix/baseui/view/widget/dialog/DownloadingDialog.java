/*
 * A modal progress dialog for a download. The caller pushes progress in through setPercent, and
 * the dialog shows it both as text and on a circular view. It cannot be cancelled by the back key
 * or by touching outside, so it closes only through its cancel button or when the caller dismisses
 * it. The cancel button first notifies the DismissListener and then dismisses.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;
import com.pribenix.baseui.view.widget.CirclePercentView;

public class DownloadingDialog extends AppCompatDialog implements View.OnClickListener {

    private CirclePercentView percentView;
    private TextView tvPercent;
    private TextView cancelTv;
    private TextView tvMsg;
    private DismissListener dismissListener;

    public DownloadingDialog(Context context) {
        super(context, R.style.show_dialog_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_video_dialog);
        LogUtils.i("downloadingdialog", "--->oncreate");
        setCanceledOnTouchOutside(false);
        percentView = findViewById(R.id.percent_view);
        tvPercent = findViewById(R.id.tv_percent);
        cancelTv = findViewById(R.id.cancel);
        tvMsg = findViewById(R.id.tv_msg);
        cancelTv.setOnClickListener(this);
        setCancelable(false);
    }


    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.cancel) {
            if (dismissListener != null) {
                // The listener runs before dismiss(), so it can react while the dialog is still on
                // screen.
                dismissListener.dissmissCallback();
            }
            this.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setPercent(int percent) {
        // Updates are dropped while the dialog is not showing. This also keeps them away from the
        // views, which are null until onCreate runs on the first show.
        if (!isShowing()) {
            return;
        }
        // Values above 100 are clamped; for example, 130 is shown as "100%". Values below zero are
        // passed through unchanged.
        if (percent > 100) {
            percent = 100;
        }
        tvPercent.setText(percent + "%");
        percentView.setPercentage(percent);
    }

    public interface DismissListener {
        void dissmissCallback();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The dialog must already have been shown, because tvMsg is bound in onCreate.
     */
    public void setTvMsgContent(String text) {
        tvMsg.setText(text);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and passes it straight
     * through, not a boolean.
     */
    public void setCancelTvIsShow(int isVisible) {
        cancelTv.setVisibility(isVisible);
    }
}
