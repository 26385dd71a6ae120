/*
 * Assigns a TicketFilmFestFragment its presenter by taking a TicketFilmFestPresenter from the
 * Provider and storing it through LazyFragment's injector rather than BaseFragment's, matching the
 * fragment's LazyFragment base class.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment.main_ticket;

import cn.melvono.mingzhi.motv.mvp.presenter.TicketFilmFestPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.LazyFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketFilmFestFragment_MembersInjector implements MembersInjector<TicketFilmFestFragment> {
  private final Provider<TicketFilmFestPresenter> mPresenterProvider;

  public TicketFilmFestFragment_MembersInjector(Provider<TicketFilmFestPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TicketFilmFestFragment> create(
      Provider<TicketFilmFestPresenter> mPresenterProvider) {
    return new TicketFilmFestFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TicketFilmFestFragment instance) {
    // Calls get() on every injection, so the provider's scope decides whether repeated injections
    // share one presenter.
    LazyFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
