/*
 * Dagger component for PremiereActivity that combines AppComponent, PremiereModule's model binding
 * and the builder's view to fill its @Inject fields.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.PremiereModule;
import com.pribenix.videosession.mvp.contract.PremiereContract;
import com.pribenix.videosession.mvp.ui.activity.PremiereActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PremiereModule.class)
public interface PremiereComponent {
    void inject(PremiereActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The bound view can be injected into other objects in this graph by its contract View
         * type.
         */
        @BindsInstance
        Builder view(PremiereContract.View view);

        Builder appComponent(AppComponent appComponent);

        PremiereComponent build();
    }
}
