/*
 * Dagger component for SpeakTopicListActivity, merging SpeakTopicListModule with the bindings
 * AppComponent exposes. The view and the app component both go in through the Builder before
 * build(), and inject then wires the activity.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.SpeakTopicListModule;
import com.pribenix.videosession.mvp.contract.SpeakTopicListContract;
import com.pribenix.videosession.mvp.ui.activity.topic.SpeakTopicListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SpeakTopicListModule.class)
public interface SpeakTopicListComponent {
    void inject(SpeakTopicListActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SpeakTopicListContract.View view);

        /**
         * Required: the generated build() fails with IllegalStateException if this setter is
         * skipped.
         */
        Builder appComponent(AppComponent appComponent);

        SpeakTopicListComponent build();

    }
}
