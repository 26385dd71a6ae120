/*
 * Activity-scoped Dagger component that injects a BindManageActivity from BindManageModule and
 * AppComponent, with a builder that also takes the BindManageContract view.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.BindManageModule;
import cn.melvono.mingzhi.motv.mvp.contract.BindManageContract;
import cn.melvono.mingzhi.motv.mvp.ui.activity.BindManageActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = BindManageModule.class)
public interface BindManageComponent {
    void inject(BindManageActivity activity);

    /**
     * The view passed here is bound directly into the graph; both it and appComponent must be set
     * before build(), or Dagger's build() fails.
     */
    @Component.Builder
    interface Builder{
        @BindsInstance
        Builder view(BindManageContract.View view);
        Builder appComponent(AppComponent appComponent);
        BindManageComponent build();
    }
}
