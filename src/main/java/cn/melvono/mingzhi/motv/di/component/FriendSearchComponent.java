/*
 * Activity-scoped Dagger component for FriendSearchActivity, built from FriendSearchModule and
 * AppComponent, with a builder that also takes the FriendSearchContract view.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.FriendSearchModule;
import cn.melvono.mingzhi.motv.mvp.contract.FriendSearchContract;
import cn.melvono.mingzhi.motv.mvp.ui.activity.FriendSearchActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = FriendSearchModule.class)
public interface FriendSearchComponent {
    void inject(FriendSearchActivity activity);

    /**
     * view binds the given FriendSearchContract.View instance into the graph; it and appComponent
     * must both be set before build(), which fails otherwise.
     */
    @Component.Builder
    interface Builder{
        @BindsInstance
        Builder view(FriendSearchContract.View view);
        Builder appComponent(AppComponent appComponent);
        FriendSearchComponent build();
    }
}
