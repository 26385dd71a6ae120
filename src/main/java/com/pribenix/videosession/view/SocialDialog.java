/*
 * Confirm dialog with an icon, message, optional tip, two buttons and an optional check box. The
 * chained setters only store values. initView copies them onto the views when onCreate runs, so
 * setters called after the dialog has been created do not change what is on screen. A tap on
 * either button or the close icon tells the listener, passing the check box state for the buttons,
 * and then dismisses.
 */
package com.pribenix.videosession.view;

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
import com.pribenix.videosession.R;

public class SocialDialog extends AppCompatDialog implements View.OnClickListener {

    private boolean showCheckBox = false;
    private OnClickListener onClickListener;
    private int  iconId;
    private String content, tip;
    /**
     * These values become each button's selected state, which the button's background or text
     * colours can use.
     */
    private boolean lStatus,rStatus;//左边按钮，右边按钮选中状态
    private String lName;
    private String rName;
    private boolean isCheckBox;
    private CheckBox checkBox;
    private Context mContext;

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
        // Every view except the check box is null-checked, so layouts without them still work; the
        // check box must exist in dialog_social.
        ImageView ivIcon = findViewById(R.id.iv_icon);
        ImageView ivClose = findViewById(R.id.iv_close);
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
        checkBox = findViewById(R.id.check);
        checkBox.setChecked(isCheckBox);
        if (ivIcon != null) {
            ivIcon.setImageResource(iconId);
        }
        // An empty content string keeps the layout's own text. The tip view is made visible only
        // when a tip is set, and otherwise keeps its visibility from the layout.
        if (!TextUtils.isEmpty(content) && tvContent != null) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(tip) && tvTip != null) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
        }
        if (btnLeft != null) {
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
        // A hidden check box still keeps the state set by setCheckBox, and that state is still
        // passed to the button callbacks.
        checkBox.setVisibility(showCheckBox ? View.VISIBLE: View.GONE);
    }

    @Override
    public void onClick(View view) {
        // A fast repeat tap is only tracked; it does not notify the listener and does not dismiss.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The listener runs before dismiss, so it sees the dialog still showing. Ids other than
        // these three are only tracked.
        int id = view.getId();
        if (id == R.id.btn_left) {
            if (null != onClickListener) {
                onClickListener.onClickLeft(checkBox.isChecked());
            }
            dismiss();
        } else if (id == R.id.btn_right) {
            if (null != onClickListener) {
                onClickListener.onClickRight(checkBox.isChecked());
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            if (null != onClickListener) {
                onClickListener.onClickClose();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    public SocialDialog setIconResource(int resId){
        this.iconId = resId;
        return this;
    }

    public SocialDialog setContent(String msg) {
        this.content = msg;
        return this;
    }

    public SocialDialog setTip(String msg) {
        this.tip = msg;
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

    /**
     * Controls only visibility; setCheckBox sets the initial checked state.
     */
    public SocialDialog showCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        return this;
    }


    public SocialDialog setCheckBox(boolean isCheckBox) {
        this.isCheckBox = isCheckBox;
        return this;
    }

    /**
     * Takes the nested OnClickListener interface, not View.OnClickListener; the view clicks
     * themselves go to this dialog's onClick.
     */
    public SocialDialog setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public interface OnClickListener {
        void onClickLeft(boolean isCheckBoxChecked);

        void onClickRight(boolean isCheckBoxChecked);

        void onClickClose();
    }
}
