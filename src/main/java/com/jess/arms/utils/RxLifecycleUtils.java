/*
 * Turns an MVP view or a lifecycle holder into an RxLifecycle transformer bound to the lifecycle
 * subject of its activity or fragment. The view overload checks for null and narrows to
 * Lifecycleable, then the second overload picks the activity or fragment binding by type.
 */
package com.jess.arms.utils;

import androidx.annotation.NonNull;

import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

/**
 * Ends a stream when the view's (or lifecycleable's) activity or fragment reaches the matching closing event.
 */
public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    /**
     * Throws NullPointerException for a null view and IllegalArgumentException when the view does
     * not implement Lifecycleable.
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull IView view) {
        Preconditions.checkNotNull(view, "view == null");
        if (view instanceof Lifecycleable) {
            return bindToLifecycle((Lifecycleable<?>) view);
        }
        throw new IllegalArgumentException("view isn't Lifecycleable");
    }

    /**
     * The activity test runs before the fragment test, so an object implementing both binds to the
     * activity subject; any other type throws.
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull Lifecycleable<?> lifecycleable) {
        if (lifecycleable instanceof ActivityLifecycleable) {
            return RxLifecycleAndroid.bindActivity(((ActivityLifecycleable) lifecycleable).provideLifecycleSubject());
        } else if (lifecycleable instanceof FragmentLifecycleable) {
            return RxLifecycleAndroid.bindFragment(((FragmentLifecycleable) lifecycleable).provideLifecycleSubject());
        }
        throw new IllegalArgumentException("Lifecycleable not supported");
    }
}
