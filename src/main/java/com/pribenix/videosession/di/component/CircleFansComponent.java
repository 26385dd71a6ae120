/*
 * Fragment-scoped Dagger graph that injects CircleFansFragment from CircleFansModule, AppComponent
 * and the bound CircleFansContract.View.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CircleFansModule;
import com.pribenix.videosession.mvp.contract.CircleFansContract;
import com.pribenix.videosession.mvp.ui.fragment.CircleFansFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 搜吧圈子粉丝
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = CircleFansModule.class)
public interface CircleFansComponent {

    void inject(CircleFansFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CircleFansContract.View view);

        Builder appComponent(AppComponent appComponent);

        CircleFansComponent build();
    }

}
