/*
 * Provides FriendsApplyDetialFragment's dependencies by joining FriendsApplyDetialModule with
 * AppComponent. The Builder takes the FriendsApplyDetialContract.View as a bound instance.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.FriendsApplyDetialModule;
import com.pribenix.videosession.mvp.contract.FriendsApplyDetialContract;
import com.pribenix.videosession.mvp.ui.fragment.FriendsApplyDetialFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FriendsApplyDetialModule.class)
public interface FriendsApplyDetialComponent {
    void inject(FriendsApplyDetialFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FriendsApplyDetialContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Missing either builder input makes build throw IllegalStateException.
         */
        FriendsApplyDetialComponent build();
    }
}
