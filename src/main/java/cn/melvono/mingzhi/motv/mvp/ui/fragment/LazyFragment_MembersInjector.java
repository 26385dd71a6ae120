/*
 * Generic Dagger members injector for LazyFragment subclasses. injectMembers takes one presenter
 * from the provider and writes it straight into the protected mPresenter field through the static
 * injectMPresenter. That direct write works because both classes are in the same package.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LazyFragment_MembersInjector<P extends IPresenter>
    implements MembersInjector<LazyFragment<P>> {
  private final Provider<P> mPresenterProvider;

  public LazyFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<LazyFragment<P>> create(
      Provider<P> mPresenterProvider) {
    return new LazyFragment_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(LazyFragment<P> instance) {
    // Calls the provider once per injection, so each injected fragment gets whatever instance the
    // provider's scope hands out.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <P extends IPresenter> void injectMPresenter(LazyFragment<P> instance,
      P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
