/*
 * Dagger component that injects UserCouponsFragment rather than an activity, so it uses
 * FragmentScope. The view arrives through the builder as a bound instance, alongside the
 * AppComponent dependency and UserConponsModule bindings.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.UserConponsModule;
import cn.melvono.mingzhi.motv.mvp.contract.UserConponsContract;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.UserCouponsFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = UserConponsModule.class, dependencies = AppComponent.class)
public interface UserConponsComponent {
  void inject(UserCouponsFragment fragment);

  @Component.Builder
  interface Builder {
    /**
     * Binds the fragment's view so it can be injected as UserConponsContract.View.
     */
    @BindsInstance
    Builder view(UserConponsContract.View view);

    Builder appComponent(AppComponent appComponent);

    /**
     * build() throws if view or appComponent was never supplied.
     */
    UserConponsComponent build();
  }
}
