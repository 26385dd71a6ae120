/*
 * Provides CrowdfundingListActivity's dependencies: CrowdfundingListModule bindings, the bound
 * CrowdfundingListContract.View, and whatever AppComponent exposes. Activity scope keeps scoped
 * objects single per built component.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.CrowdfundingListModule;
import com.pribenix.videosession.mvp.contract.CrowdfundingListContract;
import com.pribenix.videosession.mvp.ui.activity.CrowdfundingListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CrowdfundingListModule.class)
public interface CrowdfundingListComponent {
    void inject(CrowdfundingListActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CrowdfundingListContract.View view);

        Builder appComponent(AppComponent appComponent);

        CrowdfundingListComponent build();
    }
}
