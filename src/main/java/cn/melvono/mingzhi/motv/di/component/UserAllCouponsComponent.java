/*
 * Dagger component that injects UserAllCouponsActivity. The builder receives the contract view as
 * a bound instance and the AppComponent dependency, and bindings from UserAllCouponsModule can
 * then use both.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.UserAllCouponsModule;
import cn.melvono.mingzhi.motv.mvp.contract.UserAllCouponsContract;
import cn.melvono.mingzhi.motv.mvp.ui.activity.UserAllCouponsActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = UserAllCouponsModule.class, dependencies = AppComponent.class)
public interface UserAllCouponsComponent {
  void inject(UserAllCouponsActivity activity);

  @Component.Builder
  interface Builder {
    /**
     * Lets anything in the graph receive this view as UserAllCouponsContract.View.
     */
    @BindsInstance
    Builder view(UserAllCouponsContract.View view);

    Builder appComponent(AppComponent appComponent);

    /**
     * Both setters are required; a missing one makes build() throw.
     */
    UserAllCouponsComponent build();
  }
}
