/*
 * Dagger members injector for CommentStarListFragment. It keeps a presenter provider and, on each
 * injection, takes a presenter from it and stores it in the fragment's mPresenter through
 * BaseFragment's injector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import cn.melvono.mingzhi.motv.mvp.presenter.CommentStarListPresenter;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentStarListFragment_MembersInjector implements MembersInjector<CommentStarListFragment> {
  private final Provider<CommentStarListPresenter> mPresenterProvider;

  public CommentStarListFragment_MembersInjector(
      Provider<CommentStarListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentStarListFragment> create(
      Provider<CommentStarListPresenter> mPresenterProvider) {
    return new CommentStarListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentStarListFragment instance) {
    // Each injection calls get(), and the provider's scope decides whether that returns a fresh or
    // shared presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
