/*
 * Dagger component for MovieFanListActivity. It fills the activity's @Inject fields from
 * AppComponent's exposed objects, MovieFanListModule's model binding and the bound view.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.MovieFanListModule;
import com.pribenix.videosession.mvp.contract.MovieFanListContract;
import com.pribenix.videosession.mvp.ui.activity.MovieFanListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MovieFanListModule.class)
public interface MovieFanListComponent {
    void inject(MovieFanListActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the view instance so that other objects in this graph can receive it by its
         * contract View type.
         */
        @BindsInstance
        Builder view(MovieFanListContract.View view);

        Builder appComponent(AppComponent appComponent);

        MovieFanListComponent build();
    }
}
