/*
 * Captures the main-play View at construction and provides it to an activity-scoped component,
 * with MainPlayModel bound as the contract Model.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MainPlayContract;
import cn.melvono.mingzhi.motv.mvp.model.MainPlayModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class MainPlayModule {
    private MainPlayContract.View view;

    /**
     * 构建MainPlayModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MainPlayModule(MainPlayContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    MainPlayContract.View provideMainPlayView() {
        return this.view;
    }


    /**
     * Dagger builds the model argument, and ActivityScope caches the result per component.
     */
    @ActivityScope
    @Provides
    MainPlayContract.Model provideMainPlayModel(MainPlayModel model) {
        return model;
    }
}
