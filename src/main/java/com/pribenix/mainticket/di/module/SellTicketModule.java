/*
 * Supplies the sell-ticket screen's Dagger bindings: the View passed to the constructor, and the
 * Model taken from an injected SellTicketModel. Both are fragment-scoped, so one component reuses
 * a single instance of each.
 */
package com.pribenix.mainticket.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.mainticket.mvp.contract.SellTicketContract;
import com.pribenix.mainticket.mvp.model.SellTicketModel;

import dagger.Module;
import dagger.Provides;

@Module
public class SellTicketModule {
    private SellTicketContract.View view;

    /**
     * 构建SellTicketModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public SellTicketModule(SellTicketContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    SellTicketContract.View provideSellTicketView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    SellTicketContract.Model provideSellTicketModel(SellTicketModel model) {
        // Exposes the injected concrete model under the contract interface.
        return model;
    }
}
