/*
 * Dagger module for the more-showtimes screen. It stores the view passed to its constructor and
 * supplies that view plus the concrete model, bound to the contract's Model type, within activity
 * scope.
 */
package com.pribenix.mainticket.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.mvp.contract.AllTimesContract;
import com.pribenix.mainticket.mvp.model.AllTimesModel;

import dagger.Module;
import dagger.Provides;

/**
 * desc   : 更多场次页面Module
 *
 */
@Module
public class AllTimesModule {

    private AllTimesContract.View view;
    public AllTimesModule(AllTimesContract.View view) {
        this.view = view;
    }
    @ActivityScope
    @Provides
    AllTimesContract.View provideAllTimesView() {
        return view;
    }
    @ActivityScope
    @Provides
    AllTimesContract.Model provideAllTimesModel(AllTimesModel model) {
        return model;
    }

}
