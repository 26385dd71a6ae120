package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CrowdfundingDetialContract;
import com.pribenix.videosession.mvp.model.CrowdfundingDetialModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CrowdfundingDetialModule {

    @Binds
    abstract CrowdfundingDetialContract.Model bindCrowdfundingDetialModel(CrowdfundingDetialModel model);
}
