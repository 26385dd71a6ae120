/*
 * Dagger component that injects MyCrowdFragment from AppComponent's provisions, MyCrowdModule's
 * bindings and a bound MyCrowdContract.View.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.MyCrowdModule;
import com.pribenix.videosession.mvp.contract.MyCrowdContract;
import com.pribenix.videosession.mvp.ui.fragment.MyCrowdFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Bindings with this scope live as long as one built component instance, so each build() yields
 * fresh ones.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = MyCrowdModule.class)
public interface MyCrowdComponent {
    void inject(MyCrowdFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MyCrowdContract.View view);

        Builder appComponent(AppComponent appComponent);

        MyCrowdComponent build();
    }
}
