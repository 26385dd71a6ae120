/*
 * Supplies the UserCommunictionContract view and model to an activity-scoped Dagger graph. The
 * view comes in through the constructor, and the model is built by Dagger's own injection.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.UserCommunictionContract;
import cn.melvono.mingzhi.motv.mvp.model.UserCommunictionModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class UserCommunictionModule {

    private UserCommunictionContract.View view;

    /**
     * The module has to be built with the view before the component is built, because this field
     * is the only source of the view here.
     */
    public UserCommunictionModule(UserCommunictionContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    UserCommunictionContract.View provideUserCommunictionView() {
        return view;
    }

    @ActivityScope
    @Provides
    UserCommunictionContract.Model provideUserCommunictionModel(UserCommunictionModel model) {
        return model;
    }

}
