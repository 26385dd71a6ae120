/*
 * Dagger component that injects PremierePlayLiveActivity, using PremiereLiveModule's bindings,
 * AppComponent's provisions and a PremiereLiveContract.View from the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.PremiereLiveModule;
import com.pribenix.videosession.mvp.contract.PremiereLiveContract;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremierePlayLiveActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PremiereLiveModule.class)
public interface PremiereLiveComponent {
    /**
     * The activity class name differs from the contract name, so the activity must supply a
     * PremiereLiveContract.View.
     */
    void inject(PremierePlayLiveActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PremiereLiveContract.View view);

        Builder appComponent(AppComponent appComponent);

        PremiereLiveComponent build();
    }
}
