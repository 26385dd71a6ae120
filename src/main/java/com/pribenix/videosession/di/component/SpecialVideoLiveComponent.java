/*
 * Dagger component for SpecialVideoLiveActivity that combines SpecialVideoLiveModule with the
 * bindings AppComponent exposes. The Builder takes the view and the app component, and inject then
 * populates the activity.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.SpecialVideoLiveModule;
import com.pribenix.videosession.mvp.contract.SpecialVideoLiveContract;
import com.pribenix.videosession.mvp.ui.activity.SpecialVideoLiveActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SpecialVideoLiveModule.class)
public interface SpecialVideoLiveComponent {
    void inject(SpecialVideoLiveActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given view as SpecialVideoLiveContract.View so module providers can take it as
         * a parameter.
         */
        @BindsInstance
        Builder view(SpecialVideoLiveContract.View view);

        Builder appComponent(AppComponent appComponent);

        SpecialVideoLiveComponent build();

    }
}
