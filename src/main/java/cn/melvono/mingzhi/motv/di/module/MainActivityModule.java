/*
 * Gives Dagger the main screen's View, taken from the constructor argument, and its Model, built
 * by Dagger as MainActivityModel, both under ActivityScope.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MainActivityContract;
import cn.melvono.mingzhi.motv.mvp.model.MainActivityModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class MainActivityModule {
    private MainActivityContract.View view;

    public MainActivityModule(MainActivityContract.View view) {
        this.view = view;
    }

    /**
     * Returns the same view instance every time; the module never replaces it.
     */
    @ActivityScope
    @Provides
    MainActivityContract.View provideMainActivityView() {
        return view;
    }

    @ActivityScope
    @Provides
    MainActivityContract.Model provideMainActivityModel(MainActivityModel model) {
        return model;
    }
}
