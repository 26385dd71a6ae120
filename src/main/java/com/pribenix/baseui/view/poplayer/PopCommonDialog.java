/*
 * Answers the popup page's calls to its popup interface by showing or closing this dialog and
 * updating counts through PopCommonController. It also tells the controller whether the dialog may
 * be cancelled on a page change.
 */
package com.pribenix.baseui.view.poplayer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obvano.jsbridge.core.X5JsCallback;
import com.tencent.smtt.sdk.WebView;
import com.pribenix.baseui.bean.PopsBean;

import org.json.JSONObject;

public class PopCommonDialog extends BasePopDialog {

    public PopCommonDialog(Context context, PopsBean pPopsBean) {
        super(context, pPopsBean);
    }

    /**
     * Every handled method replies through the page's callback; unknown method names get no reply,
     * and exceptions are only printed.
     */
    @Override
    public void onAction(String pMClassName, String pMMethodName, WebView pView, JSONObject pMParams, X5JsCallback pJsCallback) {
        try {
            if (pMClassName.equals("SCHYPoplayerInterface")) {
                if(pMMethodName.equals("showPoplayer")) {
                    // A dialog created for a page the user has since left stays hidden, and the
                    // page receives HY_FAILED.
                    if(TextUtils.equals(mPopsBean.page, PopCommonController.getInstance().getLastHost())) {
                        mmLog.v( "showPoplayer " + mPopsBean.id + ":" + mPopsBean.page + ":" + PopCommonController.getInstance().getLastHost());
                        show();
                        // Marking it as shown keeps the same popup out of later queues until the
                        // controller's data is reset.
                        PopCommonController.getInstance().showedById(mPopsBean);
                        X5JsCallback.invokeJsCallback(pJsCallback, null, "HY_SUCCESS");
                    }else{
                        X5JsCallback.invokeJsCallback(pJsCallback, null, "HY_FAILED");
                    }
                } else if(pMMethodName.equals("closePoplayer")) {
                    close();
                    // A missing directClose counts as 0, so the next queued popup is created
                    // unless the page passes a non-zero value.
                    if (pMParams.optInt("directClose", 0) == 0) {
                        PopCommonController.getInstance().checkAndCreatePop();
                    }
                    X5JsCallback.invokeJsCallback(pJsCallback, null, "HY_SUCCESS");
                } else if(pMMethodName.equals("readCountIncrease")) {
                    PopCommonController.getInstance().saveCountById(mPopsBean);
                    X5JsCallback.invokeJsCallback(pJsCallback, null, "HY_SUCCESS");
                } else if(pMMethodName.equals("readCountClear")) {
                    PopCommonController.getInstance().clearCountById(mPopsBean);
                    X5JsCallback.invokeJsCallback(pJsCallback, null, "HY_SUCCESS");
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the context is an Activity that is not finishing; a non-Activity context
     * fails the cast and gives false.
     */
    public boolean canCancel(){
        boolean result = false;
        try {
            Activity activity=(Activity)mContext;
            if (activity != null && !activity.isFinishing()){
                result = true;
            }
        } catch (Exception e) {
            mmLog.v(e.toString());
        }
        return result;
    }
}
