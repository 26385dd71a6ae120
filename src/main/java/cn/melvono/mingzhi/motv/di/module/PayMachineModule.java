/*
 * Exposes the pay machine screen's view, taken at construction, and its concrete model upcast to
 * the contract interface, both bound under activity scope.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PayMachineContract;
import cn.melvono.mingzhi.motv.mvp.model.PayMachineModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class PayMachineModule {
    /**
     * Assigned only in the constructor, so every call to the view provider returns this same
     * reference.
     */
    private PayMachineContract.View view;

    /**
     * 构建PayMachineModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public PayMachineModule(PayMachineContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PayMachineContract.View providePayMachineView() {
        return view;
    }

    @ActivityScope
    @Provides
    PayMachineContract.Model providePayMachineModel(PayMachineModel model) {
        return model;
    }
}
