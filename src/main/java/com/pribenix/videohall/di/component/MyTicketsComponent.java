/*
 * Dagger component injecting MyTicketsActivity. MyTicketsModule takes its view through the
 * constructor, so building this component needs a module instance as well as an AppComponent.
 */
package com.pribenix.videohall.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.di.module.MyTicketsModule;
import com.pribenix.videohall.mvp.ui.activity.MyTicketsActivity;

import dagger.Component;

@ActivityScope
@Component(modules = MyTicketsModule.class, dependencies = AppComponent.class)
public interface MyTicketsComponent {

    void inject(MyTicketsActivity activity);
}
