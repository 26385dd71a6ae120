/*
 * Shows a network error alert over the given activity through DialogUtils. The dialog has one
 * labelled button, an empty second label and auto-dismiss turned on.
 */
package com.pribenix.videosession.utils;

import android.app.Activity;

import com.jess.arms.utils.DialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;

public class ShowNetWorkErrorDialog {
    public static void showNetWorkErrorDialog(Activity activity) {
        DialogUtils.showDialog(activity, new AlertDialog(activity,
                activity.getString(R.string.live_no_network_dialog_error),
                "好的", "",
                true,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {

                    }
                }).setIsNeedAutoDismiss(true));
    }
}
