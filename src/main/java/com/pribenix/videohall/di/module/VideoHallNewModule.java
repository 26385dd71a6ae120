/*
 * Dagger module for the VideoHallNew screen that holds the view passed to its constructor and
 * binds it as the contract view, and binds VideoHallNewModel as the contract model, both under
 * activity scope.
 */
package com.pribenix.videohall.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videohall.mvp.contract.VideoHallNewContract;
import com.pribenix.videohall.mvp.model.VideoHallNewModel;

import dagger.Provides;

@dagger.Module
public class VideoHallNewModule {

    private VideoHallNewContract.View view;

    @ActivityScope
    @Provides
    VideoHallNewContract.View provideVideoHallView() {
        return this.view;
    }

    public VideoHallNewModule(VideoHallNewContract.View view){
        this.view = view;
    }

    @ActivityScope
    @Provides
    VideoHallNewContract.Model provideVideoHallModel(VideoHallNewModel model) {
        return model;
    }
}
