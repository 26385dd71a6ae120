/*
 * Dagger component that injects PremiereBeforeActivity from AppComponent's exposed objects,
 * PremiereBeforeModule's bindings and a PremiereBeforeContract.View bound at build time.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.PremiereBeforeModule;
import com.pribenix.videosession.mvp.contract.PremiereBeforeContract;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereBeforeActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PremiereBeforeModule.class)
public interface PremiereBeforeComponent {
    /**
     * Member injection only: it fills fields on an activity that already exists.
     */
    void inject(PremiereBeforeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PremiereBeforeContract.View view);

        Builder appComponent(AppComponent appComponent);

        PremiereBeforeComponent build();
    }
}
