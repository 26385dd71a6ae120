/*
 * Wires the ticket drawer list screen. provideTicketDrawerListView returns the view passed to the
 * constructor, and provideTicketDrawerListModel upcasts the injected TicketDrawerListModel to its
 * contract interface. Both bindings carry ActivityScope, so one scoped component hands out the
 * same instances.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketDrawerListContract;
import cn.melvono.mingzhi.motv.mvp.model.TicketDrawerListModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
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
        return this.view;
    }

    @ActivityScope
    @Provides
    TicketDrawerListContract.Model provideTicketDrawerListModel(TicketDrawerListModel model) {
        return model;
    }

}
