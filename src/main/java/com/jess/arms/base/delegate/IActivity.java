package com.jess.arms.base.delegate;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;

/**
 * What BaseActivity asks of each screen: its Dagger setup, layout, views and data.
 */
public interface IActivity {
    void setupActivityComponent(@NonNull AppComponent appComponent);

    /** Layout to set as content view; 0 when the activity sets it itself. */
    int getLayoutId(@Nullable Bundle savedInstanceState);

    void initView(@Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);

    /** Whether the framework should watch this activity's fragments. */
    boolean useFragment();
}
