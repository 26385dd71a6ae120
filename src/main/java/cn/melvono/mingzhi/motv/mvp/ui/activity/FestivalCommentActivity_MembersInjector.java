/*
 * Puts the presenter into FestivalCommentActivity. create wraps a Provider, and each injectMembers
 * call takes one presenter from it and stores it through the base activity's presenter injector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.FestivalCommentPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FestivalCommentActivity_MembersInjector implements MembersInjector<FestivalCommentActivity> {
  private final Provider<FestivalCommentPresenter> mPresenterProvider;

  public FestivalCommentActivity_MembersInjector(
      Provider<FestivalCommentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FestivalCommentActivity> create(
      Provider<FestivalCommentPresenter> mPresenterProvider) {
    return new FestivalCommentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FestivalCommentActivity instance) {
    // The provider is asked again on every call, so whether instances are shared depends on how it
    // is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
