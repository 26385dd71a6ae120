/*
 * Dagger component for TopicHomeActivity that merges TopicHomeModule with the bindings
 * AppComponent exposes. The activity passes its view and the app component to the Builder, then
 * calls inject.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.TopicHomeModule;
import com.pribenix.videosession.mvp.contract.TopicHomeContract;
import com.pribenix.videosession.mvp.ui.activity.topic.TopicHomeActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = TopicHomeModule.class)
public interface TopicHomeComponent {
    void inject(TopicHomeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the caller's view as TopicHomeContract.View, available to every provider in the
         * graph.
         */
        @BindsInstance
        Builder view(TopicHomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        TopicHomeComponent build();

    }
}
