/*
 * Dialog with a content text, a confirm button and a close view, whose clicks go to a
 * caller-supplied OnClickListener. Its views exist only after onCreate, so the text setters cache
 * their values and onCreate applies them. Callers can therefore chain setContent, setSubmitBtnText
 * and setOnClickListener before or after showing. Fast repeated clicks are ignored, but every
 * click is still reported to SensorsDataAutoTrackHelper.
 */
package com.pribenix.videosession.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;

/**
 * 公用dialog
 */

public class DialogCommon extends AppCompatDialog implements View.OnClickListener {
    private Context mContext;
    private TextView mSubmit;
    private TextView mContent;
    private View mClose;
    private String mContentText;
    private String mSubmitText;

    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClickConfirm();
        void onClose();
    }


    public DialogCommon(final Context context) {
        // Uses the premiere dialog animation style as the theme.
        super(context, R.style.show_dialog_animation_premiere);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        mContent = (TextView) findViewById(R.id.tv_content);
        mSubmit = (TextView) findViewById(R.id.btn_right);
        mClose = findViewById(R.id.iv_close);
        mSubmit.setOnClickListener(this);
        mClose.setOnClickListener(this);
        // Null cached text keeps the layout's default text.
        if (mContentText != null) {
            mContent.setText(mContentText);
        }
        if (mSubmitText != null) {
            mSubmit.setText(mSubmitText);
        }
    }

    @Override
    public void onClick(View v) {
        // When DoubleClickUtils reports a fast click, the listener is skipped, but the click is
        // still tracked before returning.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Clicks are matched by view identity; with no listener set, they are only tracked.
        if (mSubmit == v) {
            if (onClickListener != null) {
                onClickListener.onClickConfirm();
            }
        } else if (mClose == v){
            if (onClickListener != null) {
                onClickListener.onClose();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Text set before onCreate is kept and applied once the views exist.
     */
    public DialogCommon setContent(String content) {
        mContentText = content;
        if (mContent != null) {
            mContent.setText(content);
        }
        return this;
    }

    public DialogCommon setSubmitBtnText(String submit) {
        mSubmitText = submit;
        if (mSubmit != null) {
            mSubmit.setText(submit);
        }
        return this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public TextView getSubmitBtn() {
        return mSubmit;
    }

    public DialogCommon setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
        return this;
    }
}
