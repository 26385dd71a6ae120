/*
 * Keeps analytics state in memory and writes each event to the local log instead of sending it.
 * The state is a random anonymous id, an optional login id, super properties merged into every
 * event, a user profile map and start times for timed events. The single instance registers itself
 * with PribenixAgent.Ext when getInstance() first creates it. track() is the common exit, reached
 * by trackSignUp, trackInstallation and both trackTimerEnd forms. init() must run first for
 * flush() to log a server url and for events to carry the flavor property. None of the maps are
 * synchronized; only getInstance() is.
 */
package com.pribenix.analytics.monitorimpl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.webkit.WebView;

import com.pribenix.analytics.PribenixAgent;
import com.pribenix.analytics.monitor.MonitorSensors;
import com.pribenix.analytics.util.AnalyticsLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 神策监控实现：在本地维护匿名 id、登录 id、公共属性、用户属性与计时事件，事件写入本地日志
 */
public class MonitorSensorsImpl implements MonitorSensors {
    private static final String TAG = "MonitorSensors";
    private static MonitorSensorsImpl sInstance;
    /**
     * A fresh random id each time an instance is created, which getInstance() does once per
     * process.
     */
    private final String mAnonymousId = UUID.randomUUID().toString();
    private final Map<String, Object> mSuperProperties = new HashMap<>();
    private final Map<String, Object> mProfile = new HashMap<>();
    /**
     * Event name to start time in wall-clock milliseconds; a second start for the same name
     * overwrites the first.
     */
    private final Map<String, Long> mTimers = new HashMap<>();
    private String mLoginId;
    private String mServerUrl;

    private MonitorSensorsImpl() {
        // Registration happens here, so the agent only sees this monitor after something has
        // called getInstance().
        PribenixAgent.Ext.setSensorsMonitor(this);
    }

    public static synchronized MonitorSensorsImpl getInstance() {
        if (sInstance == null) {
            sInstance = new MonitorSensorsImpl();
        }
        return sInstance;
    }

    /**
     * Copies the top-level keys of a JSONObject into a new map. Nested objects and arrays stay
     * JSON values, and a null argument gives an empty map.
     */
    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    @Override
    public void init(Context context, String serverUrl, String flavor) {
        mServerUrl = serverUrl;
        // Stored as a super property, so every later event carries flavor; a second init
        // overwrites it.
        mSuperProperties.put("flavor", flavor);
    }

    @Override
    public void flush() {
        AnalyticsLog.log(TAG, " flush to ", mServerUrl);
    }

    @Override
    public boolean isDebugMode(Context context) {
        // Reads the app's debuggable flag, so the answer follows how the app was built, not any
        // state of this monitor.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void login(String loginId) {
        mLoginId = loginId;
    }

    @Override
    public String getAnonymousId() {
        return mAnonymousId;
    }

    @Override
    public void logout() {
        mLoginId = null;
    }

    @Override
    public void trackSignUp(String name) {
        // The login id is set before tracking, so the $SignUp event is logged under the new id.
        login(name);
        track("$SignUp", null);
    }

    @Override
    public void trackInstallation(String name) {
        track(name, null);
    }

    @Override
    public void track(String eventName, Map properties) {
        // Event properties are added after the super properties, so on a shared key the event's
        // value wins.
        Map<String, Object> all = new HashMap<>(mSuperProperties);
        if (properties != null) {
            all.putAll(properties);
        }
        // The logged id falls back to the anonymous id whenever no login id is set, e.g. after
        // logout().
        AnalyticsLog.log(TAG, " track ", eventName, " id=", mLoginId != null ? mLoginId : mAnonymousId, " ", all);
    }

    @Override
    public void trackTimerStart(String eventName) {
        mTimers.put(eventName, System.currentTimeMillis());
    }

    @Override
    public void trackTimerEnd(String eventName, Map<String, Object> properties) {
        // The caller's map is copied, so event_duration is never written into it.
        Map<String, Object> all = properties == null ? new HashMap<>() : new HashMap<>(properties);
        // remove() makes each timer one-shot: a second end without a new start logs the event with
        // no duration.
        Long start = mTimers.remove(eventName);
        if (start != null) {
            // Duration in seconds as a float, e.g. 2500 ms gives 2.5.
            all.put("event_duration", (System.currentTimeMillis() - start) / 1000f);
        }
        track(eventName, all);
    }

    @Override
    public void trackTimerEnd(String eventName, JSONObject properties) {
        trackTimerEnd(eventName, toMap(properties));
    }

    @Override
    public void profileSet(Map<String, Object> properties) {
        mProfile.putAll(properties);
    }

    @Override
    public void profileSet(JSONObject properties) {
        profileSet(toMap(properties));
    }

    @Override
    public void profileSetOnce(Map<String, Object> properties) {
        // Existing keys are kept; a key already present, even one holding null, is not replaced.
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            if (!mProfile.containsKey(entry.getKey())) {
                mProfile.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void profileIncrement(Map<String, Number> properties) {
        for (Map.Entry<String, Number> entry : properties.entrySet()) {
            Object old = mProfile.get(entry.getKey());
            // A missing or non-numeric old value counts as 0, and the sum is always stored as a
            // double, e.g. an int 3 plus 2 becomes 5.0.
            double base = old instanceof Number ? ((Number) old).doubleValue() : 0;
            mProfile.put(entry.getKey(), base + entry.getValue().doubleValue());
        }
    }

    @Override
    public void profileAppend(String profile, Set<String> properties) {
        Object old = mProfile.get(profile);
        // A new set is built each time, so the stored set is never the caller's set; an old value
        // that is not a Set is dropped.
        Set<String> set = new HashSet<>();
        if (old instanceof Set) {
            set.addAll((Set<String>) old);
        }
        set.addAll(properties);
        mProfile.put(profile, set);
    }

    @Override
    public void registerSuperProperties(Map<String, Object> properties) {
        mSuperProperties.putAll(properties);
    }

    @Override
    public void registerSuperProperties(JSONObject properties) {
        registerSuperProperties(toMap(properties));
    }
    @Override
    public void showUpWebView(WebView webView, boolean isSupportJellyBean, boolean allowJS) {
        // Only tags the WebView with the anonymous id.
        webView.setTag(mAnonymousId);
    }

    @Override
    public CharSequence getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    @Override
    public void showUpX5WebView(Object webView, boolean allowJS) {
        AnalyticsLog.log(TAG, " showUpX5WebView ", webView);
    }
}
