/*
 * Binds UserAllCouponsContract.Model to the injectable UserAllCouponsModel, so code that asks for
 * the contract receives that model without constructing it.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.UserAllCouponsContract;
import cn.melvono.mingzhi.motv.mvp.model.UserAllCouponsModel;

import dagger.Binds;

@dagger.Module
public abstract class UserAllCouponsModule {

    @Binds
    abstract UserAllCouponsContract.Model bindUserAllCouponsModel(UserAllCouponsModel model);
}
