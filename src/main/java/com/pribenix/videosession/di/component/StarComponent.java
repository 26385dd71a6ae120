/*
 * Dagger component for StarActivity, pairing StarModule with the bindings AppComponent exposes.
 * The activity provides its view and the app component to the Builder, builds, and injects itself.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.StarModule;
import com.pribenix.videosession.mvp.contract.StarContract;
import com.pribenix.videosession.mvp.ui.activity.StarActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = StarModule.class)
public interface StarComponent {
    void inject(StarActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes the passed view injectable as StarContract.View inside this graph.
         */
        @BindsInstance
        Builder view(StarContract.View view);

        Builder appComponent(AppComponent appComponent);

        StarComponent build();

    }
}
