/*
 * Resolves FilmExpertListActivity's dependencies from FilmExpertListModule and the AppComponent
 * dependency. The FilmExpertListContract.View given to the Builder becomes injectable, and build
 * needs both inputs.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.FilmExpertListModule;
import com.pribenix.videosession.mvp.contract.FilmExpertListContract;
import com.pribenix.videosession.mvp.ui.activity.topic.FilmExpertListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = FilmExpertListModule.class)
public interface FilmExpertListComponent {
    void inject(FilmExpertListActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FilmExpertListContract.View view);

        Builder appComponent(AppComponent appComponent);

        FilmExpertListComponent build();
    }
}
