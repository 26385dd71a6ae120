/*
 * A confirmation dialog with an optional title, one or two buttons and an optional check box. It
 * reports button taps to a ClickListener and check changes to CheckedChanged. Constructors only
 * store texts and flags; onCreate looks up the views and initData applies the stored values. So
 * setLeftTvColor must be called before the dialog is first shown, while hideLeftText needs it
 * already created. initData turns off back-key and outside-touch cancel, so only a button tap or
 * code calling dismiss closes it.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

/**
 * description：确认的提示dialog
 */

public class AlertDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvLeft;
    private TextView tvRight;
    private CheckBox noReminder;
    /**
     * This is stored separately because constructors run before noReminder exists. View.GONE hides
     * the box, and 0 (View.VISIBLE) shows it.
     */
    private int checkedViewVisibility;
    private FrameLayout flRoot;
    private LinearLayout llButton;

    /**
     * 0 means unset, so initData keeps the layout's colour. A colour value of 0 therefore cannot
     * be applied through this field.
     */
    private int leftTvColor;

    private ClickListener clickListener;
    private CheckedChanged checkedChanged;

    private String content;
    private String leftContent;
    private String rightContent;
    private String title;
    private boolean noButton = false;
    private boolean onlyOneButton;
    private View viewDivider;
    private View viewBottomLine;

    /**
     * When false, button taps still call the listener but leave the dialog open.
     */
    private boolean isNeedAutoDismiss = true;

    /**
     * In this and the next constructor, noReminder has not been looked up yet, so visibility
     * passed to showCheckedView is stored and applied in initView.
     */
    public AlertDialog(Context context, String content, String leftContent, String rightContent, boolean onlyOneButton, ClickListener clickListener) {
        super(context, R.style.show_dialog_animation);
        this.content = content;
        this.leftContent = leftContent;
        this.rightContent = rightContent;
        this.onlyOneButton = onlyOneButton;
        this.clickListener = clickListener;
        showCheckedView(View.GONE);
    }

    public AlertDialog(Context context, String content, String leftContent, String rightContent, boolean onlyOneButton, ClickListener clickListener, CheckedChanged checkedChanged) {
        super(context, R.style.show_dialog_animation);
        this.content = content;
        this.leftContent = leftContent;
        this.rightContent = rightContent;
        this.onlyOneButton = onlyOneButton;
        this.clickListener = clickListener;
        this.checkedChanged = checkedChanged;
        showCheckedView(0);
    }

    /**
     * 处理是否显示复选框
     */
    private void showCheckedView(int visibility) {
        checkedViewVisibility = visibility;
        if (noReminder != null){
            noReminder.setVisibility(visibility);
        }
    }

    /**
     * This chains to the six-argument constructor, so the check box stays hidden and no
     * CheckedChanged is set. title is assigned afterwards, which is still before onCreate reads
     * it.
     */
    public AlertDialog(Context context, String content, String leftContent, String rightContent, boolean onlyOneButton, ClickListener clickListener, String title) {
        this(context, content, leftContent, rightContent, onlyOneButton, clickListener);
        this.title = title;
    }

    public AlertDialog(Context context, String content, String leftContent, String rightContent, boolean onlyOneButton, ClickListener clickListener, String title, boolean noButton) {
        this(context, content, leftContent, rightContent, onlyOneButton, clickListener);
        this.title = title;
        this.noButton = noButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        initView();
        initData();
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvLeft = (TextView) findViewById(R.id.tv_left);

        viewDivider = findViewById(R.id.view_divider);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        llButton = (LinearLayout) findViewById(R.id.ll_button);
        viewBottomLine = findViewById(R.id.view_bottom_line);

        flRoot = (FrameLayout) findViewById(R.id.fl_root);

        noReminder = findViewById(R.id.no_reminder);
        // Applies the visibility stored by the constructor now that the view exists.
        showCheckedView(checkedViewVisibility);
        tvContent.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        viewDivider.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        // flRoot gets a listener so taps on it are consumed. onClick does nothing else for it.
        flRoot.setOnClickListener(this);
        noReminder.setOnCheckedChangeListener(this);

    }

    private void initData() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Empty or null strings leave the layout's default text in place. The title view is made
        // visible only when a title is given.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rightContent)) {
            tvRight.setText(rightContent);
        }
        if (!TextUtils.isEmpty(leftContent)) {
            tvLeft.setText(leftContent);
        }

        // onlyOneButton and noButton both hide the right button. onlyOneButton also hides the
        // divider and noButton hides the bottom line; the left button stays in every case.
        if (onlyOneButton) {
            viewDivider.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }

        if (noButton) {
            viewBottomLine.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }

        if (leftTvColor != 0) {
            tvLeft.setTextColor(leftTvColor);
        }
    }

    @Override
    public void onClick(View view) {
        // A fast repeat tap is only tracked, and neither the listener nor dismiss runs.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The listener runs first and dismiss follows. Taps on the content, title or divider reach
        // only the tracking call.
        if (view.getId() == R.id.tv_left) {
            if (clickListener != null) {
                clickListener.onLeftClick();
            }
            if (isNeedAutoDismiss){
                dismiss();
            }
        } else if (view.getId() == R.id.tv_right) {
            if (clickListener != null) {
                clickListener.onRightClick();
            }
            if (isNeedAutoDismiss){
                dismiss();
            }
        } else if (view.getId() == R.id.fl_root) {

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public AlertDialog setIsNeedAutoDismiss(boolean isNeedAutoDismiss){
        this.isNeedAutoDismiss = isNeedAutoDismiss;
        return this;
    }

    public AlertDialog setLeftTvColor(int leftTvColor) {
        this.leftTvColor = leftTvColor;
        return this;
    }

    public AlertDialog setCanNotDismiss() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * The dialog must already have been created, since tvLeft and viewDivider are null until
     * onCreate runs.
     */
    public AlertDialog hideLeftText(){
        tvLeft.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a CheckedChanged, which only the seven-argument constructor sets, the change is
        // only tracked.
        if (checkedChanged != null){
            checkedChanged.onCheckedChanged(isChecked);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    public interface ClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public interface CheckedChanged{
        void onCheckedChanged(boolean isChecked);
    }

}
