/*
 * Dagger component, scoped to a fragment, that injects CircleImmersiveFragment using
 * CircleImmersiveModule and whatever the parent AppComponent exposes.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CircleImmersiveModule;
import com.pribenix.videosession.mvp.contract.CircleImmersiveContract;
import com.pribenix.videosession.mvp.ui.fragment.CircleImmersiveFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 搜吧圈子沉浸式页面
 */
@FragmentScope
@Component(dependencies = AppComponent.class,modules = CircleImmersiveModule.class)
public interface CircleImmersiveComponent {
    void  inject(CircleImmersiveFragment fragment);
    @Component.Builder
    interface Builder {
        /**
         * Supplies the fragment's view as CircleImmersiveContract.View; this and appComponent must
         * both be set before build(), or building fails.
         */
        @BindsInstance
        Builder view(CircleImmersiveContract.View view);
        Builder appComponent(AppComponent appComponent);
        CircleImmersiveComponent build();
    }

}
