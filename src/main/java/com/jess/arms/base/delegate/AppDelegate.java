/*
 * Runs the framework's part of Application startup and teardown. The constructor turns manifest
 * meta-data into ConfigModule instances and lets each one add app, activity and fragment callbacks
 * to three shared lists. onCreate then gathers the modules' options into one GlobalConfigModule,
 * builds the AppComponent, and registers the internal ActivityLifecycle ahead of the modules'
 * activity callbacks. ActivityLifecycle records activities in AppManager and pushes ActivityEvents
 * to ActivityLifecycleable subjects. For activities that use fragments, it also attaches
 * FragmentLifecycle and the modules' fragment callbacks. onTerminate unregisters what onCreate
 * registered.
 */
package com.jess.arms.base.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.DaggerAppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.jess.arms.net.ActivityLifecycleCallbacksImpl;
import com.jess.arms.utils.Preconditions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework side of the Application. It loads the ConfigModules named in the manifest
 * (application meta-data: name = class, value = "ConfigModule"), builds the AppComponent from
 * their options, tracks activities in AppManager, publishes activity/fragment lifecycle events,
 * sets up IFragments, and runs the modules' lifecycle callbacks.
 */
public class AppDelegate implements App, AppLifecycles {
    /**
     * A meta-data entry counts as a module only when its value is exactly this string; entries
     * with any other value are ignored.
     */
    private static final String CONFIG_MODULE_VALUE = "ConfigModule";
    /**
     * Filled once in the constructor, in the order the meta-data Bundle yields its keys, which
     * also sets the order in which options are applied and callbacks are collected.
     */
    private final List<ConfigModule> mModules;
    /**
     * Filled by the modules in the constructor, so attachBaseContext can already forward to these
     * callbacks before the component exists.
     */
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    /**
     * Registered with the Application in onCreate after the framework's own callback, so for each
     * activity event they run after AppManager and the lifecycle subject have been updated.
     */
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    /**
     * Passed to ActivityLifecycle by reference and registered on each fragment-using activity's
     * FragmentManager after the framework's FragmentLifecycle.
     */
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    /**
     * Null until onCreate builds it.
     */
    private AppComponent mAppComponent;
    /**
     * Kept so onTerminate unregisters the same instance; it stays null if onCreate never ran.
     */
    private Application.ActivityLifecycleCallbacks mFrameworkLifecycle;

    /**
     * Any failure while loading modules reaches the caller as a RuntimeException, so one bad
     * manifest entry stops startup.
     */
    public AppDelegate(@NonNull Context context) {
        mModules = parseConfigModules(context);
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(context, mAppLifecycles);
            module.injectActivityLifecycle(context, mActivityLifecycles);
            module.injectFragmentLifecycle(context, mFragmentLifecycles);
        }
    }

    /**
     * Builds each class whose meta-data value equals the marker, through its no-argument
     * constructor. A missing class, a missing or inaccessible constructor, or a constructor that
     * throws is wrapped in a RuntimeException. For example, a key naming a ConfigModule class with
     * value ConfigModule yields one module, while the same key with any other value yields none.
     */
    private static List<ConfigModule> parseConfigModules(Context context) {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data, and the result is then
            // an empty list.
            if (info.metaData != null) {
                for (String key : info.metaData.keySet()) {
                    // Calling equals on the constant means null or non-string values simply fail
                    // to match instead of throwing.
                    if (CONFIG_MODULE_VALUE.equals(info.metaData.get(key))) {
                        modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new RuntimeException("Unable to load the ConfigModules", e);
        }
        return modules;
    }

    /**
     * Runs before onCreate, so these callbacks cannot obtain the AppComponent yet.
     */
    @Override
    public void attachBaseContext(@NonNull Context base) {
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(@NonNull Application application) {
        // All modules write into this one builder before build() is called, so every option any of
        // them sets goes into the single GlobalConfigModule.
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(application, builder);
        }
        // Built before any callback is registered, because ActivityLifecycle takes AppManager from
        // it and FragmentLifecycle passes it to fragments.
        mAppComponent = DaggerAppComponent.builder()
                .application(application)
                .globalConfigModule(builder.build())
                .build();
        mFrameworkLifecycle = new ActivityLifecycle(mAppComponent, mFragmentLifecycles);
        // Registered first so that, for the same event, AppManager and the lifecycle subjects are
        // updated before the modules' activity callbacks run.
        application.registerActivityLifecycleCallbacks(mFrameworkLifecycle);
        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            application.registerActivityLifecycleCallbacks(lifecycle);
        }
        // Module onCreate hooks run last, when getAppComponent already returns the built
        // component.
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(application);
        }
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        // Skips unregistering when onCreate never ran.
        if (mFrameworkLifecycle != null) {
            application.unregisterActivityLifecycleCallbacks(mFrameworkLifecycle);
        }
        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            application.unregisterActivityLifecycleCallbacks(lifecycle);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(application);
        }
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return Preconditions.checkNotNull(mAppComponent, "AppComponent is built in AppDelegate.onCreate");
    }

    /**
     * One instance serves every activity in the process. It shares the modules' fragment-callback
     * list with AppDelegate and reuses a single FragmentLifecycle for all activities.
     */
    private static final class ActivityLifecycle extends ActivityLifecycleCallbacksImpl {
        private final AppManager mAppManager;
        private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles;
        private final FragmentLifecycle mFragmentLifecycle;

        ActivityLifecycle(AppComponent appComponent, List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles) {
            this.mAppManager = appComponent.appManager();
            this.mFragmentLifecycles = fragmentLifecycles;
            this.mFragmentLifecycle = new FragmentLifecycle(appComponent);
        }

        /**
         * Activities that do not implement ActivityLifecycleable receive no events.
         */
        private static void emit(Activity activity, ActivityEvent event) {
            if (activity instanceof ActivityLifecycleable) {
                ((ActivityLifecycleable) activity).provideLifecycleSubject().onNext(event);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Added before CREATE is emitted, so listeners on that event already find the activity
            // in AppManager.
            mAppManager.addActivity(activity);
            emit(activity, ActivityEvent.CREATE);
            // Fragment callbacks go on any FragmentActivity that is not an IActivity, and on an
            // IActivity only when useFragment returns true; a plain Activity never gets them.
            if (activity instanceof FragmentActivity
                    && (!(activity instanceof IActivity) || ((IActivity) activity).useFragment())) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                // The true flag makes the registration recursive, so fragments nested in child
                // FragmentManagers also report through these callbacks.
                fm.registerFragmentLifecycleCallbacks(mFragmentLifecycle, true);
                for (FragmentManager.FragmentLifecycleCallbacks lifecycle : mFragmentLifecycles) {
                    fm.registerFragmentLifecycleCallbacks(lifecycle, true);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            emit(activity, ActivityEvent.START);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The most recently resumed activity becomes the current one.
            mAppManager.setCurrentActivity(activity);
            emit(activity, ActivityEvent.RESUME);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            emit(activity, ActivityEvent.PAUSE);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Cleared only if the stopping activity is still current. When A opens B, B resumes
            // before A stops, so A's stop leaves B as current.
            if (mAppManager.getCurrentActivity() == activity) {
                mAppManager.setCurrentActivity(null);
            }
            emit(activity, ActivityEvent.STOP);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mAppManager.removeActivity(activity);
            emit(activity, ActivityEvent.DESTROY);
        }
    }

    /**
     * Shared by all activities; its only state is the AppComponent it hands to IFragments.
     */
    private static final class FragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {
        private final AppComponent mAppComponent;

        FragmentLifecycle(AppComponent appComponent) {
            this.mAppComponent = appComponent;
        }

        private static void emit(Fragment fragment, FragmentEvent event) {
            if (fragment instanceof FragmentLifecycleable) {
                ((FragmentLifecycleable) fragment).provideLifecycleSubject().onNext(event);
            }
        }

        @Override
        public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
            emit(f, FragmentEvent.ATTACH);
        }

        @Override
        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            // Injection happens when the fragment is created, before CREATE is emitted and before
            // its view is made, so injected fields are set by the time the view is built.
            if (f instanceof IFragment) {
                ((IFragment) f).setupFragmentComponent(mAppComponent);
            }
            emit(f, FragmentEvent.CREATE);
        }

        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
            emit(f, FragmentEvent.CREATE_VIEW);
        }

        @Override
        public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            // initData waits until the host activity has been created, and no event is emitted at
            // this step.
            if (f instanceof IFragment) {
                ((IFragment) f).initData(savedInstanceState);
            }
        }

        @Override
        public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
            emit(f, FragmentEvent.START);
        }

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            emit(f, FragmentEvent.RESUME);
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            emit(f, FragmentEvent.PAUSE);
        }

        @Override
        public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
            emit(f, FragmentEvent.STOP);
        }

        @Override
        public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            emit(f, FragmentEvent.DESTROY_VIEW);
        }

        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            emit(f, FragmentEvent.DESTROY);
        }

        @Override
        public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
            emit(f, FragmentEvent.DETACH);
        }
    }
}
