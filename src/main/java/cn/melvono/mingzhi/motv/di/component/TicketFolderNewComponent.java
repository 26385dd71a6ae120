/*
 * Dagger component that injects TicketFolderNewActivity. Its builder takes the contract view
 * directly and the AppComponent dependency, and build() then yields a component whose
 * activity-scoped bindings are shared for its lifetime.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.TicketFolderNewModule;
import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderNewContract;
import cn.melvono.mingzhi.motv.mvp.ui.activity.TicketFolderNewActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = TicketFolderNewModule.class, dependencies = AppComponent.class)
public interface TicketFolderNewComponent {
  void inject(TicketFolderNewActivity activity);

  @Component.Builder
  interface Builder {
    /**
     * Makes the given view injectable as TicketFolderNewContract.View without a module holding it.
     */
    @BindsInstance
    Builder view(TicketFolderNewContract.View view);

    Builder appComponent(AppComponent appComponent);

    /**
     * Dagger throws here if view or appComponent was not set first.
     */
    TicketFolderNewComponent build();
  }
}
