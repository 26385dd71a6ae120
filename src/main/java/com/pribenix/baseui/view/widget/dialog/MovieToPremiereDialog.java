/*
 * A notice dialog with scrollable text, a confirm button and a cancel button. Callers use
 * setCreatingNoticeShow, which shows the dialog first so that onCreate binds the views, and then
 * fills in the text and the callback. Confirm calls onConfirmListener, and then both buttons
 * dismiss the dialog.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

public class MovieToPremiereDialog extends AppCompatDialog implements View.OnClickListener {

    private TextView mContent;
    private TextView mCancel;
    private TextView mTvconfirm;
    private CallBackListener callBackListener;
    private Context context;

    public MovieToPremiereDialog(@NonNull Context context) {
        super(context, R.style.show_dialog_animation);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_movie_to_premiere);
        mContent = (TextView) findViewById(R.id.tv_content);
        mCancel = findViewById(R.id.tv_cancel);
        mTvconfirm = (TextView) findViewById(R.id.tv_know);
        mTvconfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        // Lets long content scroll inside the TextView instead of being cut off.
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_know) {
            if (null != callBackListener) {
                callBackListener.onConfirmListener();
            }
        }
        // Runs for both buttons, so cancel just closes the dialog without any callback.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 接口方式设置参数
     */
    public void setCreatingNoticeShow(String content, String confirmText, CallBackListener callBackListener) {
        // show() must come first: the first show runs onCreate, which binds mContent and
        // mTvconfirm, and setting text before that would hit null fields. A null or empty content
        // or confirmText keeps the layout's default text. A null listener keeps whatever listener
        // was set earlier.
        show();
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            mTvconfirm.setText(confirmText);
        }
        if (null != callBackListener) {
            this.callBackListener = callBackListener;
        }
    }


    public interface CallBackListener {
        void onConfirmListener();
    }

}
