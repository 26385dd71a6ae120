/*
 * Binds CommonTicketModel as the implementation injected wherever a CommonTicketContract.Model is
 * requested, with no instance of this abstract module needed.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CommonTicketContract;
import cn.melvono.mingzhi.motv.mvp.model.CommonTicketModel;

import dagger.Binds;

@dagger.Module
public abstract class CommonTicketModule {

    @Binds
    abstract CommonTicketContract.Model bindCommonTicketModel(CommonTicketModel model);
}
