/*
 * Carries the CDKEY screen's view from construction and exposes it and an injected CDKEYModel
 * under the CDKEYContract View and Model types, with both bindings in @ActivityScope.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CDKEYContract;
import cn.melvono.mingzhi.motv.mvp.model.CDKEYModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class CDKEYModule {
    private CDKEYContract.View view;

    /**
     * 构建CDKEYModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public CDKEYModule(CDKEYContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CDKEYContract.View provideCDKEYView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    CDKEYContract.Model provideCDKEYModel(CDKEYModel model) {
        // No wrapping: the same CDKEYModel object comes back as the Model.
        return model;
    }
}
