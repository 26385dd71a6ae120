package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CrowdfundingListContract;
import com.pribenix.videosession.mvp.model.CrowdfundingListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CrowdfundingListModule {

    @Binds
    abstract CrowdfundingListContract.Model bindCrowdfundingListModel(CrowdfundingListModel model);
}
