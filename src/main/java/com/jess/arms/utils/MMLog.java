package com.jess.arms.utils;

import android.util.Log;

import com.jess.arms.app.AppGlobal;

/**
 * A logger bound to one tag; v writes verbose lines in debuggable builds only.
 */
public class MMLog {
    private final String tag;

    public MMLog(String tag) {
        this.tag = tag == null ? "MMLog" : tag;
    }

    public void v(String msg) {
        if (AppGlobal.isDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
