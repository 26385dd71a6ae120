/*
 * Dagger members injector for CommonTicketFragment. Each injectMembers call takes one presenter
 * from the provider and passes it to the base fragment's injector, which sets the mPresenter
 * field.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import cn.melvono.mingzhi.motv.mvp.presenter.CommonTicketPresenter;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonTicketFragment_MembersInjector implements MembersInjector<CommonTicketFragment> {
  private final Provider<CommonTicketPresenter> mPresenterProvider;

  public CommonTicketFragment_MembersInjector(Provider<CommonTicketPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommonTicketFragment> create(
      Provider<CommonTicketPresenter> mPresenterProvider) {
    return new CommonTicketFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommonTicketFragment instance) {
    // get() runs once per injection; whether it returns a new or a shared presenter depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
