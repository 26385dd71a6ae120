package cn.melvono.mingzhi.motv;

import android.app.Application;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;

/**
 * Ends a test as the process ends: when Robolectric terminates the application, the windows the test left on screen are
 * taken off, so that none lays out again (on a late answer of a background thread) while the next test's application
 * is being made. Registered in robolectric.properties.
 */
@Implements(Application.class)
public class ClosedWindows extends ShadowApplication {

    @Implementation
    protected void onTerminate() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View window : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(window, true);
        }
    }
}
