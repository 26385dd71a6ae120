/*
 * Builds the fragment-scoped Dagger graph for SellTicketFragment from AppComponent's bindings and
 * SellTicketModule, and fills the fragment's fields through inject.
 */
package com.pribenix.mainticket.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.mainticket.di.module.SellTicketModule;
import com.pribenix.mainticket.mvp.ui.fragment.SellTicketFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = SellTicketModule.class)
public interface SellTicketComponent {
    void inject(SellTicketFragment fragment);
}
