/*
 * Injects the activity's presenter for Dagger. Each injectMembers call takes an instance from the
 * stored provider and passes it to the base activity's presenter injection helper.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.EditLongPosterPushPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditLongPosterPushActivity_MembersInjector implements MembersInjector<EditLongPosterPushActivity> {
	private final Provider<EditLongPosterPushPresenter> mPresenterProvider;

	public EditLongPosterPushActivity_MembersInjector(
			Provider<EditLongPosterPushPresenter> mPresenterProvider) {
		this.mPresenterProvider = mPresenterProvider;
	}

	public static MembersInjector<EditLongPosterPushActivity> create(
			Provider<EditLongPosterPushPresenter> mPresenterProvider) {
		return new EditLongPosterPushActivity_MembersInjector(mPresenterProvider);
	}

	@Override
	public void injectMembers(EditLongPosterPushActivity instance) {
		// The presenter is obtained from the provider at injection time, not when the injector is
		// built.
		BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
	}
}
