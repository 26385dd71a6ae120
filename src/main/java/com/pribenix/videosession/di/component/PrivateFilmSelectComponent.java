/*
 * Dagger component for PrivateFilmSelectFragment, scoped per fragment, whose graph joins
 * PrivateFilmSelectModule with the bindings AppComponent exposes. The fragment passes its view and
 * the app component to the Builder, builds, then injects itself.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.PrivateFilmSelectModule;
import com.pribenix.videosession.mvp.contract.PrivateFilmSelectContract;
import com.pribenix.videosession.mvp.ui.fragment.PrivateFilmSelectFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = PrivateFilmSelectModule.class)
public interface PrivateFilmSelectComponent {
    void inject(PrivateFilmSelectFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PrivateFilmSelectContract.View view);

        /**
         * Required dependency: without it, the generated build() throws IllegalStateException.
         */
        Builder appComponent(AppComponent appComponent);

        PrivateFilmSelectComponent build();

    }
}
