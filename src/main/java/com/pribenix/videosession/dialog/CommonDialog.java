/*
 * Shows a themed dialog with a title and cancel and confirm buttons, configured through chainable
 * setters that return this. The views are looked up only in onCreate, so the setters take effect
 * only after the dialog has been created, for example after show().
 */
package com.pribenix.videosession.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

/**
 * 通用弹窗
 */
public class CommonDialog extends AppCompatDialog  {

    private TextView mTitle;
    private TextView mCancel;
    private TextView mConfirm;

    public CommonDialog(Context context) {
        super(context, R.style.show_dialog_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pribenix.videosession.R.layout.dialog_comm);
        mTitle = findViewById(com.pribenix.videosession.R.id.title);
        mCancel = findViewById(com.pribenix.videosession.R.id.cancel);
        mConfirm = findViewById(com.pribenix.videosession.R.id.confirm);
        // By default, cancel closes the dialog and reports the click to the Sensors Data tracker.
        // setOnCancelListener replaces this handler.
        mCancel.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Must be called after onCreate, because mCancel is used without a null check. The new handler
     * still dismisses first and then calls listener if it is non-null, but it no longer sends the
     * tracking call.
     */
    public CommonDialog setOnCancelListener(View.OnClickListener listener) {
        mCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public CommonDialog setOnConfirmListener(View.OnClickListener listener) {
        // Unlike cancel, confirm does not dismiss the dialog by itself, so the listener must do
        // that if needed.
        mConfirm.setOnClickListener(listener);
        return this;
    }

    public CommonDialog setDialogTitle(String text) {
        // Before onCreate the view is null and the text is silently dropped.
        if (mTitle != null) {
            mTitle.setText(text);
        }
        return this;
    }

    public CommonDialog setDialogCancel(String text) {
        if (mCancel != null) {
            mCancel.setText(text);
        }
        return this;
    }

    public CommonDialog setDialogConfirm(String text) {
        if (mConfirm != null) {
            mConfirm.setText(text);
        }
        return this;
    }

}
