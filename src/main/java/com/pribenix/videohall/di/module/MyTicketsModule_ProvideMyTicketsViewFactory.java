/*
 * Factory that hands Dagger the MyTicketsContract.View stored in a MyTicketsModule. The module is
 * fixed at creation, so each get() returns that module's view.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.MyTicketsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyTicketsModule_ProvideMyTicketsViewFactory implements Factory<MyTicketsContract.View> {
  private final MyTicketsModule module;

  public MyTicketsModule_ProvideMyTicketsViewFactory(MyTicketsModule module) {
    this.module = module;
  }

  @Override
  public MyTicketsContract.View get() {
    return provideMyTicketsView(module);
  }

  public static MyTicketsModule_ProvideMyTicketsViewFactory create(MyTicketsModule module) {
    return new MyTicketsModule_ProvideMyTicketsViewFactory(module);
  }

  public static MyTicketsContract.View provideMyTicketsView(MyTicketsModule instance) {
    // Fails with NullPointerException and this message if the module was built with a null view.
    return Preconditions.checkNotNull(
        instance.provideMyTicketsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
