/*
 * Injects a PremiereBeforeActivity's presenter for Dagger. create or the constructor keeps a
 * presenter Provider. injectMembers takes one presenter from it on each call and hands it to the
 * base activity injector, which sets mPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_premiere;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PremiereBeforePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiereBeforeActivity_MembersInjector implements MembersInjector<PremiereBeforeActivity> {
    private final Provider<PremiereBeforePresenter> mPresenterProvider;

    public PremiereBeforeActivity_MembersInjector(Provider<PremiereBeforePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PremiereBeforeActivity> create(
            Provider<PremiereBeforePresenter> mPresenterProvider) {
        return new PremiereBeforeActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PremiereBeforeActivity instance) {
        // Whether get() returns a new or shared presenter depends on the provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
