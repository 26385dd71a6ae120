/*
 * Binds UserOherCouponsContract.Model to the injectable UserOherCouponsModel, so the contract can
 * be injected without any module instance.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.UserOherCouponsContract;
import cn.melvono.mingzhi.motv.mvp.model.UserOherCouponsModel;

import dagger.Binds;

@dagger.Module
public abstract class UserOherCouponsModule {

    @Binds
    abstract UserOherCouponsContract.Model bindUserOherCouponsModel(UserOherCouponsModel model);

}
