/*
 * Stores the CLMyPoints view passed to its constructor and provides it, together with an injected
 * CLMyPointsModel, as the CLMyPointsContract View and Model, both under @ActivityScope.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CLMyPointsContract;
import cn.melvono.mingzhi.motv.mvp.model.CLMyPointsModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class CLMyPointsModule {
    /**
     * Only set in the constructor; provideCLMyPointsView returns this exact object.
     */
    private CLMyPointsContract.View view;

    /**
     * 构建CLMyPointsModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public CLMyPointsModule(CLMyPointsContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CLMyPointsContract.View provideCLMyPointsView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    CLMyPointsContract.Model provideCLMyPointsModel(CLMyPointsModel model) {
        return model;
    }
}
