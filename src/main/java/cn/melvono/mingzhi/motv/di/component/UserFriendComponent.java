/*
 * Dagger component that injects UserFriendActivity. It uses UserFriendModule together with what
 * AppComponent exposes, scoped per activity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.UserFriendModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.UserFriendActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = UserFriendModule.class, dependencies = AppComponent.class)
public interface UserFriendComponent {
  void inject(UserFriendActivity activity);
}
