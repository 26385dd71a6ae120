/*
 * Dagger component for RoomCreateActivity that joins RoomCreateModule with the bindings
 * AppComponent exposes. The Builder collects the view and the app component, and inject fills the
 * activity.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.RoomCreateModule;
import com.pribenix.videosession.mvp.contract.RoomCreateContract;
import com.pribenix.videosession.mvp.ui.activity.RoomCreateActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = RoomCreateModule.class)
public interface RoomCreateComponent {
    /**
     * Members injection for the activity, run once the component is built.
     */
    void inject(RoomCreateActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(RoomCreateContract.View view);

        /**
         * Makes AppComponent's provision methods usable as dependencies inside this graph.
         */
        Builder appComponent(AppComponent appComponent);

        RoomCreateComponent build();

    }
}
