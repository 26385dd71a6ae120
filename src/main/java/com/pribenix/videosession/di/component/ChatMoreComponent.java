/*
 * Activity-scoped Dagger graph for ChatMoreActivity, combining ChatMoreModule with the parent
 * AppComponent and a view instance bound at build time.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.ChatMoreModule;
import com.pribenix.videosession.mvp.contract.ChatMoreContract;
import com.pribenix.videosession.mvp.ui.activity.ChatMoreActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ChatMoreModule.class)
public interface ChatMoreComponent {

    void inject(ChatMoreActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view passed here becomes injectable as ChatMoreContract.View inside this graph, and
         * build() fails if it was never set.
         */
        @BindsInstance
        Builder view(ChatMoreContract.View view);

        Builder appComponent(AppComponent appComponent);

        ChatMoreComponent build();
    }
}
