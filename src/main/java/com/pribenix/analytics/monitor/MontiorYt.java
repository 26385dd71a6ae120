/*
 * Monitor that is initialised with an app key and receives event maps.
 */
package com.pribenix.analytics.monitor;

import android.content.Context;

import java.util.Map;

public interface MontiorYt extends Monitor {
    void onEvent(Map eventData);
    void init(Context context, String app_key);
}
