/*
 * Dagger component for MovieTakePhotoFirstActivity. inject() sets its @Inject fields using
 * AppComponent's exposed objects, MovieTakePhotoFirstModule's model binding and the view passed to
 * the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.MovieTakePhotoFirstModule;
import com.pribenix.videosession.mvp.contract.MovieTakePhotoFirstContract;
import com.pribenix.videosession.mvp.ui.activity.MovieTakePhotoFirstActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MovieTakePhotoFirstModule.class)
public interface MovieTakePhotoFirstComponent {
    void inject(MovieTakePhotoFirstActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MovieTakePhotoFirstContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws if view or appComponent is missing, because the generated builder checks every
         * required input.
         */
        MovieTakePhotoFirstComponent build();
    }
}
