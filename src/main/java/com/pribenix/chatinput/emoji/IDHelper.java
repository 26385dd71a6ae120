/*
 * Resolves drawable resource names to ids within the app's own package, using the application
 * context that init stores.
 */
package com.pribenix.chatinput.emoji;

import android.content.Context;

/**
 * 按资源名取资源 id
 */
public class IDHelper {
    private static Context sContext;

    static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int getDrawableId(String name) {
        // Returns 0 when no drawable has that name; init must have run first, or sContext is still
        // null.
        return sContext.getResources().getIdentifier(name, "drawable", sContext.getPackageName());
    }
}
