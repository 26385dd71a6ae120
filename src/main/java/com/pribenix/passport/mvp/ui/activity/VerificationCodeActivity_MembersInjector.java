/*
 * Supplies the activity's presenter during injection: each injectMembers call takes a new value
 * from the held Provider and hands it to the base activity's injector, which sets mPresenter. The
 * static create method only wraps the provider in a new injector.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.passport.mvp.presenter.VerificationCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationCodeActivity_MembersInjector implements MembersInjector<VerificationCodeActivity> {
    private final Provider<VerificationCodePresenter> mPresenterProvider;

    public VerificationCodeActivity_MembersInjector(Provider<VerificationCodePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<VerificationCodeActivity> create(Provider<VerificationCodePresenter> mPresenterProvider) {
        return new VerificationCodeActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(VerificationCodeActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
