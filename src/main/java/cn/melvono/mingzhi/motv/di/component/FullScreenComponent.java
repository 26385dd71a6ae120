/*
 * Activity-scoped Dagger component that joins FullScreenModule with AppComponent's exposed
 * bindings and fills the injected fields of a FullScreenActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.FullScreenModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.FullScreenActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = FullScreenModule.class)
public interface FullScreenComponent {
    void inject(FullScreenActivity activity);
}
