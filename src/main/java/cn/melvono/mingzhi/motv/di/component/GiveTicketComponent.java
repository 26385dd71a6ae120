/*
 * Activity-scoped Dagger component that uses GiveTicketModule plus AppComponent's exposed bindings
 * to inject a GiveTicketActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.GiveTicketModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.GiveTicketActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = GiveTicketModule.class)
public interface GiveTicketComponent {
    void inject(GiveTicketActivity activity);
}
