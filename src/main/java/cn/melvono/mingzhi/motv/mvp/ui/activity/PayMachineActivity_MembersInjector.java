/*
 * Supplies PayMachineActivity's presenter: on each injectMembers call the injector takes one
 * presenter from its provider and passes it to the base activity's injectMPresenter.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.PayMachinePresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayMachineActivity_MembersInjector implements MembersInjector<PayMachineActivity> {
    private final Provider<PayMachinePresenter> mPresenterProvider;

    public PayMachineActivity_MembersInjector(Provider<PayMachinePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<PayMachineActivity> create(Provider<PayMachinePresenter> mPresenterProvider) {
        return new PayMachineActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PayMachineActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }

}
