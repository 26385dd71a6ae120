/*
 * Tracks one dialog at a time in a static field. showDialog records a dialog and shows it, and
 * dismissDialog and isShowing act on the most recently recorded one.
 */
package com.jess.arms.utils;

import android.app.Activity;
import android.app.Dialog;

/**
 * 对话窗口辅助类
 */
public class DialogUtils {

    /**
     * Keeps a reference to the last dialog given to showDialog, even after it is dismissed, until
     * the next showDialog call replaces it.
     */
    static Dialog dialog;

    /**
     * 关闭当前显示的dialog
     */
    public static void dismissDialog() {

        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Does nothing if the activity is finishing. The dialog is recorded even when it is not shown
     * because it is already showing or its decor view already has a parent. Exceptions are logged
     * and swallowed.
     */
    public static void showDialog(Activity activity, Dialog dialog) {
        try {
            if (activity.isFinishing()) {
                return;
            }
            DialogUtils.dialog = dialog;
            // The parent check skips show() for a dialog whose window view is already attached.
            if (!dialog.isShowing() && dialog.getWindow().getDecorView().getParent()==null) {
                dialog.show();
            }
        } catch (Exception e) {
            LogUtils.e("", e);
        }
    }

}
