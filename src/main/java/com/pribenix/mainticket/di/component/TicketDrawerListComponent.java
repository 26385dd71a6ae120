/*
 * Builds the activity-scoped Dagger graph for TicketDrawerListActivity from AppComponent's
 * bindings and TicketDrawerListModule, and fills the activity's fields through inject.
 */
package com.pribenix.mainticket.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.di.module.TicketDrawerListModule;
import com.pribenix.mainticket.mvp.ui.activity.TicketDrawerListActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = TicketDrawerListModule.class)
public interface TicketDrawerListComponent {


    void inject(TicketDrawerListActivity activity);
}
