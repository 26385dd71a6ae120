/*
 * Binds the payment-complete screen's view, passed in when the module is built, and its concrete
 * model as the contract interface, each scoped to the activity.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PayCompleteContract;
import cn.melvono.mingzhi.motv.mvp.model.PayCompleteModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class PayCompleteModule {
    private PayCompleteContract.View view;

    /**
     * 构建PayCompleteModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public PayCompleteModule(PayCompleteContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PayCompleteContract.View providePayCompleteView() {
        return view;
    }

    /**
     * The concrete model comes from the injection graph. Returning it unchanged only widens its
     * type to the contract interface.
     */
    @ActivityScope
    @Provides
    PayCompleteContract.Model providePayCompleteModel(PayCompleteModel model) {
        return model;
    }
}
