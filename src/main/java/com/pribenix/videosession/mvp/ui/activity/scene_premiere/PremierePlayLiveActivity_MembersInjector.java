/*
 * Injects a PremierePlayLiveActivity's presenter, a PremiereLivePresenter, for Dagger. create or
 * the constructor keeps the Provider. injectMembers takes one presenter from it on each call and
 * passes it to the base activity injector, which sets mPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_premiere;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PremiereLivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremierePlayLiveActivity_MembersInjector implements MembersInjector<PremierePlayLiveActivity> {
    private final Provider<PremiereLivePresenter> mPresenterProvider;

    public PremierePlayLiveActivity_MembersInjector(Provider<PremiereLivePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PremierePlayLiveActivity> create(
            Provider<PremiereLivePresenter> mPresenterProvider) {
        return new PremierePlayLiveActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PremierePlayLiveActivity instance) {
        // Whether get() returns a new or shared presenter depends on the provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
