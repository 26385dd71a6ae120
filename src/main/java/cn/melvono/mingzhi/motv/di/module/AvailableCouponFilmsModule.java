/*
 * Dagger module that keeps the view given to its constructor and provides it. It also exposes
 * AvailableCouponFilmsModel as the contract model, and each binding is created once per
 * activity-scoped component.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.AvailableCouponFilmsCouponsContract;
import cn.melvono.mingzhi.motv.mvp.model.AvailableCouponFilmsModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AvailableCouponFilmsModule {
    /**
     * Returned unchanged by provideCardRollView, so a null here makes that view's factory throw.
     */
    private AvailableCouponFilmsCouponsContract.View view;

    /**
     * 构建AvailableCouponFilmsModule时,将AvailableCouponFilmsCouponsContract.View传入
     *
     * @param view
     */
    public AvailableCouponFilmsModule(AvailableCouponFilmsCouponsContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    AvailableCouponFilmsCouponsContract.View provideCardRollView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    AvailableCouponFilmsCouponsContract.Model provideCardRollModel(AvailableCouponFilmsModel model) {
        return model;
    }
}
