/*
 * Dagger component that injects TicketFolderDetailActivity. It combines TicketFolderDetailModule
 * bindings with those exposed by AppComponent, and each scoped binding is created once per
 * component instance.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.TicketFolderDetailModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.TicketFolderDetailActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = TicketFolderDetailModule.class, dependencies = AppComponent.class)
public interface TicketFolderDetailComponent {
  void inject(TicketFolderDetailActivity activity);
}
