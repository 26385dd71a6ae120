/*
 * Fragment-scoped Dagger graph injecting CirclePostFragment from CirclePostModule, the
 * AppComponent dependency and a bound CirclePostContract.View.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CirclePostModule;
import com.pribenix.videosession.mvp.contract.CirclePostContract;
import com.pribenix.videosession.mvp.ui.fragment.CirclePostFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 搜吧圈子分类发帖
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = CirclePostModule.class)
public interface CirclePostComponent {

    void inject(CirclePostFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The bound view needs no provider in CirclePostModule; build() fails if view or
         * appComponent was never set, so set both first.
         */
        @BindsInstance
        Builder view(CirclePostContract.View view);

        Builder appComponent(AppComponent appComponent);

        CirclePostComponent build();
    }

}
