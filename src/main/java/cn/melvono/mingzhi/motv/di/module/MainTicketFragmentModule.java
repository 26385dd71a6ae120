/*
 * Holds the main-ticket View passed to its constructor and provides it under ActivityScope, with
 * MainTicketFragmentModel bound as the contract Model, so a component of that scope reuses each
 * instance.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MainTicketFragmentContract;
import cn.melvono.mingzhi.motv.mvp.model.MainTicketFragmentModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class MainTicketFragmentModule {
    private MainTicketFragmentContract.View view;

    /**
     * 构建MainTicketFragmentModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MainTicketFragmentModule(MainTicketFragmentContract.View view) {
        // A null view is stored as is and only rejected by the View factory's null check.
        this.view = view;
    }

    @ActivityScope
    @Provides
    MainTicketFragmentContract.View provideMainTicketFragmentView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    MainTicketFragmentContract.Model provideMainTicketFragmentModel(MainTicketFragmentModel model) {
        return model;
    }
}
