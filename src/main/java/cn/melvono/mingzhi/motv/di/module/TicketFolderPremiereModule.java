/*
 * Tells Dagger to satisfy any request for TicketFolderPremiereContract.Model with an injected
 * TicketFolderPremiereModel, so no module instance is ever needed.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderPremiereContract;
import cn.melvono.mingzhi.motv.mvp.model.TicketFolderPremiereModel;

import dagger.Binds;

@dagger.Module
public abstract class TicketFolderPremiereModule {

    @Binds
    abstract TicketFolderPremiereContract.Model bindTicketFolderPremiereModel(TicketFolderPremiereModel model);
}
