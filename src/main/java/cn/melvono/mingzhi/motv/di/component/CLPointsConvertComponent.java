/*
 * Activity-scoped Dagger component that resolves a CLPointsConvertActivity's injected fields from
 * CLPointsConvertModule and the bindings AppComponent exposes, when inject is called.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.CLPointsConvertModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.CLPointsConvertActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CLPointsConvertModule.class)
public interface CLPointsConvertComponent {
    void inject(CLPointsConvertActivity activity);
}
