/*
 * Dagger members injector for CDKEYActivity: it keeps the presenter provider and, on each
 * injectMembers call, gets a presenter from it and passes it to the base-activity injector, which
 * assigns the presenter field.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.CDKEYPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CDKEYActivity_MembersInjector implements MembersInjector<CDKEYActivity> {
  private final Provider<CDKEYPresenter> mPresenterProvider;

  public CDKEYActivity_MembersInjector(Provider<CDKEYPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CDKEYActivity> create(
      Provider<CDKEYPresenter> mPresenterProvider) {
    return new CDKEYActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CDKEYActivity instance) {
    // Only the presenter is injected here; the view fields are bound separately by ButterKnife in
    // onCreate.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
