/*
 * A reward dialog that shows a title and content, sizes its side margins by orientation, and
 * closes on either its confirm or close button. Views are looked up only in onCreate. So setData
 * must come before the dialog is first shown for the award name and content to appear, and
 * setTitle or setContent called earlier find null views and do nothing. Every click is passed to
 * SensorsDataAutoTrackHelper, including ones dropped as fast repeats.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ScreentUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.bean.AdAwardBean;
import com.pribenix.baseui.R;

/**
 * 广告奖励弹窗
 */

public class AdAlertDialog extends AppCompatDialog implements View.OnClickListener {

    private TextView content;
    private TextView title;
    private TextView confirm;
    private ImageView close;
    private FrameLayout alertLayout;
    /**
     * It is fixed at construction. True gives 45 dp side margins and false gives 65 dp.
     */
    private boolean isPort; //竖屏标记
    private AdAwardBean awardBean;

    public AdAlertDialog(Context context, boolean isPort) {
        super(context, R.style.show_dialog_animation);
        this.isPort = isPort;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_alert);
        alertLayout = findViewById(R.id.alert_fl_layout);
        title = findViewById(R.id.alert_title);
        content = findViewById(R.id.alert_content);
        confirm = findViewById(R.id.alert_confirm_btn);
        close = findViewById(R.id.alert_close);
        confirm.setOnClickListener(this);
        close.setOnClickListener(this);

        // The width is MATCH_PARENT minus the margins. ScreentUtils.dip2px turns the dp values
        // into pixels for the current screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (isPort){
            params.leftMargin = ScreentUtils.dip2px(getContext(), 45);
            params.rightMargin = ScreentUtils.dip2px(getContext(), 45);
        }else {
            params.leftMargin = ScreentUtils.dip2px(getContext(), 65);
            params.rightMargin = ScreentUtils.dip2px(getContext(), 65);
        }
        alertLayout.setLayoutParams(params);

        initData();
    }

    private void initData(){
        // awardBean is read only here, so a later setData does not update a dialog that has
        // already been created.
        if (awardBean != null){
            setTitle(awardBean.awardName);
            setContent(awardBean.awardContent);
        }
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is still tracked but returns before any dismiss.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int i = v.getId();
        if (i == R.id.alert_close) {
            dismiss();
        } else if (i == R.id.alert_confirm_btn) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public AdAlertDialog setContent(String content){
        if (this.content != null){
            this.content.setText(content);
        }
        return this;
    }

    /**
     * This takes a String, so it overloads Dialog.setTitle(CharSequence) rather than replacing it,
     * and it returns this for chaining.
     */
    public AdAlertDialog setTitle(String title){
        if (this.title != null){
            this.title.setText(title);
        }
        return this;
    }

    public AdAlertDialog setCanNotDismiss() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public AdAlertDialog setData(AdAwardBean adAwardBean){
        awardBean = adAwardBean;
        return this;
    }



}
