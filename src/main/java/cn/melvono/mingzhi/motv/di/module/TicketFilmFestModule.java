/*
 * Holds the TicketFilmFest screen's view for Dagger and exposes it through
 * provideTicketFilmFestView. provideTicketFilmFestModel presents the injected TicketFilmFestModel
 * as TicketFilmFestContract.Model. The ActivityScope on each lets one component reuse a single
 * result.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFilmFestContract;
import cn.melvono.mingzhi.motv.mvp.model.TicketFilmFestModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class TicketFilmFestModule {
    private TicketFilmFestContract.View view;

    /**
     * 构建TicketFilmFestModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public TicketFilmFestModule(TicketFilmFestContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    TicketFilmFestContract.View provideTicketFilmFestView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    TicketFilmFestContract.Model provideTicketFilmFestModel(TicketFilmFestModel model) {
        return model;
    }

}
