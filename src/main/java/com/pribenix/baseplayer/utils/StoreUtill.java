/*
 * Wraps one private SharedPreferences file of the application context as a string store. save
 * writes asynchronously through apply. get returns null for an absent key, and getStringData
 * returns the caller's default instead.
 */
package com.pribenix.baseplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's small key-value store (auth state, last certificate, decoder support) in SharedPreferences.
 */
public class StoreUtill {
    private static final String NAME = "smart_player_store";
    private final SharedPreferences sp;

    public StoreUtill(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String get(String key) {
        return sp.getString(key, null);
    }

    public String getStringData(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
