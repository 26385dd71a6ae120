/*
 * Dagger component for TycoonActivity, combining TycoonModule with the bindings AppComponent
 * exposes. The Builder collects the view and the app component, and inject wires the activity.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.TycoonModule;
import com.pribenix.videosession.mvp.contract.TycoonContract;
import com.pribenix.videosession.mvp.ui.activity.TycoonActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = TycoonModule.class)
public interface TycoonComponent {
    void inject(TycoonActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the view as TycoonContract.View so it can be injected.
         */
        @BindsInstance
        Builder view(TycoonContract.View view);

        Builder appComponent(AppComponent appComponent);

        TycoonComponent build();

    }
}
