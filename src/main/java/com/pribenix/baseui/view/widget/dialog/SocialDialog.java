/*
 * Builds a configurable two-button dialog with an icon, message, optional tip and optional
 * checkbox. Callers chain the setters to fill fields and then show the dialog. initView copies
 * those fields into the views only in onCreate, so setters called after the first show leave the
 * views unchanged. Left, right and close taps report to the OnClickListener, and the two button
 * taps pass the checkbox's current checked state. Each of these taps dismisses the dialog.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

public class SocialDialog extends AppCompatDialog implements View.OnClickListener {
    private Context mContext;
    private SocialDialog.OnClickListener onClickListener;

    private int iconId;
    private String content;
    private String tip;
    private String lName;
    private String rName;
    /**
     * The checkbox stays hidden unless showCheckBox(true) is called; isCheckBox only sets its
     * initial checked state.
     */
    private boolean showCheckBox =false;
    private boolean isCheckBox;
    /**
     * Passed to setSelected on the left and right buttons; both are false by default.
     */
    private boolean lStatus;
    private boolean rStatus;

    private CheckBox checkBox;

    public SocialDialog(Context context) {
        super(context, R.style.show_dialog_animation_premiere);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_social);
        initView();
    }


    private void initView() {
        ImageView ivIcon = findViewById(R.id.iv_icon);
        ImageView ivClose = findViewById(R.id.iv_close);
        // Views other than the checkbox are null-checked, so the layout may omit any of them.
        if (ivClose != null) {
            ivClose.setOnClickListener(this);
        }
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvTip = findViewById(R.id.tv_tip);
        Button btnLeft = findViewById(R.id.btn_left);
        if (btnLeft != null) {
            btnLeft.setOnClickListener(this);
        }
        Button btnRight = findViewById(R.id.btn_right);
        if (btnRight != null) {
            btnRight.setOnClickListener(this);
        }
        checkBox=findViewById(R.id.check);
        // The initial checked state comes from setCheckBox; the user may change it before a button
        // tap reads it.
        checkBox.setChecked(isCheckBox);
        if (ivIcon != null) {
            ivIcon.setImageResource(iconId);
        }
        // Null or empty content keeps the layout's own text.
        if (!TextUtils.isEmpty(content) && tvContent != null) {
            tvContent.setText(content);
        }
        // The tip is made visible only when it is non-empty; otherwise it keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(tip) && tvTip != null) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
        }
        if (btnLeft != null) {
            // A null or empty name keeps the layout's label, but the selected state is applied
            // either way.
            if (!TextUtils.isEmpty(lName)) {
                btnLeft.setText(lName);
            }
            btnLeft.setSelected(lStatus);

        }
        if (btnRight != null) {
            if (!TextUtils.isEmpty(rName)) {
                btnRight.setText(rName);
            }
            btnRight.setSelected(rStatus);
        }
        checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
    }

    /**
     * Setters only store values and return this for chaining; they take effect when onCreate runs
     * at the first show.
     */
    public SocialDialog setIconResource(int resId) {
        iconId = resId;
        return this;
    }

    public SocialDialog setContent(String content) {
        this.content = content;
        return this;
    }


    public SocialDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public SocialDialog setButtonName(String lName, String rName) {
        this.lName = lName;
        this.rName = rName;
        return this;
    }

    public SocialDialog setButtonStatus(boolean lStatus, boolean rStatus) {
        this.lStatus = lStatus;
        this.rStatus = rStatus;
        return this;
    }
    public SocialDialog showCheckBox(boolean show){
        showCheckBox=show;
        return this ;
    }
    public SocialDialog setCheckBox(boolean checkBox){
        this.isCheckBox=checkBox;
        return this ;
    }

    public SocialDialog setOnClickListener(SocialDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped but still tracked.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_left) {
            if (onClickListener != null) {
                // Reports the checkbox state at tap time, even when the checkbox is hidden, in
                // which case it is the value from setCheckBox.
                onClickListener.onClickLeft(checkBox.isChecked());
            }
            dismiss();
        } else if (id == R.id.btn_right) {
            if (onClickListener != null) {
                onClickListener.onClickRight(checkBox.isChecked());
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            if (onClickListener != null) {
                // Close passes no checkbox state.
                onClickListener.onClickClose();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each callback runs before the dialog dismisses.
     */
    public interface OnClickListener {

        void onClickLeft(boolean isSelect);

        void onClickRight(boolean isSelect);

        void onClickClose();
    }

}
