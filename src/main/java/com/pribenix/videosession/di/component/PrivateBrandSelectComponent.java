/*
 * Dagger component that injects PrivateBrandSelectFragment using AppComponent's provisions,
 * PrivateBrandSelectModule's bindings and a view supplied at build time.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.PrivateBrandSelectModule;
import com.pribenix.videosession.mvp.contract.PrivateBrandSelectContract;
import com.pribenix.videosession.mvp.ui.fragment.PrivateBrandSelectFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Bindings with this scope are tied to one built component instance, so each new build() creates
 * fresh ones.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = PrivateBrandSelectModule.class)
public interface PrivateBrandSelectComponent {
    void inject(PrivateBrandSelectFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PrivateBrandSelectContract.View view);

        Builder appComponent(AppComponent appComponent);

        PrivateBrandSelectComponent build();
    }
}
