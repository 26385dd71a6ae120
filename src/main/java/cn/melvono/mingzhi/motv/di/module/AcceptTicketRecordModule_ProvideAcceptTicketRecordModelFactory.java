/*
 * Dagger factory supplying AcceptTicketRecordContract.Model. Each get() pulls an
 * AcceptTicketRecordModel from modelProvider and passes it through the module's
 * provideAcceptTicketRecordModel, rejecting null. create() and the static provide helper let
 * callers build the factory or produce the value without holding a factory instance.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.AcceptTicketRecordContract;
import cn.melvono.mingzhi.motv.mvp.model.AcceptTicketRecordModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AcceptTicketRecordModule_ProvideAcceptTicketRecordModelFactory implements Factory<AcceptTicketRecordContract.Model> {
  /**
   * The module whose provide method converts the concrete model into the contract type.
   */
  private final AcceptTicketRecordModule module;

  /**
   * Queried on each get(); whether a new model is made each time depends on how
   * AcceptTicketRecordModel is bound.
   */
  private final Provider<AcceptTicketRecordModel> modelProvider;

  public AcceptTicketRecordModule_ProvideAcceptTicketRecordModelFactory(
      AcceptTicketRecordModule module, Provider<AcceptTicketRecordModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AcceptTicketRecordContract.Model get() {
    // Order matters only in that the model is resolved before the module method runs.
    return provideAcceptTicketRecordModel(module, modelProvider.get());
  }

  public static AcceptTicketRecordModule_ProvideAcceptTicketRecordModelFactory create(
      AcceptTicketRecordModule module, Provider<AcceptTicketRecordModel> modelProvider) {
    return new AcceptTicketRecordModule_ProvideAcceptTicketRecordModelFactory(module, modelProvider);
  }

  public static AcceptTicketRecordContract.Model provideAcceptTicketRecordModel(
      AcceptTicketRecordModule instance, AcceptTicketRecordModel model) {
    // Non-null is enforced here; a null return throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAcceptTicketRecordModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
