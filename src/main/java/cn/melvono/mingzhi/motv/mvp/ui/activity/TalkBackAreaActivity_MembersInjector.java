/*
 * Dagger members injector that gives a TalkBackAreaActivity its presenter, drawing a fresh value
 * from the provider on each injection.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.TalkBackAreaPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TalkBackAreaActivity_MembersInjector implements MembersInjector<TalkBackAreaActivity> {
  private final Provider<TalkBackAreaPresenter> mPresenterProvider;

  public TalkBackAreaActivity_MembersInjector(Provider<TalkBackAreaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TalkBackAreaActivity> create(
      Provider<TalkBackAreaPresenter> mPresenterProvider) {
    return new TalkBackAreaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TalkBackAreaActivity instance) {
    // Delegates to the base activity's injector, which assigns mPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
