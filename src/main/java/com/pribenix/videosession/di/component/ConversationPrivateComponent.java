/*
 * Activity-scoped Dagger graph for ConversationPrivateActivity, joining ConversationPrivateModule
 * with the parent AppComponent and a ConversationPrivateContract.View bound by the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.ConversationPrivateModule;
import com.pribenix.videosession.mvp.contract.ConversationPrivateContract;
import com.pribenix.videosession.mvp.ui.activity.ConversationPrivateActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 私信列表 私信列表
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ConversationPrivateModule.class)
public interface ConversationPrivateComponent {
    void inject(ConversationPrivateActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ConversationPrivateContract.View view);

        Builder appComponent(AppComponent appComponent);

        ConversationPrivateComponent build();
    }

}
