/*
 * Shows an informational dialog with a scrollable body and a confirm button, in two modes.
 * setContent shows arbitrary text and records PRIVATE_DIALOG_SHOW as true in shared preferences.
 * setCreatingNoticeShow shows a string resource, relabels the button, hides the title and blur
 * view, and can register a callback that runs once the confirm button dismisses the dialog. Both
 * modes call show() before touching views, so that onCreate has bound them.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

public class PrivateIntroDialog extends AppCompatDialog implements View.OnClickListener {

    private TextView mContent;
    private TextView mTvconfirm;
    private Context context;

    private TextView mTvtitle;
    /**
     * Set only through setCreatingNoticeShow and stays null otherwise, so in that case confirming
     * just dismisses.
     */
    private CallBackListener callBackListener;

    private View blurView;

    public static String PRIVATE_DIALOG_SHOW = "private_dialog_show";

    public interface CallBackListener {
        void onBackListener();
    }

    public PrivateIntroDialog(Context context) {
        super(context, R.style.show_dialog_animation);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private_intro);
        mContent = findViewById(R.id.tv_content);
        mTvconfirm = findViewById(R.id.tv_know);
        mTvtitle = findViewById(R.id.tv_title);
        blurView = findViewById(R.id.view_blur);
        mTvconfirm.setOnClickListener(this);
        // Lets long text scroll inside the TextView itself.
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(final View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_know) {
            // The dialog is dismissed before the callback runs.
            dismiss();
            if (callBackListener != null) {
                callBackListener.onBackListener();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setContent(String content) {
        show();
        mContent.setText(content);
        // The flag is saved each time this method is called, whether or not the user confirms.
        BaseSharePreferenceUtill.saveBooleanData(context, PRIVATE_DIALOG_SHOW, true);
    }

    public void setCreatingNoticeShow(@Nullable CallBackListener callBackListener) {
        show();
        mContent.setText(context.getResources().getString(R.string.create_notice));
        mTvconfirm.setText("确定");
        mTvtitle.setVisibility(View.GONE);
        blurView.setVisibility(View.GONE);
        // A null argument keeps any listener set by an earlier call instead of clearing it.
        if (callBackListener != null) {
            this.callBackListener = callBackListener;
        }

    }

}
