/*
 * Binds FriendSearchContract.Model to FriendSearchModel, which Dagger must be able to construct
 * itself.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.FriendSearchContract;
import cn.melvono.mingzhi.motv.mvp.model.FriendSearchModel;

import dagger.Binds;

@dagger.Module
public abstract class FriendSearchModule {
    @Binds
    abstract FriendSearchContract.Model bindFriendSearchModel(FriendSearchModel model);
}
