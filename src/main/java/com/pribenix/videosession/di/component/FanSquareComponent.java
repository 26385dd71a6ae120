/*
 * Dagger component for FanSquareFragment that merges FanSquareModule bindings with the
 * AppComponent dependency and the FanSquareContract.View given to the Builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.FanSquareModule;
import com.pribenix.videosession.mvp.contract.FanSquareContract;
import com.pribenix.videosession.mvp.ui.fragment.FanSquareFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Fragment-scoped bindings stay single per built component.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FanSquareModule.class)
public interface FanSquareComponent {
    void inject(FanSquareFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FanSquareContract.View view);

        Builder appComponent(AppComponent appComponent);

        FanSquareComponent build();
    }
}
