/*
 * Dagger component that injects WebActivity. It uses WebModule bindings and the objects
 * AppComponent exposes, under activity scope.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.WebModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.WebActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = WebModule.class, dependencies = AppComponent.class)
public interface WebComponent {
  void inject(WebActivity activity);
}
