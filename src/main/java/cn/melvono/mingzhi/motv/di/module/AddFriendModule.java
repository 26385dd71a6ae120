/*
 * Dagger module that binds AddFriendModel as the implementation behind AddFriendContract.Model, so
 * requests for the contract receive that model.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.AddFriendContract;
import cn.melvono.mingzhi.motv.mvp.model.AddFriendModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AddFriendModule {

  @Binds
  abstract AddFriendContract.Model bindAddFriendModel(AddFriendModel model);
}
