/*
 * Dagger component, scoped to a fragment, injecting ConversationFragment from ConversationModule,
 * the AppComponent dependency and a view handed to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.ConversationModule;
import com.pribenix.videosession.mvp.contract.ConversationContract;
import com.pribenix.videosession.mvp.ui.fragment.ConversationFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 会话列表 会话列表
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = ConversationModule.class)
public interface ConversationComponent {

    void inject(ConversationFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ConversationContract.View view);

        /**
         * Only objects AppComponent exposes through its own methods are visible to
         * ConversationModule; build() fails without this reference.
         */
        Builder appComponent(AppComponent appComponent);

        ConversationComponent build();
    }

}
