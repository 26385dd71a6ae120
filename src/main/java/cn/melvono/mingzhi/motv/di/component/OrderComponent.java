/*
 * Activity-scoped Dagger component that takes OrderModule plus AppComponent's exposed bindings and
 * injects them into an OrderActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.OrderModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.OrderActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = OrderModule.class)
public interface OrderComponent {
    void inject(OrderActivity activity);
}
