/*
 * Dagger component shared by two fragments, NewPrivateRoomFansFriendFragment and
 * NewPrivateRoomLatelyFragment. Either fragment can be injected from AppComponent's exposed
 * objects, NewPrivateRoomFansFriendModule's bindings and the single view type the builder accepts.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.NewPrivateRoomFansFriendModule;
import com.pribenix.videosession.mvp.contract.NewPrivateRoomFansFriendContract;
import com.pribenix.videosession.mvp.ui.fragment.NewPrivateRoomFansFriendFragment;
import com.pribenix.videosession.mvp.ui.fragment.NewPrivateRoomLatelyFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = NewPrivateRoomFansFriendModule.class)
public interface NewPrivateRoomFansFriendComponent {
    void inject(NewPrivateRoomFansFriendFragment fragment);

    /**
     * This fragment uses the same graph, so whoever builds the component for it must pass a
     * NewPrivateRoomFansFriendContract.View.
     */
    void inject(NewPrivateRoomLatelyFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(NewPrivateRoomFansFriendContract.View view);

        Builder appComponent(AppComponent appComponent);

        NewPrivateRoomFansFriendComponent build();
    }
}
