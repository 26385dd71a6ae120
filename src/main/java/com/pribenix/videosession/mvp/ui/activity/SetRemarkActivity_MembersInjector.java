/*
 * Dagger members injector for SetRemarkActivity. It keeps a SetRemarkPresenter provider, and each
 * time injectMembers runs it takes a presenter from that provider and stores it in the activity's
 * mPresenter through the BaseActivity injector. The static create method is a factory for the same
 * object.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.SetRemarkPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetRemarkActivity_MembersInjector implements MembersInjector<SetRemarkActivity> {
    private final Provider<SetRemarkPresenter> mPresenterProvider;

    public SetRemarkActivity_MembersInjector(Provider<SetRemarkPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SetRemarkActivity> create(
            Provider<SetRemarkPresenter> mPresenterProvider) {
        return new SetRemarkActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SetRemarkActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
