/*
 * Dagger component that injects NewPrivateRoomFragment, combining AppComponent's exposed objects,
 * NewPrivateRoomModule's model binding and the view handed to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.NewPrivateRoomModule;
import com.pribenix.videosession.mvp.contract.NewPrivateRoomContract;
import com.pribenix.videosession.mvp.ui.fragment.NewPrivateRoomFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = NewPrivateRoomModule.class)
public interface NewPrivateRoomComponent {
    void inject(NewPrivateRoomFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(NewPrivateRoomContract.View view);

        /**
         * Only AppComponent's provision methods are reachable here, and build() throws if this is
         * never set.
         */
        Builder appComponent(AppComponent appComponent);

        NewPrivateRoomComponent build();
    }
}
