/*
 * Dagger module for the showtimes list fragment. It keeps the fragment view given at construction
 * and supplies it and the concrete model under fragment scope rather than activity scope.
 */
package com.pribenix.mainticket.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.mainticket.mvp.contract.AllTimesViewPagerContract;
import com.pribenix.mainticket.mvp.model.AllTimesViewPagerModel;

import dagger.Module;
import dagger.Provides;

/**
 * describe: 更多场次列表页面Module
 *
 */
@Module
public class AllTimesViewPagerModule {

    private AllTimesViewPagerContract.View view;

    public AllTimesViewPagerModule(AllTimesViewPagerContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    AllTimesViewPagerContract.View provideAllTimesViewPagerView() {
        return view;
    }

    @FragmentScope
    @Provides
    AllTimesViewPagerContract.Model provideAllTimesViewPagerModel(AllTimesViewPagerModel model) {
        // Exposes the concrete model through its contract interface.
        return model;
    }
}
