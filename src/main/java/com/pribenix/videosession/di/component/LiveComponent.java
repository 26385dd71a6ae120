/*
 * Dagger component that injects SpecialPlayLiveActivity, using LiveModule's bindings,
 * AppComponent's exposed objects and a LiveContract.View bound through the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.LiveModule;
import com.pribenix.videosession.mvp.contract.LiveContract;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialPlayLiveActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Bindings with this same scope are created once for each built component instance and reused
 * within it.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = LiveModule.class)
public interface LiveComponent {
    void inject(SpecialPlayLiveActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(LiveContract.View view);

        Builder appComponent(AppComponent appComponent);

        LiveComponent build();
    }
}
