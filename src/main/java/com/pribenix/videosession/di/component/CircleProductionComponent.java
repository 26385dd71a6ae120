/*
 * Dagger component for CircleProductionFragment at fragment scope, combining
 * CircleProductionModule with the parent AppComponent and a view supplied to the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CircleProductionModule;
import com.pribenix.videosession.mvp.contract.CircleProductionContract;
import com.pribenix.videosession.mvp.ui.fragment.CircleProductionFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use:搜吧圈子拍摄制作
 */
@FragmentScope
@Component(dependencies = AppComponent.class,modules = CircleProductionModule.class)
public interface CircleProductionComponent {
    void inject(CircleProductionFragment fragment);

    @Component.Builder
    interface Builder{
        @BindsInstance
        Builder view(CircleProductionContract.View view);
        Builder appComponent(AppComponent appComponent);
        CircleProductionComponent build();
    }
}
