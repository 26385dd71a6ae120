/*
 * Dagger component for PrivateRoomCreateActivity that pairs PrivateRoomCreateModule with what
 * AppComponent exposes. The activity hands its view and the app component to the Builder, builds
 * the component and injects itself.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.PrivateRoomCreateModule;
import com.pribenix.videosession.mvp.contract.PrivateRoomCreateContract;
import com.pribenix.videosession.mvp.ui.activity.PrivateRoomCreateActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PrivateRoomCreateModule.class)
public interface PrivateRoomCreateComponent {
    void inject(PrivateRoomCreateActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes PrivateRoomCreateContract.View injectable, which lets presenters and module
         * providers depend on the activity as its view.
         */
        @BindsInstance
        Builder view(PrivateRoomCreateContract.View view);

        Builder appComponent(AppComponent appComponent);

        PrivateRoomCreateComponent build();

    }
}
