/*
 * Shows a confirmation dialog for creating a room, with a ticket count, an optional custom label
 * on the OK button, and a close or left button. The chained setters store values that initView
 * reads once in onCreate, so the setters must be called before the first show. Clicks go to the
 * caller's OnClickListener and then close the dialog. Fast repeated clicks are dropped, but they
 * are still reported to the analytics helper.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;

public class RoomCreateDialog extends AppCompatDialog implements View.OnClickListener {

    private Context mContext;
    private int ticketNum;
    private String buttonName;
    private RoomCreateDialog.OnClickListener onClickListener;

    public RoomCreateDialog(Context context) {
        super(context, R.style.show_dialog_animation_premiere);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_create);
        // initView runs only once, on the first show, so a later call to setTicketNum or
        // setButtonName will not change views that already exist.
        initView();
    }

    private void initView() {
        ImageView closeDialog = findViewById(R.id.iv_close);
        // Each view is null-checked, so a layout without one of these ids leaves that control out
        // and does not throw.
        if (closeDialog != null) {
            closeDialog.setOnClickListener(this);
        }
        TextView ticketNumTv = findViewById(R.id.tv_ticket_num);
        Button btnLeft = findViewById(R.id.btn_left);
        if (btnLeft != null) {
            btnLeft.setOnClickListener(this);
        }
        Button btnOk = findViewById(R.id.btn_ok);
        if (btnOk != null) {
            btnOk.setOnClickListener(this);
        }
        if (ticketNumTv != null) {
            // The ticket count is placed into the format resource, so with a ticketNum of 3 the
            // format argument becomes 3. If setTicketNum was never called, the field's default of
            // 0 is shown.
            ticketNumTv.setText(String.format(mContext.getString(R.string.create_room_n_ticket), ticketNum));
        }
        // A null or empty buttonName keeps the OK label from the layout.
        if (btnOk != null && !TextUtils.isEmpty(buttonName)) {
            btnOk.setText(buttonName);
        }
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click runs neither callback and does not dismiss. It is still tracked
        // before returning, so every click is reported once.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // The callback runs before dismiss, so the listener sees the dialog still showing. The
        // dialog closes even when no listener is set.
        if (id == R.id.btn_ok) {
            if (onClickListener != null) {
                onClickListener.onClickOk();
            }
            dismiss();
        } else if (id == R.id.iv_close || id == R.id.btn_left) {
            if (onClickListener != null) {
                onClickListener.onClickClose();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public RoomCreateDialog setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
        return this;
    }

    public RoomCreateDialog setButtonName(String buttonName) {
        this.buttonName = buttonName;
        return this;
    }

    public RoomCreateDialog setOnClickListener(RoomCreateDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public interface OnClickListener {
        void onClickClose();

        void onClickOk();
    }

}
