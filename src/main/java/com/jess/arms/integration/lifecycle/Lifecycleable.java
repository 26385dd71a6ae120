package com.jess.arms.integration.lifecycle;

import androidx.annotation.NonNull;

import io.reactivex.subjects.Subject;

/**
 * Something that publishes its lifecycle events, so RxLifecycleUtils can bind streams to it.
 */
public interface Lifecycleable<E> {
    @NonNull
    Subject<E> provideLifecycleSubject();
}
