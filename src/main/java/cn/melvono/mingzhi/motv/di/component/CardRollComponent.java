/*
 * Activity-scoped Dagger component that uses CardRollModule and AppComponent's exposed bindings to
 * fill the injected fields of a MyCouponsActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.CardRollModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.MyCouponsActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CardRollModule.class)
public interface CardRollComponent {
    void inject(MyCouponsActivity activity);
}
