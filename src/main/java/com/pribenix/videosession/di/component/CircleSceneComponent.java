/*
 * Fragment-scoped Dagger graph that injects CircleSceneFragment from CircleSceneModule, the
 * AppComponent dependency and a CircleSceneContract.View bound by the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CircleSceneModule;
import com.pribenix.videosession.mvp.contract.CircleSceneContract;
import com.pribenix.videosession.mvp.ui.fragment.CircleSceneFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use:搜吧分类
 */
@FragmentScope
@Component(dependencies = AppComponent.class,modules = CircleSceneModule.class)
public interface CircleSceneComponent {
    void inject(CircleSceneFragment fragment);

    @Component.Builder
    interface Builder{
        /**
         * Makes the fragment's view injectable as CircleSceneContract.View; build() requires both
         * this and appComponent to be set first.
         */
        @BindsInstance
        Builder view(CircleSceneContract.View view);
        Builder appComponent(AppComponent appComponent);
        CircleSceneComponent build();
    }
}
