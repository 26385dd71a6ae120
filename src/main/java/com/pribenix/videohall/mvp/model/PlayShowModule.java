/*
 * Supplies the play-show screen's View and Model to Dagger at activity scope. The View is the
 * instance handed to the constructor. The Model is whatever PlayShowModel Dagger builds, exposed
 * under the contract interface.
 */
package com.pribenix.videohall.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.mvp.contract.PlayShowContract;

import dagger.Provides;

@dagger.Module
public class PlayShowModule {
    private PlayShowContract.View view;

    /**
     * 构建PlayShowModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public PlayShowModule(PlayShowContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PlayShowContract.View providePlayShowView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    PlayShowContract.Model providePlayShowModel(PlayShowModel model) {
        return model;
    }
}
