/*
 * Dagger component that fills PosterDetailActivity's @Inject fields from AppComponent,
 * PosterDetailModule's bindings and the view bound in the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.PosterDetailModule;
import com.pribenix.videosession.mvp.contract.PosterDetailContract;
import com.pribenix.videosession.mvp.ui.activity.PosterDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PosterDetailModule.class)
public interface PosterDetailComponent {
    void inject(PosterDetailActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PosterDetailContract.View view);

        /**
         * Required parent graph; only its provision methods are visible to this component.
         */
        Builder appComponent(AppComponent appComponent);

        PosterDetailComponent build();
    }
}
