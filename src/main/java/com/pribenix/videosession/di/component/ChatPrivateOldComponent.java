/*
 * Activity-scoped Dagger graph for ChatPrivateOldActivity: the builder binds a
 * ChatPrivateOldContract.View and the AppComponent, and build() yields a component whose inject
 * fills the activity.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.ChatPrivateOldModule;
import com.pribenix.videosession.mvp.contract.ChatPrivateOldContract;
import com.pribenix.videosession.mvp.ui.activity.ChatPrivateOldActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 备注: Component
 * 原来的私聊
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ChatPrivateOldModule.class)
public interface ChatPrivateOldComponent {
    void inject(ChatPrivateOldActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ChatPrivateOldContract.View view);

        /**
         * Only the objects AppComponent exposes through its own methods are reachable from
         * ChatPrivateOldModule.
         */
        Builder appComponent(AppComponent appComponent);

        ChatPrivateOldComponent build();
    }


}
