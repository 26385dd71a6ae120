/*
 * Supplies the UserFriendContract view and model to an activity-scoped Dagger graph. The view is
 * passed into the constructor, and Dagger injects the model.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.UserFriendContract;
import cn.melvono.mingzhi.motv.mvp.model.UserFriendModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class UserFriendModule {

    private UserFriendContract.View view;

    /**
     * Keeps the given view so that the view provider below can return it.
     */
    public UserFriendModule(UserFriendContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    UserFriendContract.View provideUserFriendView() {
        return view;
    }

    @ActivityScope
    @Provides
    UserFriendContract.Model provideUserFriendModel(UserFriendModel model) {
        return model;
    }

}
