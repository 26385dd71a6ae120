/*
 * Dagger component for PrivatePlayLiveActivity that merges PrivateLiveModule with AppComponent's
 * exposed bindings. The Builder takes the view and the app component, and inject then fills the
 * activity's fields.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.PrivateLiveModule;
import com.pribenix.videosession.mvp.contract.PrivateLiveContract;
import com.pribenix.videosession.mvp.ui.activity.scene_private.PrivatePlayLiveActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PrivateLiveModule.class)
public interface PrivateLiveComponent {
    void inject(PrivatePlayLiveActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The bound view becomes injectable as PrivateLiveContract.View inside PrivateLiveModule.
         */
        @BindsInstance
        Builder view(PrivateLiveContract.View view);

        Builder appComponent(AppComponent appComponent);

        PrivateLiveComponent build();

    }
}
