/*
 * Wires ImmersiveTopicListActivity by resolving its @Inject fields from ImmersiveTopicListModule
 * and from AppComponent. The view bound through the Builder is what module providers receive for
 * ImmersiveTopicListContract.View.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.ImmersiveTopicListModule;
import com.pribenix.videosession.mvp.contract.ImmersiveTopicListContract;
import com.pribenix.videosession.mvp.ui.activity.topic.ImmersiveTopicListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ImmersiveTopicListModule.class)
public interface ImmersiveTopicListComponent {
    void inject(ImmersiveTopicListActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ImmersiveTopicListContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Fails with IllegalStateException if view or appComponent was not set.
         */
        ImmersiveTopicListComponent build();
    }
}
