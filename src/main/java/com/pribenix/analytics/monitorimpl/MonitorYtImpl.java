/*
 * Logs each event map locally together with the app key given to init(). The single instance
 * registers itself with PribenixAgent.Ext when getInstance() creates it. Events logged before
 * init() show a null app key.
 */
package com.pribenix.analytics.monitorimpl;

import android.content.Context;

import com.pribenix.analytics.PribenixAgent;
import com.pribenix.analytics.monitor.MontiorYt;
import com.pribenix.analytics.util.AnalyticsLog;

import java.util.Map;

/**
 * 统计监控实现：事件写入本地日志
 */
public class MonitorYtImpl implements MontiorYt {
    private static final String TAG = "MonitorYt";
    private static MonitorYtImpl sInstance;
    private String mAppKey;

    private MonitorYtImpl() {
        PribenixAgent.Ext.setYtMonitor(this);
    }

    /**
     * Synchronized so concurrent first calls create and register only one instance.
     */
    public static synchronized MonitorYtImpl getInstance() {
        if (sInstance == null) {
            sInstance = new MonitorYtImpl();
        }
        return sInstance;
    }

    @Override
    public void onEvent(Map eventData) {
        AnalyticsLog.log(TAG, " appKey=", mAppKey, " event=", eventData);
    }

    @Override
    public void init(Context context, String app_key) {
        mAppKey = app_key;
    }
}
