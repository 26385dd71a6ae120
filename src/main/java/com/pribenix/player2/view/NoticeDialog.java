/*
 * A notice dialog with a confirm button and a close icon. The confirm text and the side margin are
 * handed in through setters and applied once when the dialog builds its view. Confirm dismisses
 * the dialog and calls the listener only when one is set. Close only dismisses. Clicks arriving
 * too fast are dropped but still tracked.
 */
package com.pribenix.player2.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ScreentUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.player.R;

public class NoticeDialog extends AppCompatDialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvConfirm;
    private RelativeLayout rlParent;
    private ImageView ivClose;
    private String text;
    private int margin;

    public NoticeDialog(Context context) {
        super(context, R.style.show_dialog_animation_premiere);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_dialog);
        rlParent = findViewById(R.id.rl_parent);
        tvConfirm = findViewById(R.id.tv_i_know);
        ivClose = findViewById(R.id.iv_close);
        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // text and margin are read only here, so setTvConfirm and setRlParentMargin must be called
        // before the dialog is first shown.
        if (!TextUtils.isEmpty(text)) {
            tvConfirm.setText(text);
        }
        // A margin of 0 keeps the layout's own params. Any other value replaces them with
        // match-parent width, wrap-content height and equal left and right margins, converted from
        // dp with ScreentUtils.dip2px.
        if (margin != 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ScreentUtils.dip2px(mContext, margin);
            params.rightMargin = ScreentUtils.dip2px(mContext, margin);
            rlParent.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is tracked and then ignored.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if(v.getId() == R.id.tv_i_know) {
            // With no listener registered the confirm button does nothing and the dialog stays
            // open.
            if (onClickListener != null) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closing.
                dismiss();
                onClickListener.onClickConfirm();
            }
        }else if(v.getId() == R.id.iv_close){
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setTvConfirm(String text) {
        this.text = text;
    }

    public void setRlParentMargin(int margin){
        this.margin = margin;
    }

    private OnClickListener onClickListener;

    public interface OnClickListener{
        void onClickConfirm();
    }

    /**
     * Returns this so creation, setup and show can be chained.
     */
    public NoticeDialog setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        return this;
    }
}
