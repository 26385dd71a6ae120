/*
 * Dagger component that injects ChatPrivateActivity from ChatPrivateModule and the parent
 * AppComponent, with the activity's view handed in through the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.ChatPrivateModule;
import com.pribenix.videosession.mvp.contract.ChatPrivateContract;
import com.pribenix.videosession.mvp.ui.activity.ChatPrivateActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 备注: Component
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ChatPrivateModule.class)
public interface ChatPrivateComponent {
    void inject(ChatPrivateActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ChatPrivateContract.View view);

        Builder appComponent(AppComponent appComponent);

        ChatPrivateComponent build();
    }

}
