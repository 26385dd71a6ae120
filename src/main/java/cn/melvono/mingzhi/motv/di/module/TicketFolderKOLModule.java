/*
 * Maps TicketFolderKOLContract.Model requests onto TicketFolderKOLModel through an abstract
 * binding; the module keeps no state.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderKOLContract;
import cn.melvono.mingzhi.motv.mvp.model.TicketFolderKOLModel;

import dagger.Binds;

@dagger.Module
public abstract class TicketFolderKOLModule {

    @Binds
    abstract TicketFolderKOLContract.Model bindTicketFolderKOLModel(TicketFolderKOLModel model);
}
