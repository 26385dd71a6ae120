/*
 * Shows a rules dialog whose title and body are filled in by the caller, with a single button that
 * dismisses it by default. onCreate inflates the layout and looks up the three text views, so
 * setTitle and setContent need the dialog to be created first. setConfirmOnClicklistener can
 * replace the button's default dismiss behaviour, and setCanNotDismiss blocks back-press and
 * outside-touch cancelling.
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

public class PointsConvertRuleDialog extends AppCompatDialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvButton;

    public PointsConvertRuleDialog(Context context) {
        super(context, R.style.show_dialog_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_points_convert_rule);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvButton = (TextView) findViewById(R.id.tv_button);
        tvButton.setOnClickListener(this);
    }

    /**
     * When DoubleClickUtils.isFastClick reports a quick repeat, the click is only reported to the
     * analytics helper and nothing else happens. Every exit path reports the click exactly once.
     */
    @Override
    public void onClick(View view) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_button) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    public PointsConvertRuleDialog setCanNotDismiss() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * tvContent is assigned in onCreate, so call this after the dialog is created; a null content
     * keeps the current text.
     */
    public void setContent(String content) {
        if(content!=null){
            tvContent.setText(content);
        }
    }
    /**
     * Overloads Dialog.setTitle with a String parameter and writes to the layout's tvTitle, not
     * the window title; null keeps the current text.
     */
    public void setTitle(String title){
        if(title!=null){
            tvTitle.setText(title);
        }
    }

    /**
     * Replaces this dialog's own click listener on the button, so the button stops dismissing
     * unless the new listener does. Before onCreate, tvButton is null and the call is ignored.
     */
    public void setConfirmOnClicklistener(View.OnClickListener onClicklistener){
        if(tvButton!=null){
            tvButton.setOnClickListener(onClicklistener);
        }
    }

}
