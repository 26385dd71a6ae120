/*
 * A lazily created singleton that builds a loading dialog from a layout with a message text. The
 * dialog is returned for the caller to show and dismiss; the singleton never shows it.
 */
package com.pribenix.share.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pribenix.share.R;

/**
 * 分享时的加载框，创建后由调用方show/dismiss
 */
public class ShareLoading {
    private static volatile ShareLoading mInstance;

    private ShareLoading() {
    }

    public static ShareLoading getInstance() {
        // Double-checked locking: the volatile field plus the second null check inside the lock
        // make sure only one instance is built across threads.
        if (mInstance == null) {
            synchronized (ShareLoading.class) {
                if (mInstance == null) {
                    mInstance = new ShareLoading();
                }
            }
        }
        return mInstance;
    }

    public Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tipTextView = view.findViewById(R.id.tipTextView);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        // Back press cancels the dialog, but taps outside it do not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        return loadingDialog;
    }
}
