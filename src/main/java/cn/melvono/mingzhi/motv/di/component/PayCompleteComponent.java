/*
 * Activity-scoped Dagger component that merges PayCompleteModule with AppComponent's exposed
 * bindings to fill the injected fields of a PayCompleteActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.PayCompleteModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.PayCompleteActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PayCompleteModule.class)
public interface PayCompleteComponent {
    void inject(PayCompleteActivity activity);
}
