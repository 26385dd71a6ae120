/*
 * Supplies the presenter to an InvitationTemplateActivity. The provider passed to the constructor
 * or to create is asked for a presenter on each injectMembers call, and the result is stored in
 * the activity through the base activity's injector.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.InvitationTemplatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvitationTemplateActivity_MembersInjector implements MembersInjector<InvitationTemplateActivity> {
  private final Provider<InvitationTemplatePresenter> mPresenterProvider;

  public InvitationTemplateActivity_MembersInjector(Provider<InvitationTemplatePresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InvitationTemplateActivity> create(Provider<InvitationTemplatePresenter> mPresenterProvider) {  
      return new InvitationTemplateActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InvitationTemplateActivity instance) {  
    // Each call takes a new get() from the provider. Whether that yields a shared or a fresh
    // presenter depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }

}
