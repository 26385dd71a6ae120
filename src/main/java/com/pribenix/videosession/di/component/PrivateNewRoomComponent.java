/*
 * Dagger component for PrivateNewRoomActivity, joining PrivateNewRoomModule with the bindings
 * AppComponent provides. Both Builder setters must be called before build(), and inject then
 * populates the activity.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.PrivateNewRoomModule;
import com.pribenix.videosession.mvp.contract.PrivateNewRoomContract;
import com.pribenix.videosession.mvp.ui.activity.PrivateNewRoomActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PrivateNewRoomModule.class)
public interface PrivateNewRoomComponent {
    void inject(PrivateNewRoomActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the caller's view instance directly, so no module method has to provide it.
         */
        @BindsInstance
        Builder view(PrivateNewRoomContract.View view);

        Builder appComponent(AppComponent appComponent);

        PrivateNewRoomComponent build();

    }
}
