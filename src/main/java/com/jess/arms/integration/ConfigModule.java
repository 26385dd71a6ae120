package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;

import java.util.List;

/**
 * The app's framework configuration. AppDelegate finds implementations through application
 * meta-data whose value is "ConfigModule" and whose name is the class.
 */
public interface ConfigModule {
    void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder);

    void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles);

    void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles);

    void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
