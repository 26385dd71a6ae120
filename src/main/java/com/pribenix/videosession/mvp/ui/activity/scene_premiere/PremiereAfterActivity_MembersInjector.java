/*
 * Injects a PremiereAfterActivity's presenter for Dagger. create or the constructor keeps a
 * presenter Provider. injectMembers takes one presenter from it on each call and hands it to the
 * base activity injector, which sets mPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_premiere;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PremiereAfterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiereAfterActivity_MembersInjector implements MembersInjector<PremiereAfterActivity> {
    private final Provider<PremiereAfterPresenter> mPresenterProvider;

    public PremiereAfterActivity_MembersInjector(Provider<PremiereAfterPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PremiereAfterActivity> create(
            Provider<PremiereAfterPresenter> mPresenterProvider) {
        return new PremiereAfterActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PremiereAfterActivity instance) {
        // Whether get() returns a new or shared presenter depends on the provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
