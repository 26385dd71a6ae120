/*
 * Static helpers that reach the framework through the application. The AppComponent is taken from
 * the application context, and startActivity and warpMap go through its AppManager's top activity.
 * They therefore act on the most recently created activity that is still alive.
 */
package com.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jess.arms.app.BaseApplication;
import com.jess.arms.base.App;
import com.jess.arms.base.IPath;
import com.jess.arms.di.component.AppComponent;

import java.util.Map;

/**
 * Framework helpers: the AppComponent of a context, messages, starting activities.
 */
public final class ArmsUtils {
    private ArmsUtils() {
    }

    @NonNull
    public static AppComponent obtainAppComponentFromContext(@NonNull Context context) {
        Preconditions.checkNotNull(context, "context == null");
        // Going through the application context lets any Context, such as an activity or a
        // service, resolve the same component. An application that does not implement App fails
        // with IllegalStateException.
        Context app = context.getApplicationContext();
        if (!(app instanceof App)) {
            throw new IllegalStateException(app.getClass().getName() + " must implement " + App.class.getName());
        }
        return ((App) app).getAppComponent();
    }

    /** Shows the text briefly at the bottom of the screen. */
    public static void snackbarText(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Intent intent) {
        obtainAppComponentFromContext(BaseApplication.getInstance()).appManager().startActivity(intent);
    }

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static int getScreenHeidth(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Adds the top page's current_page, page_path and source_page to tracking properties. */
    public static Map warpMap(Map map) {
        Activity top = obtainAppComponentFromContext(BaseApplication.getInstance()).appManager().getTopActivity();
        // With no live activity, or a top activity that is not an IPath, the map comes back
        // unchanged.
        return top instanceof IPath ? ((IPath) top).warpMap(map) : map;
    }
}
