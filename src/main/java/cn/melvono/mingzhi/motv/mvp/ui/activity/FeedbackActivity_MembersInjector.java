/*
 * Puts the presenter into FeedbackActivity. create wraps a Provider, and each injectMembers call
 * takes one presenter from it and passes it to the base activity's presenter injector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.FeedbackPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<FeedbackPresenter> mPresenterProvider;

  public FeedbackActivity_MembersInjector(Provider<FeedbackPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<FeedbackPresenter> mPresenterProvider) {
    return new FeedbackActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // A fresh get() is made per injection, so sharing depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
