package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.ReportContract;
import com.pribenix.videosession.mvp.model.ReportModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ReportModule {

    @Binds
    abstract ReportContract.Model bindReportModel(ReportModel model);
}
