/*
 * Gives static access to two monitor implementations and a debug flag; the monitors live in Ext
 * and are replaced through its setters.
 */
package com.pribenix.analytics;

import com.pribenix.analytics.monitor.MonitorSensors;
import com.pribenix.analytics.monitor.MontiorYt;
import com.pribenix.analytics.monitorimpl.MonitorSensorsImpl;
import com.pribenix.analytics.monitorimpl.MonitorYtImpl;

public class PribenixAgent {

    /**
     * If no monitor is set, calls MonitorYtImpl.getInstance() and then returns whatever Ext holds,
     * so the result is null unless that call or an earlier setter stored one.
     */
    public static MontiorYt montiorYT() {
        if (null == Ext.mYtMonitor) {
            MonitorYtImpl.getInstance();
        }
        return Ext.mYtMonitor;
    }

    public static MonitorSensors montiorSensors() {
        if (null == Ext.mMonitorSensors) {
            MonitorSensorsImpl.getInstance();
        }
        return Ext.mMonitorSensors;
    }

    /**
     * Defaults to true until setDebug changes it.
     */
    private static boolean debug = true;

    public static void setDebug(boolean pDebug) {
        debug = pDebug;
    }


    public static boolean isDebug() {
        return debug;
    }

    public static final class Ext {
        private static MonitorSensors mMonitorSensors;

        private static MontiorYt mYtMonitor;

        public static void setSensorsMonitor(MonitorSensors pSensorsMonitor) {
            mMonitorSensors = pSensorsMonitor;
        }

        public static void setYtMonitor(MontiorYt pYSensorsMonitor) {
            mYtMonitor = pYSensorsMonitor;
        }
    }

}
