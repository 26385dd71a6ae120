/*
 * Supplies the activity's presenter. It keeps a presenter provider, and each injectMembers call
 * takes one value from it and stores it through the base activity's injector. The component built
 * in setupActivityComponent relies on this to set the presenter before use.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.PayFilmPremiereCompleteActivityPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayFilmPremiereCompleteActivity_MembersInjector
    implements MembersInjector<PayFilmPremiereCompleteActivity> {
  private final Provider<PayFilmPremiereCompleteActivityPresenter> mPresenterProvider;

  public PayFilmPremiereCompleteActivity_MembersInjector(
      Provider<PayFilmPremiereCompleteActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PayFilmPremiereCompleteActivity> create(
      Provider<PayFilmPremiereCompleteActivityPresenter> mPresenterProvider) {
    return new PayFilmPremiereCompleteActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PayFilmPremiereCompleteActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
