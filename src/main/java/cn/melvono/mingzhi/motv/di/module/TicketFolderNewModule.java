/*
 * Binds TicketFolderNewModel as the implementation for TicketFolderNewContract.Model; Dagger fills
 * in the abstract method, so nothing here runs.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderNewContract;
import cn.melvono.mingzhi.motv.mvp.model.TicketFolderNewModel;

import dagger.Binds;

@dagger.Module
public abstract class TicketFolderNewModule {

    @Binds
    abstract TicketFolderNewContract.Model bindTicketFolderNewModel(TicketFolderNewModel model);
}
