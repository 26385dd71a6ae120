/*
 * Dagger component for TopicDetailActivity, joining TopicDetailModule with the bindings
 * AppComponent exposes. The Builder takes the view and the app component, and inject then sets the
 * activity's fields.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.TopicDetailModule;
import com.pribenix.videosession.mvp.contract.TopicDetailContract;
import com.pribenix.videosession.mvp.ui.activity.topic.TopicDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = TopicDetailModule.class)
public interface TopicDetailComponent {
    /**
     * Member injection for the activity from this component's graph.
     */
    void inject(TopicDetailActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the view instance as TopicDetailContract.View so TopicDetailModule can depend on
         * it.
         */
        @BindsInstance
        Builder view(TopicDetailContract.View view);

        Builder appComponent(AppComponent appComponent);

        TopicDetailComponent build();

    }
}
