/*
 * Base for dialog pickers that sit at the bottom of the screen. It has a bar with cancel, title
 * and confirm texts, a divider, and a row of NumberPicker wheels that subclasses add through
 * addColumn. Subclasses fill their columns with setValues before calling super.show(). Confirm
 * dismisses the dialog and then calls the subclass's onSubmit, while cancel only dismisses.
 * setTextColor reaches only the columns that already exist when it is called.
 */
package com.pribenix.passport.widget.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择器：标题栏（取消/标题/确定）加若干滚轮列
 */
public abstract class BottomPicker {

    protected final Activity activity;
    /**
     * Every wheel made by addColumn, in left-to-right order; the colour setter walks this list.
     */
    protected final List<NumberPicker> columns = new ArrayList<>();
    private final Dialog dialog;
    private final TextView tvCancel, tvTitle, tvSubmit;
    private final View line;
    private final LinearLayout llColumns;

    protected BottomPicker(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        RelativeLayout bar = new RelativeLayout(activity);
        tvCancel = barText("取消", RelativeLayout.ALIGN_PARENT_LEFT, bar);
        tvTitle = barText("", RelativeLayout.CENTER_IN_PARENT, bar);
        tvSubmit = barText("确定", RelativeLayout.ALIGN_PARENT_RIGHT, bar);
        root.addView(bar);
        line = new View(activity);
        line.setBackgroundColor(Color.LTGRAY);
        // A divider one pixel high running the full width under the bar.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        llColumns = new LinearLayout(activity);
        root.addView(llColumns);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvSubmit.setOnClickListener(v -> {
            // Dismiss runs before onSubmit, so a listener already sees the dialog closed.
            dialog.dismiss();
            onSubmit();
        });
        dialog.setContentView(root);
    }

    /**
     * Adds a padded, wrap-sized text to the bar at the position given by a RelativeLayout rule
     * (left, centre or right).
     */
    private TextView barText(String text, int rule, RelativeLayout bar) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setPadding(30, 30, 30, 30);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        bar.addView(tv, lp);
        return tv;
    }

    protected NumberPicker addColumn() {
        NumberPicker np = new NumberPicker(activity);
        // Blocking focus to the wheel's inner edit field stops values from being typed in. With
        // wrapping off, the wheel stops at both ends.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np.setWrapSelectorWheel(false);
        // Equal weights give each column the same share of the width.
        llColumns.addView(np, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        columns.add(np);
        return np;
    }

    /**
     * 替换一列的选项，保持选中项在范围内
     */
    protected static void setValues(NumberPicker np, List<String> values, int selected) {
        // The old labels are dropped before the range changes, so the wheel never pairs a new
        // range with a label array sized for the previous list.
        np.setDisplayedValues(null);
        np.setMinValue(0);
        // An empty list still gets a range of 0 to 0, and with no labels set it shows the plain
        // number.
        np.setMaxValue(Math.max(0, values.size() - 1));
        if (!values.isEmpty()) np.setDisplayedValues(values.toArray(new String[0]));
        // Clamps selected into the list; for example, 7 with three values gives 2, and -1 or an
        // empty list gives 0.
        np.setValue(Math.max(0, Math.min(selected, values.size() - 1)));
    }

    protected abstract void onSubmit();

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setLineVisible(boolean visible) {
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * 选中项颜色与其它项颜色（系统滚轮只取选中项颜色）
     */
    public void setTextColor(int selectedColor, int normalColor) {
        for (NumberPicker np : columns) np.setTextColor(selectedColor);
    }

    public void setSubmitTextColor(int color) {
        tvSubmit.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        tvCancel.setTextColor(color);
    }

    /**
     * Applied after show() so the bottom gravity and full-width size act on the shown window.
     */
    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
