/*
 * Stores a MyCouponsContract.View from its constructor and provides it, along with an injected
 * MyCouponsModel, as the MyCouponsContract View and Model, both under @ActivityScope.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MyCouponsContract;
import cn.melvono.mingzhi.motv.mvp.model.MyCouponsModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class CardRollModule {
    private MyCouponsContract.View view;

    /**
     * 构建CardRollModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public CardRollModule(MyCouponsContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    MyCouponsContract.View provideCardRollView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    MyCouponsContract.Model provideCardRollModel(MyCouponsModel model) {
        // Returns the injected MyCouponsModel itself as the Model interface.
        return model;
    }
}
