/*
 * Dagger component for PremiereAfterActivity. It fills the activity's @Inject fields using
 * AppComponent, PremiereAfterModule's model binding and the view handed to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.PremiereAfterModule;
import com.pribenix.videosession.mvp.contract.PremiereAfterContract;
import com.pribenix.videosession.mvp.ui.activity.scene_premiere.PremiereAfterActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PremiereAfterModule.class)
public interface PremiereAfterComponent {
    void inject(PremiereAfterActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PremiereAfterContract.View view);

        /**
         * Must be set before build(); a missing parent graph makes the generated builder throw.
         */
        Builder appComponent(AppComponent appComponent);

        PremiereAfterComponent build();
    }
}
