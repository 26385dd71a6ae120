/*
 * Activity-scoped Dagger component that draws on AvailableCouponFilmsModule and AppComponent's
 * exposed bindings to fill the injected fields of an AvailableCouponFilmsActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.AvailableCouponFilmsModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.AvailableCouponFilmsActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AvailableCouponFilmsModule.class)
public interface CouponFilmsComponent {
    void inject(AvailableCouponFilmsActivity activity);
}
