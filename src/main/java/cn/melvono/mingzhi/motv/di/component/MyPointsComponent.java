/*
 * Activity-scoped Dagger component for MyPointsActivity, drawing on MyPointsModule and
 * AppComponent, whose builder also takes the MyPointsContract view.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.MyPointsModule;
import cn.melvono.mingzhi.motv.mvp.contract.MyPointsContract;
import cn.melvono.mingzhi.motv.mvp.ui.activity.MyPointsActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MyPointsModule.class)
public interface MyPointsComponent {
    void inject(MyPointsActivity activity);

    /**
     * The MyPointsContract.View passed to view is bound directly for the module's use; build()
     * fails unless it and appComponent are both set.
     */
    @Component.Builder
    interface Builder{
        @BindsInstance
        Builder view(MyPointsContract.View view);
        Builder appComponent(AppComponent appComponent);
        MyPointsComponent build();
    }
}
