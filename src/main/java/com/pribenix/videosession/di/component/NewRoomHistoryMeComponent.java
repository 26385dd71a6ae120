/*
 * Dagger component that injects NewRoomHistoryMeFragment using AppComponent's provisions,
 * NewRoomHistoryMeModule's bindings and a NewRoomHistoryMeContract.View supplied at build time.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.NewRoomHistoryMeModule;
import com.pribenix.videosession.mvp.contract.NewRoomHistoryMeContract;
import com.pribenix.videosession.mvp.ui.fragment.NewRoomHistoryMeFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = NewRoomHistoryMeModule.class)
public interface NewRoomHistoryMeComponent {
    void inject(NewRoomHistoryMeFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(NewRoomHistoryMeContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * The generated build() fails unless both the view and appComponent calls came first.
         */
        NewRoomHistoryMeComponent build();
    }
}
