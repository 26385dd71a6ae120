/*
 * Activity-scoped Dagger component that combines MainActivityModule with AppComponent's exposed
 * bindings and fills the injected fields of a MainActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.MainActivityModule;
import cn.melvono.mingzhi.motv.mvp.MainActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MainActivityModule.class)
public interface MainActivityComponent {
    void inject(MainActivity activity);
}
