/*
 * Fragment-scoped Dagger component serving CircleFollowsFragment, wiring CircleAttentionModule to
 * the parent AppComponent and to a CircleFollowsContract.View supplied through the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CircleAttentionModule;
import com.pribenix.videosession.mvp.contract.CircleFollowsContract;
import com.pribenix.videosession.mvp.ui.fragment.CircleFollowsFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 搜吧圈子关注
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = CircleAttentionModule.class)
public interface CircleAttentionComponent {

    void inject(CircleFollowsFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given view as CircleFollowsContract.View, so the module can request it without
         * providing it; build() fails if it is missing.
         */
        @BindsInstance
        Builder view(CircleFollowsContract.View view);

        Builder appComponent(AppComponent appComponent);

        CircleAttentionComponent build();
    }

}
