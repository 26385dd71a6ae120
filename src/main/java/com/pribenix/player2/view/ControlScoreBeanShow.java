/*
 * Runs the action attached to a score-card item. Action type 0 opens the item's jump URL, and type
 * 1 shows an alert. When the alert has exactly one button it is a two-button AlertDialog;
 * otherwise the buttons appear in a centered popup list. Picking a button calls controlShow again
 * with that button's own bean, so actions can chain through nested alerts. The caller's listener
 * sits in one static field that each controlShow call overwrites and that every dialog and list
 * callback reads.
 */
package com.pribenix.player2.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.player.R;
import com.pribenix.player2.bean.ScoreBean;

import java.util.List;

public class ControlScoreBeanShow {

    /**
     * The list path calls onClick with the picked row's index as a decimal string and the button's
     * title. The single-button alert calls onAlertCancelClick from its left button.
     */
    public interface IButtonClick {
        void onClick(String itemIndex, String buttonTxt);
        void onAlertCancelClick();
    }
    /**
     * Static and shared. A later controlShow call replaces the listener that callbacks of alerts
     * or popups already on screen will use.
     */
    private static IButtonClick buttonClick;//留一份当成弹窗点击事件提交利！

    public static void controlShow(Context mContext, ScoreBean.FilmBean bean
            , String alertRightTxt, IButtonClick buttonClick) {
        // Only 0 (navigate) and 1 (alert) are handled; any other value does nothing, though the
        // listener is still stored.
        int actionType = bean.actionType;
        ControlScoreBeanShow.buttonClick = buttonClick;
        switch (actionType) {
            case 0:
                ScoreBean.SimpleBean bean0 = bean.simple;
                // A missing simple bean or an empty jumpUrl leaves action 0 with no effect.
                if (bean0 != null && !TextUtils.isEmpty(bean0.jumpUrl)) {
                    Nav.toUri(mContext, bean0.jumpUrl);
                }
                break;
            case 1:
                // The cast means action 1 needs an AppCompatActivity as context; any other Context
                // throws ClassCastException.
                showAlert((AppCompatActivity) mContext, bean, alertRightTxt);
                break;
            default:
                break;
        }
    }
    private static void showAlert(Activity mContext, ScoreBean.FilmBean bean
            , String alertRightTxt) {
        ScoreBean.AlertBean alertBean = bean.alert;
        List<ScoreBean.FilmBean> buttons = alertBean.buttons;
        String title = alertBean.title;
        String content = alertBean.content;
        String cancelText = alertBean.cancelText;
        // A null list, or any count other than one, goes to the popup list. For example, three
        // buttons give a three-row popup, and an empty list gives a popup with only the cancel
        // row.
        if (buttons == null
                || buttons.size() != 1) {
            showListButton(mContext, bean);
        } else {
            ScoreBean.FilmBean filmBean = buttons.get(0);
            // The left label falls back to R.string.alert_cancel when cancelText is empty. The
            // right label is the single button's title, or R.string.alert_ok when that bean or its
            // title is missing.
            AlertDialog dialog = new AlertDialog(mContext, content,
                    TextUtils.isEmpty(cancelText) ? mContext.getString(R.string.alert_cancel) : cancelText,
                    filmBean != null && !TextUtils.isEmpty(filmBean.title) ? filmBean.title
                            : mContext.getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {
                @Override
                public void onLeftClick() {
                    DialogUtils.dismissDialog();
                    if (buttonClick != null) {
                        buttonClick.onAlertCancelClick();
                    }
                }

                @Override
                public void onRightClick() {
                    if (buttons.size() == 1) {
                        // Recurses with the single button's bean and no right text, so that bean's
                        // own actionType decides what happens next.
                        controlShow(mContext, filmBean, null, buttonClick);
                    } else {
                        showListButton(mContext, bean);
                    }
                }
            }, TextUtils.isEmpty(title) ? "" : title);
            DialogUtils.showDialog(mContext, dialog);
        }
    }

    private static void showListButton(Context mContext, ScoreBean.FilmBean filmBean) {
        PopupWindow popupWindow = new PopupWindow(mContext);
        ScoreBean.AlertBean alertBean = filmBean.alert;
        List<ScoreBean.FilmBean> buttons = alertBean.buttons;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.video_button_list_layout, null);
        ListView listView = contentView.findViewById(R.id.lv_buttons);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        // With an empty cancelText the cancel view keeps the label from the layout.
        if(!TextUtils.isEmpty(alertBean.cancelText)){
            tvCancel.setText(alertBean.cancelText);
        }
        tvCancel.setOnClickListener(v -> {
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A new row is inflated on every call and convertView is not reused. Row 0 is red at 20dp
        // and every other row is grey at 16dp.
        ArrayAdapter<ScoreBean.FilmBean> adapter = new ArrayAdapter<ScoreBean.FilmBean>(mContext, R.layout.video_button_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View contentView2 = LayoutInflater.from(mContext).inflate(R.layout.video_button_item, null);
                TextView textView = contentView2.findViewById(R.id.tv_button);
                // Reads the captured buttons list, whose positions match the adapter because the
                // adapter is filled from that same list.
                ScoreBean.FilmBean bean = buttons.get(position);
                if (bean != null && !TextUtils.isEmpty(bean.title)) {
                    textView.setText(bean.title);
                }
                if (position == 0) {
                    textView.setTextColor(Color.parseColor("#FF314A"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                } else {
                    textView.setTextColor(ColorUtil.parseColor("#999999"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
                return contentView2;
            }
        };
        adapter.addAll(buttons);
        // The picked button's action runs first. The listener then gets the index (for example "0"
        // for the top row) and title, and only then is the popup dismissed.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ScoreBean.FilmBean bean = buttons.get(position);
            controlShow(mContext, bean, null, buttonClick);
            if (buttonClick != null) {
                buttonClick.onClick(position + "", bean.title);
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        listView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(null);
        // Outside touches dismiss the popup; the background is cleared so only the inflated layout
        // is drawn.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(DensityUtil.dp2px(330f));
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // The popup is centered over the activity's decor view, so mContext must be an Activity
        // here.
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
