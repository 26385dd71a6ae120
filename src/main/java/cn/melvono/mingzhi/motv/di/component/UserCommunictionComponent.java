/*
 * Dagger component that injects UserCommunictionActivity. It uses UserCommunictionModule bindings
 * plus what AppComponent exposes, and activity-scoped objects are shared within one component
 * instance.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.UserCommunictionModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.UserCommunictionActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = UserCommunictionModule.class, dependencies = AppComponent.class)
public interface UserCommunictionComponent {
  void inject(UserCommunictionActivity activity);
}
