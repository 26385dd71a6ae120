/*
 * Captures the give-ticket View at construction and provides it to an activity-scoped component,
 * plus GiveTicketModel bound as the contract Model.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.GiveTicketContract;
import cn.melvono.mingzhi.motv.mvp.model.GiveTicketModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class GiveTicketModule {
    private GiveTicketContract.View view;

    /**
     * 构建GiveTicketModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public GiveTicketModule(GiveTicketContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    GiveTicketContract.View provideGiveTicketView() {
        return this.view;
    }


    /**
     * Dagger must be able to build GiveTicketModel to satisfy this parameter.
     */
    @ActivityScope
    @Provides
    GiveTicketContract.Model provideGiveTicketModel(GiveTicketModel model) {
        return model;
    }
}
