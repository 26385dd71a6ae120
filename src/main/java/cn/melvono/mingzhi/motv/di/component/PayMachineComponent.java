/*
 * Activity-scoped Dagger component whose one graph of PayMachineModule and AppComponent bindings
 * can inject either a PayMachineActivity or a PayCrowdFinishActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.PayMachineModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.PayCrowdFinishActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.PayMachineActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PayMachineModule.class)
public interface PayMachineComponent {
    /**
     * Overloads pick the target by argument type; a scoped binding is shared by all targets
     * injected from the same component instance.
     */
    void inject(PayMachineActivity activity);
    void inject(PayCrowdFinishActivity activity);
}
