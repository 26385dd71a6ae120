/*
 * Supplies the ticket drawer list screen's bindings: the View given to the constructor and the
 * Model taken from an injected TicketDrawerListModel. Both are activity-scoped, so one component
 * keeps a single instance of each.
 */
package com.pribenix.mainticket.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.mvp.contract.TicketDrawerListContract;
import com.pribenix.mainticket.mvp.model.TicketDrawerListModel;

import dagger.Module;
import dagger.Provides;

@Module
public class TicketDrawerListModule {
    private TicketDrawerListContract.View view;

    /**
     * 构建TicketDrawerListModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public TicketDrawerListModule(TicketDrawerListContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    TicketDrawerListContract.View provideTicketDrawerListView() {
        // Returned without a check here; the view factory rejects a null.
        return this.view;
    }

    @ActivityScope
    @Provides
    TicketDrawerListContract.Model provideTicketDrawerListModel(TicketDrawerListModel model) {
        return model;
    }
}
