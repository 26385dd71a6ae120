/*
 * Creates and dismisses a cancelable loading dialog that shows a message. Both create and close
 * unwrap the dialog's context to its Activity. They skip showing for a finishing activity and skip
 * dismissing for a destroyed one. A context with no Activity inside is treated as usable.
 */
package com.pribenix.baseui.view.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.pribenix.baseui.R;

/**
 * 加载中对话框的创建与关闭
 */
public class LoadingDialogUtils {
    private static volatile LoadingDialogUtils mInstance;

    private LoadingDialogUtils() {
    }

    public static LoadingDialogUtils getInstance() {
        if (mInstance == null) {
            synchronized (LoadingDialogUtils.class) {
                if (mInstance == null) {
                    mInstance = new LoadingDialogUtils();
                }
            }
        }
        return mInstance;
    }

    public Dialog createLoadingDialog(Context context, String msg) {
        // Inflated with no parent, so root layout params declared in dialog_loading are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tipTextView = view.findViewById(R.id.tipTextView);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        // The back button cancels the dialog, but a tap outside does not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        Activity activity = findActivity(context);
        // For a finishing activity the dialog is still returned but never shown. closeDialog then
        // does nothing, since isShowing is false.
        if (activity == null || !activity.isFinishing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public Dialog createLoadingDialog(String msg) {
        // Uses the top activity that ActivityUtils reports as the context.
        return createLoadingDialog(ActivityUtils.getTopActivity(), msg);
    }

    public void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            Activity activity = findActivity(dialog.getContext());
            // Dismiss is skipped once the activity is destroyed.
            if (activity == null || !activity.isDestroyed()) {
                dialog.dismiss();
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Follows base contexts through wrappers such as ContextThemeWrapper until it finds an
        // Activity. Reaching a context that is not a wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
