/*
 * Receives attach, create and destroy events for fragments from a FragmentManager it is registered
 * with. For each one it hands mmlog a message made of the event name and the fragment's simple
 * class name. All other callbacks keep the base class's empty behaviour.
 */
package cn.melvono.mingzhi.motv.app;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.utils.MMLog;

/**
 * Every hook only logs, like MyAppLifecycles.
 */
public class MyFragmentLifecycleImpl extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * The tag is a fixed string, so renaming the class leaves it unchanged.
     */
    private MMLog mmlog = new MMLog("MyFragmentLifecycleImpl");

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        mmlog.v("onFragmentAttached " + f.getClass().getSimpleName());
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        mmlog.v("onFragmentCreated " + f.getClass().getSimpleName());
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        mmlog.v("onFragmentDestroyed " + f.getClass().getSimpleName());
    }
}
