/*
 * Injects FriendsApplyFragment using FriendsApplyModule, the bound FriendsApplyContract.View, and
 * objects AppComponent exposes. Build through the Builder, then call inject.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.FriendsApplyModule;
import com.pribenix.videosession.mvp.contract.FriendsApplyContract;
import com.pribenix.videosession.mvp.ui.fragment.FriendsApplyFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FriendsApplyModule.class)
public interface FriendsApplyComponent {
    void inject(FriendsApplyFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FriendsApplyContract.View view);

        /**
         * Only objects that AppComponent exposes through its methods reach this graph.
         */
        Builder appComponent(AppComponent appComponent);

        FriendsApplyComponent build();
    }
}
