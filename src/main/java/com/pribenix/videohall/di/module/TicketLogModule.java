/*
 * Supplies the TicketLog view and model to Dagger. The view is the instance passed to the
 * constructor, and the model is the TicketLogModel that Dagger constructs, exposed as
 * TicketLogContract.Model. Both are activity-scoped, so each component reuses one instance.
 */
package com.pribenix.videohall.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.mvp.contract.TicketLogContract;
import com.pribenix.videohall.mvp.model.TicketLogModel;

import dagger.Module;
import dagger.Provides;

@Module
public class TicketLogModule {
    private TicketLogContract.View view;

    public TicketLogModule(TicketLogContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    TicketLogContract.View provideTicketLogView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    TicketLogContract.Model provideTicketLogModel(TicketLogModel ticketLogModel) {
        return ticketLogModel;
    }
}
