/*
 * Dagger members injector for TalkBackFragment. It keeps a presenter provider, and on
 * injectMembers it takes a presenter from that provider and stores it in mPresenter through the
 * base fragment's injector. create is a static factory that wraps the constructor.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import cn.melvono.mingzhi.motv.mvp.presenter.TalkBackPresenter;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TalkBackFragment_MembersInjector implements MembersInjector<TalkBackFragment> {
  private final Provider<TalkBackPresenter> mPresenterProvider;

  public TalkBackFragment_MembersInjector(Provider<TalkBackPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TalkBackFragment> create(
      Provider<TalkBackPresenter> mPresenterProvider) {
    return new TalkBackFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TalkBackFragment instance) {
    // Each call asks the provider again, so whether the fragment gets a new presenter depends on
    // how the provider is scoped.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
