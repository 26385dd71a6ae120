/*
 * Dagger module mapping CreateCombinePhotoContract.Model to CreateCombinePhotoModel through
 * @Binds, so users of the graph see only the interface.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CreateCombinePhotoContract;
import com.pribenix.videosession.mvp.model.CreateCombinePhotoModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CreateCombinePhotoModule {

    @Binds
    abstract CreateCombinePhotoContract.Model bindCreateCombinePhotoModel(CreateCombinePhotoModel model);
}
