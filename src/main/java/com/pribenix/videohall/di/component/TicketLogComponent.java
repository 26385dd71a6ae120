/*
 * Dagger component injecting TicketLogActivity. TicketLogModule takes its view through the
 * constructor, so building this component needs a module instance as well as an AppComponent.
 */
package com.pribenix.videohall.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.di.module.TicketLogModule;
import com.pribenix.videohall.mvp.ui.activity.TicketLogActivity;

import dagger.Component;

@ActivityScope
@Component(modules = TicketLogModule.class, dependencies = AppComponent.class)
public interface TicketLogComponent {

    void inject(TicketLogActivity activity);
}
