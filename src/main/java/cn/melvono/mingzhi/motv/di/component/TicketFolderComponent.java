/*
 * Dagger component that injects TicketFolderActivity. It lives for one activity scope and draws
 * bindings from TicketFolderModule plus whatever AppComponent exposes.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.TicketFolderModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.TicketFolderActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = {TicketFolderModule.class}, dependencies = AppComponent.class)
public interface TicketFolderComponent {
  void inject(TicketFolderActivity activity);
}
