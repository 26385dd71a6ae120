/*
 * Shows a one-button notice with a title and content text. By default the button dismisses the
 * dialog, unless setConfirmOnClicklistener replaces that listener. The text setters ignore null,
 * and every setter only affects the views once onCreate has assigned them.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import cn.melvono.mingzhi.motv.R;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PointsConvertDialog extends AppCompatDialog implements View.OnClickListener {
    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvButton;

    public PointsConvertDialog(Context context) {
        super(context, R.style.show_dialog_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_points_convert);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvButton = findViewById(R.id.tv_button);
        // The default action. setConfirmOnClicklistener replaces it rather than adding to it, so a
        // custom listener must dismiss the dialog itself.
        tvButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A too-fast repeat click is ignored but still reported to Sensors tracking.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_button:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public PointsConvertDialog setCanNotDismiss() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * A null argument keeps the layout's existing text. tvContent is only assigned in onCreate, so
     * call this after the dialog has been shown.
     */
    public void setContent(String content) {
        if (content != null) {
            tvContent.setText(content);
        }
    }

    public void setTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Before onCreate, tvButton is null and the call does nothing. onCreate would then install the
     * default dismiss listener anyway.
     */
    public void setConfirmOnClicklistener(View.OnClickListener listener) {
        if (tvButton != null) {
            tvButton.setOnClickListener(listener);
        }
    }
}
