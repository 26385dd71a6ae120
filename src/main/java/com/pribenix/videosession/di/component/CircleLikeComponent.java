/*
 * Fragment-scoped Dagger graph for CircleLikeFragment, joining CircleLikeModule with the
 * AppComponent dependency and a CircleLikeContract.View bound through the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CircleLikeModule;
import com.pribenix.videosession.mvp.contract.CircleLikeContract;
import com.pribenix.videosession.mvp.ui.fragment.CircleLikeFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 搜吧圈子我的喜欢
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = CircleLikeModule.class)
public interface CircleLikeComponent {

    /**
     * Fills the fragment's injectable members from this graph; each build() produces a separate
     * graph with its own scoped objects.
     */
    void inject(CircleLikeFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CircleLikeContract.View view);

        Builder appComponent(AppComponent appComponent);

        CircleLikeComponent build();
    }

}
