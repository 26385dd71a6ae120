/*
 * Process-wide lazy singleton whose clazz passes the given class to the NativeMethodInjectHelper
 * singleton and returns that helper's result; it keeps no state of its own.
 */
package com.obvano.jsbridge;

import com.obvano.jsbridge.core.NativeMethodInjectHelper;

public class SCHybridJsBridge {

    private static volatile SCHybridJsBridge sInstance;

    private SCHybridJsBridge() {
    }

    public static SCHybridJsBridge getInstance() {
        // Double-checked locking: volatile publishes the instance, and the second check under the
        // lock stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (SCHybridJsBridge.class) {
                if (sInstance == null) {
                    sInstance = new SCHybridJsBridge();
                }
            }
        }
        return sInstance;
    }

    public NativeMethodInjectHelper clazz(Class<?> clazz) {
       return NativeMethodInjectHelper.getInstance().clazz(clazz);
    }






}
