/*
 * Dagger component that injects CircleMyPostFragment under fragment scope, drawing on
 * CircleMyPostModule, the parent AppComponent and a view handed to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CircleMyPostModule;
import com.pribenix.videosession.mvp.contract.CircleMyPostContract;
import com.pribenix.videosession.mvp.ui.fragment.CircleMyPostFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 搜吧圈子我的发帖
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = CircleMyPostModule.class)
public interface CircleMyPostComponent {

    void inject(CircleMyPostFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CircleMyPostContract.View view);

        /**
         * Only objects AppComponent exposes through its own methods are visible here, and this
         * reference is required before build().
         */
        Builder appComponent(AppComponent appComponent);

        CircleMyPostComponent build();
    }

}
