/*
 * Dagger module whose @Binds satisfies requests for CreateInMovieSelectModelContract.Model with
 * CreateInMovieSelectModelModel, which Dagger must be able to construct for the graph to compile.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CreateInMovieSelectModelContract;
import com.pribenix.videosession.mvp.model.CreateInMovieSelectModelModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CreateInMovieSelectModelModule {

    @Binds
    abstract CreateInMovieSelectModelContract.Model bindCreateInMovieSelectModelModel(CreateInMovieSelectModelModel model);
}
