/*
 * Dagger component injecting LargeFragment. LargeHallModule takes its view through the
 * constructor, so Dagger cannot create the module itself, and building this component needs a
 * module instance plus an AppComponent.
 */
package com.pribenix.videohall.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.di.module.LargeHallModule;
import com.pribenix.videohall.mvp.ui.fragment.LargeFragment;

import dagger.Component;

@ActivityScope
@Component(modules = LargeHallModule.class, dependencies = AppComponent.class)
public interface LargeHallComponent {

    void inject(LargeFragment fragment);
}
