/*
 * Dagger members injector for StarActivity. For each instance passed to injectMembers, it takes a
 * StarPresenter from the provider and sets it as the activity's presenter through
 * BaseActivity_MembersInjector.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.StarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarActivity_MembersInjector implements MembersInjector<StarActivity> {

    private final Provider<StarPresenter> mPresenterProvider;

    public StarActivity_MembersInjector(Provider<StarPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<StarActivity> create(Provider<StarPresenter> mPresenterProvider) {
        return new StarActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(StarActivity instance) {
        // get() runs once per injection, so the provider's scope decides whether presenters are
        // shared.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
