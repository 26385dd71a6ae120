/*
 * A version-check prompt that shows a message, an optional close icon and a confirm button whose
 * action the caller supplies. The views are looked up in onCreate, which runs on the first show().
 * Until then, setContent, hasCancelBtn and setConfirmOnClicklistener find null fields and do
 * nothing. Tapping the close icon dismisses the dialog and saves the current time in shared
 * preferences under "update_cancel_time".
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.DataHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

public class CheckVersionDialog extends AppCompatDialog implements View.OnClickListener {

    private TextView mContent;
    private ImageView mCheckCancel;
    private View mCheckConfirm;

    public CheckVersionDialog(Context context) {
        super(context , R.style.show_dialog_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_checkversion);
        mContent = (TextView) findViewById(R.id.content);
        mCheckCancel = (ImageView) findViewById(R.id.check_cancel);
        mCheckConfirm = findViewById(R.id.check_confirm_btn);
        // Only the close icon goes through onClick. The confirm button gets its listener only from
        // setConfirmOnClicklistener.
        mCheckCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the last one is still tracked, but is otherwise
        // ignored. Every click reaches trackViewOnClick exactly once, on one of the two paths.
        if (DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
            if(v.getId()==R.id.check_cancel){
                dismiss();
                //记录当前点击取消时间
                DataHelper.setStringSF(getContext(), "update_cancel_time", String.valueOf(System.currentTimeMillis()));
            }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Turns off both outside-touch and back-key cancelling, so only the close icon or a call to
     * dismiss() can close the dialog. Returns this so calls can be chained.
     */
    public CheckVersionDialog setCanNotDismiss() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        return this;
    }

    public void setContent(String content) {
        if (mContent != null) {
            mContent.setText(content);
        }
    }

    /**
     * A value of 1 shows the close icon and 2 hides it with GONE. Any other value leaves it as it
     * is.
     */
    public void hasCancelBtn(int hasCancelBtn) {
        if (mCheckCancel != null) {
            if (hasCancelBtn == 1) {//有取消按钮
                mCheckCancel.setVisibility(View.VISIBLE);
            } else if (hasCancelBtn == 2) {//没有取消按钮
                mCheckCancel.setVisibility(View.GONE);
            }
        }
    }


    public void setConfirmOnClicklistener(View.OnClickListener onClickListener){
        if (mCheckConfirm!= null) {
            mCheckConfirm.setOnClickListener(onClickListener);
        }
    }


}
