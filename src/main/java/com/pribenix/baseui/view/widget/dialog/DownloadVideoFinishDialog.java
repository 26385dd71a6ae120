/*
 * A dialog shown when a video download finishes, with two share options and a close button.
 * Whatever the caller wants done for each share option is plugged in through CallBackListener.
 * Every click that is not a fast repeat dismisses the dialog, whichever view was tapped.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

public class DownloadVideoFinishDialog extends AppCompatDialog implements View.OnClickListener {

    private CallBackListener callBackListener;
    private TextView wxTv;
    private TextView qqTv;
    private TextView closeTv;
    private Context context;
    public static String PRIVATE_DIALOG_SHOW = "private_dialog_show";

    public DownloadVideoFinishDialog(Context context) {
        super(context, R.style.show_dialog_animation);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_qq_wx_intro);
        wxTv = findViewById(R.id.share_wx_tv);
        qqTv = findViewById(R.id.share_qq_tv);
        closeTv = findViewById(R.id.tv_know);
        // A touch outside the dialog does not close it. The back key still does, because
        // setCancelable is never called.
        setCanceledOnTouchOutside(false);
        closeTv.setOnClickListener(this);
        wxTv.setOnClickListener(this);
        qqTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The id checks are separate ifs, but a view has only one id, so at most one callback
        // fires. The tv_know button matches neither check and only dismisses.
        int id = v.getId();
        if ( id == R.id.share_wx_tv) {
            if (callBackListener != null) {
                callBackListener.onClickWeChat();
            }
        }
        if(id ==R.id.share_qq_tv){
            if (callBackListener != null) {
                callBackListener.onClickQQ();
            }
        }
        // The callback runs before dismiss(), so the dialog is still showing while it runs.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public interface CallBackListener {
        void onClickWeChat();

        void onClickQQ();
    }

    /**
     * A null listener is allowed. The share buttons then only dismiss the dialog.
     */
    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }


}
