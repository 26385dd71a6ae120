/*
 * Gives both dismiss callbacks empty bodies, so a subclass overrides only what it needs.
 */
package com.pribenix.share.listener;

import android.view.Window;
import android.widget.PopupWindow;

public class ShareDialogOnDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {

    }

    public void onDismiss(Window window) {

    }

}
