/*
 * Activity-scoped Dagger component that merges CLMyPointsModule with AppComponent's exposed
 * bindings and fills the injected fields of a CLMyPointsActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.CLMyPointsModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.CLMyPointsActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CLMyPointsModule.class)
public interface CLMyPointsComponent {
    void inject(CLMyPointsActivity activity);
}
