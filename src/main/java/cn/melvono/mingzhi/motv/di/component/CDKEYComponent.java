/*
 * Activity-scoped Dagger component that takes AppComponent's exposed bindings plus CDKEYModule and
 * injects them into a CDKEYActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.CDKEYModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.CDKEYActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CDKEYModule.class)
public interface CDKEYComponent {
    void inject(CDKEYActivity activity);
}
