/*
 * Dagger members injector for SpecialVideoLiveActivity. It keeps a SpecialVideoLivePresenter
 * provider and hands the activity a presenter from it through the BaseActivity injector, which
 * stores it in mPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.SpecialVideoLivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialVideoLiveActivity_MembersInjector implements MembersInjector<SpecialVideoLiveActivity> {
    private final Provider<SpecialVideoLivePresenter> mPresenterProvider;

    public SpecialVideoLiveActivity_MembersInjector(Provider<SpecialVideoLivePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SpecialVideoLiveActivity> create(
            Provider<SpecialVideoLivePresenter> mPresenterProvider) {
        return new SpecialVideoLiveActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SpecialVideoLiveActivity instance) {
        // Each call asks the provider again. Whether that returns a new presenter or a shared one
        // depends on how the provider is scoped.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
