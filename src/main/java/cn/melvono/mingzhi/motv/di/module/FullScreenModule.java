/*
 * Keeps the full-screen View given to its constructor and provides it to an activity-scoped
 * component, together with FullScreenModel bound as the contract Model.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.FullScreenContract;
import cn.melvono.mingzhi.motv.mvp.model.FullScreenModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class FullScreenModule {
    private FullScreenContract.View view;

    /**
     * 构建FullScreenModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FullScreenModule(FullScreenContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    FullScreenContract.View provideFullScreenView() {
        return this.view;
    }


    /**
     * ActivityScope keeps one Model per component instance.
     */
    @ActivityScope
    @Provides
    FullScreenContract.Model provideFullScreenModel(FullScreenModel model) {
        return model;
    }
}
