/*
 * Supplies the MyTickets view and model to Dagger. The view is the instance given to the
 * constructor, and the model is the MyTicketsModel that Dagger constructs, exposed as
 * MyTicketsContract.Model. Both are activity-scoped, so each component reuses one instance.
 */
package com.pribenix.videohall.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.mvp.contract.MyTicketsContract;
import com.pribenix.videohall.mvp.model.MyTicketsModel;

import dagger.Module;
import dagger.Provides;

@Module
public class MyTicketsModule {
    private MyTicketsContract.View view;

    public MyTicketsModule(MyTicketsContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    MyTicketsContract.View provideMyTicketsView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    MyTicketsContract.Model provideMyTicketsModel(MyTicketsModel myTicketsModel) {
        return myTicketsModel;
    }
}
