/*
 * Activity-scoped Dagger component that joins the bindings AppComponent exposes with AboutUsModule
 * and fills the injected fields of an AboutUsActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.AboutUsModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.AboutUsActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AboutUsModule.class)
public interface AboutUsComponent {
    void inject(AboutUsActivity activity);
}
