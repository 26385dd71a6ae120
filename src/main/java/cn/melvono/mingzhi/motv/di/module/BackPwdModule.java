/*
 * Dagger module that stores the view from its constructor and provides it. It also supplies
 * BackPwdModel as the contract model, and both bindings are created once per activity-scoped
 * component.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.BackPwdContract;
import cn.melvono.mingzhi.motv.mvp.model.BackPwdModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class BackPwdModule {
  /**
   * Handed back unchanged by provideBackPwdView; if null, the view factory throws.
   */
  private BackPwdContract.View view;

  /**
   * 构建BackPwdModule时,将BackPwdContract.View传入
   *
   * @param view
   */
  public BackPwdModule(BackPwdContract.View view) {
    this.view = view;
  }

  @ActivityScope
  @Provides
  BackPwdContract.View provideBackPwdView() {
    return this.view;
  }


  @ActivityScope
  @Provides
  BackPwdContract.Model provideBackPwdModel(BackPwdModel model) {
    return model;
  }
}
