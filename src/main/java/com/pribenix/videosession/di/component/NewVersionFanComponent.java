/*
 * Dagger component for NewVersionFanFragment. It merges AppComponent's exposed objects,
 * NewVersionFanModule's model binding and the view passed through the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.NewVersionFanModule;
import com.pribenix.videosession.mvp.contract.NewVersionFanContract;
import com.pribenix.videosession.mvp.ui.fragment.NewVersionFanFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Bindings with this scope are created once for each built component and shared within it.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = NewVersionFanModule.class)
public interface NewVersionFanComponent {
    void inject(NewVersionFanFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(NewVersionFanContract.View view);

        Builder appComponent(AppComponent appComponent);

        NewVersionFanComponent build();
    }
}
