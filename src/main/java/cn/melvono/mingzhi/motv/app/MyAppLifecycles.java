/*
 * Implements the framework's application hooks only to log each call; it keeps no state.
 */
package cn.melvono.mingzhi.motv.app;

import android.app.Application;
import android.content.Context;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.utils.MMLog;

public class MyAppLifecycles implements AppLifecycles {
    /**
     * The log tag is MyFragmentLifecycleImpl, so these entries appear under that name.
     */
    private MMLog mmlog = new MMLog("MyFragmentLifecycleImpl");

    @Override
    public void attachBaseContext(Context pContext) {
        mmlog.v("attachBaseContext");
    }

    @Override
    public void onCreate(Application pApplication) {
        mmlog.v("onCreate");
    }

    @Override
    public void onTerminate(Application pApplication) {
        mmlog.v("onTerminate");
    }
}
