/*
 * Lazily created singleton that holds shared mutable UI and login state: a backstage flag, config
 * JSON, a custom font, login callbacks by key and the current activity name. All fields are public
 * and unsynchronized.
 */
package com.jess.arms.app;

import android.graphics.Typeface;

import com.pribenix.share.third.ThirdLoginCallback;

import java.util.HashMap;
import java.util.Map;

public class MMDataUtils {

    public boolean isBackstage = false;

    public String mConfigJson = "";

    public Typeface customFont ;

    public Map<String, ThirdLoginCallback> mLoginCallbacks = new HashMap<>();

    public String mActivityName = "";

    private MMDataUtils(){

    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile MMDataUtils singleton;

    public static MMDataUtils getInstance() {
        if (singleton == null) {
            synchronized (MMDataUtils.class) {
                if (singleton == null) {
                    singleton = new MMDataUtils();
                }
            }
        }
        return singleton;
    }
}
