/*
 * Dagger component that wires PrivateDetailActivity by combining PrivateDetailModule bindings with
 * what AppComponent exposes. The activity supplies itself as the view and the app component
 * through the Builder, then calls inject.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.PrivateDetailModule;
import com.pribenix.videosession.mvp.contract.PrivateDetailContract;
import com.pribenix.videosession.mvp.ui.activity.PrivateDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PrivateDetailModule.class)
public interface PrivateDetailComponent {
    void inject(PrivateDetailActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Puts the given view into the graph so module providers can take
         * PrivateDetailContract.View as a parameter.
         */
        @BindsInstance
        Builder view(PrivateDetailContract.View view);

        Builder appComponent(AppComponent appComponent);

        PrivateDetailComponent build();

    }
}
