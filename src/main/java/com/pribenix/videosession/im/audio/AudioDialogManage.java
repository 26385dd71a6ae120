/*
 * Drives a voice-recording popup: showRecorderingDialog inflates the layout into a fresh Dialog
 * and caches its icon, time, label and voice views, and the state methods then switch which of
 * these are visible and what the label says. Apart from showTime, the state methods act only while
 * the dialog is showing. dismissDialog drops the Dialog so the next show builds a new one. The
 * usual order is show, then recording, wantToCancel, tooShort or updateCurTime as the gesture and
 * timer change, then dismissDialog.
 */
package com.pribenix.videosession.im.audio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenix.videosession.R;

public class AudioDialogManage {
    private Dialog mDialog;

    private TextView tvtime, mLabel;

    public ImageView mIcon, ivVoice;

    private Context mContext;

    public AudioDialogManage(Context context) {
        mContext = context;
    }

    /**
     * Each call creates a new Dialog and reassigns all four view fields, so later state calls act
     * on the most recently shown dialog.
     */
    public void showRecorderingDialog() {
        mDialog = new Dialog(mContext, R.style.Translucent_NoTitle2);
        View view = LayoutInflater.from(mContext).inflate(R.layout.voicenotes_recorder_dialog, null);
        mDialog.setContentView(view);
        mIcon = (ImageView) mDialog.findViewById(R.id.recorder_dialog_icon);
        tvtime = (TextView) mDialog.findViewById(R.id.recorder_dialog_time_tv);
        mLabel = (TextView) mDialog.findViewById(R.id.recorder_dialog_label);
        ivVoice = (ImageView) mDialog.findViewById(R.id.recorder_dialog_ivVoice);
        mDialog.show();
    }

    /**
     * 录音
     */
    public void recording() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.GONE);
            tvtime.setVisibility(View.GONE);
            mLabel.setVisibility(View.VISIBLE);
            ivVoice.setVisibility(View.VISIBLE);
            // Fully transparent ARGB background for the label, applied again in each of the three
            // message states.
            mLabel.setBackgroundColor(Color.parseColor("#00000000"));
            mLabel.setText("手指松开开始发送");
        }
    }

    /**
     * 取消录制
     */
    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            tvtime.setVisibility(View.GONE);
            mLabel.setVisibility(View.VISIBLE);
            ivVoice.setVisibility(View.GONE);
            mIcon.setImageResource(R.drawable.ic_kol_cancel);
            mLabel.setBackgroundColor(Color.parseColor("#00000000"));
            mLabel.setText("手指上滑取消");
        }

    }

    /**
     * Has no showing check, so showRecorderingDialog must have run first or the view fields are
     * still null; the label is left as it was.
     */
    public void showTime() {
        // 显示时间，隐藏图标
        tvtime.setVisibility(View.VISIBLE);
        mIcon.setVisibility(View.GONE);
        ivVoice.setVisibility(View.GONE);

    }

    /**
     * 时间过短
     */
    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            tvtime.setVisibility(View.GONE);
            mLabel.setVisibility(View.VISIBLE);
            ivVoice.setVisibility(View.GONE);
            mIcon.setImageResource(R.drawable.ic_tanhao);
            mLabel.setBackgroundColor(Color.parseColor("#00000000"));
            mLabel.setText("说话时间太短");

        }
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // Clearing the reference makes the guards in the other methods fail until a new dialog
            // is shown.
            mDialog = null;
        }
    }


    public void updateCurTime(String curTime) {
        if (mDialog != null && mDialog.isShowing()) {
            // Throws NumberFormatException if curTime is not an integer string. From 20 upward the
            // time view shows the distance to 30, e.g. 20 shows 10, 27 shows 3 and 30 shows 0;
            // below 20 nothing changes.
            int times = Integer.valueOf(curTime);
            if (times >= 20) {
                showTime();
                tvtime.setText(String.valueOf(Math.abs(times - 30)));
            }
        }
    }

}
