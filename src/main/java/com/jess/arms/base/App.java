package com.jess.arms.base;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

/**
 * Implemented by the Application (and its delegate) that holds the framework's AppComponent.
 */
public interface App {
    @NonNull
    AppComponent getAppComponent();
}
