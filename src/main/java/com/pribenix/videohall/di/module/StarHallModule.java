/*
 * Supplies the StarHall view and model to Dagger. The view is the one passed to the constructor,
 * and the model is the StarHallModel that Dagger constructs, returned as StarHallContract.Model.
 * Both are activity-scoped, so each component reuses one instance.
 */
package com.pribenix.videohall.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.mvp.contract.StarHallContract;
import com.pribenix.videohall.mvp.model.StarHallModel;

import dagger.Module;
import dagger.Provides;

@Module
public class StarHallModule {
    private StarHallContract.View view;

    public StarHallModule(StarHallContract.View view) {
        this.view = view;
    }



    @ActivityScope
    @Provides
    StarHallContract.View provideStarHallView(){
        return this.view;
    }

    @ActivityScope
    @Provides
    StarHallContract.Model provideStarHallModel(StarHallModel starHallModel){
        return starHallModel;
    }

}
