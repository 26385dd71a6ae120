/*
 * Declares that any request for SpecialTicketContract.Model is satisfied by SpecialTicketModel;
 * Dagger implements the abstract binding itself.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.SpecialTicketContract;
import cn.melvono.mingzhi.motv.mvp.model.SpecialTicketModel;

import dagger.Binds;

@dagger.Module
public abstract class SpecialTicketModule {

    @Binds
    abstract SpecialTicketContract.Model bindSpecialTicketModel(SpecialTicketModel model);
}
