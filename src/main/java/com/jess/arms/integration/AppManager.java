package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Tracks the app's live activities (fed by AppDelegate's activity callbacks): the resumed one, the
 * newest one, and closing all of one class.
 */
public final class AppManager {
    private final Application mApplication;
    private final List<Activity> mActivityList = new LinkedList<>();
    private Activity mCurrentActivity;

    public AppManager(Application application) {
        this.mApplication = application;
    }

    public synchronized void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivityList.remove(activity);
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public void setCurrentActivity(@Nullable Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }

    /** The activity in the foreground, or null while none is resumed. */
    @Nullable
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /** The most recently created activity still alive. */
    @Nullable
    public synchronized Activity getTopActivity() {
        return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
    }

    public synchronized void killActivity(Class<?> activityClass) {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (activity.getClass().equals(activityClass)) {
                activity.finish();
            }
        }
    }

    /** Starts from the top activity, or from the application in a new task when there is none. */
    public void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
        } else {
            top.startActivity(intent);
        }
    }
}
