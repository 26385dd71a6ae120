/*
 * Activity-scoped Dagger component that resolves dependencies from GivenTicketDetailModule and
 * AppComponent and injects them into a GivenTicketDetailActivity through inject.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.GivenTicketDetailModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.GivenTicketDetailActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = GivenTicketDetailModule.class)
public interface GivenTicketDetailComponent {
    void inject(GivenTicketDetailActivity activity);
}
