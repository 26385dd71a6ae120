/*
 * Dagger component that injects MovieFansCircleActivity. It combines the parent AppComponent,
 * MovieFansCircleModule's bindings and a MovieFansCircleContract.View provided at build time.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.MovieFansCircleModule;
import com.pribenix.videosession.mvp.contract.MovieFansCircleContract;
import com.pribenix.videosession.mvp.ui.activity.MovieFansCircleActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MovieFansCircleModule.class)
public interface MovieFansCircleComponent {
    void inject(MovieFansCircleActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MovieFansCircleContract.View view);

        /**
         * Only the provision methods of AppComponent reach this graph; its other internal bindings
         * stay hidden.
         */
        Builder appComponent(AppComponent appComponent);

        MovieFansCircleComponent build();
    }
}
