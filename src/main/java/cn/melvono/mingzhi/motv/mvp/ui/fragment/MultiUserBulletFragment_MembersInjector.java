/*
 * Dagger members injector for MultiUserBulletFragment: each injectMembers call takes a presenter
 * from the held provider and passes it, together with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import cn.melvono.mingzhi.motv.mvp.presenter.MultiUserBulletPresenter;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiUserBulletFragment_MembersInjector implements MembersInjector<MultiUserBulletFragment> {
  private final Provider<MultiUserBulletPresenter> mPresenterProvider;

  public MultiUserBulletFragment_MembersInjector(
      Provider<MultiUserBulletPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MultiUserBulletFragment> create(
      Provider<MultiUserBulletPresenter> mPresenterProvider) {
    return new MultiUserBulletFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MultiUserBulletFragment instance) {
    // get() is called on every injection, so whether fragments share one presenter depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
