/*
 * Binds UserConponsContract.Model to the injectable UserConponsModel, so requesters of the
 * contract receive that model.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.UserConponsContract;
import cn.melvono.mingzhi.motv.mvp.model.UserConponsModel;

import dagger.Binds;

@dagger.Module
public abstract class UserConponsModule {

    @Binds
    abstract UserConponsContract.Model bindUserConponsModel(UserConponsModel model);
}
