/*
 * Dagger component that injects PlayShowFragment at activity scope, drawing on PlayShowModule and
 * on the objects AppComponent exposes.
 */
package com.pribenix.videohall.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.mvp.model.PlayShowModule;
import com.pribenix.videohall.mvp.ui.fragment.PlayShowFragment;

import dagger.Component;

@Component(modules = PlayShowModule.class,dependencies = AppComponent.class)
@ActivityScope
public interface PlayShowComponent {
    void inject(PlayShowFragment fragment);
}
