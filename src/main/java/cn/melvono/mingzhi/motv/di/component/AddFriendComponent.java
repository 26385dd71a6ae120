/*
 * Activity-scoped Dagger component for AddFriendActivity, drawing on AddFriendModule and
 * AppComponent, whose builder also takes the AddFriendContract view.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.AddFriendModule;
import cn.melvono.mingzhi.motv.mvp.contract.AddFriendContract;
import cn.melvono.mingzhi.motv.mvp.ui.activity.AddFriendActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AddFriendModule.class)
public interface AddFriendComponent {
    void inject(AddFriendActivity activity);

    /**
     * Both view and appComponent must be given before build(), which fails otherwise; the view is
     * bound as the instance passed, so modules can depend on it.
     */
    @Component.Builder
    interface Builder{
        @BindsInstance
        Builder view(AddFriendContract.View view);
        Builder appComponent(AppComponent appComponent);
        AddFriendComponent build();
    }
}
