/*
 * Keeps the CLPointsConvert view given at construction and supplies it, plus an injected
 * CLPointsConvertModel, as the CLPointsConvertContract View and Model, each annotated
 * @ActivityScope.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CLPointsConvertContract;
import cn.melvono.mingzhi.motv.mvp.model.CLPointsConvertModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class CLPointsConvertModule {
    /**
     * Assigned only by the constructor and returned unchanged by provideCLPointsConvertView.
     */
    private CLPointsConvertContract.View view;

    /**
     * 构建CLPointsConvertModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public CLPointsConvertModule(CLPointsConvertContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CLPointsConvertContract.View provideCLPointsConvertView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    CLPointsConvertContract.Model provideCLPointsConvertModel(CLPointsConvertModel model) {
        // Returns the injected instance itself, typed as the Model interface.
        return model;
    }
}
