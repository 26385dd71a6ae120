/*
 * Dagger module that keeps the view from its constructor and provides it. It also exposes
 * AcceptTicketRecordModel as the contract model, and each binding is created once per
 * activity-scoped component.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.AcceptTicketRecordContract;
import cn.melvono.mingzhi.motv.mvp.model.AcceptTicketRecordModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AcceptTicketRecordModule {
  /**
   * Returned unchanged by the view provider; a null value causes the view factory's non-null check
   * to throw.
   */
  private AcceptTicketRecordContract.View view;

  /**
   * 构建AcceptTicketRecordModule时,将AcceptTicketRecordContract.View传入
   *
   * @param view
   */
  public AcceptTicketRecordModule(AcceptTicketRecordContract.View view) {
    this.view = view;
  }

  @ActivityScope
  @Provides
  AcceptTicketRecordContract.View provideAcceptTicketRecordView() {
    return this.view;
  }


  @ActivityScope
  @Provides
  AcceptTicketRecordContract.Model provideAcceptTicketRecordModel(AcceptTicketRecordModel model) {
    return model;
  }
}
