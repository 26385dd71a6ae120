/*
 * Dagger component that injects UserOtherCouponsFragment under FragmentScope. Its builder takes
 * the view as a bound instance and the AppComponent dependency, so UserOherCouponsModule bindings
 * can depend on the view directly.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.UserOherCouponsModule;
import cn.melvono.mingzhi.motv.mvp.contract.UserOherCouponsContract;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.UserOtherCouponsFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = UserOherCouponsModule.class, dependencies = AppComponent.class)
public interface UserOherCouponsComponent {
  void inject(UserOtherCouponsFragment fragment);

  @Component.Builder
  interface Builder {
    /**
     * The passed view becomes the injectable UserOherCouponsContract.View.
     */
    @BindsInstance
    Builder view(UserOherCouponsContract.View view);

    Builder appComponent(AppComponent appComponent);

    /**
     * Requires both view and appComponent; otherwise build() throws.
     */
    UserOherCouponsComponent build();
  }
}
