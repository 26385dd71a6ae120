/*
 * Injects this activity's presenter for Dagger. It keeps a presenter provider, and each
 * injectMembers call takes one presenter from it and hands it to BaseActivity's injector, which
 * sets the mPresenter field.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.CLMyPointsPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked") // Type erasure
public final class CLMyPointsActivity_MembersInjector
    implements MembersInjector<CLMyPointsActivity> {
  private final Provider<CLMyPointsPresenter> mPresenterProvider;

  public CLMyPointsActivity_MembersInjector(Provider<CLMyPointsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CLMyPointsActivity> create(
      Provider<CLMyPointsPresenter> mPresenterProvider) {
    return new CLMyPointsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CLMyPointsActivity instance) {
    // Calls get() on every injection; whether the same presenter comes back depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
