/*
 * Lazily created singleton that starts the OAID SDK and records its answer. init calls InitSdk
 * with this object as listener. getDidResponsed turns true when InitSdk returns one of the listed
 * codes or when OnSupport fires. getOaid yields a value only if OnSupport accepted it, and null
 * otherwise.
 */
package com.jess.arms.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidUtils implements IIdentifierListener {
    private String oaid;
    private boolean didResponsed = false;
    private static OaidUtils instance;

    public static void init(Context context) {
        getInstance().getDeviceIds(context);
    }

    public static String getOaid() {
        return getInstance().oaid;
    }

    public static boolean getDidResponsed() {
        return getInstance().didResponsed;
    }

    private static OaidUtils getInstance() {
        if (null == instance) {
            instance = new OaidUtils();
        }
        return instance;
    }

    private void getDeviceIds(Context context) {
        // Any code not listed leaves didResponsed false until OnSupport runs.
        int resultCode = MdidSdkHelper.InitSdk(context, true, this);

        // 以下初始化结果码均视为已响应
        if (resultCode == 1008612) {
            didResponsed = true;
        } else if (resultCode == 1008613) {
            didResponsed = true;
        } else if (resultCode == 1008611) {
            didResponsed = true;
        } else if (resultCode == 1008614) {
            didResponsed = true;
        } else if (resultCode == 1008615) {
            didResponsed = true;
        } else if (resultCode == 1008610) {
            didResponsed = true;
        }
    }

    @Override
    public void OnSupport(boolean success, IdSupplier ids) {
        if (success && ids != null) {
            String tmpOaid = ids.getOAID();
            // Only values longer than 10 characters that differ from one fixed literal are kept;
            // otherwise oaid stays null, but the response is still recorded below.
            if (tmpOaid != null && tmpOaid.length() > 10 && !"00000000-0000-0000-0000-000000000000".equals(tmpOaid)) {
                oaid = tmpOaid;
            }
        }
        didResponsed = true;
    }
}
