/*
 * Activity-scoped Dagger component that uses PayModule and AppComponent's exposed bindings to
 * inject a PayActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.PayModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.PayActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PayModule.class)
public interface PayComponent {
    void inject(PayActivity activity);
}
