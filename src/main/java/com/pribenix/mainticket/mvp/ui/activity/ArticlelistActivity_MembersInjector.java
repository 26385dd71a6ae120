/*
 * Dagger members injector for ArticlelistActivity. It keeps a Provider of ArticlelistPresenter,
 * and each injectMembers call takes one presenter from it and stores it in the activity's
 * mPresenter through the base activity injector.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.mainticket.mvp.presenter.ArticlelistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticlelistActivity_MembersInjector
    implements MembersInjector<ArticlelistActivity> {
  private final Provider<ArticlelistPresenter> mPresenterProvider;

  public ArticlelistActivity_MembersInjector(Provider<ArticlelistPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ArticlelistActivity> create(
      Provider<ArticlelistPresenter> mPresenterProvider) {
    return new ArticlelistActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ArticlelistActivity instance) {
    // get() runs on every injection, so instance sharing depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
