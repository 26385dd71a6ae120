/*
 * Dagger module that answers requests for BrandRoomCreateContract.Model with BrandRoomCreateModel,
 * which Dagger must be able to construct itself.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.BrandRoomCreateContract;
import com.pribenix.videosession.mvp.model.BrandRoomCreateModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BrandRoomCreateModule {

    @Binds
    abstract BrandRoomCreateContract.Model bindBrandRoomCreateModel(BrandRoomCreateModel model);
}
