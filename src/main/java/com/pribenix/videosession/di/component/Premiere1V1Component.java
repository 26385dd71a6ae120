/*
 * Dagger component that injects PrivateBeforeActivity, pairing Premiere1V1Module's bindings with
 * AppComponent's provisions and a Premiere1V1Contract.View from the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.Premiere1V1Module;
import com.pribenix.videosession.mvp.contract.Premiere1V1Contract;
import com.pribenix.videosession.mvp.ui.activity.scene_private.PrivateBeforeActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = Premiere1V1Module.class)
public interface Premiere1V1Component {
    void inject(PrivateBeforeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The activity type and the view contract differ here, so the activity must pass in a
         * Premiere1V1Contract.View.
         */
        @BindsInstance
        Builder view(Premiere1V1Contract.View view);

        Builder appComponent(AppComponent appComponent);

        Premiere1V1Component build();
    }
}
