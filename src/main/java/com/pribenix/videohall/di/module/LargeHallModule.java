/*
 * Supplies the LargeHall view and model to Dagger. The view is the one passed to the constructor,
 * and the model is the LargeHallModel that Dagger constructs, returned as LargeHallContract.Model.
 * Both are activity-scoped, so each component reuses one instance.
 */
package com.pribenix.videohall.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.mvp.contract.LargeHallContract;
import com.pribenix.videohall.mvp.model.LargeHallModel;

import dagger.Module;
import dagger.Provides;

@Module
public class LargeHallModule {
    private LargeHallContract.View view;

    public LargeHallModule(LargeHallContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    LargeHallContract.View provideLargeHallView(){
        return this.view;
    }

    @ActivityScope
    @Provides
    LargeHallContract.Model provideLargeHallModel(LargeHallModel largeHallModel){
        return largeHallModel;
    }
}
