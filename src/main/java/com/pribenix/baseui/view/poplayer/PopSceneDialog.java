/*
 * Handles JavaScript bridge calls from the pop's web page. These calls show or close the dialog,
 * and read or clear the per-pop counter that PopSceneController compares with popNum.
 */
package com.pribenix.baseui.view.poplayer;

import android.content.Context;
import android.content.res.Configuration;

import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.obvano.jsbridge.core.X5JsCallback;
import com.tencent.smtt.sdk.WebView;
import com.pribenix.baseui.bean.PopsBean;

import org.json.JSONObject;

public class PopSceneDialog extends BasePopDialog {

    public PopSceneDialog(Context context, PopsBean popsBean) {
        super(context, popsBean);
    }

    @Override
    public void onAction(final String pMClassName, final String pMMethodName, final WebView pView, JSONObject pMParams,
                            final X5JsCallback pJsCallback) {
        try {
            // Calls with any other class or method name are ignored and get no callback.
            if (pMClassName.equals("SCHYPoplayerInterface")) {
                if (pMMethodName.equals("showPoplayer")) {
                    // In landscape the dialog stays hidden, but the page still receives
                    // HY_SUCCESS.
                    if (isPort()) {
                        show();
                    }
                    X5JsCallback.invokeJsCallback(pJsCallback, null, "HY_SUCCESS");
                } else if (pMMethodName.equals("closePoplayer")) {
                    close();
                    pMParams.optInt("directClose", 0);
                    X5JsCallback.invokeJsCallback(pJsCallback, null, "HY_SUCCESS");
                } else if (pMMethodName.equals("readCountIncrease")) {
                    // The counter is stored under the pop id plus -Ad; for example, a stored 2
                    // becomes 3, and with popNum 3 the controller then stops building this pop.
                    int readCount = BaseSharePreferenceUtill.getIntegerData(mContext, mPopsBean.id + "-Ad", 0);
                    BaseSharePreferenceUtill.saveIntegerData(mContext, mPopsBean.id + "-Ad", ++readCount);
                    X5JsCallback.invokeJsCallback(pJsCallback, null, "HY_SUCCESS");
                } else if (pMMethodName.equals("readCountClear")) {
                    BaseSharePreferenceUtill.saveIntegerData(mContext, mPopsBean.id + "-Ad", 0);
                    X5JsCallback.invokeJsCallback(pJsCallback, null, "HY_SUCCESS");
                }
            }
        } catch (Exception pE) {
            // Any exception, such as null params on closePoplayer, is printed, and the page gets
            // no callback.
            pE.printStackTrace();
        }
    }

    private boolean isPort() {
        if (mContext == null) {
            return false;
        }
        return mContext.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT;
    }
}
